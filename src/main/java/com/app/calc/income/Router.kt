package com.app.calc.income

import android.app.Activity
import android.content.Intent
import app.data.model.city.bean.CityStore

/**
 * Opens the salary result screen for the salary, city and rates of the bean.
 */
object Router {
    fun start(activity: Activity, bean: CityStore) =
        activity.startActivity(Intent(activity, SalaryResultActivity::class.java).putExtra("cityStore", bean))
}
