package kd.hdtc.hrdbs.common.util.platform;

import kd.bos.entity.EntityMetadataCache;

// Stand-in: HR metadata helpers.
public class MetadataUtils {

    public static boolean hisEntity(String entityNumber) { return EntityMetadataCache.getDataEntityType(entityNumber).getFields().containsKey("boid"); }
    public static boolean checkBaseDataCtrl(String entityNumber) { return EntityMetadataCache.getDataEntityType(entityNumber).getFields().containsKey("ctrlstrategy"); }
}
