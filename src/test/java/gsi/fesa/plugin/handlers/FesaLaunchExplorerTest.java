/*
 * Runs the launch explorer command on an instance file with two classes and checks what reaches
 * the navigator: the navigator.xml written into the FEC folder, with each class design added after
 * its device, and the arguments the navigator program got. ClassA always has a design; ClassB gets
 * one only in the first test, so the second checks that a missing design is reported in a message
 * dialog while the rest still goes through.
 */
package gsi.fesa.plugin.handlers;

import static gsi.fesa.plugin.FesaTestSupport.answer;
import static gsi.fesa.plugin.FesaTestSupport.execute;
import static gsi.fesa.plugin.FesaTestSupport.project;
import static gsi.fesa.plugin.FesaTestSupport.widgets;
import static gsi.fesa.plugin.FesaTestSupport.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Launching the navigator, run through its command on an open instance file.
 */
public class FesaLaunchExplorerTest {

	private IProject project;

	/**
	 * The folder holding the instance file, where navigator.xml and navigator.args are looked for.
	 */
	private File fec;

	@BeforeEach
	public void createInstance() throws Exception {
		// The @FESA_RELEASE@ parameter must come out as the instance's fesa-version, as the
		// expected arguments "7.4.0 " followed by the FEC path show.
		System.setProperty("fesa.navigator", new File("stubs/navigator.sh").getAbsolutePath() + " @FESA_RELEASE@");
		project = project("NavDU");
		fec = write(project, "src/test/fec 1/NavDU.instance", "<instance fesa-version=\"7.4.0\" timing-network=\"NET1\">"
				+ "<class name=\"ClassA\"><device name=\"devA\"/></class>"
				+ "<class name=\"ClassB\"><device name=\"devB\"/></class></instance>").getParentFile();
		write(project("ClassA"), "src/ClassA.design", "<designA/>");
		// ClassB is recreated without a design, which the second test relies on.
		project("ClassB");
	}

	@Test
	public void startsTheNavigatorOnItsInputFile() throws Exception {
		// Recreating ClassB replaces its empty project with one that has a design.
		write(project("ClassB"), "src/ClassB.design", "<designB/>");
		execute(project, "src/test/fec 1/NavDU.instance", "gsi.fesa.plugin.commands.launchExplorer");

		String input = Files.readString(new File(fec, "navigator.xml").toPath());
		// The design must sit right after the device of its class, and the timing network must be
		// carried over from the instance.
		assertTrue(input.contains("timing-network=\"NET1\"") && input.contains("<device name=\"devA\"/><designA/>")
				&& input.contains("<device name=\"devB\"/><designB/>"), input);
		assertEquals("7.4.0 " + fec.getAbsolutePath(), navigatorArguments());
	}

	@Test
	public void reportsAMissingDesignAndGoesOn() throws Exception {
		StringBuilder error = new StringBuilder();
		// Scheduled before the command because the error dialog blocks until closed; every label
		// text is gathered, the message among them, then the dialog is closed.
		answer(MessageDialog.class, dialog -> {
			widgets(dialog.getShell(), Label.class).forEach(label -> error.append(label.getText()));
			dialog.close();
		});
		execute(project, "src/test/fec 1/NavDU.instance", "gsi.fesa.plugin.commands.launchExplorer");

		assertTrue(error.toString().contains("ClassB.design"), error.toString());
		// ClassA's design still arrives although ClassB's is missing, and the navigator is still
		// started.
		assertTrue(Files.readString(new File(fec, "navigator.xml").toPath()).contains("<designA/>"));
		assertEquals("7.4.0 " + fec.getAbsolutePath(), navigatorArguments());
	}

	private String navigatorArguments() throws Exception {
		File arguments = new File(fec, "navigator.args");
		// Polls up to 100 times at 100 ms, about ten seconds; if the file never appears,
		// readString throws and the test fails.
		for (int i = 0; i < 100 && !arguments.exists(); i++) {
			Thread.sleep(100);
		}
		return Files.readString(arguments.toPath()).trim();
	}
}
