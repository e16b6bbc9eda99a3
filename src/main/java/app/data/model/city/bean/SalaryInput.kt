package app.data.model.city.bean

import java.io.Serializable

/**
 * What the salary result screen works from: the city, the salary before tax, the monthly sum of
 * the special deductions, and the personal and unit rates (in percent) of pension, treatment,
 * unemployment, injury, fertility and provident fund.
 */
data class SalaryInput(
    val name: String,
    val salary: String,
    val itemsSum: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
