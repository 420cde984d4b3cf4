package kd.bos.form.field.events;

import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.form.FormShowParameter;

// Stand-in: event before an F7 list is shown.
public class BeforeF7SelectEvent {

    private final IMetadata property;
    private final FormShowParameter formShowParameter;

    public BeforeF7SelectEvent(IMetadata property, FormShowParameter formShowParameter) { this.property = property; this.formShowParameter = formShowParameter; }

    public IMetadata getProperty() { return property; }
    public FormShowParameter getFormShowParameter() { return formShowParameter; }
}
