/* Stand-in for the host plug-in's class search: a class lives in the workspace project of its name. */
package cern.fesa.plugin.utils;

import org.eclipse.core.resources.IFile;

public final class GlobalPathSearchUtils {
	public static String getClassFolderFromClassName(IFile file, String className) {
		return file.getWorkspace().getRoot().getProject(className).getLocation().toOSString();
	}
}
