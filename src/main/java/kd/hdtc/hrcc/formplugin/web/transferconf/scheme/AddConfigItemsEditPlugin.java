/*
 * Lets the user fill an entry grid of business entities to be saved as configuration items, and
 * keeps the related-entity choices for each row in the page cache. Picking an entity through the
 * filtered "bizentity" lookup fills the row's derived columns. The "addrelentity" operation opens
 * a modal page whose result returns through closedCallBack and is stored under the "resultTreeMap"
 * cache key as a Base64-serialized map from entity number to a list of maps. "deleteentry" drops
 * the current row's key from that map, and "save" first checks confignumbers for repeats in the
 * grid and in the database, then copies the cached map into "relentityinfo". After a successful
 * save the parent view is refreshed.
 */
package kd.hdtc.hrcc.formplugin.web.transferconf.scheme;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.hdtc.hrcc.business.common.ServiceFactory;
import kd.hdtc.hrcc.business.domain.transfer.configitem.IConfigItemDomainService;
import kd.hdtc.hrcc.common.MsgEnum.BizModeMsgEnum;
import kd.hdtc.hrcc.common.constants.ConfigItemConstants;
import kd.hdtc.hrcc.formplugin.web.utils.CommonPageUtils;
import kd.hdtc.hrdbs.common.util.CollectionUtils;
import kd.hdtc.hrdbs.common.util.platform.MetadataUtils;
import kd.hdtc.hrdbs.formplugin.web.HDTCDataBaseEdit;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 *
 * 方案新增对象操作插件
 *
 */
public class AddConfigItemsEditPlugin extends HDTCDataBaseEdit implements BeforeF7SelectListener, CellClickListener {


    /**
     * Domain service used for the database repeat check, the lookup exclusion list, the related
     * config item value and the related-entity display value.
     */
    IConfigItemDomainService configItemDomainService = (IConfigItemDomainService) ServiceFactory.getService(IConfigItemDomainService.class);

    /**
     * Registers this plugin on the "bizentity" lookup and on the "entryentity" grid; without this,
     * beforeF7Select and cellClick would never be called.
     */
    @Override
    public void registerListener(EventObject eventObject) {
        super.registerListener(eventObject);

        // 对象
        BasedataEdit bizEntity = this.getView().getControl("bizentity");
        bizEntity.addBeforeF7SelectListener(this);

        // 其他对象列表
        EntryGrid entryGrid = this.getView().getControl("entryentity");
        entryGrid.addCellClickListener(this);

    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        AbstractOperate op = (AbstractOperate) args.getSource();
        String operateKey = op.getOperateKey();
        // 添加关联对象
        if (HRStringUtils.equals(operateKey, "addrelentity")) {
            // The related-entity dialog is always tied to the focused row; if that row has no
            // entity yet, a tip is shown and the operation is cancelled so no dialog opens.
            int entryCurrentRowIndex = this.getModel().getEntryCurrentRowIndex("entryentity");
            Object bizEntityObj = this.getModel().getValue("bizentity", entryCurrentRowIndex);
            if (ObjectUtils.isEmpty(bizEntityObj)) {
                this.getView().showTipNotification(BizModeMsgEnum.WRITE_ENTITY_NAME_TIP.get());
                args.setCancel(true);
                return;
            }
            // The dialog's result comes back through closedCallBack under the action id
            // "relEntityConfirm".
            showRelEntityF7Page((DynamicObject) bizEntityObj);
        } else if (HRStringUtils.equals(operateKey, "deleteentry")) {
            // 删除关联缓存中数据
            removePageCacheRecord();
        } else if (HRStringUtils.equals("save", operateKey)) {
            // A failed check has already cancelled the operation and shown its messages, so
            // "relentityinfo" is left untouched.
            if (saveBeforeCheck(args)) {
                return;
            }
            // 保存关联对象取缓存中的
            this.getModel().setValue("relentityinfo", this.getPageCache().get("resultTreeMap"));
        }
    }

