/* Stand-in for the host plug-in's base handler: it finds the active FESA editor and its document. */
package cern.fesa.plugin.handlers;

import cern.fesa.model.FesaDocument;
import cern.fesa.plugin.editor.FesaEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

public abstract class FesaBaseHandler extends AbstractHandler {
	protected FesaEditor currentEditor;
	protected FesaDocument fesaDocument;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IEditorPart editor = HandlerUtil.getActiveEditor(event);
		currentEditor = editor instanceof FesaEditor ? (FesaEditor) editor : null;
		fesaDocument = currentEditor == null ? null : currentEditor.getTmpFesaModel();
		return null;
	}
}
