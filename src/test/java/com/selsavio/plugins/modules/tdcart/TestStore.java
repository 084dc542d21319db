package com.selsavio.plugins.modules.tdcart;

import com.selsavio.cordage.util.dbtypes.DBString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.CartService;

/**
 * Serves stubs/store.xml through the 3dcart service's stand-in, on the port that surefire's tdcart.api.url names.
 */
public class TestStore {
    public static final String STORE_URL = "shop.example.com";
    public static final String USER_KEY = "b3f1c2d4e5a6978812345678abcdef01";
    private static CartService service;

    // Serves the store file with each text replaced by the one after it.
    public static void serve(String... replacements) throws Exception {
        String store = Files.readString(Path.of("stubs/store.xml"));
        // Replacements are applied as pairs, in order, and each one replaces every occurrence. An
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < replacements.length; i += 2) {
            store = store.replace(replacements[i], replacements[i + 1]);
        }
        // Each call writes a new temporary file that is removed when the JVM exits.
        File file = File.createTempFile("store", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), store);
        // The previous server is stopped first, because the new one binds the same port.
        if (service != null) {
            service.stop();
        }
        service = new CartService(URI.create(System.getProperty("tdcart.api.url")).getPort(), file);
    }

    // A new plug-in, loaded as the host loads it, with one account.
    public static TdCartAccount account(String userKey, String statuses) {
        TdCartImportModule module = new TdCartImportModule();
        module.initialize();
        TdCartAccount account = module.getFirstAccount();
        account.setUserKey(DBString.of(userKey));
        account.setStoreUrl(DBString.of(STORE_URL));
        account.setOrderStatusesToImport(DBString.of(statuses));
        return account;
    }

    public interface Step {
        void run() throws Exception;
    }

    // What the step printed to standard output.
    public static String output(Step step) throws Exception {
        // System.out is restored in finally even if the step throws. Standard error is not
        // captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
