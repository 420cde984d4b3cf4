package kd.bos.form.plugin;

import java.util.*;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;
import kd.bos.form.events.*;

// Stand-in: form plug-in base.
public class AbstractFormPlugin {

    private FormView view;

    public void setView(FormView view) { this.view = view; }
    public FormView getView() { return view; }
    public DataModel getModel() { return view.getModel(); }
    /**
     * Returns the view's plain map here, where the platform plug-in returns an IPageCache.
     */
    public Map<String, String> getPageCache() { return view.getPageCache(); }
    public <T> T getControl(String key) { return view.getControl(key); }
    public void registerListener(EventObject eventObject) { }
    public void afterBindData(EventObject eventObject) { }
    public void beforeDoOperation(BeforeDoOperationEventArgs args) { }
    public void afterDoOperation(AfterDoOperationEventArgs args) { }
    public void closedCallBack(ClosedCallBackEvent evt) { }
    public void propertyChanged(PropertyChangedArgs e) { }
}
