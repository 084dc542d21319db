// Stand-in for the host program, which is not to be had: its start. It loads the 3dcart plug-in, shows its menu in
// a menu bar, and takes a person's commands on standard input (see the README).
package com.selsavio;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.data.OrderBuffer;
import com.selsavio.plugins.PluginManager;
import com.selsavio.plugins.modules.tdcart.TdCartImportModule;
import com.selsavio.ui.messageconsole.MessageConsole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class ReadyShipper {
    public static void main(String[] args) {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setText("ReadyShipper (stand-in)");
        Menu bar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(bar);
        TdCartImportModule module = new TdCartImportModule();
        PluginManager.register(module);
        module.initialize();
        Menu menu = module.getPluginUI().buildMenu(bar, new ArrayList<>());
        shell.setSize(480, 200);
        shell.open();
        System.out.println("Commands: menu, click <item>, orders, ship <invoice> <tracking>..., select <invoice>..., auto-import, link <link>, quit");
        for (String line; (line = MessageConsole.readLine("> ")) != null && !line.equals("quit"); ) {
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "menu":
                        items(module, menu).forEach(item -> System.out.println(item.getText()));
                        break;
                    case "click":
                        MenuItem item = items(module, menu).filter(i -> i.getText().equals(rest)).findFirst().orElse(null);
                        if (item == null) {
                            System.out.println("No menu item " + rest);
                        } else {
                            item.notifyListeners(SWT.Selection, new Event());
                        }
                        break;
                    case "orders":
                        for (Order o : OrderBuffer.getInstance().getOrders()) {
                            List<String> tracking = new ArrayList<>();
                            for (OrderBox box : o.getBoxes()) {
                                tracking.add(box.getTrackingNumber().toString("-"));
                            }
                            System.out.println(String.join(" | ", o.getId(), String.valueOf(o.getShippingAddress()), String.valueOf(o.getTotal()),
                                    o.hasShipped() ? "shipped " + o.getShipDateTime().toString("MM/dd/yyyy HH:mm") : "not shipped",
                                    "tracking " + String.join(", ", tracking),
                                    "3dcart update " + Objects.toString(o.getLastUpdateTimeStamp(TdCartImportModule.TDCART_LAST_UPDATE), "none")));
                        }
                        break;
                    case "ship":
                        String[] shipment = rest.split("\\s+");
                        Order shipped = find(shipment[0]);
                        if (shipped != null) {
                            shipped.recordShipment(Arrays.copyOfRange(shipment, 1, shipment.length));
                        }
                        break;
                    case "select":
                        OrderBuffer.getInstance().setSelection(Arrays.stream(rest.split("\\s+")).map(ReadyShipper::find)
                                .filter(o -> o != null).mapToLong(Order::getPrimaryKey).toArray());
                        break;
                    case "auto-import":
                        module.autoImport();
                        break;
                    case "link":
                        module.handleLink(rest);
                        break;
                    default:
                        System.out.println("Unknown command " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            // A window that the command opened runs until it is closed.
            while (display.getShells().length > 1) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
            while (display.readAndDispatch()) {
            }
        }
        display.dispose();
        System.exit(0);
    }

    // Until the plug-in has menu items (an account), the host offers only its way to add a store account.
    private static Stream<MenuItem> items(TdCartImportModule module, Menu menu) {
        return Arrays.stream(menu.getItems()).filter(i -> module.getPluginUI().hasMenuItems() || i.getText().equals("Add Account..."));
    }

    private static Order find(String invoice) {
        Order order = OrderBuffer.getInstance().getOrderById(invoice);
        if (order == null) {
            System.out.println("No order " + invoice);
        }
        return order;
    }
}
