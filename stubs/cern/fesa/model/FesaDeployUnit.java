/* Stand-in for the host plug-in's deploy unit: <deploy-unit name="..." fesa-version="..."/>. */
package cern.fesa.model;

import org.w3c.dom.Document;

public class FesaDeployUnit extends FesaDocument {
	public FesaDeployUnit(Document document) {
		super(document);
	}

	public String getDeployUnitName() {
		return root.getAttribute("name");
	}
}
