package kd.bos.form;

import java.util.*;

// Stand-in: show parameter of a form.
public class FormShowParameter {

    /**
     * OpenStyle here drops setShowType; the platform's OpenStyle keeps the show type.
     */
    private final OpenStyle openStyle = new OpenStyle();
    private final Map<String, Object> customParams = new HashMap<>();
    private String formId;
    private String caption;
    private CloseCallBack closeCallBack;

    public String getFormId() { return formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public OpenStyle getOpenStyle() { return openStyle; }
    public CloseCallBack getCloseCallBack() { return closeCallBack; }
    public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
    public Map<String, Object> getCustomParams() { return customParams; }
    public void setCustomParam(String key, Object value) { customParams.put(key, value); }
}
