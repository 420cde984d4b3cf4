package kd.bos.dataentity.utils;

// Stand-in: object helpers.
public class ObjectUtils {

    public static boolean isEmpty(Object value) { return value == null || "".equals(value); }
}
