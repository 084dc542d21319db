// Stand-in for the host program, which is not to be had: makes the controller of the add-account window.
package com.selsavio.cordage.registration.accounts;

import com.selsavio.registration.accounts.AccountCreateController;

public interface AccountCreateControllerFactory {
    AccountCreateController makeAccountCreateController(AccountType accountType);
}