    /**
     * 保存操作前处理，进行分录非空及配置项的重复性校验
     *
     * @param args
     * @return 校验不通过时返回true
     */
    private boolean saveBeforeCheck(BeforeDoOperationEventArgs args) {
        // An empty grid cannot be saved, so the operation is cancelled with an error notification.
        DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("entryentity");
        if (entryEntity.size() == 0){
            args.setCancel(true);
            this.getView().showErrorNotification(BizModeMsgEnum.ENTRY_ENTITY_IS_EMPTY.get());
            return true;
        }
        // Keys are the row seq values and values are the confignumbers, so both checks can report
        // problems by row number.
        Map<String, String> numberRowMappingMap = entryEntity.stream().collect(Collectors.toMap(entry -> entry.getString("seq"), entry -> entry.getString("confignumber")));

        // 单据内重复性校验
        StringBuilder sb = new StringBuilder();
        // Both checks append to the same builder, so every in-grid and database repeat is reported
        // together in one result page.
        checkPageRepeat(entryEntity, numberRowMappingMap, sb);

        // 库中对象重复性校验
        checkDbRepeat(numberRowMappingMap, sb);
        // An empty builder means neither check found a problem and the save may go on.
        if (HRStringUtils.isEmpty(sb.toString())){
            return false;
        }

        // Shows the collected messages on an operation result page, then cancels the save.
        Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(16);
        paramsMap.put("operateName", BizModeMsgEnum.SUCCESS.get());
        paramsMap.put("title", BizModeMsgEnum.SAVE_FAIL.get());
        paramsMap.put("errorMsg", sb.toString());
        this.getView().showForm(CommonPageUtils.showOperationResult(paramsMap));
        args.setCancel(true);

        return true;
    }

    /**
     * 单据内重复性校验
     *
     * @param entryEntity
     * @param numberRowMappingMap
     * @param sb
     */
    private void checkPageRepeat(DynamicObjectCollection entryEntity,  Map<String, String> numberRowMappingMap, StringBuilder sb) {
        // 编号重复性校验，收集其他重复对象编号列表
        Map<String, Long> frequencyMap = numberRowMappingMap.values().stream()
                .collect(Collectors.groupingBy(
                        Function.identity(), Collectors.counting()));
        // 获取出现超过一次的元素
        List<String> duplicatesList = frequencyMap.entrySet().stream()
                .filter(entry -> entry.getValue() > 1)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        // When no confignumber occurs more than once there is nothing to report from this check.
        if (CollectionUtils.isEmpty(duplicatesList)) {
            return;
        }

        // 重复编号：行号列表
        Map<String, List<String>> repeatNumberMap = Maps.newHashMapWithExpectedSize(entryEntity.size());
        // Groups the row numbers of each repeated confignumber; for example rows 1→c_a, 2→c_b,
        // 3→c_a give c_a→[1, 3]. Row order within a list follows HashMap iteration and is not
        // guaranteed to be ascending.
        numberRowMappingMap.entrySet().stream().forEach(entry -> {
            String number = entry.getValue();
            if (!duplicatesList.contains(number)) {
                return;
            }
            if (repeatNumberMap.containsKey(number)) {
                repeatNumberMap.get(number).add(entry.getKey());
            } else {
                // First row for this number; later rows are appended to the same list.
                repeatNumberMap.put(number, new ArrayList<String>() {
                    {
                        add(entry.getKey());
                    }
                });
            }
        });
        // Writes one line per repeated number, with its rows joined by "、".
        repeatNumberMap.entrySet().forEach(entry -> {
            sb.append(String.format(Locale.ROOT, BizModeMsgEnum.CONFIG_ITEM_REPEAT_TIP.get(), entry.getKey(), entry.getValue().stream().collect(Collectors.joining("、")))).append("\n");
        });

    }

    /**
     * 库中重复性校验
     * @param numberRowMappingMap
     * @param sb
     */
    private void checkDbRepeat(Map<String, String> numberRowMappingMap, StringBuilder sb) {
        // Queries stored config items using the distinct confignumbers from the grid.
        Collection<String> confItemNumberCollection = numberRowMappingMap.values();
        DynamicObject[] configItemNumberArr = configItemDomainService.getConfigItemInfoByConfigItemNumbers(new HashSet<>(confItemNumberCollection));
        Set<String> configItemNumberSet = Arrays.stream(configItemNumberArr).map(con ->
                        con.getString("confignumber"))
                .collect(Collectors.toSet());
        // Adds one message for each row whose confignumber is already stored. A number that is
        // repeated in the grid and also stored gets both kinds of message.
        numberRowMappingMap.entrySet().forEach(entry -> {
            if (configItemNumberSet.contains(entry.getValue())) {
                sb.append(String.format(Locale.ROOT, BizModeMsgEnum.DB_CONFIG_ITEM_REPEAT_TIP.get(), entry.getKey(), entry.getValue())).append("\n");
            }
        });
    }

