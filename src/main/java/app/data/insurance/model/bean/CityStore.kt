package app.data.insurance.model.bean

import app.calculator.main.insurance.model.PersonItem
import app.calculator.main.insurance.model.PinyinHelper
import app.calculator.main.insurance.model.SocialInsurance
import app.data.insurance.model.sort.ItemNameComparator
import com.appbase.core.ContextProvider
import com.zj.bus.quarter.R

/**
 * The cities with their rates, one a line of res/raw/social_insurance.csv in the order of the
 * SocialInsurance constructor, ordered by the pinyin of their titles. The hot cities (ids below 8)
 * carry a two-letter prefix "aa".."ah" that puts them first; their shown name drops it.
 */
object CityStore {
    private val cities: List<Pair<SocialInsurance, PersonItem>> by lazy {
        val comparator = ItemNameComparator()
        ContextProvider.getContext().resources.openRawResource(R.raw.social_insurance).bufferedReader().readLines()
            .map { it.split(",") }
            .map { f ->
                val city = SocialInsurance(f[0].toInt(), f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13])
                city to PersonItem(city.id, if (city.id < 8) city.title.substring(2) else city.title, PinyinHelper.toPinyin(city.title), null, city.title)
            }
            .sortedWith { a, b -> comparator.compare(a.second, b.second) }
    }

    fun loadCities(): List<PersonItem> = cities.map { it.second }

    fun getAllCities(): List<SocialInsurance> = cities.map { it.first }
}
