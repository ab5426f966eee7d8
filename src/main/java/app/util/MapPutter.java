/*
 * Puts key to firstValue and i to secValue into the map and returns i boxed; if i equals key,
 * secValue replaces firstValue.
 */
package app.util;

import java.util.HashMap;

public final class MapPutter {
    public static Integer putPair(HashMap hashMap, Integer key, String firstValue, int i, String secValue) {
        hashMap.put(key, firstValue);
        Integer valueOf = i;
        hashMap.put(valueOf, secValue);
        return valueOf;
    }
}
