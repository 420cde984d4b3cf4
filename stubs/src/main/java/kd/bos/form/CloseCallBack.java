package kd.bos.form;

// Stand-in: close callback of a shown form.
public class CloseCallBack {

    private final String actionId;

    public CloseCallBack(Object plugIn, String actionId) { this.actionId = actionId; }
    public String getActionId() { return actionId; }
}
