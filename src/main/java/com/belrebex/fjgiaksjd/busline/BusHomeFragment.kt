/*
 * Builds a screen that lists nearby bus stations with their lines, a weather header and a prompt
 * to enable location. refreshData starts an AMap station search, whose result comes back in
 * onBusStationSearched. It also starts a view-model weather fetch, whose result reaches
 * handleWeather through weatherData. refreshData runs after a successful fix in locationObserver,
 * on a WallEvent and in onPermissionGranted, each only while the network is up. One loadingDialog
 * field is shared: searchBusStations and startLocating dismiss any showing dialog before creating
 * their own, and the search callback, a failed fix and handleWeather close it.
 */
package com.belrebex.fjgiaksjd.busline

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.busline.BusStationQuery
import com.amap.api.services.busline.BusStationResult
import com.amap.api.services.busline.BusStationSearch
import com.amap.api.services.core.AMapException
import com.belrebex.fjgiaksjd.iughajdd.BusLineDetailActivity
import com.shared.model.LocationEvent
import com.shared.model.weather.MojiData
import com.weather.model.response.WeatherResponse
import com.transit.app.base.BaseVmFragment
import com.transit.app.busline.adapter.BusStationAdapter
import com.transit.app.busline.dialog.PermissionDialog
import com.transit.app.feedback.SettingsActivity
import com.viewmodel.bus.BusViewModel
import com.zj.bus.quarter.R
import core.data.source.bus.bean.BusLineBean
import core.data.source.bus.bean.BusStationBean
import core.data.source.bus.bean.WallEvent
import core.data.source.bus.manager.CityStore
import core.data.source.bus.manager.CollectStore
import app.location.internal.util.city.LocationManager2
import app.location.internal.util.city.resId
import core.data.source.web.WebHelper
import core.page.helper.PageHelper
import core.util.common.LocationStore
import core.util.common.NetworkUtils
import core.util.common.PrefsHelper
import core.util.common.StatusBarHelper
import core.util.common.TimeUtils
import core.util.common.ToastUtils
import core.util.common.ViewClickHelper
import core.widget.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Observable
import java.util.Observer

