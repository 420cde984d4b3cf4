package kd.bos.form.control;

import java.util.*;

import kd.bos.form.control.events.*;

// Stand-in: entry grid; hands a cell click to its listeners.
public class EntryGrid {

    private final List<CellClickListener> listeners = new ArrayList<>();

    public void addCellClickListener(CellClickListener listener) { listeners.add(listener); }
    public void click(String fieldKey, int row) { listeners.forEach(listener -> listener.cellClick(new CellClickEvent(fieldKey, row))); }
}
