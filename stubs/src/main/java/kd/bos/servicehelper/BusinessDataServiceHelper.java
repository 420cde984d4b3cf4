package kd.bos.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

// Stand-in: data access, each entity's objects kept in memory.
public class BusinessDataServiceHelper {

    private static final Map<String, List<DynamicObject>> DATA = new HashMap<>();

    /**
     * selectProperties is ignored here; the platform loads only the named properties.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return DATA.getOrDefault(entityName, new ArrayList<>()).stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object)))
                .toArray(DynamicObject[]::new);
    }

    public static void save(String entityName, DynamicObject object) { DATA.computeIfAbsent(entityName, name -> new ArrayList<>()).add(object); }
}