class BusHomeFragment : BaseVmFragment<BusViewModel>(), DialogInterface.OnDismissListener,
    BusStationSearch.OnBusStationSearchListener {

    /**
     * Guards setupViews so that view wiring, listeners and EventBus registration happen once per
     * instance; onHiddenChanged calls setupViews again, and it returns at once when this is
     * already true.
     */
    var isFirstShown = false

    /**
     * Holds the last weather payload that handleWeather applied to the header.
     */
    var mojiData: MojiData? = null
    /**
     * The single dialog reference shared by searching, locating and weather; replacing it without
     * dismissing would leave the old dialog on screen.
     */
    var loadingDialog: LoadingDialog? = null
    var adapter = BusStationAdapter()
    /**
     * Cleared and refilled in place by onBusStationSearched and handed to the adapter, so the
     * fragment and the adapter work on the same list object.
     */
    var stations = mutableListOf<BusStationBean>()
    /**
     * Used as the query text of every station search, paired with CityStore.cityCode as the city.
     */
    var city = "公交"

    // layout resource id
    override fun getLayoutId(): Int = R.layout.fragment_bus_home

    /**
     * Wires the views first, then places a banner into fl_container.
     */
    override fun onInitView() {
        setupViews()
        PageHelper.showBanner(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container))
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        if (isFirstShown) {
            return
        }
        isFirstShown = true
        // Sets the flag that onResume reads and clears.
        PrefsHelper.putBoolean("isFirst1", true)
        StatusBarHelper.applyStatusBarPadding(requireActivity(), requireView().findViewById<LinearLayoutCompat>(R.id.rl_calendar_top))
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
        // Paired with unregister in onDestroy; the isFirstShown guard keeps this from running
        // twice, since EventBus throws when the same subscriber registers again.
        EventBus.getDefault().register(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_time).text = TimeUtils.currentDateTime()
        requireView().findViewById<RecyclerView>(R.id.rc_bus).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rc_bus).adapter = adapter

        // Opens line detail with request code 1001, so coming back reruns the station search
        // through onActivityResult.
        adapter.setOnItemClick { busLineItem ->
            PageHelper.start(requireActivity()) {
                val intent = Intent(requireActivity(), BusLineDetailActivity::class.java)
                intent.putExtra("busLineId", busLineItem.busLineId)
                intent.putExtra("cityCode", busLineItem.cityCode)
                startActivityForResult(intent, 1001)
            }
        }

        // An i of 1 removes the station from CollectStore and any other value adds it; the whole
        // list is then redrawn so the collect icons match the store.
        adapter.setOnCollectClick { stationData, i->
            PageHelper.start(requireActivity()) {
                if (i == 1) {
                    CollectStore.remove(stationData)
                    ToastUtils.showMessage("已取消收藏")
                    adapter.notifyDataSetChanged()
                } else {
                    CollectStore.add(stationData)
                    ToastUtils.showMessage("已收藏")
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Assignment replaces every existing paint flag with the underline flag alone.
        requireView().findViewById<TextView>(R.id.ll_calender_beian).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        ViewClickHelper.bindClick(requireView().findViewById<TextView>(R.id.ll_calender_beian), object : ViewClickHelper.ClickListener {
            override fun onClick() {
                WebHelper.openUrl(
                    requireContext(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "备案",
                    1
                )
            }
        })

        ViewClickHelper.bindClick(requireView().findViewById<AppCompatImageView>(R.id.im_home_setting), object : ViewClickHelper.ClickListener {
                override fun onClick() {
                    val intent = Intent(requireActivity(), SettingsActivity::class.java)
                    startActivity(intent)
                }
            })

        // The collect screen also uses 1001, so returning from it refreshes the station list.
        ViewClickHelper.bindClick(requireView().findViewById<TextView>(R.id.im_home_collect), object : ViewClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(requireActivity(), CollectActivity::class.java)
                startActivityForResult(intent, 1001)
            }
        })

        ViewClickHelper.bindClick(requireView().findViewById<AppCompatImageView>(R.id.tv_search), object : ViewClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(requireActivity(), BusSearchActivity::class.java)
                intent.putExtra("cityCode", CityStore.cityCode)
                startActivity(intent)
            }
        })

        ViewClickHelper.bindClick(requireView().findViewById<LinearLayout>(R.id.ll_top_location), object : ViewClickHelper.ClickListener {
            override fun onClick() {
                PickerActivity.start(requireContext(), 1)
            }
        })

        // Checks run in order: if everything is ready it locates at once; with no network it shows
        // a toast; with GPS on it requests permissions; otherwise it shows the settings dialog.
        // For example, with the network up and GPS off, the dialog opens, and its confirm button
        // comes back through request code 999.
        ViewClickHelper.bindClick(requireView().findViewById<AppCompatTextView>(R.id.tv_open), object : ViewClickHelper.ClickListener {
            override fun onClick() {
                if (isLocationReady()) {
                    startLocating()
                    return
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("请连接网络")
                    return
                }
                if (isGpsEnabled()) {
                    requestPermissions()
                } else {
                    showLocationSettingsDialog()
                }
            }
        })
    }

    /**
     * True only when network, GPS provider and all three location permissions are present at once.
     */
    private fun isLocationReady(): Boolean {
        return NetworkUtils.isNetworkAvailable() && isGpsEnabled() && hasLocationPermissions()
    }

    private fun isGpsEnabled(): Boolean {
        val lm = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Starts the station search first, then sets the location prompt from the current readiness,
     * then requests weather for the stored city code.
     */
    private fun refreshData() {
        searchBusStations()
        // The ll_location prompt is hidden once locating is possible and shown again otherwise.
        if (isLocationReady()) {
            requireView().findViewById<RelativeLayout>(R.id.ll_location).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ll_location).visibility = View.VISIBLE
        }
        // Sends form-encoded headers and the city code; the response arrives later through
        // weatherData into handleWeather.
        val header = mutableMapOf<String, Any>("Content-Type" to "application/x-www-form-urlencoded")
        val args = mutableMapOf<String, Any>("city" to CityStore.cityCode)
        viewModel.fetchWeather(header, args)
    }

    private fun hasLocationPermissions(): Boolean {
        return checkPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    /**
     * A permission counts as granted when it is not PERMISSION_DENIED; an empty argument list
     * yields true, because all is true on no elements.
     */
    private fun checkPermissions(vararg permissions: String): Boolean {
        return permissions.all { !isPermissionDenied(it) }
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) ==
                android.content.pm.PackageManager.PERMISSION_DENIED
    }

    /**
     * Confirm opens the system location settings under request code 999, and onActivityResult
     * starts locating only if readiness then holds; cancel does nothing.
     */
    private fun showLocationSettingsDialog() {
        PermissionDialog().apply {
            setCallback(object : PermissionDialog.Callback {
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    this@BusHomeFragment.startActivityForResult(intent, 999)
                }

                override fun onCancel() {}
            })
        }.show(requireActivity().supportFragmentManager, "")
    }

    private fun requestPermissions() {
        // The callback starts locating once the location permissions are granted.
        PageHelper.requestPermissions(requireActivity(), 3, *PageHelper.locationPermissions()) {
            startLocating()
        }
    }

    /**
     * The observer is added before the restart so that the fix it triggers is seen. The observer
     * removes itself after one update, so each call here handles exactly one result.
     */
    private fun startLocating() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = LoadingDialog(requireActivity()).apply { show() }
        LocationManager2.instance.addCityObserver(locationObserver)
        LocationManager2.instance.restartLocation()
    }

    private fun searchBusStations() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = LoadingDialog(requireActivity()).apply { show() }

        // Asks for the first page with ten stations per page.
        val query = BusStationQuery(city, CityStore.cityCode).apply {
            pageSize = 10
            pageNumber = 0
        }

        // The constructor can throw AMapException. In that case search stays null, the dialog is
        // closed and no request is sent.
        var search: BusStationSearch? = null
        try {
            search = BusStationSearch(requireActivity(), query)
            search.setOnBusStationSearchListener(this@BusHomeFragment)
        } catch (e: AMapException) {
            e.printStackTrace()
            loadingDialog?.dismiss()
        }
        search?.searchBusStationAsyn()
    }

    /**
     * Handles one location update and then detaches itself, so a later restart without
     * startLocating would not reach it.
     */
    private val locationObserver = object : Observer {
        override fun update(observable: Observable?, arg: Any?) {
            val locationState = (observable as LocationManager2).state

            // State 1 takes the success path: the location is stored, a LocationEvent is posted on
            // the main looper after 100 ms, and the data is refreshed if the network is up. Any
            // other state closes the dialog and shows a failure toast.
            if (locationState.state == 1) {
                LocationStore.setLocation(locationState)
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(LocationEvent(-1, "city_location"))
                }, 100)
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshData()
                }
            } else {
                loadingDialog?.let { if (it.isShowing) it.dismiss() }
                ToastUtils.showToast("定位失败，请稍后再试！")
            }

            LocationManager2.instance.deleteObserver(this)
        }
    }

    /**
     * Observed with the fragment as lifecycle owner, so weather results are delivered only while
     * it is active.
     */
    override fun observeViewModel() {
        viewModel.weatherData.observe(this) { handleWeather(it) }
    }

    /**
     * Takes Any? because the weather LiveData carries either a response or an Exception. Null is
     * ignored, an Exception shows an error toast, and only a WeatherResponse whose provider is
     * "moji" updates the header; other values change nothing but the dialog.
     */
    private fun handleWeather(data: Any?) {
        try {
            loadingDialog?.dismiss()
            if (data == null) return
            if (data is Exception) {
                ToastUtils.showToast("服务异常，请稍后重试")
            } else if (data is WeatherResponse && data.weatherProvider == "moji") {
                // A response with no mojiData leaves the header and mojiData unchanged.
                if (data.mojiData == null) return
                mojiData = data.mojiData
                requireView().findViewById<TextView>(R.id.tv_calendar_weather_tem).text = "${data.mojiData?.condition?.temp}°"
                requireView().findViewById<TextView>(R.id.tv_calendar_weather_text).text = "${data.mojiData?.condition?.condition}"
                // The icon string is parsed to Int and mapped through resId. A null or non-numeric
                // icon throws and lands in the catch, which shows the error toast.
                requireView().findViewById<ImageView>(R.id.iv_calendar_weather_icon).setImageResource(
                    resId(
                        data.mojiData?.condition?.icon!!.toInt()
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_calendar_location).text = "${data.mojiData?.city?.name}"
            }
        } catch (e: Exception) {
            loadingDialog?.dismiss()
            ToastUtils.showToast("服务异常，请稍后重试")
        }
    }

    /**
     * Becoming visible calls setupViews, which does nothing after the first time because of
     * isFirstShown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, matching the one-time registration in
     * setupViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so refreshData can touch views and start the search directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: WallEvent) {
        if (NetworkUtils.isNetworkAvailable()) {
            refreshData()
        }
    }

    override fun onPermissionGranted() {
        if (NetworkUtils.isNetworkAvailable()) {
            refreshData()
        }
    }

    /**
     * Clears the flag that setupViews sets, so it is true only until the first resume after setup.
     */
    override fun onResume() {
        super.onResume()
        if (PrefsHelper.getBoolean("isFirst1")) {
            PrefsHelper.putBoolean("isFirst1", false)

        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps a loading dialog from staying on screen while the fragment is paused.
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun createViewModel(): BusViewModel = getViewModel()

    /**
     * Builds the station list from an AMap search result. For example, a page of ten where one
     * name contains the skip marker and one station has no line with both endpoints gives eight
     * rows.
     */
    override fun onBusStationSearched(result: BusStationResult?, rCode: Int) {
        // A result that comes after the view is gone has nowhere to show.
        if (view == null) return
        // The list is shown by default; the branches below switch back to the no-data panel when
        // nothing survives.
        requireView().findViewById<LinearLayout>(R.id.ll_bus_no_data).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rc_bus).visibility = View.VISIBLE
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        if (result != null) {
            val busStations = result.busStations
            // Clearing before refilling makes each search replace the previous rows rather than
            // append to them.
            if (stations.size > 0) {
                stations.clear()
            }
            for (busStationItem in busStations) {
                // "招呼站" stations are skipped
                if (busStationItem.busStationName.contains("招呼站")) {
                    continue
                }
                val cityCode = busStationItem.cityCode
                val station = BusStationBean()
                val lines = mutableListOf<BusLineBean>()
                // The "(公交站)" suffix is removed from the displayed name.
                station.name = busStationItem.busStationName.replace("(公交站)", "")
                station.stationId = busStationItem.busStationId
                val busLineItems = busStationItem.busLineItems
                for (line in busLineItems) {
                    // A line is kept only when both its originating and terminal station names are
                    // non-null and non-empty.
                    if (line.originatingStation == null || line.originatingStation.isEmpty()) {
                        continue
                    }
                    if (line.terminalStation == null || line.terminalStation.isEmpty()) {
                        continue
                    }
                    // Each line records the station's own city code and the current CityStore
                    // code.
                    lines.add(
                        BusLineBean(
                            line.busLineName, line.busLineId, line.originatingStation, line.terminalStation, cityCode, CityStore.cityCode
                        )
                    )
                }
                station.lines = lines
                // A station with no usable lines is dropped.
                if (lines.size > 0) {
                    stations.add(station)
                }
            }
            // A non-null result can still end empty after filtering, and then the no-data panel is
            // shown just as for a null result.
            if (stations.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_bus_no_data).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rc_bus).visibility = View.GONE
            }
            // The same stations instance is passed on each search.
            adapter.setData(stations)
            adapter.notifyDataSetChanged()
        } else {
            // A null result shows a toast and the no-data panel and leaves the previous list
            // contents untouched.
            ToastUtils.showMessage("对不起，没有搜索到相关数据！")
            requireView().findViewById<LinearLayout>(R.id.ll_bus_no_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rc_bus).visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 999 and 1000 start locating only when readiness holds on return; 1001, used by
        // line detail and collect, reruns the station search so collect changes show.
        when (requestCode) {
            999 -> if (isLocationReady()) startLocating()
            1000 -> if (isLocationReady()) startLocating()
            1001 -> {
                searchBusStations()
            }
        }
    }
}
