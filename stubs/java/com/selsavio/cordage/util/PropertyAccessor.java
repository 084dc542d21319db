// Stand-in for the host program, which is not to be had: one setting of an account.
package com.selsavio.cordage.util;

import com.selsavio.cordage.config.ModuleConfiguration;

public interface PropertyAccessor<T> {
    T getValue(ModuleConfiguration settings);

    void setValue(ModuleConfiguration settings, T value);
}
