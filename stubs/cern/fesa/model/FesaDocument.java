/* Stand-in for the host plug-in's FESA document, read from the plain XML of its file. */
package cern.fesa.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FesaDocument {
	protected final Element root;

	public FesaDocument(Document document) {
		root = document.getDocumentElement();
	}

	public String getFesaVersion() {
		return root.getAttribute("fesa-version");
	}
}
