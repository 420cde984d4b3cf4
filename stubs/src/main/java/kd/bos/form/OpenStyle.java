package kd.bos.form;

// Stand-in: open style of a form.
public class OpenStyle {

    public void setShowType(ShowType showType) { }
}
