/*
 * A weather answer: the provider's name and its MojiData, either of which may be null.
 */
package com.weather.model.response

import com.shared.model.weather.MojiData

class WeatherResponse(val weatherProvider: String?, val mojiData: MojiData?)
