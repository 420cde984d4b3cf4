package kd.bos.orm.query;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

// Stand-in: query filter; a null value passes no compare.
public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) { this.property = property; this.cp = cp; this.value = value; }

    public boolean test(DynamicObject object) {
        Object actual = object.get(property);
        boolean matched = cp.endsWith("in") ? ((Collection<?>) value).contains(actual) : value.equals(actual);
        return actual != null && matched != (cp.startsWith("!") || cp.startsWith("not"));
    }

    @Override
    public String toString() { return property + " " + cp + " " + value; }
}
