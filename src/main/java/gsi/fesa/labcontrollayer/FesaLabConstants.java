package gsi.fesa.labcontrollayer;

/**
 * Lab specific constants.
 */
public final class FesaLabConstants {

	/**
	 * The base path of the FESA installation on a FEC.
	 */
	public static final String FESA_FEC_BASE_PATH = "/opt/fesa/";

	/**
	 * The default deliver command, and its system property and preference.
	 */
	public static final String FESA_DELIVER_CMD = "fesa-deliver";
	public static final String FESA_DELIVER_COMMAND_PREF = "fesa.deliver.command";

	/**
	 * The default install group, and its system property and preference.
	 */
	public static final String FESA_INSTALL_GROUP = "fesa";
	public static final String FESA_INSTALL_GROUP_PREF = "fesa.install.group";
}
