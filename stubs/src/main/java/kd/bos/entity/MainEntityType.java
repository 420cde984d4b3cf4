package kd.bos.entity;

import java.util.*;

// Stand-in: entity type, each field with the entity it refers to, or null.
public class MainEntityType {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public MainEntityType addField(String name, String baseEntity) {
        fields.put(name, baseEntity);
        return this;
    }

    public Map<String, String> getFields() { return fields; }
}
