/* Stand-in for the host plug-in's CPU page: a list of CPUs to pick from. */
package cern.fesa.plugin.pages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class FesaSelectCPUWizardPage extends WizardPage {
	private List cpus;

	public FesaSelectCPUWizardPage() {
		super("selectCPU", "Select the CPU", null);
	}

	@Override
	public void createControl(Composite parent) {
		cpus = new List(parent, SWT.SINGLE | SWT.BORDER);
		cpus.setItems("x86_64", "i686", "aarch64");
		cpus.select(0);
		setControl(cpus);
	}

	public String getCPU() {
		return cpus.getSelection()[0];
	}
}
