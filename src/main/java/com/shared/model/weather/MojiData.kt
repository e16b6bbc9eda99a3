package com.shared.model.weather

/**
 * Weather of a city: its current condition; icon is the condition's code.
 */
class MojiData(val city: City?, val condition: Condition?) {
    class City(val name: String?)

    class Condition(val temp: String?, val condition: String?, val icon: String?)
}
