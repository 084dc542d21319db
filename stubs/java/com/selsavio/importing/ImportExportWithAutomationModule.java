// Stand-in for the host program, which is not to be had: a module whose accounts the host auto-imports from.
package com.selsavio.importing;

import com.selsavio.ui.messageconsole.MessageConsole;

import java.util.List;

public abstract class ImportExportWithAutomationModule extends ImportExportModule {
    public abstract List<Importer> getImporters();

    // One run of the host's auto-import: each importer's task, with no start date.
    public void autoImport() {
        for (Importer importer : getImporters()) {
            try {
                DownloadOrdersTask task = importer.createDownloadOrdersTask();
                task.call();
                importOrders(task);
            } catch (Exception e) {
                MessageConsole.addLineToHeader("Import Errors", getOrdersName(), String.valueOf(e));
            }
        }
    }
}
