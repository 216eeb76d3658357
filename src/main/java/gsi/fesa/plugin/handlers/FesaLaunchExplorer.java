/*
 * Opens the external navigator program for the FEC folder containing the file shown in the active
 * instantiation editor. The instance is read from that folder, and each of its classes has its
 * full XML loaded from the class's own design file. These classes, the instance and the timing
 * network are then passed to createNavigatorFile. If the resulting file exists, the configured
 * navigator command has its release parameter replaced by the model's FESA version and is started
 * as a separate process with the folder path appended. Failures go to both the log and an error
 * dialog, and the shell cursor is reset to the default at the end.
 */
package gsi.fesa.plugin.handlers;

import cern.fesa.controllayer.FesaConfigurator;
import cern.fesa.controllayer.FesaConstants;
import cern.fesa.controllayer.FesaUtils;
import cern.fesa.model.FesaClass;
import cern.fesa.model.FesaInstantiationClass;
import cern.fesa.plugin.core.FesaPluginConfigurator;
import cern.fesa.plugin.core.FesaPluginConstants;
import cern.fesa.plugin.editor.FesaInstantiationEditor;
import cern.fesa.plugin.handlers.FesaBaseHandler;
import cern.fesa.plugin.utils.FesaPluginUtils;
import cern.fesa.plugin.utils.GlobalPathSearchUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFolder;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

/**
 * Launch the navigator with the selected FEC.
 */
public class FesaLaunchExplorer extends FesaBaseHandler {

	/**
	 * The logger.
	 */
	private static Logger LOGGER = Logger.getLogger(FesaLaunchExplorer.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// Runs the base handler before currentEditor is read.
		super.execute(event);

		try {

			// For any other model type, the command does nothing except reset the cursor below.
			if (currentEditor.getTmpFesaModel() instanceof FesaInstantiationClass) {

				// If the editor is not a FesaInstantiationEditor, the ClassCastException lands in
				// the outer catch.
				FesaInstantiationEditor instanceEditor = (FesaInstantiationEditor) currentEditor;
				// Get the FEC directory from the edited file
				IFileEditorInput input = (IFileEditorInput) instanceEditor
						.getEditorInput();
				// The edited file's parent is taken as the FEC directory. A file directly under
				// the project has an IProject parent, so the cast fails and is caught below.
				IFolder fecDirectory = (IFolder) input.getFile().getParent();
				// We create the navigator input file
				FesaInstantiationClass instance = FesaUtils
						.getInstanceFromFEC(fecDirectory.getLocation()
								.toFile());
				List<FesaClass> fesaClasses = instance.getClasses();
				// Getting full class content description
				// directly from the class folder
				for (FesaClass fesaClass : fesaClasses) {
					// For a class named Foo, the path is <class folder>/<FESA_SRC_DIRECTORY>/Foo
					// followed by CLASS_EXTENSION.
					File classFile = new File(GlobalPathSearchUtils
							.getClassFolderFromClassName(input.getFile(),
									fesaClass.getName())
							+ File.separator
							+ FesaConstants.FESA_SRC_DIRECTORY
							+ File.separator
							+ fesaClass.getName()
							+ FesaConstants.CLASS_EXTENSION);

					// A parse failure is reported for that class only, and the loop carries on
					// with the remaining classes.
					try {
						fesaClass.setXmlContent(FesaUtils.extractDOM(classFile));
					} catch (SAXException e) {
						LOGGER.error(e.getMessage(), e);
						FesaPluginUtils.showError(e.getMessage());
					} catch (IOException e) {
						LOGGER.error(e.getMessage(), e);
						FesaPluginUtils.showError(e.getMessage());
					} catch (TransformerException e) {
						LOGGER.error(e.getMessage(), e);
						FesaPluginUtils.showError(e.getMessage());
					}
				}
				String networkName = FesaUtils.getTimingNetwork(fecDirectory
						.getLocation().toFile());
				// Only the existence of the returned file is checked before launching.
				File file = FesaUtils.createNavigatorFile(fecDirectory
						.getLocation().toFile(), fesaClasses
						.toArray(new FesaClass[fesaClasses.size()]), instance,
						networkName);
				if (file.exists()) {
					// Every occurrence of FESA_RELEASE_PARAMETER in the configured command
					// template becomes the edited model's FESA version.
					String launch = FesaConfigurator.getInstance()
							.getLabConfigurator().getNavigatorPath();
					HashMap<String, String> replacements = new HashMap<String, String>();
					replacements.put(FesaConstants.FESA_RELEASE_PARAMETER,
							currentEditor.getTmpFesaModel().getFesaVersion());
					launch = FesaUtils.replaceParameters(launch, replacements);
					// Call the navigator via the command line, split on whitespace, with the FEC
					// directory as one more argument
					List<String> command = new ArrayList<String>(Arrays.asList(launch.split("\\s+")));
					// The folder path is added as one array element, so spaces in it do not split
					// it. The template itself is split on whitespace and cannot carry a quoted
					// argument containing spaces.
					command.add(fecDirectory.getLocation().toFile().getAbsolutePath());
					// Starts the process without waiting for it or reading its output.
					Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
				} else {
					LOGGER.error(FesaPluginConfigurator
							.getMessage(FesaPluginConstants.FESA_NAVIGATOR_NO_INPUT));
					FesaPluginUtils
							.showError(FesaPluginConfigurator
									.getMessage(FesaPluginConstants.FESA_NAVIGATOR_NO_INPUT));
				}
			}

		} catch (Exception e) {
			// Catches everything thrown in the try, including failed casts and a failed process
			// start, so none of it reaches the caller.
			LOGGER.error(e.getMessage(), e);
			FesaPluginUtils.showError(e.getMessage());
		}

		// Runs after both the normal path and the error path.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setCursor(null);

		return null;
	}

}
