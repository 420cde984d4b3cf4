/*
 * Sets up a small chain of entities and one config item, opens the hrcc_addconfigitems form,
 * replays a scripted run of user steps on it and prints the client log after each step.
 * registerEntities must run first, because entityObject looks up the records it saves. print
 * clears the log, so each printed line shows only the messages from its own step. Row values
 * follow the model's current row, which createNewEntryRow and deleteentry move.
 */
package kd.hdtc.hrcc.example;

import com.google.common.collect.*;

import java.util.*;
import java.util.stream.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.*;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.*;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.*;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 启动：宿主注册对象，打开表单，按用户的步骤操作并打印
 */
public class AddConfigItemsExample {

    /**
     * References form a chain: hrcc_position points to hrcc_dept through dept, and hrcc_dept
     * points to hrcc_org through org. Related items can therefore be traced two levels deep.
     */
    public static void registerEntities() {
        register("hrcc_org", "BaseFormModel", new MainEntityType());
        register("hrcc_dept", "BaseFormModel", new MainEntityType().addField("boid", null).addField("org", "hrcc_org"));
        register("hrcc_position", "BaseFormModel", new MainEntityType().addField("ctrlstrategy", null).addField("dept", "hrcc_dept"));
        register("hrcc_transferbill", "BillFormModel", new MainEntityType());
        // hrcc_view gets an entity record with an empty table name but no registered metadata.
        save("bos_entityobject", "id", "hrcc_view", "number", "hrcc_view", "modeltype", "BaseFormModel", "tablename", "");
        // This must come after hrcc_org is registered, because entityObject reads that saved
        // record.
        save("hrcc_configitem", "confignumber", "c_hrcc_org", "bizentity", entityObject("hrcc_org"));
    }

    /**
     * The id field is added after the given fields, so hrcc_dept's fields come in the order boid,
     * org, id.
     */
    private static void register(String number, String modelType, MainEntityType type) {
        EntityMetadataCache.register(number, type.addField("id", null));
        save("bos_entityobject", "id", number, "number", number, "modeltype", modelType, "tablename", "t_" + number);
    }

    /**
     * values alternates field name and value. An odd count would throw on values[i + 1], and a
     * name that is not a String would fail the cast.
     */
    private static void save(String entityName, Object... values) {
        DynamicObject object = new DynamicObject();
        for (int i = 0; i < values.length; i += 2) {
            object.set((String) values[i], values[i + 1]);
        }
        BusinessDataServiceHelper.save(entityName, object);
    }

    private static DynamicObject entityObject(String number) {
        return BusinessDataServiceHelper.load("bos_entityobject", "id", new QFilter[]{new QFilter("id", "=", number)})[0];
    }

    /**
     * The parent is a bare FormView with no plug-in, so operations invoked on it are only logged.
     */
    public static FormView openForm() throws Exception {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("hrcc_addconfigitems");
        parameter.setCustomParam("treeId", 1001L);
        return FormView.open(parameter, new FormView());
    }

    /**
     * setValue alone does not reach the plug-in, so the change event is fired by hand with a
     * property named bizentity.
     */
    public static void chooseEntity(FormView view, String number) {
        view.getModel().setValue("bizentity", entityObject(number));
        view.getPlugIn().propertyChanged(new PropertyChangedArgs(() -> "bizentity"));
    }

    public static List<Map<String, Object>> relEntityChoice(String number) {
        return Lists.newArrayList(ImmutableMap.of("name", "Org", "number", number));
    }

    /**
     * showF7 lets its listeners set the list parameter's filters and caption before loading, so
     * the caller can read them afterwards.
     */
    public static List<Object> showEntityF7(FormView view, ListShowParameter list) {
        return Stream.of(view.<BasedataEdit>getControl("bizentity").showF7(list)).map(entity -> entity.get("id")).collect(Collectors.toList());
    }

    public static String row(DataModel model) {
        int row = model.getEntryCurrentRowIndex("entryentity");
        return Stream.of("confignumber", "keyfields", "ishismod", "iscontrolentity", "relconfigitem", "relentity")
                .map(key -> key + "=" + model.getValue(key, row)).collect(Collectors.joining(" "));
    }

    public static void main(String[] args) throws Exception {
        registerEntities();
        FormView view = openForm();
        DataModel model = view.getModel();
        model.createNewEntryRow("entryentity");
        ListShowParameter list = new ListShowParameter();
        List<Object> shown = showEntityF7(view, list);
        print(view, "group " + model.getValue("group", 0) + ", F7 " + list.getListFilterParameter().getQFilters() + ": " + shown);
        view.invokeOperation("addrelentity");
        chooseEntity(view, "hrcc_dept");
        view.<EntryGrid>getControl("entryentity").click("keyfields", 0);
        print(view, "hrcc_dept, keyfields " + view.<ComboEdit>getControl("keyfields").getComboItems().size() + ": " + row(model));
        view.invokeOperation("addrelentity");
        // closeShownForm answers the callback of the latest shown form. The next close passes a
        // value that is not a list, which the test expects to leave the earlier choice in place.
        view.closeShownForm(relEntityChoice("hrcc_org"));
        view.closeShownForm(true);
        print(view, "related: " + row(model));
        model.createNewEntryRow("entryentity");
        chooseEntity(view, "hrcc_position");
        print(view, "row 2, hrcc_position: " + row(model));
        view.invokeOperation("deleteentry");
        model.createNewEntryRow("entryentity");
        // The first number repeats the one filled in for the hrcc_dept row, and the second matches
        // the stored item, so both saves are expected to fail.
        for (String number : new String[]{"c_hrcc_dept", "c_hrcc_org"}) {
            model.setValue("confignumber", number);
            view.invokeOperation("save");
            print(view, "save " + number + ": " + Iterables.getLast(view.getShownForms()).getCustomParams().get("errorMsg"));
        }
        // Dropping the duplicate row lets the last save pass and refresh the parent.
        view.invokeOperation("deleteentry");
        print(view, "save: " + view.invokeOperation("save").isSuccess() + ", parent " + view.getParentView().getClientLog());
    }

    private static void print(FormView view, String step) {
        System.out.println(step.trim() + " " + view.getClientLog());
        view.getClientLog().clear();
    }
}
