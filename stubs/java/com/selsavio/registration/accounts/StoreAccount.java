// Stand-in for the host program, which is not to be had: the account of an online store, which the host imports from.
package com.selsavio.registration.accounts;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.importing.Importer;

public abstract class StoreAccount extends Account implements Importer {
    public StoreAccount(AccountType accountType, ImportExportModule module, ModuleConfiguration settings) {
        super(accountType, module, settings);
    }
}
