/*
 * Wraps Set.of for seven elements, which throws on a null or duplicate element and returns an
 * immutable set.
 */
package com.daldevel.util.database;

import java.util.Set;

public final class SetBackport {

    public static Set setOf(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        return Set.of(o1, o2, o3, o4, o5, o6, o7);
    }
}
