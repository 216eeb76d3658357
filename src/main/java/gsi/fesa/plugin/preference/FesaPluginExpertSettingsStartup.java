/*
 * At workbench start, copies the saved deliver command and install group from the plug-in's
 * preference store into the system properties of the same keys, but only while the
 * save-preferences flag is set.
 */
package gsi.fesa.plugin.preference;

import cern.fesa.plugin.core.FesaPluginConfigurator;
import cern.fesa.plugin.core.FesaPluginConstants;

import gsi.fesa.labcontrollayer.FesaLabConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

/**
 * Puts the expert settings saved permanently back into the system properties at start.
 */
public class FesaPluginExpertSettingsStartup implements IStartup {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void earlyStartup() {
		IPreferenceStore preferences = FesaPluginConfigurator.getDefault()
				.getPreferenceStore();
		// With the flag off nothing is copied, so any values already in the system properties stay
		// in force.
		if (preferences.getBoolean(FesaPluginConstants.EXPERT_SAVE_PREFERENCES)) {
			System.setProperty(FesaLabConstants.FESA_DELIVER_COMMAND_PREF,
					preferences.getString(FesaLabConstants.FESA_DELIVER_COMMAND_PREF));
			System.setProperty(FesaLabConstants.FESA_INSTALL_GROUP_PREF,
					preferences.getString(FesaLabConstants.FESA_INSTALL_GROUP_PREF));
		}
	}
}
