/*
 * Hosts one CPU-selection page in an Eclipse new-item wizard; when the user finishes, the page's
 * CPU choice is copied into a field, logged and exposed through getCPU.
 */
package gsi.fesa.plugin.wizard;

import cern.fesa.plugin.pages.FesaSelectCPUWizardPage;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class FesaSelectCPU extends Wizard implements INewWizard {

    private static final Logger LOGGER = Logger.getLogger(FesaSelectCPU.class);
    /**
     * Created in addPages; performFinish reads from it, so pages must be added before finishing.
     */
    private FesaSelectCPUWizardPage cpuSelectionPage;
    /**
     * Null until performFinish has run.
     */
    private String cpu;
    
    @Override
    public void addPages() {
        cpuSelectionPage = new FesaSelectCPUWizardPage();
        addPage(cpuSelectionPage);
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    @Override
    public boolean performFinish() {
        cpu = cpuSelectionPage.getCPU();
        LOGGER.info("Selected CPU: " + cpu);
        
        // Returning true closes the wizard whatever value the page reported.
        return true;
    }
    
    public String getCPU() {
        return cpu;
    }

}
