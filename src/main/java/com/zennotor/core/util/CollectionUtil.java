/*
 * A null-tolerant emptiness check for any collection, so callers need no separate null test.
 */
package com.zennotor.core.util;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * True for null and for a collection without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
