/*
 * Wraps one AMap location client in a lazily created singleton that asks for a single
 * high-accuracy fix with address data and publishes the outcome through java.util.Observable.
 * Construction runs setUp, which builds the client and registers the listener, and restartLocation
 * then triggers each new fix. The listener, or the main-thread handler for messages 1 and 2,
 * writes the shared LocationState and then calls setChanged and notifyObservers. Observers added
 * through addCityObserver receive no argument, so they read state themselves.
 */
package app.location.internal.util.city

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.appbase.core.ContextProvider
import com.appmodel.location.LocationResult
import com.appmodel.location.LocationState
import java.util.Observable
import java.util.Observer
import app.common.helper.CidResolver

class LocationManager2 private constructor() : Observable() {

    // 定位句柄
    lateinit var mLocationClient: AMapLocationClient
    // 定位参数
    lateinit var mLocationOption: AMapLocationClientOption
    // 定位结果
    val state: LocationState = LocationState()

    // 监听定位结果
    private val locationListener: AMapLocationListener = AMapLocationListener { amapLocation ->
        amapLocation?.let {
            // A success code alone is not enough, because the fix counts as usable only when
            // adCode is non-empty as well.
            if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                Log.e("LocationUtils", "province:" + it.province + "=city:" + it.city + "=cityCode:" + it.cityCode + "=district" + it.district)
                // This runs before the adCode check, so a successful fix with an empty adCode
                // still overwrites the stored city even though state reports 0.
                CityStore.setCurrentCity(it.city)
                if (!TextUtils.isEmpty(it.adCode)) {
                    if (it.city!!.contains("香港")) {
                        // These two branches set a fixed code and leave province and district
                        // holding whatever an earlier fix wrote.
                        state.city = it.city; state.state = 1; state.code="810000"
                    } else if (it.city!!.contains("澳门")) {
                        state.city = it.city; state.state = 1; state.code="820000"
                    } else {
                        state.province = it.province; state.city = it.city; state.district = it.district
                        state.state = 1; state.code = it.adCode
                    }
                    // notifyObservers does nothing without setChanged, and observers get a null
                    // argument, so they must read state.
                    setChanged(); notifyObservers()
                } else {
                    Log.e("LocationUtils", "失败" + it.errorInfo)
                    state.state = 0; setChanged(); notifyObservers()
                }
            } else {
                Log.e("LocationUtils", "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo)
                state.state = 0; setChanged(); notifyObservers()
            }
        }
        // This stops the client after every callback, including one with a null location.
        mLocationClient.stopLocation()
    }

    // 初始化定位配置
    init { setUp() }

    companion object {
        /**
         * The first access constructs the instance, which runs setUp through init and creates the
         * AMap client.
         */
        val instance: LocationManager2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationManager2() }

        // 主线程消息：1 定位失败，2 按 cid 设置城市
        val handler = Handler(Looper.getMainLooper()) { msg ->
                when (msg.what) {
                    1 -> { instance.state.state = 0; instance.setChanged(); instance.notifyObservers() }
                    2 -> {
                        val result = msg.obj as LocationResult
                        // The resolved cid string replaces only city, while province, district and
                        // code keep their earlier values.
                        val cidInfo = CidResolver.resolve(result.cid)!!
                        Log.e("LocationUtils==", cidInfo)
                        instance.state.state = 1
                        instance.state.city = cidInfo
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                }
                true
        }
    }

    fun addCityObserver(observer: Observer) = addObserver(observer)

    fun setUp() {
        mLocationClient = AMapLocationClient(ContextProvider.getContext())
        // locationListener is declared above the init block, so it is already initialized when
        // init calls setUp. Moving init above it would register an uninitialized listener.
        mLocationClient.setLocationListener(locationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isOnceLocation = true
        mLocationOption.isOnceLocationLatest = true
        mLocationOption.isNeedAddress = true
        mLocationOption.httpTimeOut = 10000
        mLocationClient.setLocationOption(mLocationOption)
    }

    /**
     * 重新定位
     */
    fun restartLocation() {
        // Stopping first resets a client that may still be running before a new single fix is
        // requested.
        mLocationClient.let {
            it.stopLocation()
            it.startLocation()
        }
    }
}
