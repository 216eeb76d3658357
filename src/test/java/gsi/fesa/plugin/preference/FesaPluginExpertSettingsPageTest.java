/*
 * Opens the expert settings page in a preference dialog and checks that only a user listed in
 * fesa.admins gets its two text fields, filled with the default deliver command and install group,
 * and that OK copies edited values into both the preference store and the system properties.
 * Anyone else sees no field, and OK then closes the dialog without storing a deliver command.
 */
package gsi.fesa.plugin.preference;

import static gsi.fesa.labcontrollayer.FesaLabConstants.*;
import static gsi.fesa.plugin.FesaTestSupport.press;
import static gsi.fesa.plugin.FesaTestSupport.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cern.fesa.plugin.core.FesaPluginConfigurator;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The expert settings page, opened from the preferences.
 */
public class FesaPluginExpertSettingsPageTest {

	private IPreferenceStore preferences = FesaPluginConfigurator.getDefault().getPreferenceStore();

	private PreferenceDialog dialog;

	@BeforeEach
	public void clearSettings() {
		// Clearing the properties and the stored deliver command makes the fields show the
		// defaults rather than values left by another test.
		System.clearProperty(FESA_DELIVER_COMMAND_PREF);
		System.clearProperty(FESA_INSTALL_GROUP_PREF);
		preferences.setToDefault(FESA_DELIVER_COMMAND_PREF);
	}

	@Test
	public void adminSetsTheDeliverCommandAndInstallGroup() {
		// The current user is second in a comma-separated list, so the page must split the list
		// rather than match the whole value.
		System.setProperty("fesa.admins", "nobody," + System.getProperty("user.name"));
		List<Text> fields = open();
		// The fields come in widget-tree order, the deliver command first and the install group
		// second.
		assertEquals(FESA_DELIVER_CMD, fields.get(0).getText());
		assertEquals(FESA_INSTALL_GROUP, fields.get(1).getText());

		fields.get(0).setText("deliver-test");
		fields.get(1).setText("group-test");
		press(dialog.getShell(), IDialogConstants.OK_ID);

		for (String setting : new String[] { FESA_DELIVER_COMMAND_PREF, FESA_INSTALL_GROUP_PREF }) {
			// OK must store each setting in the preference store and in the system property alike.
			assertEquals(System.getProperty(setting), preferences.getString(setting));
		}
		assertEquals("deliver-test", System.getProperty(FESA_DELIVER_COMMAND_PREF));
		assertEquals("group-test", System.getProperty(FESA_INSTALL_GROUP_PREF));
	}

	@Test
	public void othersSeeOnlyTheNotice() {
		System.setProperty("fesa.admins", "nobody");
		assertTrue(open().isEmpty());

		press(dialog.getShell(), IDialogConstants.OK_ID);

		// A closed JFace window gives a null shell, so this shows OK closed the dialog.
		assertNull(dialog.getShell());
		// An empty string shows OK stored no deliver command for a user who isn't an admin.
		assertEquals("", preferences.getString(FESA_DELIVER_COMMAND_PREF));
	}

	private List<Text> open() {
		dialog = PreferencesUtil.createPreferenceDialogOn(null, "gsi.fesa.plugin.preference.expert", null, null);
		// Without blocking, open returns at once and the test can work on the dialog on the same
		// thread without answer.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Only the fields of the selected page, the expert page, are collected.
		return widgets((Composite) ((PreferencePage) dialog.getSelectedPage()).getControl(), Text.class);
	}
}
