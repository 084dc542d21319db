// Stand-in for the host program, which is not to be had: small helpers of the host's.
package com.selsavio.cordage.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class CoreUtil {
    // Reads a resource that lies next to the class.
    public static String readStringFromJar(Class<?> type, String name) {
        try (InputStream in = Objects.requireNonNull(type.getResourceAsStream(name), name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String join(Collection<String> parts, String separator) {
        return String.join(separator, parts);
    }

    public static long[] toLong(List<Long> values) {
        return values.stream().mapToLong(Long::longValue).toArray();
    }
}
