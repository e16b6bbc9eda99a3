package app.data.insurance.model.bean

import app.calculator.main.insurance.model.PersonItem
import app.calculator.main.insurance.model.PinyinHelper
import app.calculator.main.insurance.model.SocialInsurance
import app.data.insurance.model.sort.ItemNameComparator
import com.appbase.core.ContextProvider
import com.google.gson.Gson
import com.zj.bus.quarter.R

/**
 * The cities with their rates (res/raw/social_insurance.json), ordered by the pinyin of their
 * titles. The hot cities (ids below 8) carry a two-letter prefix "aa".."ah" that puts them first;
 * their shown name drops it.
 */
object CityStore {
    private val cities: List<Pair<SocialInsurance, PersonItem>> by lazy {
        val json = ContextProvider.getContext().resources.openRawResource(R.raw.social_insurance)
            .bufferedReader().use { it.readText() }
        val comparator = ItemNameComparator()
        Gson().fromJson(json, Array<SocialInsurance>::class.java)
            .map { it to PersonItem(it.id, if (it.id < 8) it.title.substring(2) else it.title, PinyinHelper.toPinyin(it.title), null, it.title) }
            .sortedWith { a, b -> comparator.compare(a.second, b.second) }
    }

    fun loadCities(): List<PersonItem> = cities.map { it.second }

    fun getAllCities(): List<SocialInsurance> = cities.map { it.first }
}
