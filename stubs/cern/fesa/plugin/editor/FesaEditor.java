/* Stand-in for the host plug-in's FESA editor: a text editor of a .deploy file. */
package cern.fesa.plugin.editor;

import cern.fesa.controllayer.FesaUtils;
import cern.fesa.model.FesaDeployUnit;
import cern.fesa.model.FesaDocument;

import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.w3c.dom.Document;

public class FesaEditor extends TextEditor {
	public FesaDocument getTmpFesaModel() {
		try {
			return read(FesaUtils.extractDOM(((IFileEditorInput) getEditorInput()).getFile().getLocation().toFile()));
		} catch (Exception e) {
			return null;
		}
	}

	protected FesaDocument read(Document document) {
		return new FesaDeployUnit(document);
	}
}
