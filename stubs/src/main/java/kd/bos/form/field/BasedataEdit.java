package kd.bos.form.field;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.field.events.*;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

// Stand-in: base data field; fires its F7 event, then lists what passes.
public class BasedataEdit {

    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();
    private final String key;
    private final String baseEntity;

    public BasedataEdit(String key, String baseEntity) { this.key = key; this.baseEntity = baseEntity; }

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) { listeners.add(listener); }

    public DynamicObject[] showF7(ListShowParameter parameter) {
        listeners.forEach(listener -> listener.beforeF7Select(new BeforeF7SelectEvent(() -> key, parameter)));
        return BusinessDataServiceHelper.load(baseEntity, "id", parameter.getListFilterParameter().getQFilters().toArray(new QFilter[0]));
    }
}
