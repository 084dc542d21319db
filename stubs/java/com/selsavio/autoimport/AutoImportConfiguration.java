// Stand-in for the host program, which is not to be had: the auto-import settings a module keeps.
package com.selsavio.autoimport;

public class AutoImportConfiguration {
}
