/*
 * Drives the SWT account windows as a user would. It fires Selection events on menu items and
 * buttons, types into Text fields, and pumps the display until a window opens or feedback text
 * appears. Each test serves the store first, so credential checks reach a live service, and
 * disposes every shell afterwards. Fields and buttons are located by their order in the widget
 * tree or by their text, so the asserts depend on the windows' layout order.
 */
package com.selsavio.plugins.modules.tdcart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsavio.plugins.modules.tdcart.TdCartAccount;
import com.selsavio.plugins.modules.tdcart.TdCartImportModule;
import com.selsavio.plugins.modules.tdcart.TestStore;
import com.selsavio.util.gui.FeedbackLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TdCartAccountWindowsTest {
    private final Display display = Display.getDefault();
    /**
     * Parent shell for the menu bar that the first test builds.
     */
    private Shell main;

    @Before
    public void serve() throws Exception {
        TestStore.serve();
        main = new Shell(display);
    }

    @After
    public void closeWindows() {
        // Disposes every shell, including windows the tests opened. Otherwise a later window()
        // lookup could find a stale window with the same title.
        Arrays.stream(display.getShells()).forEach(Shell::dispose);
    }

    /**
     * Depth-first search that collects matches in child order. A matching Composite is both added
     * and searched. Index lookups such as fields.get(1) rely on this order.
     */
    private static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    /**
     * Dispatches queued events until the condition holds, failing with "waited for …" after 15
     * seconds. When nothing is queued, it sleeps 10 ms instead of spinning. The condition is
     * tested before the deadline, so a condition that is already true passes immediately.
     */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            if (!display.readAndDispatch()) {
                Thread.sleep(10);
            }
        }
    }

    private static void click(Widget widget) {
        // notifyListeners runs the Selection listeners directly. It does not toggle a check
        // button's state, which is why a check button must be set before it is clicked.
        widget.notifyListeners(SWT.Selection, new Event());
    }

    private static Button button(Shell window, String text) {
        // Returns the first button whose text matches exactly. If there is none, get() throws
        // NoSuchElementException.
        return find(window, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }

    private Shell window(String title) throws InterruptedException {
        // Waits until a shell with exactly this title exists, then returns the first one found.
        waitFor(title, () -> Arrays.stream(display.getShells()).anyMatch(s -> s.getText().equals(title)));
        return Arrays.stream(display.getShells()).filter(s -> s.getText().equals(title)).findFirst().get();
    }

    private void checkHelpLink(Shell window) throws InterruptedException {
        // The window's first Link is its help link. Clicking it must open the set-up text that
        // explains the API User Key field.
        click(find(window, Link.class).get(0));
        assertTrue(find(window("3dcart Module Set-up"), Text.class).get(0).getText().contains("API User Key: the key that you copied."));
    }

    @Test
    public void addsAnAccountOnceTheStoreAcceptsItsCredentials() throws Exception {
        TdCartImportModule module = new TdCartImportModule();
        module.initialize();
        Menu menu = module.getPluginUI().buildMenu(new Menu(main, SWT.BAR), new ArrayList<>());
        MenuItem addAccount = Arrays.stream(menu.getItems()).filter(i -> i.getText().equals("Add Account...")).findFirst().get();
        click(addAccount);
        Shell window = window("Add 3dcart Account");
        List<Text> fields = find(window, Text.class);
        Button create = button(window, "Create");
        FeedbackLabel feedback = find(window, FeedbackLabel.class).get(0);

        // Create stays disabled until both fields have text; a key alone is not enough.
        assertFalse(create.getEnabled());
        fields.get(0).setText("wrong");
        assertFalse(create.getEnabled());
        fields.get(1).setText("https://" + TestStore.STORE_URL);
        assertTrue(create.getEnabled());

        click(create);
        // Rejected credentials show the failure text, enable Create again and add no account.
        waitFor("the failure", () -> feedback.getText().equals("Validation Falied."));
        assertTrue(create.getEnabled());
        assertFalse(module.hasAccount());

        fields.get(0).setText(TestStore.USER_KEY);
        click(create);
        waitFor("the window to close", window::isDisposed);
        assertEquals(1, module.getAccounts().size());
        assertEquals(TestStore.STORE_URL, module.getFirstAccount().getStoreUrl().toString());
        assertEquals(TestStore.USER_KEY, module.getFirstAccount().getUserKey().toString());

        // The Add Account window can still be opened after an account exists, and its help link
        // works there too.
        click(addAccount);
        checkHelpLink(window("Add 3dcart Account"));
    }

    @Test
    public void theSettingsWindowSavesAndChecksWhatIsTyped() throws Exception {
        TdCartAccount account = TestStore.account(TestStore.USER_KEY, "New");
        // Uses the same link text that the missing-credentials message embeds.
        account.getTdCartModule().handleLink("settings:0");
        Shell window = window("3dcart Account Settings");
        List<Text> fields = find(window, Text.class);
        // Four text fields, in this order: an empty one, then the key, the store URL and the
        // statuses.
        assertEquals(List.of("", TestStore.USER_KEY, TestStore.STORE_URL, "New"), fields.stream().map(Text::getText).toList());

        // Typing alone updates the account's key at once and starts a check. The expected feedback
        // text ends with a space.
        fields.get(1).setText("wrong");
        assertEquals("wrong", account.getUserKey().toString());
        FeedbackLabel feedback = find(window, FeedbackLabel.class).get(0);
        waitFor("the check", () -> feedback.getText().equals("Credentials invalid. Invalid User Key. "));

        fields.get(3).setText("New, Processing");
        // The statuses field is read back only after a FocusOut event is sent, unlike the key
        // field, which is read right after setText.
        fields.get(3).notifyListeners(SWT.FocusOut, new Event());
        assertEquals("New, Processing", account.getOrderStatusesToImport().toString());
        Button boxDimensions = button(window, "Import Box Dimensions");
        // The selection is set first because the simulated click does not toggle it. The click
        // then makes the window save the new value.
        boxDimensions.setSelection(true);
        click(boxDimensions);
        assertTrue(account.getImportBoxDimensions());

        checkHelpLink(window);
    }
}
