package com.selsavio.plugins.modules.tdcart;

import com.selsavio.importing.ui.StoresMenu;
import com.selsavio.plugins.PluginMenu;
import com.selsavio.plugins.PluginUI;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

/**
 * The UI for the 3dcart import module plugin, handles UI-related callbacks
 */
public class TdCartImportModulePluginUI extends PluginUI {

    public TdCartImportModulePluginUI(@NotNull TdCartImportModule plugin) {
        super(plugin);
    }

    @Override
    public boolean hasMenuItems() {
        // Menu items are offered only while the plugin has an account.
        return plugin.hasAccount();
    }

    /**
     * Get the plugin menu items
     *
     * @return An array of plugin menu item handlers
     */
    @Override
    @NotNull
    public PluginMenu[] getMenuItems() {
        return new PluginMenu[]{
            new PluginMenu(3021, plugin)
        };
    }

    @Override
    public Menu buildMenu(Menu parent,
                          ArrayList<MenuDescriptor> adMenus) {

        // The menu is built by StoresMenu under the given parent, for this plugin.
        return new StoresMenu(parent, plugin).getMenu();
    }
}
