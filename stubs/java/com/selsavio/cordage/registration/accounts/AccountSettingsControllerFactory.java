// Stand-in for the host program, which is not to be had: makes an account's settings controller.
package com.selsavio.cordage.registration.accounts;

import com.selsavio.registration.accounts.AccountSettingsController;

public interface AccountSettingsControllerFactory {
    AccountSettingsController makeAccountSettingsController(Account account);
}
