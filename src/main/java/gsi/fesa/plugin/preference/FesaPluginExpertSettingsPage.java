/*
 * Preference page that lets users in the lab administrators list edit the deliver command and
 * install group and choose whether to store them permanently. init must run before createContents,
 * because the checkbox state is read from the store that init fetches. The text fields start from
 * JVM system properties, falling back to built-in defaults. On OK the values go both to system
 * properties, which act for the current session, and to the preference store, which is written to
 * disk only when the save box is or was ticked. Non-admins see only a notice, and OK accepts
 * without changing anything.
 */
package gsi.fesa.plugin.preference;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.plugin.core.FesaPluginConfigurator;
import cern.fesa.plugin.core.FesaPluginConstants;
import cern.fesa.plugin.utils.FesaPluginUtils;

import gsi.fesa.labcontrollayer.FesaLabConstants;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class FesaPluginExpertSettingsPage extends PreferencePage implements
		IWorkbenchPreferencePage {
	private static final Logger LOGGER = Logger
			.getLogger(FesaPluginExpertSettingsPage.class);

	/**
	 * Set in init and used by createContents and performOk. It is typed as ScopedPreferenceStore
	 * so that save() can be called.
	 */
	private ScopedPreferenceStore preferences;

	/**
	 * Stays null for non-admins, because the widgets are created only in the admin branch, and
	 * performOk uses that null to skip its work.
	 */
	private Button btnSaveTheseSettings;
	private Text fesaInstallCommand;
	private Text fesaInstallGroup;

	@Override
	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		
		Label lblDefineExpertSettings = new Label(container, SWT.NONE);
		lblDefineExpertSettings.setBounds(10, 10, 296, 19);
		lblDefineExpertSettings.setText("Define GSI specific expert settings");
		
		/* Check if logged in user is allowed to make settings. */
		String userLogin = FesaConfigurator.getInstance().getUserLogin();
		
		// The login string must appear in the lab configurator's admin list, so an empty list
		// admits no one.
		if(FesaPluginConfigurator.getDefault().getFesaConfigurator()
				.getLabConfigurator().getAdmins().contains(userLogin)) {
		
		btnSaveTheseSettings = new Button(container, SWT.CHECK);
		btnSaveTheseSettings.setBounds(10, 48, 311, 23);
		btnSaveTheseSettings.setText("Save these settings permanently:");
		// The initial tick mirrors the stored flag, which reads as false if it was never set.
		btnSaveTheseSettings.setSelection(preferences
				.getBoolean(FesaPluginConstants.EXPERT_SAVE_PREFERENCES));
		
		Label lblFesaClass = new Label(container, SWT.NONE);
		lblFesaClass.setBounds(10, 112, 358, 19);
		lblFesaClass.setText("FESA class / deploy unit installation settings");
		
		Label lblCommand = new Label(container, SWT.NONE);
		lblCommand.setBounds(10, 147, 85, 19);
		lblCommand.setText("Command");
		
		// A system property, when set, takes precedence over the built-in default.
		String delivercmd = System.getProperty(
				FesaLabConstants.FESA_DELIVER_COMMAND_PREF,
				FesaLabConstants.FESA_DELIVER_CMD);
		
		LOGGER.debug("Deliver command (environment variable) set to "
				+ delivercmd);
		
		fesaInstallCommand = new Text(container, SWT.BORDER);
		fesaInstallCommand.setBounds(111, 137, 262, 29);
		fesaInstallCommand.setText(delivercmd);
		
		Label lblFesaGroup = new Label(container, SWT.NONE);
		lblFesaGroup.setBounds(10, 186, 95, 19);
		lblFesaGroup.setText("FESA group");
		
		// As with the command, a value set by performOk earlier in this session takes precedence
		// over FESA_INSTALL_GROUP.
		String installgrp = System.getProperty(
				FesaLabConstants.FESA_INSTALL_GROUP_PREF,
				FesaLabConstants.FESA_INSTALL_GROUP);
		
		LOGGER.debug("Install group (environment variable) set to "
				+ installgrp);
		
		fesaInstallGroup = new Text(container, SWT.BORDER);
		fesaInstallGroup.setBounds(111, 176, 89, 29);
		fesaInstallGroup.setText(installgrp);
		} else {
			
			// Shown in the area where admins see the checkbox.
			Label lblNotice = new Label(container, SWT.NONE);
			lblNotice.setBounds(10, 40, 390, 19);
			lblNotice.setText("These settings are available for FESA administrators only.");
		}

		return container;
	}

	public void init(IWorkbench workbench) {
		preferences = (ScopedPreferenceStore) FesaPluginConfigurator
				.getDefault().getPreferenceStore();

	}

	/**
	 * Restore Defaults leaves the fields as they are, since this override does nothing.
	 */
	protected void performDefaults() {
	}

	public boolean performOk() {
		if (btnSaveTheseSettings == null) {
			/* Non-admin users have no expert settings to store. */
			return true;
		}

		// The old flag is read before it is overwritten. For example, unticking a previously
		// ticked box still triggers a save that stores false.
		boolean saved = preferences.getBoolean(FesaPluginConstants.EXPERT_SAVE_PREFERENCES);
		preferences.setValue(FesaPluginConstants.EXPERT_SAVE_PREFERENCES,
				btnSaveTheseSettings.getSelection());

		// System properties change for the current session whatever the checkbox says, and
		// createContents reads them the next time the page opens.
		System.setProperty(FesaLabConstants.FESA_DELIVER_COMMAND_PREF,
				fesaInstallCommand.getText());
		System.setProperty(FesaLabConstants.FESA_INSTALL_GROUP_PREF,
				fesaInstallGroup.getText());
		
		// The values always go into the in-memory store and reach disk only through save() below.
		preferences.setValue(FesaLabConstants.FESA_DELIVER_COMMAND_PREF,
				fesaInstallCommand.getText());
		preferences.setValue(FesaLabConstants.FESA_INSTALL_GROUP_PREF,
				fesaInstallGroup.getText());
		
		if(btnSaveTheseSettings.getSelection()) {
			// A Swing dialog with no parent, shown on every OK while the box is ticked, not only
			// when it is first ticked.
			JOptionPane.showMessageDialog(null,  "Please note that using those settings may severely affect the behavior of the FESA plugin.\n" +
					"This may not be wise.\nThe proper functionality is not guaranteed.\nYou have been warned.");
		}

		// The store is flushed to disk when the checkbox is ticked or was ticked before.
		if(btnSaveTheseSettings.getSelection() || saved) {
			// Three cases: ticked now, so save; ticked before but not now, so save with the flag
			// false; never ticked, so skip and keep the values in memory only.
			try {
				preferences.save();

			} catch (IOException e) {
				LOGGER.error(e.getMessage(), e);
				FesaPluginUtils.showError(e.getMessage());

				// Returning false keeps the page open, but the system properties and store values
				// set above stay changed.
				return false;
			}
		}

		return true;

	}

}
