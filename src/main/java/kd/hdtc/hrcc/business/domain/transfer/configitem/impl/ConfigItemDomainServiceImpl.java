/*
 * Works out which existing config items an entity depends on, from the stored hrcc_configitem
 * records and the entity field metadata. Nothing is kept between calls, so each call reloads the
 * stored items.
 */
package kd.hdtc.hrcc.business.domain.transfer.configitem.impl;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hdtc.hrcc.business.domain.transfer.configitem.IConfigItemDomainService;

/**
 * 配置项领域服务实现
 */
public class ConfigItemDomainServiceImpl implements IConfigItemDomainService {

    // 关联对象最多追溯的层数，循环引用由此终止
    private static final int MAX_LEVEL = 3;

    @Override
    public DynamicObject[] getConfigItemInfoByConfigItemNumbers(Set<String> configItemNumbers) {
        return BusinessDataServiceHelper.load("hrcc_configitem", "confignumber", new QFilter[]{new QFilter("confignumber", "in", configItemNumbers)});
    }

    @Override
    public Set<String> getConfigItemNumber() {
        // Returns the bizentity numbers of the stored items, not their config numbers: the
        // c_hrcc_org item gives hrcc_org. Every item needs a bizentity, or getString runs on null.
        return Stream.of(BusinessDataServiceHelper.load("hrcc_configitem", "bizentity", new QFilter[0]))
                .map(item -> item.getDynamicObject("bizentity").getString("number")).collect(Collectors.toCollection(HashSet::new));
    }

    @Override
    public String handleRelConfigItem(String entityNumber, DynamicObject dataEntity, int level) {
        // Entities chosen in any entry row count as configured even before they are saved. That is
        // why an hrcc_position row gets c_hrcc_dept once another row holds hrcc_dept.
        Set<String> configEntities = getConfigItemNumber();
        ((DynamicObjectCollection) dataEntity.get("entryentity")).stream().map(row -> row.getDynamicObject("bizentity"))
                .filter(Objects::nonNull).forEach(entity -> configEntities.add(entity.getString("number")));
        Set<String> relConfigItems = new LinkedHashSet<>();
        collectRelConfigItems(entityNumber, configEntities, relConfigItems, level);
        return String.join(",", relConfigItems);
    }

    /**
     * Walks each field's referenced entity, which is null for plain fields. A configured target
     * adds c_ plus its number and is not followed further; any other target is followed while
     * level is below MAX_LEVEL. Example: hrcc_position with hrcc_dept unconfigured goes through
     * dept to hrcc_dept, whose org field gives c_hrcc_org.
     */
    private void collectRelConfigItems(String entityNumber, Set<String> configEntities, Set<String> relConfigItems, int level) {
        for (String refEntity : EntityMetadataCache.getDataEntityType(entityNumber).getFields().values()) {
            if (configEntities.contains(refEntity)) {
                relConfigItems.add("c_" + refEntity);
            } else if (refEntity != null && level < MAX_LEVEL) {
                collectRelConfigItems(refEntity, configEntities, relConfigItems, level + 1);
            }
        }
    }

    @Override
    public String getWriteBackRelEntity(List<Map<String, Object>> resultTreeList) {
        // Renders each node as name(number) and joins them with commas, so an empty list gives an
        // empty string.
        return resultTreeList.stream().map(node -> node.get("name") + "(" + node.get("number") + ")").collect(Collectors.joining(","));
    }
}
