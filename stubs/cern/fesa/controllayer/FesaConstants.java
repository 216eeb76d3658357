/* Stand-in for the host plug-in's constants. */
package cern.fesa.controllayer;

public final class FesaConstants {
	public static final String FESA_SRC_DIRECTORY = "src";
	public static final String FESA_TEST_DIRECTORY = "test";
	public static final String CLASS_EXTENSION = ".design";
	public static final String FESA_RELEASE_PARAMETER = "@FESA_RELEASE@";
}
