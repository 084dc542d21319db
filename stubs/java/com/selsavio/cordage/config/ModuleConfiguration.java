// Stand-in for the host program, which is not to be had: a module's settings, kept in memory for the run.
package com.selsavio.cordage.config;

import java.util.HashMap;

public class ModuleConfiguration extends HashMap<String, String> {
}
