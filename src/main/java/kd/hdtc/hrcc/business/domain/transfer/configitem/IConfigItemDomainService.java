/*
 * Declares the config item lookups, plus the reference tracing and text formatting that derive a
 * row's related items. ServiceFactory hands out ConfigItemDomainServiceImpl for it.
 */
package kd.hdtc.hrcc.business.domain.transfer.configitem;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 配置项领域服务
 */
public interface IConfigItemDomainService {

    DynamicObject[] getConfigItemInfoByConfigItemNumbers(Set<String> configItemNumbers);

    Set<String> getConfigItemNumber();

    String handleRelConfigItem(String entityNumber, DynamicObject dataEntity, int level);

    String getWriteBackRelEntity(List<Map<String, Object>> resultTreeList);
}
