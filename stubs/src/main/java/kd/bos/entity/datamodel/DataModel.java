package kd.bos.entity.datamodel;

import java.util.Set;

import kd.bos.dataentity.entity.*;

// Stand-in: form model; header fields and the rows of one entry.
public class DataModel {

    private final DynamicObject dataEntity = new DynamicObject();
    private final DynamicObjectCollection rows = new DynamicObjectCollection();
    private final Set<String> headerFields;
    private int currentRow = -1;
    private boolean dataChanged;

    public DataModel(String entryKey, Set<String> headerFields) {
        this.headerFields = headerFields;
        dataEntity.set(entryKey, rows);
    }

    /**
     * Ignores entryKey and returns the single entry's current row here, unlike the platform model,
     * which keeps a current row for each entry key.
     */
    public int getEntryCurrentRowIndex(String entryKey) { return currentRow; }
    public DynamicObjectCollection getEntryEntity(String entryKey) { return rows; }

    public void createNewEntryRow(String entryKey) {
        rows.add(new DynamicObject());
        renumber();
        currentRow = rows.size() - 1;
    }

    public void deleteEntryRow(String entryKey, int row) {
        rows.remove(row);
        renumber();
        currentRow = Math.min(row, rows.size() - 1);
    }

    private void renumber() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).set("seq", i + 1);
        }
    }

    public Object getValue(String key, int row) {
        return headerFields.contains(key) ? dataEntity.get(key) : row < 0 || row >= rows.size() ? null : rows.get(row).get(key);
    }

    public void setValue(String key, Object value) { setValue(key, value, currentRow); }

    public void setValue(String key, Object value, int row) {
        (headerFields.contains(key) ? dataEntity : rows.get(row)).set(key, value);
        dataChanged = true;
    }

    public boolean isDataChanged() { return dataChanged; }
    public void setDataChanged(boolean dataChanged) { this.dataChanged = dataChanged; }
    public DynamicObject getDataEntity(boolean includeEntry) { return dataEntity; }
}
