package kd.hdtc.hrdbs.common.util;

import java.util.Collection;

// Stand-in: HR collection helpers.
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) { return collection == null || collection.isEmpty(); }
}
