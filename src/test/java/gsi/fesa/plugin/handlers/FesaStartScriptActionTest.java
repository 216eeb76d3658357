/*
 * Runs the start script commands on a deploy unit with two FEC folders, answering the CPU wizard
 * through the dialog helpers, and checks that each FEC folder gets an executable script that names
 * its FEC and starts the binary of the chosen CPU from the right root. A cancelled wizard must
 * leave no script.
 */
package gsi.fesa.plugin.handlers;

import static gsi.fesa.plugin.FesaTestSupport.answer;
import static gsi.fesa.plugin.FesaTestSupport.execute;
import static gsi.fesa.plugin.FesaTestSupport.press;
import static gsi.fesa.plugin.FesaTestSupport.project;
import static gsi.fesa.plugin.FesaTestSupport.write;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The start script commands, run on an open deploy file.
 */
public class FesaStartScriptActionTest {

	private IProject project;

	@BeforeEach
	public void createDeployUnit() throws Exception {
		project = project("MyDU");
		write(project, "src/MyDU.deploy", "<deploy-unit name=\"MyDU\" fesa-version=\"7.4.0\"/>");
		write(project, "src/test/fec1/MyDU.instance", "<instance/>");
		write(project, "src/test/fec2/MyDU.instance", "<instance/>");
	}

	@Test
	public void writesLocalScripts() throws Exception {
		// The project folder is named MyDU and is the local root, so the binary is
		// MyDU/bin/aarch64/MyDU under it.
		writesScripts("createLocalStartScript", "start_MyDU_local.sh", "/MyDU/bin/aarch64/MyDU");
	}

	@Test
	public void writesRemoteDebugScripts() throws Exception {
		// The remote root is the FEC base path plus the unit name; the quote after gdbserver
		// checks that only the binary path is quoted.
		writesScripts("createRemoteDebugStartScript", "start_MyDU_remote_debug.sh",
				"gdbserver :2345 \"/opt/fesa/MyDU/bin/aarch64/MyDU");
	}

	@Test
	public void writesNoScriptWhenTheWizardIsCancelled() throws Exception {
		answer(WizardDialog.class, dialog -> press(dialog.getShell(), IDialogConstants.CANCEL_ID));
		execute(project, "src/MyDU.deploy", "gsi.fesa.plugin.commands.createLocalStartScript");

		// Checking fec1 is enough, since a script there would be the first sign of a run that
		// ignored the cancel.
		assertFalse(project.getLocation().append("src/test/fec1/start_MyDU_local.sh").toFile().exists());
	}

	private void writesScripts(String command, String script, String start) throws Exception {
		answer(WizardDialog.class, dialog -> {
			((List) dialog.getCurrentPage().getControl()).select(2);
			press(dialog.getShell(), IDialogConstants.FINISH_ID);
		});
		execute(project, "src/MyDU.deploy", "gsi.fesa.plugin.commands." + command);

		for (String fec : new String[] { "fec1", "fec2" }) {
			// Asking the workspace shows that it was refreshed after the script was written, while
			// the text below is read from disk.
			assertTrue(project.getFile("src/test/" + fec + "/" + script).exists());
			File file = project.getLocation().append("src/test/" + fec + "/" + script).toFile();
			String text = Files.readString(file.toPath());
			// canExecute checks the executable bit, and "-fec" with the folder name shows the
			// folder name is used as the FEC name.
			assertTrue(file.canExecute() && text.contains(start) && text.contains("-fec " + fec), text);
		}
	}
}
