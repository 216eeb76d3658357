/*
 * Builds a deploy unit in a temporary folder and checks the FEC folders found beside its deploy
 * file, then the exact text of the local and remote debug start scripts.
 */
package gsi.fesa.labcontrollayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cern.fesa.controllayer.FesaUtils;
import cern.fesa.model.FesaDeployUnit;
import cern.fesa.model.FesaException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the FEC folders and of the start scripts.
 */
public class FesaLabDeployUnitManagementTest {

	@TempDir
	Path project;

	@Test
	public void findsTheFecFoldersAndWritesTheScripts() throws Exception {
		// Creating b before a lets the assertion below show that the folders come back sorted, not
		// in creation order; test is the src/test folder itself.
		File test = Files.createDirectories(project.resolve("src/test/b")).getParent().toFile();
		File fec = Files.createDirectories(project.resolve("src/test/a")).toFile();
		// A plain file in the test folder must be left out of the FEC list, since only directories
		// are listed.
		Files.writeString(project.resolve("src/test/notes.txt"), "");
		File deployFile = Files.writeString(project.resolve("src/DU.deploy"), "<deploy-unit name=\"DU\"/>").toFile();
		FesaDeployUnit deployUnit = new FesaDeployUnit(FesaUtils.extractDOM(deployFile));

		// Expected order a then b: src/DU.deploy has parent src, so the listing is of src/test.
		assertArrayEquals(new File[] { fec, new File(test, "b") },
				FesaLabDeployUnitManagement.getFECs(deployUnit, deployFile));
		// A deploy file placed inside a has a/test as its test folder, which doesn't exist, so the
		// listing gives null and getFECs throws; the deploy file itself need not exist.
		assertThrows(FesaException.class,
				() -> FesaLabDeployUnitManagement.getFECs(deployUnit, new File(fec, "DU.deploy")));

		// The four placeholders are the cd folder, the debugger prefix, the root holding bin, and
		// the folder of the instance file.
		String script = "#!/bin/sh\ncd \"%s\"\nexec %s\"%s/bin/i686/DU\" -f \"%s/DU.instance\" -fec a -cluster c1 -env \"/base/env/\" \"$@\"\n";
		// Local: root is the project folder (parent of src), the FEC folder is both the working
		// and the instance folder, there is no debugger, and the environment is "/base/" plus
		// "env/".
		assertEquals(String.format(script, fec, "", project, fec), Files.readString(Path.of(FesaLabDeployUnitManagement
				.createLocalDUStartScript(deployUnit, "a", fec.getPath(), "i686", deployFile, "c1", "/base/", "env/"))));
		// Remote debug: root is "/base/" plus "DU", the folder is that root plus "/a", and
		// gdbserver comes before the quoted binary.
		assertEquals(String.format(script, "/base/DU/a", "gdbserver :2345 ", "/base/DU", "/base/DU/a"),
				Files.readString(Path.of(FesaLabDeployUnitManagement.createRemoteDebugDUStartScript(deployUnit, "a",
						fec.getPath(), "i686", deployFile, "c1", "/base/", "env/"))));
	}
}
