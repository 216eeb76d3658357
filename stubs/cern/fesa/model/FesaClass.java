/* Stand-in for the host plug-in's FESA class: its entry in the instance and its design. */
package cern.fesa.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FesaClass {
	private final Element entry;
	private Document xmlContent;

	public FesaClass(Element entry) {
		this.entry = entry;
	}

	public String getName() {
		return entry.getAttribute("name");
	}

	public Element getEntry() {
		return entry;
	}

	public Document getXmlContent() {
		return xmlContent;
	}

	public void setXmlContent(Document xmlContent) {
		this.xmlContent = xmlContent;
	}
}
