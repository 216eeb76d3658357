/* Stand-in for the host plug-in's instance: <instance fesa-version="..." timing-network="..."> with <class name="..."> holding <device name="..."/>. */
package cern.fesa.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FesaInstantiationClass extends FesaDocument {
	private final List<FesaClass> classes = new ArrayList<>();

	public FesaInstantiationClass(Document document) {
		super(document);
		NodeList entries = document.getElementsByTagName("class");
		for (int i = 0; i < entries.getLength(); i++) {
			classes.add(new FesaClass((Element) entries.item(i)));
		}
	}

	public List<FesaClass> getClasses() {
		return classes;
	}
}
