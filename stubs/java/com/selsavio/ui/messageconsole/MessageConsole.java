// Stand-in for the host program, which is not to be had: the host's message console, on standard output and input.
package com.selsavio.ui.messageconsole;

import com.selsavio.cordage.orders.Order;
import com.selsavio.registration.accounts.StoreAccount;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MessageConsole {
    private static String lastHeader;

    public static synchronized void addLineToHeader(String header, String type, String text) {
        if (!header.equals(lastHeader)) {
            System.out.println("== " + header);
            lastHeader = header;
        }
        System.out.println(type + ": " + text);
    }

    public static String orderMessage(Order order, String text) {
        return "Order " + order.getId() + " was " + text;
    }

    // A link that the host follows with module.handleLink to open the account's settings window.
    public static String buildSettingsLinkMessageForStoreAccount(StoreAccount account) {
        return "Enter them in the <a href=\"settings:" + account.getModule().getAccounts().indexOf(account) + "\">account settings</a>.";
    }

    public static void addImportCredentialsMissingMessageForStoreAccount(StoreAccount account) {
        addLineToHeader("Import Errors", account.getModule().getOrdersName(),
                "Orders cannot be imported because at least one of the required credentials is missing. " + buildSettingsLinkMessageForStoreAccount(account));
    }

    // Reads one line of standard input, byte by byte so that nothing after it is taken; null at its end.
    public static String readLine(String prompt) {
        System.out.print(prompt);
        System.out.flush();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            for (int c = System.in.read(); c != '\n'; c = System.in.read()) {
                if (c < 0) {
                    return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8).trim();
                }
                line.write(c);
            }
        } catch (IOException e) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8).trim();
    }
}
