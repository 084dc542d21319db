// Stand-in for the host program, which is not to be had: the plug-ins that the host loaded, by their debug names.
package com.selsavio.plugins;

import com.selsavio.cordage.plugins.Plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

    public static void register(Plugin plugin) {
        plugins.put(plugin.getDebugName(), plugin);
    }

    public static Plugin getPluginById(String id) {
        return plugins.get(id);
    }
}