    /**
     * 删除关联缓存中数据
     */
    private void removePageCacheRecord() {
        // Runs before the delete proceeds, while the current row still holds the entity whose
        // cached related-entity list must go.
        int entryCurrentRowIndex = this.getModel().getEntryCurrentRowIndex("entryentity");
        Object bizEntityObj = this.getModel().getValue("bizentity", entryCurrentRowIndex);
        // A row without an entity has no cache entry to remove.
        if (ObjectUtils.isEmpty(bizEntityObj)) {
            return;
        }
        String entityNumber = ((DynamicObject) bizEntityObj).getString("number");
        String resultTreeMapStr = this.getPageCache().get("resultTreeMap");
        // The cache holds only strings, so the map is deserialized, changed and serialized back.
        if (HRStringUtils.isNotEmpty(resultTreeMapStr)) {
            Map<String, List<Map<String, Object>>> resultTreeMap = SerializationUtils.deSerializeFromBase64(resultTreeMapStr);
            resultTreeMap.remove(entityNumber);
            this.getPageCache().put("resultTreeMap", SerializationUtils.serializeToBase64(resultTreeMap));
        }
    }

    /**
     * 展示关联对象+字段列表选择页面
     */
    private void showRelEntityF7Page(DynamicObject bizEntityObj) {
        // Opens the related-entity selection page as a modal dialog, so its result is handled in
        // closedCallBack.
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId("hrcc_addrelentityconff7");
        formShowParameter.setCaption(BizModeMsgEnum.REL_ENTITY_TITLE.get());
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        formShowParameter.setCloseCallBack(new CloseCallBack(this, "relEntityConfirm"));
        formShowParameter.setCustomParam("entitynumber", bizEntityObj.getString("number"));
        // Passes the whole cached map, or null if nothing has been chosen yet, together with the
        // entity number.
        formShowParameter.setCustomParam("resultTreeMap", this.getPageCache().get("resultTreeMap"));
        this.getView().showForm(formShowParameter);
    }

