/* Stand-in for the host plug-in's configurator and lab configurator: the settings come from the system properties fesa.navigator and fesa.admins. */
package cern.fesa.controllayer;

import java.util.Arrays;
import java.util.List;

public class FesaConfigurator {
	private static final FesaConfigurator INSTANCE = new FesaConfigurator();

	public static FesaConfigurator getInstance() {
		return INSTANCE;
	}

	public String getUserLogin() {
		return System.getProperty("user.name");
	}

	public FesaConfigurator getLabConfigurator() {
		return this;
	}

	public String getNavigatorPath() {
		return System.getProperty("fesa.navigator");
	}

	public List<String> getAdmins() {
		return Arrays.asList(System.getProperty("fesa.admins", "").split(","));
	}
}
