/*
 * Drives the config item form through the example's helpers and checks the resulting model values,
 * client log, page cache and shown forms. Each test opens a new view with one current entry row.
 * The entities and the stored hrcc_org item are set up once for the class.
 */
package kd.hdtc.hrcc.formplugin.web.transferconf.scheme;

import static kd.hdtc.hrcc.common.MsgEnum.BizModeMsgEnum.*;
import static kd.hdtc.hrcc.example.AddConfigItemsExample.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.*;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.list.ListShowParameter;

public class AddConfigItemsEditPluginTest {

    private FormView view;
    private DataModel model;

    static {
        registerEntities();
    }

    @Before
    public void open() throws Exception {
        view = openForm();
        model = view.getModel();
        model.createNewEntryRow("entryentity");
    }

    /**
     * Picks hrcc_dept for row 0, opens the related-entity picker and answers it with one node, Org
     * with number hrcc_org.
     */
    private void chooseRelEntity() {
        chooseEntity(view, "hrcc_dept");
        view.invokeOperation("addrelentity");
        view.closeShownForm(relEntityChoice("hrcc_org"));
    }

    /**
     * resultTreeMap holds a Base64-serialized map from entity number to picker nodes.
     */
    private String cachedChoices() {
        return SerializationUtils.deSerializeFromBase64(view.getPageCache().get("resultTreeMap")).toString();
    }

    @Test
    public void openTakesGroupFromTreeId() {
        assertEquals(1001L, model.getValue("group", 0));
    }

    @Test
    public void f7ListsBaseDataEntitiesNotYetCovered() {
        // hrcc_org already has an item and hrcc_dept is in row 0. Neither the bill entity nor
        // hrcc_view, whose table name is empty, appears, which leaves hrcc_position.
        chooseEntity(view, "hrcc_dept");
        ListShowParameter list = new ListShowParameter();
        assertEquals("[hrcc_position]", showEntityF7(view, list).toString());
        assertEquals(ENTITY_OBJECT_LIST.get(), list.getCaption());
    }

    @Test
    public void choosingEntityFillsRowAndFollowsReferences() {
        model.setValue("relentity", "x");
        chooseEntity(view, "hrcc_position");
        // hrcc_dept has no item yet, so the trace continues through dept to org and finds
        // c_hrcc_org.
        assertEquals("confignumber=c_hrcc_position keyfields=id ishismod=false iscontrolentity=true relconfigitem=c_hrcc_org relentity=null", row(model));
        model.createNewEntryRow("entryentity");
        chooseEntity(view, "hrcc_dept");
        assertEquals("[disable needallhis row 0, enable needallhis row 1]", view.getClientLog().toString());
        model.createNewEntryRow("entryentity");
        chooseEntity(view, "hrcc_position");
        // Row 1 now holds hrcc_dept, so the trace stops at dept.
        assertEquals("c_hrcc_dept", model.getValue("relconfigitem", 2));
    }

    @Test
    public void keyFieldsOfferRowEntityFields() {
        EntryGrid grid = view.getControl("entryentity");
        ComboEdit keyFields = view.getControl("keyfields");
        grid.click("keyfields", 0);
        // With no entity in the row, the combo gets no item list at all, rather than an empty one.
        assertNull(keyFields.getComboItems());
        chooseEntity(view, "hrcc_dept");
        grid.click("keyfields", 0);
        assertEquals("org", keyFields.getComboItems().get(1).getValue());
    }

    @Test
    public void addRelEntityNeedsRowEntity() {
        assertFalse(view.invokeOperation("addrelentity").isSuccess());
        // Index 0 is the invoke entry the view logs for every operation, so the tip is at index 1.
        assertEquals("tip " + WRITE_ENTITY_NAME_TIP.get(), view.getClientLog().get(1));
        chooseRelEntity();
        // The failed call showed no form, so the picker is the first shown form.
        assertEquals("hrcc_dept", view.getShownForms().get(0).getCustomParams().get("entitynumber"));
        assertEquals("relEntityConfirm", view.getShownForms().get(0).getCloseCallBack().getActionId());
    }

    @Test
    public void relEntityConfirmSetsKeepsOnCancelAndClears() {
        chooseRelEntity();
        view.closeShownForm(true);
        assertEquals("Org(hrcc_org)", model.getValue("relentity", 0));
        assertEquals("{hrcc_dept=[{name=Org, number=hrcc_org}]}", cachedChoices());
        // An answer that was not a list kept the choice; an empty list clears both the field and
        // hrcc_dept's cache entry.
        view.closeShownForm(new ArrayList<>());
        assertNull(model.getValue("relentity", 0));
        assertEquals("{}", cachedChoices());
    }

    @Test
    public void deleteEntryDropsCachedChoice() {
        chooseRelEntity();
        view.invokeOperation("deleteentry");
        assertEquals("{}", cachedChoices());
    }

    @Test
    public void saveRefusesNoRowsAndRepeatedNumbers() {
        view.invokeOperation("deleteentry");
        assertFalse(view.invokeOperation("save").isSuccess());
        assertEquals("error " + ENTRY_ENTITY_IS_EMPTY.get(), view.getClientLog().get(2));
        // Rows 1 and 2 share c_x, and row 3 takes the stored item's number. Repeated rows are
        // listed 1-based and joined by 、, and each problem ends with a newline.
        for (String number : new String[]{"c_x", "c_x", "c_hrcc_org"}) {
            model.createNewEntryRow("entryentity");
            model.setValue("confignumber", number);
        }
        assertFalse(view.invokeOperation("save").isSuccess());
        assertEquals(String.format(CONFIG_ITEM_REPEAT_TIP.get(), "c_x", "1、2") + "\n" + String.format(DB_CONFIG_ITEM_REPEAT_TIP.get(), 3, "c_hrcc_org") + "\n",
                view.getShownForms().get(0).getCustomParams().get("errorMsg"));
    }

    @Test
    public void saveStoresChoicesAndRefreshesParent() {
        chooseRelEntity();
        view.invokeOperation("save");
        // relentityinfo receives the cached string itself. The parent has no plug-in, so it only
        // logs the refresh and the sent actions.
        assertEquals(view.getPageCache().get("resultTreeMap"), model.getValue("relentityinfo", 0));
        assertFalse(model.isDataChanged());
        assertEquals("[invoke refresh, actions sent]", view.getParentView().getClientLog().toString());
    }
}
