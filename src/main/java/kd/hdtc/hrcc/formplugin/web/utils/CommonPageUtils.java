/*
 * Builds show parameters and combo items for form plug-ins. Nothing here shows a form or changes a
 * model.
 */
package kd.hdtc.hrcc.formplugin.web.utils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.field.ComboItem;

/**
 * 页面公共方法
 */
public class CommonPageUtils {

    /**
     * The caller's entries are copied into the fresh parameter's custom params, so a key such as
     * errorMsg reaches the modal result form.
     */
    public static FormShowParameter showOperationResult(Map<String, Object> paramsMap) {
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId("bos_operationresult");
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        formShowParameter.getCustomParams().putAll(paramsMap);
        return formShowParameter;
    }

    /**
     * Gives one item per field, in the entity's field order: hrcc_dept gives boid, org, id.
     */
    public static List<ComboItem> initComboFieldVal(String entityNumber) {
        return EntityMetadataCache.getDataEntityType(entityNumber).getFields().keySet().stream()
                .map(ComboItem::new).collect(Collectors.toList());
    }
}
