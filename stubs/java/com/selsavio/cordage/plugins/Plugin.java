// Stand-in for the host program, which is not to be had: the base of every plug-in.
package com.selsavio.cordage.plugins;

import com.selsavio.plugins.PluginUI;

public abstract class Plugin {
    protected PluginUI pluginUI;

    public boolean initialize() {
        return true;
    }

    public PluginUI getPluginUI() {
        return pluginUI;
    }

    public String getVersion() {
        return "1";
    }

    public abstract String getDebugName();
}
