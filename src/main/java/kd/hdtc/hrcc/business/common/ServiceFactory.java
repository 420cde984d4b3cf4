/*
 * Maps each service interface to one implementation built when the class loads. getService returns
 * the instance registered for an interface, or null for any other class, and the caller casts the
 * result.
 */
package kd.hdtc.hrcc.business.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import kd.hdtc.hrcc.business.domain.transfer.configitem.IConfigItemDomainService;
import kd.hdtc.hrcc.business.domain.transfer.configitem.impl.ConfigItemDomainServiceImpl;

/**
 * 服务工厂：按接口取注册的实现
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = ImmutableMap.of(IConfigItemDomainService.class, new ConfigItemDomainServiceImpl());

    public static Object getService(Class<?> serviceClass) {
        return SERVICES.get(serviceClass);
    }
}
