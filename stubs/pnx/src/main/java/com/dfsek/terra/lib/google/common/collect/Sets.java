// Stand-in for the copy of Guava's Sets relocated inside cn.powernukkitx:Terra-Binary: hands on to Guava.
package com.dfsek.terra.lib.google.common.collect;

import java.util.HashSet;

public final class Sets {
    private Sets() {
    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        return com.google.common.collect.Sets.newHashSet(elements);
    }
}
