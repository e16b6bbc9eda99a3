package com.viewmodel.bus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.weather.data.repository.WeatherRepository
import com.weather.model.ApiResult
import kotlinx.coroutines.launch

/**
 * The home screen's weather: weatherData holds the WeatherResponse, or the Exception of a failed
 * request.
 */
class BusViewModel : ViewModel() {
    val weatherData = MutableLiveData<Any?>()

    fun fetchWeather(headers: Map<String, Any>, args: Map<String, Any>) {
        viewModelScope.launch {
            weatherData.value = when (val result = WeatherRepository().getWeatherInfo(headers, args)) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> result.exception
            }
        }
    }
}
