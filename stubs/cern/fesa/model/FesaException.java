/* Stand-in for the host plug-in's exception. */
package cern.fesa.model;

public class FesaException extends Exception {
	public FesaException(String message) {
		super(message);
	}
}
