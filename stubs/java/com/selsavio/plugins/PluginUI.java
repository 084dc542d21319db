// Stand-in for the host program, which is not to be had: a plug-in's part of the host's screens.
package com.selsavio.plugins;

import com.selsavio.importing.ImportExportModule;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Menu;

public abstract class PluginUI {
    public static class MenuDescriptor {
    }

    protected final ImportExportModule plugin;

    public PluginUI(ImportExportModule plugin) {
        this.plugin = plugin;
    }

    public abstract boolean hasMenuItems();

    public abstract PluginMenu[] getMenuItems();

    public abstract Menu buildMenu(Menu parent, ArrayList<MenuDescriptor> adMenus);
}
