/* Stand-in for the host plug-in's editor of a .instance file. */
package cern.fesa.plugin.editor;

import cern.fesa.model.FesaDocument;
import cern.fesa.model.FesaInstantiationClass;

import org.w3c.dom.Document;

public class FesaInstantiationEditor extends FesaEditor {
	@Override
	protected FesaDocument read(Document document) {
		return new FesaInstantiationClass(document);
	}
}
