package gsi.fesa.labcontrollayer;

import cern.fesa.controllayer.FesaConstants;
import cern.fesa.model.FesaDeployUnit;
import cern.fesa.model.FesaException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Lab specific deploy unit management: FEC folders and start scripts.
 */
public final class FesaLabDeployUnitManagement {

	/**
	 * Returns the FEC folders beside the deploy file, sorted by name.
	 */
	public static File[] getFECs(FesaDeployUnit deployUnit, File deployFile)
			throws FesaException {
		File testDirectory = new File(deployFile.getParentFile(),
				FesaConstants.FESA_TEST_DIRECTORY);
		File[] fecs = testDirectory.listFiles(File::isDirectory);
		if (fecs == null) {
			throw new FesaException("No test directory " + testDirectory
					+ " for deploy unit " + deployUnit.getDeployUnitName() + ".");
		}
		Arrays.sort(fecs);
		return fecs;
	}

	/**
	 * Writes a script into the FEC folder that starts the project's binary.
	 */
	public static String createLocalDUStartScript(FesaDeployUnit deployUnit,
			String fecName, String fecPath, String cpu, File deployFile,
			String cluster, String fecBasePath, String environmentPath)
			throws FesaException {
		return writeScript(fecPath, "local", "", deployFile.getParentFile()
				.getParent(), fecPath, deployUnit.getDeployUnitName(), fecName,
				cpu, cluster, fecBasePath + environmentPath);
	}

	/**
	 * Writes a script into the FEC folder that starts the binary installed on
	 * the FEC under a remote debug server.
	 */
	public static String createRemoteDebugDUStartScript(
			FesaDeployUnit deployUnit, String fecName, String fecPath,
			String cpu, File deployFile, String cluster, String fecBasePath,
			String environmentPath) throws FesaException {
		String root = fecBasePath + deployUnit.getDeployUnitName();
		return writeScript(fecPath, "remote_debug", "gdbserver :2345 ", root,
				root + "/" + fecName, deployUnit.getDeployUnitName(), fecName,
				cpu, cluster, fecBasePath + environmentPath);
	}

	private static String writeScript(String fecPath, String kind,
			String debugger, String root, String directory, String name,
			String fecName, String cpu, String cluster, String environment)
			throws FesaException {
		File script = new File(fecPath, "start_" + name + "_" + kind + ".sh");
		if (cpu == null) {
			throw new FesaException("No CPU selected, " + script
					+ " not created.");
		}
		try {
			Files.writeString(script.toPath(), "#!/bin/sh\ncd \"" + directory
					+ "\"\nexec " + debugger + "\"" + root + "/bin/" + cpu + "/"
					+ name + "\" -f \"" + directory + "/" + name
					+ ".instance\" -fec " + fecName + " -cluster " + cluster
					+ " -env \"" + environment + "\" \"$@\"\n");
		} catch (IOException e) {
			throw new FesaException(e.getMessage());
		}
		script.setExecutable(true);
		return script.getPath();
	}
}
