// Stand-in for the copy of commons-lang3's Validate relocated inside cn.powernukkitx:Terra-Binary.
package com.dfsek.terra.lib.commons.lang3;

public final class Validate {
    private Validate() {
    }

    public static <T> T notNull(T object, String message, Object... values) {
        if (object == null) {
            throw new NullPointerException(String.format(message, values));
        }
        return object;
    }
}
