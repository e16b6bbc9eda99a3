package app.data.insurance.model.sort;

import java.util.Comparator;

/**
 * Orders items by their index string with String.compareTo, which is case-sensitive and compares
 * by UTF-16 code unit. Items without one come first.
 */
public class ItemNameComparator implements Comparator<SortableItem> {
    @Override
    public int compare(SortableItem lhs, SortableItem rhs) {
        if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null)
            return lhs.getItemForIndex() == null ? (rhs.getItemForIndex() == null ? 0 : -1) : 1;
        return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
    }
}
