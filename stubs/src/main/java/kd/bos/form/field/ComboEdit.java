package kd.bos.form.field;

import java.util.List;

// Stand-in: combo field keeping the items set.
public class ComboEdit {

    private List<ComboItem> comboItems;

    public List<ComboItem> getComboItems() { return comboItems; }
    public void setComboItems(List<ComboItem> comboItems) { this.comboItems = comboItems; }
}
