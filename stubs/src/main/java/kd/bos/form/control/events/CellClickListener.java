package kd.bos.form.control.events;

// Stand-in: cell click listener.
public interface CellClickListener {

    void cellClick(CellClickEvent event);

    void cellDoubleClick(CellClickEvent event);
}
