// Stand-in for the host program, which is not to be had: an account of a module, with its settings.
package com.selsavio.cordage.registration.accounts;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.importing.ImportExportModule;

import java.beans.PropertyChangeSupport;

public abstract class Account {
    protected final ModuleConfiguration settings;
    protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final AccountType accountType;
    private final ImportExportModule module;
    private String alias = "";

    public Account(AccountType accountType, ImportExportModule module, ModuleConfiguration settings) {
        this.accountType = accountType;
        this.module = module;
        this.settings = settings;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public ImportExportModule getModule() {
        return module;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
