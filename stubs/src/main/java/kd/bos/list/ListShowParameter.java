package kd.bos.list;

import kd.bos.form.FormShowParameter;

// Stand-in: show parameter of a list.
public class ListShowParameter extends FormShowParameter {

    private final ListFilterParameter listFilterParameter = new ListFilterParameter();

    public ListFilterParameter getListFilterParameter() { return listFilterParameter; }
}
