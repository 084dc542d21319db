// Stand-in for the host program, which is not to be had: a plug-in's entry in the host's menus, by its id.
package com.selsavio.plugins;

import com.selsavio.cordage.plugins.Plugin;

public class PluginMenu {
    private final int id;
    private final Plugin plugin;

    public PluginMenu(int id, Plugin plugin) {
        this.id = id;
        this.plugin = plugin;
    }
}
