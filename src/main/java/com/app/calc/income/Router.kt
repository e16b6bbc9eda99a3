package com.app.calc.income

import android.app.Activity
import android.content.Intent
import app.data.model.city.bean.SalaryInput

/**
 * Opens the salary result screen for the salary, city and rates of the bean.
 */
object Router {
    fun start(activity: Activity, bean: SalaryInput) =
        activity.startActivity(Intent(activity, SalaryResultActivity::class.java).putExtra("salaryInput", bean))
}
