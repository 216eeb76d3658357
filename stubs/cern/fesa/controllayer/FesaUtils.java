/* Stand-in for the host plug-in's file utilities. */
package cern.fesa.controllayer;

import cern.fesa.model.FesaClass;
import cern.fesa.model.FesaInstantiationClass;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class FesaUtils {
	public static Document extractDOM(File file) throws SAXException, IOException, TransformerException {
		DOMResult result = new DOMResult();
		TransformerFactory.newInstance().newTransformer().transform(new StreamSource(file), result);
		return (Document) result.getNode();
	}

	public static FesaInstantiationClass getInstanceFromFEC(File fecFolder) throws Exception {
		return new FesaInstantiationClass(extractDOM(instanceFile(fecFolder)));
	}

	public static String getTimingNetwork(File fecFolder) throws Exception {
		return extractDOM(instanceFile(fecFolder)).getDocumentElement().getAttribute("timing-network");
	}

	public static File createNavigatorFile(File fecFolder, FesaClass[] classes, FesaInstantiationClass instance,
			String network) throws Exception {
		Document navigator = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) navigator.appendChild(navigator.createElement("navigator"));
		root.setAttribute("fesa-version", instance.getFesaVersion());
		root.setAttribute("timing-network", network);
		for (FesaClass fesaClass : classes) {
			Node entry = root.appendChild(navigator.importNode(fesaClass.getEntry(), true));
			if (fesaClass.getXmlContent() != null) {
				entry.appendChild(navigator.importNode(fesaClass.getXmlContent().getDocumentElement(), true));
			}
		}
		File file = new File(fecFolder, "navigator.xml");
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(navigator), new StreamResult(file));
		return file;
	}

	public static String replaceParameters(String text, HashMap<String, String> replacements) {
		for (Map.Entry<String, String> replacement : replacements.entrySet()) {
			text = text.replace(replacement.getKey(), replacement.getValue());
		}
		return text;
	}

	private static File instanceFile(File fecFolder) {
		return fecFolder.listFiles((folder, name) -> name.endsWith(".instance"))[0];
	}
}
