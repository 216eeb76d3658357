/* Stand-in for the host plug-in's workbench utilities. */
package cern.fesa.plugin.utils;

import cern.fesa.controllayer.FesaConstants;
import cern.fesa.model.FesaDeployUnit;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

public final class FesaPluginUtils {
	public static IProject getProjectFromWorkspace(String name) {
		return root().getProject(name);
	}

	public static IFile getDeployUnitFile(IProject project, FesaDeployUnit deployUnit) {
		return project.getFile(FesaConstants.FESA_SRC_DIRECTORY + "/" + deployUnit.getDeployUnitName() + ".deploy");
	}

	public static IWorkbenchWizard openWizard(String id) throws CoreException {
		return PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id).createWizard();
	}

	public static void refreshDirectory(File directory) throws CoreException {
		for (IContainer container : root().findContainersForLocationURI(directory.toURI())) {
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
	}

	public static void refreshWorkspace() throws CoreException {
		root().refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	public static void showError(String message) {
		MessageDialog.openError(Display.getDefault().getActiveShell(), "FESA", message);
	}

	private static IWorkspaceRoot root() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}
}
