/*
 * Handles the command that writes a remote debug start script for each FEC folder of the deploy
 * unit in fesaDocument. The deploy unit leads to its workspace project and deploy file, a CPU is
 * chosen in a wizard, and createRemoteDebugDUStartScript is called once per folder that getFECs
 * returns. Each result is checked by file existence and logged. When no deploy unit is available,
 * only an error line is logged, and CoreException or FesaException is logged and stops processing.
 */
package gsi.fesa.plugin.handlers;

import cern.fesa.controllayer.FesaConstants;
import cern.fesa.model.FesaDeployUnit;
import cern.fesa.model.FesaException;
import cern.fesa.plugin.handlers.FesaBaseHandler;
import cern.fesa.plugin.utils.FesaPluginUtils;

import gsi.fesa.labcontrollayer.FesaLabConstants;
import gsi.fesa.labcontrollayer.FesaLabDeployUnitManagement;
import gsi.fesa.plugin.wizard.FesaSelectCPU;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

/**
 * Generates remote debug start script.
 */
public class FesaCreateRemoteDebugStartScriptAction extends
		FesaBaseHandler {

	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(FesaCreateRemoteDebugStartScriptAction.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// Must come before fesaDocument is read, since the base handler runs first.
		super.execute(event);

		FesaDeployUnit fesaDeployUnit = (FesaDeployUnit) fesaDocument;
		// A null document takes the else branch below and is reported in the log instead of being
		// ignored.
		if (fesaDeployUnit != null) {
			try {
				/* Retrieve the project from the deploy unit name */
				IProject project = FesaPluginUtils
						.getProjectFromWorkspace(fesaDeployUnit
								.getDeployUnitName());
				IFile deployFile = FesaPluginUtils.getDeployUnitFile(project,
						fesaDeployUnit);

				/* Launch wizard to allow user to select a CPU */
				IWorkbenchWizard cpuWizard = FesaPluginUtils
						.openWizard("gsi.fesa.plugin.wizards.selectCPU");

				WizardDialog wd = new WizardDialog(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), cpuWizard);
				wd.setTitle(cpuWizard.getWindowTitle());
				// Blocks until the wizard is closed, so getCPU below sees the final selection.
				wd.open();

				/* Retrieve CPU choice */
				FesaSelectCPU cw = (FesaSelectCPU) cpuWizard;
				String cpu = cw.getCPU();

				// The FEC folders are found from the deploy file's location on disk, not from the
				// workspace resource tree.
				File[] fecs = FesaLabDeployUnitManagement
						.getFECs(fesaDeployUnit, deployFile.getLocation()
								.toFile());

				for (File f : fecs) {
					// Arguments match the local action except for the method called. The test path
					// is <project>/<FESA_SRC_DIRECTORY>/<FESA_TEST_DIRECTORY>/<FEC name>, so for
					// an FEC named y it ends in /y.
					String startScript = FesaLabDeployUnitManagement
							.createRemoteDebugDUStartScript(
									fesaDeployUnit, 
									f.getName(),
									project.getLocation().toOSString() + File.separator
											+ FesaConstants.FESA_SRC_DIRECTORY
											+ File.separator
											+ FesaConstants.FESA_TEST_DIRECTORY
											+ File.separator + f.getName(), 
											cpu, 
											deployFile.getLocation().toFile(), 
											"aslCluster", 
											FesaLabConstants.FESA_FEC_BASE_PATH, 
											"fesa-environment-gsi/");

					// The folder and the whole workspace are refreshed on every pass, once per
					// FEC.
					FesaPluginUtils.refreshDirectory(f);
					FesaPluginUtils.refreshWorkspace();

					// The script is counted as created only if a file exists at the returned path.
					File s = new File(startScript);
					if (s.exists()) {
						LOGGER.info("Remote debug start script " + startScript
								+ " created in " + f.getAbsolutePath() + ".");
					} else {
						LOGGER.error("remote debug start script " + startScript
								+ " could not be created in "
								+ f.getAbsolutePath() + ".");
					}
				}

			} catch (CoreException | FesaException e) {
				// Only the message is kept, and FECs after the one that failed get no script.
				LOGGER.error(e.getMessage());
			}
		} else {
			// Reached only when fesaDocument is null.
			LOGGER.error("remote debug start script could not be created. No valid FESA document available.");
		}
		return null;
	}
}
