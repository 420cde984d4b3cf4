package kd.bos.form.events;

// Stand-in: event when a shown form closes.
public class ClosedCallBackEvent {

    private final String actionId;
    private final Object returnData;

    public ClosedCallBackEvent(String actionId, Object returnData) { this.actionId = actionId; this.returnData = returnData; }

    public String getActionId() { return actionId; }
    public Object getReturnData() { return returnData; }
}
