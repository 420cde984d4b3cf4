package kd.bos.entity;

import java.util.*;

// Stand-in: entity metadata that the host registers.
public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static void register(String number, MainEntityType type) { TYPES.put(number, type); }
    public static MainEntityType getDataEntityType(String number) { return TYPES.get(number); }
}
