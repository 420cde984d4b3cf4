package kd.bos.form.field;

// Stand-in: combo item.
public class ComboItem {

    private final String value;

    /**
     * Holds only a value here; the platform item also has a caption.
     */
    public ComboItem(String value) { this.value = value; }
    public String getValue() { return value; }
}
