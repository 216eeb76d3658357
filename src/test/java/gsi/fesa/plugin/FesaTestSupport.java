/*
 * Drives the running workbench for the tests: a project is recreated empty, files are written
 * straight to disk and the workspace refreshed so its resources see them, then a file is opened in
 * an editor and a command run on it. A modal dialog opened by the command does not return until
 * closed, so answer must be scheduled before execute; its timer then runs inside the dialog's
 * event loop and acts on the dialog, finding buttons and fields by walking the widget tree.
 */
package gsi.fesa.plugin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.osgi.framework.Bundle;

/**
 * Workspace, command and dialog helpers of the workbench tests.
 */
public final class FesaTestSupport {

	public static IProject project(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// Removes any earlier project of that name, so each call starts from a fresh one.
		project.delete(true, null);
		project.create(null);
		// A newly created project is closed; it must be open before files under it can be
		// refreshed or opened.
		project.open(null);
		return project;
	}

	public static File write(IProject project, String path, String content) throws Exception {
		// The file is written on disk through the project's location, not through the resource
		// API.
		File file = project.getLocation().append(path).toFile();
		// Makes folders such as "src/test/fec 1" that don't exist yet.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		// Without this refresh the workspace wouldn't know the file, and opening it or checking it
		// as a resource would fail.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return file;
	}

	/**
	 * Opens the file and runs the command. Importing org.eclipse.ui here would hide its IDE part from the plug-in.
	 */
	public static void execute(IProject project, String path, String command) throws Exception {
		Bundle ui = Platform.getBundle("org.eclipse.ui.workbench");
		Object workbench = ui.loadClass("org.eclipse.ui.PlatformUI").getMethod("getWorkbench").invoke(null);
		Object window = workbench.getClass().getMethod("getActiveWorkbenchWindow").invoke(workbench);
		// Opening the file in the active page makes its editor the active one, which the command's
		// handler then works on.
		IDE.class.getMethod("openEditor", ui.loadClass("org.eclipse.ui.IWorkbenchPage"), IFile.class)
				.invoke(null, window.getClass().getMethod("getActivePage").invoke(window), project.getFile(path));
		((IHandlerService) window.getClass().getMethod("getService", Class.class).invoke(window,
				IHandlerService.class)).executeCommand(command, null);
	}

	/** Answers the next dialog of the type once it is open, in its active shell as a user would. */
	public static <T extends Window> void answer(Class<T> type, Consumer<T> answer) {
		// Polls every 100 ms, with no limit, until a shell of a window of the given type is open.
		Display.getDefault().timerExec(100, () -> {
			for (Shell shell : Display.getDefault().getShells()) {
				// A JFace window stores itself as its shell's data, which is how the dialog object
				// is found from the shell.
				if (type.isInstance(shell.getData())) {
					shell.forceActive();
					answer.accept(type.cast(shell.getData()));
					// Only the first matching shell is answered, and polling stops after it.
					return;
				}
			}
			answer(type, answer);
		});
	}

	public static void press(Shell shell, int id) {
		// JFace dialog buttons carry their id as data; get throws if no button has the id, and the
		// selection is sent with an empty event, as a click would reach the listeners.
		widgets(shell, Button.class).stream().filter(button -> Integer.valueOf(id).equals(button.getData()))
				.findFirst().get().notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Depth first, each child before its own children, in the order getChildren gives, so an index
	 * into the result follows the layout order of the widgets.
	 */
	public static <T> List<T> widgets(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(widgets((Composite) child, type));
			}
		}
		return found;
	}
}
