// Stand-in for the host program, which is not to be had: what the host imports orders through.
package com.selsavio.importing;

import com.selsavio.data.SemiAbstractTableColumn;

public interface Importer {
    DownloadOrdersTask createDownloadOrdersTask() throws Exception;

    SemiAbstractTableColumn[] getImportOrdersBrowserColumns();
}
