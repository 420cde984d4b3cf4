package kd.bos.form.control.events;

// Stand-in: cell click event.
public class CellClickEvent {

    private final String fieldKey;
    private final int row;

    public CellClickEvent(String fieldKey, int row) { this.fieldKey = fieldKey; this.row = row; }

    public String getFieldKey() { return fieldKey; }
    public int getRow() { return row; }
}
