package app.data.insurance.model.ui;

import android.content.Context;

import java.util.List;

import app.calculator.main.insurance.index.IndexedListAdapter;
import app.calculator.main.insurance.model.PersonItem;

/**
 * 人员列表适配器，沿用父类的实现
 */
public class PersonListAdapter extends IndexedListAdapter {


    /**
     * Adds no behaviour of its own. Everything comes from IndexedListAdapter.
     */
    public PersonListAdapter(Context context, int res, List<PersonItem> objects) {
        super(context, res, objects);
    }

}
