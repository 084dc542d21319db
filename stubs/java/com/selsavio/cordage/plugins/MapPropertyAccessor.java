// Stand-in for the host program, which is not to be had: reads and writes one key of a ModuleConfiguration.
package com.selsavio.cordage.plugins;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.util.PropertyAccessor;
import com.selsavio.cordage.util.dbtypes.DBBoolean;
import com.selsavio.cordage.util.dbtypes.DBString;

public class MapPropertyAccessor {
    private final String key;

    public MapPropertyAccessor(String key) {
        this.key = key;
    }

    public <T> PropertyAccessor<T> withConversionTo(Class<T> type) {
        return new PropertyAccessor<T>() {
            public T getValue(ModuleConfiguration settings) {
                String value = settings.get(key);
                return type.cast(type == DBBoolean.class ? DBBoolean.of(Boolean.valueOf(value)) : DBString.of(value));
            }

            public void setValue(ModuleConfiguration settings, T value) {
                settings.put(key, value.toString());
            }
        };
    }
}
