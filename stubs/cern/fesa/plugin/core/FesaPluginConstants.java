/* Stand-in for the host plug-in's keys. */
package cern.fesa.plugin.core;

public final class FesaPluginConstants {
	public static final String FESA_NAVIGATOR_NO_INPUT = "FESA_NAVIGATOR_NO_INPUT";
	public static final String EXPERT_SAVE_PREFERENCES = "expert.save.preferences";
}
