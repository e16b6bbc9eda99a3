/*
 * Backs a fast-scroll list of PersonItem rows. The constructor walks the items once and records
 * each distinct first letter of getItemForIndex(), together with the position where that letter
 * first appears. The SectionIndexer methods then map between those letters and positions. getView
 * reuses convertView when it is given and fills tv_city_name with the item's nick name. Only a
 * letter's first position is kept, so items must arrive sorted by key for each section to cover a
 * contiguous run.
 */
package app.calculator.main.insurance.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zj.bus.quarter.R;

import java.util.ArrayList;
import java.util.List;

import app.calculator.main.insurance.model.PersonItem;

/**
 * City list adapter: each row of layout res shows an item's name; the sections of the fast-scroll
 * list are the first letters of the items' sort keys.
 */
public class IndexedListAdapter extends ArrayAdapter<PersonItem> implements SectionIndexer {
    private final int res;
    private final List<String> sections = new ArrayList<>();
    /**
     * Parallel to sections: entry i is the adapter position of the first item whose letter is
     * sections[i].
     */
    private final List<Integer> sectionStarts = new ArrayList<>();

    public IndexedListAdapter(Context context, int res, List<PersonItem> objects) {
        super(context, res, objects);
        this.res = res;
        for (int i = 0; i < objects.size(); i++) {
            String letter = letterOf(objects.get(i));
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    private static String letterOf(PersonItem item) {
        String key = item.getItemForIndex();
        // A null or empty key falls into the "#" section. Otherwise the first character is
        // upper-cased, so "beijing" and "Beijing" share "B".
        return key == null || key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(res, parent, false);
        ((TextView) view.findViewById(R.id.tv_city_name)).setText(getItem(position).getNickName());
        return view;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index past the end clamps to the last section: with 3 sections, index 7 gives
        // sectionStarts[2]. With no items the result is 0.
        return sectionStarts.isEmpty() ? 0 : sectionStarts.get(Math.min(sectionIndex, sectionStarts.size() - 1));
    }

    @Override
    public int getSectionForPosition(int position) {
        // indexOf gives -1 when the letter is missing, and max turns that into section 0.
        return Math.max(0, sections.indexOf(letterOf(getItem(position))));
    }
}
