package app.data.insurance.model.ui;

import android.content.Context;

import java.util.List;

import app.calculator.main.insurance.index.CityStore;
import app.calculator.main.insurance.model.PersonItem;

/**
 * 人员列表适配器，沿用父类的实现
 */
public class PersonListAdapter extends CityStore {


    /**
     * Adds no behaviour of its own. Everything comes from CityStore.
     */
    public PersonListAdapter(Context context, int res, List<PersonItem> objects) {
        super(context, res, objects);
    }

}
