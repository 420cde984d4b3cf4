package kd.bos.form;

import java.util.*;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.events.*;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

// Stand-in: form view; logs what a client would be shown.
public class FormView {

    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final List<String> clientLog = new ArrayList<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private FormShowParameter formShowParameter;
    private FormView parentView;
    private DataModel model;
    private AbstractFormPlugin plugIn;

    public static FormView open(FormShowParameter parameter, FormView parentView) throws Exception {
        ResourceBundle meta = ResourceBundle.getBundle(parameter.getFormId());
        FormView view = new FormView();
        view.formShowParameter = parameter;
        view.parentView = parentView;
        view.model = new DataModel(meta.getString("entry"), new HashSet<>(Arrays.asList(meta.getString("header").split(","))));
        for (String key : meta.getString("controls").split(",")) {
            String[] type = meta.getString(key).split(",");
            Class<?> control = Class.forName(type[0]);
            view.controls.put(key, type.length > 1 ? control.getConstructor(String.class, String.class).newInstance(key, type[1])
                    : control.getConstructor().newInstance());
        }
        view.plugIn = (AbstractFormPlugin) Class.forName(meta.getString("plugin")).getConstructor().newInstance();
        view.plugIn.setView(view);
        view.plugIn.registerListener(new EventObject(view));
        view.plugIn.afterBindData(new EventObject(view));
        return view;
    }

    public OperationResult invokeOperation(String operateKey) {
        clientLog.add("invoke " + operateKey);
        if (plugIn == null) {
            return new OperationResult(true);
        }
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(new AbstractOperate(operateKey));
        plugIn.beforeDoOperation(before);
        if (before.isCancel()) {
            return new OperationResult(false);
        }
        if ("deleteentry".equals(operateKey)) {
            model.deleteEntryRow(null, model.getEntryCurrentRowIndex(null));
        }
        OperationResult result = new OperationResult(true);
        plugIn.afterDoOperation(new AfterDoOperationEventArgs(operateKey, result));
        return result;
    }

    public void closeShownForm(Object returnData) {
        plugIn.closedCallBack(new ClosedCallBackEvent(shownForms.get(shownForms.size() - 1).getCloseCallBack().getActionId(), returnData));
    }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) controls.get(key); }
    /**
     * Both methods only append to the client log here, where the platform view shows the message
     * to the user.
     */
    public void showTipNotification(String message) { clientLog.add("tip " + message); }
    public void showErrorNotification(String message) { clientLog.add("error " + message); }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
        clientLog.add("form " + parameter.getFormId());
    }

    /**
     * Only logs the call here; the platform view also changes the enabled state of those controls
     * on that row.
     */
    public void setEnable(boolean enabled, int row, String... keys) {
        clientLog.add((enabled ? "enable " : "disable ") + String.join(",", keys) + " row " + row);
    }

    /**
     * Only logs to the given view here, where the platform sends that view's pending actions to
     * the client.
     */
    public void sendFormAction(FormView view) { view.clientLog.add("actions sent"); }
    public List<String> getClientLog() { return clientLog; }
    public List<FormShowParameter> getShownForms() { return shownForms; }
    public Map<String, String> getPageCache() { return pageCache; }
    public DataModel getModel() { return model; }
    public AbstractFormPlugin getPlugIn() { return plugIn; }
    public FormShowParameter getFormShowParameter() { return formShowParameter; }
    public FormView getParentView() { return parentView; }
}