    @Override
    public void afterBindData(EventObject eventObject) {
        super.afterBindData(eventObject);
        Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
        // Copies the "treeId" custom parameter into "group"; if the caller did not pass one,
        // "group" is set to null.
        Object treeId = customParams.get("treeId");
        this.getModel().setValue("group", treeId);
    }


    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        // 保存实体配置
        if (HRStringUtils.equals("save", operateKey)) {
            OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
            // 保存成功
            if (operationResult != null && operationResult.isSuccess()) {
                // Marks the model unchanged after a successful save.
                this.getModel().setDataChanged(false);
                // Queues a refresh on the parent view; sendFormAction then pushes that queued
                // action to the parent view.
                this.getView().getParentView().invokeOperation("refresh");
                this.getView().sendFormAction(this.getView().getParentView());
            }
        }

    }

    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        super.closedCallBack(evt);
        // 关联对象确认
        if (HRStringUtils.equals(evt.getActionId(), "relEntityConfirm")) {
            // 取消
            Object returnData = evt.getReturnData();
            // A Boolean true return value means the dialog was cancelled, so the cache and the row
            // stay unchanged.
            if (returnData instanceof Boolean && (Boolean) returnData) {
                return;
            }
            int entryCurrentRowIndex = this.getModel().getEntryCurrentRowIndex("entryentity");
            // The current row's entity was checked before the dialog opened, so it is read without
            // a null check here.
            String entityNumber = ((DynamicObject) this.getModel().getValue("bizentity", entryCurrentRowIndex)).getString("number");
            // Starts with an empty map when nothing is cached yet.
            Map<String, List<Map<String, Object>>> resultTreeMap = Maps.newHashMap();
            String resultTreeMapStr = this.getPageCache().get("resultTreeMap");
            if (HRStringUtils.isNotEmpty(resultTreeMapStr)) {
                resultTreeMap = SerializationUtils.deSerializeFromBase64(resultTreeMapStr);
            }
            List<Map<String, Object>> resultTreeList = (List<Map<String, Object>>) returnData;
            // A non-empty selection writes its display value into the row and stores the list
            // under the entity number. An empty or null selection removes that key and clears the
            // cell.
            if (!CollectionUtils.isEmpty(resultTreeList)) {
                // 存入关联对象展示字段和代码
                this.getModel().setValue("relentity", configItemDomainService.getWriteBackRelEntity(resultTreeList), entryCurrentRowIndex);
                resultTreeMap.put(entityNumber, resultTreeList);
            } else {
                resultTreeMap.remove(entityNumber);
                this.getModel().setValue("relentity", null, entryCurrentRowIndex);
            }
            // The cache is rewritten in both branches so it always matches the rows.
            this.getPageCache().put("resultTreeMap", SerializationUtils.serializeToBase64(resultTreeMap));
        }
    }


    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        // Null-safe read of the lookup's property name; any field other than "bizentity" leaves
        // the lookup unfiltered.
        final String sourceName = Optional.ofNullable(beforeF7SelectEvent).map(BeforeF7SelectEvent::getProperty)
                .map(IMetadata::getName).orElse(null);
        // 对象
        if (HRStringUtils.equals(sourceName, "bizentity")) {
            final ListShowParameter listShowParameter = (ListShowParameter)beforeF7SelectEvent.getFormShowParameter();
            final List<QFilter> qFilters = listShowParameter.getListFilterParameter().getQFilters();
            listShowParameter.setCaption(BizModeMsgEnum.ENTITY_OBJECT_LIST.get());
            // Only entities whose model type is in the allowed list and whose table name is not
            // empty can be chosen.
            qFilters.add(new QFilter("modeltype", "in", ConfigItemConstants.BASEDATA_TYPE_LIST));
            qFilters.add(new QFilter("tablename", "!=", ""));
            // Joins the numbers of existing config items with the entity numbers already picked in
            // the grid and excludes all of them from the lookup by "id".
            Set<String> configItemNumberSet = configItemDomainService.getConfigItemNumber();
            DynamicObjectCollection treeEntry = this.getModel().getEntryEntity("entryentity");
            Set<String> entityNameSet = treeEntry.stream().map(row -> row.getDynamicObject("bizentity"))
                    .filter(Objects::nonNull)
                    .map(entity -> entity.getString("number")).collect(Collectors.toSet());
            configItemNumberSet.addAll(entityNameSet);
            qFilters.add(new QFilter("id", "not in", configItemNumberSet));
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String propertyName = e.getProperty().getName();
        // 对象
        if (HRStringUtils.equals(propertyName, "bizentity")) {
            // A newly picked entity fills the row's derived columns; clearing the entity leaves
            // them as they are.
            int entryCurrentRowIndex = this.getModel().getEntryCurrentRowIndex("entryentity");
            Object bizEntityObj = this.getModel().getValue("bizentity", entryCurrentRowIndex);
            if (ObjectUtils.isEmpty(bizEntityObj)) {
                return;
            }
            String entityNumber = ((DynamicObject) bizEntityObj).getString("number");
            // Defaults the unique key field to "id" until the user picks another one from the
            // combo.
            this.getModel().setValue("keyfields", "id", entryCurrentRowIndex);
            // The history flag is stored on the row, and "needallhis" is editable only for history
            // entities.
            boolean his = MetadataUtils.hisEntity(entityNumber);
            this.getModel().setValue("ishismod", his, entryCurrentRowIndex);
            this.getView().setEnable(his, entryCurrentRowIndex, "needallhis");
            this.getModel().setValue("iscontrolentity", MetadataUtils.checkBaseDataCtrl(entityNumber), entryCurrentRowIndex);
            // The related config item value is computed from the entity number and the full data
            // entity.
            this.getModel().setValue("relconfigitem", configItemDomainService.handleRelConfigItem(entityNumber, this.getModel().getDataEntity(true), 0), entryCurrentRowIndex);
            // Clears any related-entity display value and derives the confignumber by prefixing
            // "c_", so entity "abc" gives "c_abc".
            this.getModel().setValue("relentity", null);
            this.getModel().setValue("confignumber", "c_" + entityNumber);
        }
    }

    @Override
    public void cellClick(CellClickEvent cellClickEvent) {
        String fieldKey = cellClickEvent.getFieldKey();
        int row = cellClickEvent.getRow();
        // 唯一键选择
        if (HRStringUtils.equals(fieldKey, "keyfields")) {
            Object bizEntity = this.getModel().getValue("bizentity", row);
            if (ObjectUtils.isEmpty(bizEntity)) {
                return;
            }
            String entityNumber = ((DynamicObject) bizEntity).getString("number");
            ComboEdit keyFieldEdit = this.getControl("keyfields");
            keyFieldEdit.setComboItems(CommonPageUtils.initComboFieldVal(entityNumber));
        }

    }

    /**
     * No action on double click.
     */
    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {
    }
}
