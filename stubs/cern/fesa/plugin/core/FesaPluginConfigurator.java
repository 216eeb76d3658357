/* Stand-in for the host plug-in's activator; it sets up log4j to print on the console, and its messages come from messages.properties beside it. */
package cern.fesa.plugin.core;

import cern.fesa.controllayer.FesaConfigurator;

import java.util.ResourceBundle;

import org.apache.log4j.BasicConfigurator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class FesaPluginConfigurator extends AbstractUIPlugin {
	private static FesaPluginConfigurator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		BasicConfigurator.configure();
	}

	public static FesaPluginConfigurator getDefault() {
		return plugin;
	}

	public FesaConfigurator getFesaConfigurator() {
		return FesaConfigurator.getInstance();
	}

	public static String getMessage(String key) {
		return ResourceBundle.getBundle("cern.fesa.plugin.core.messages").getString(key);
	}
}
