package app.data.insurance.model.sort;

/**
 * An item that is sorted and indexed by a string key.
 */
public interface SortableItem {
    String getItemForIndex();
}
