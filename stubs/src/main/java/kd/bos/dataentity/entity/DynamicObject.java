package kd.bos.dataentity.entity;

import java.util.*;

// Stand-in: data object of named values.
public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) { return values.get(name); }
    public void set(String name, Object value) { values.put(name, value); }

    public String getString(String name) { return Objects.toString(values.get(name), null); }

    public DynamicObject getDynamicObject(String name) { return (DynamicObject) values.get(name); }
}
