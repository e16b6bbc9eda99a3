/*
 * Shows the details of one bus line on a map and in a horizontal list of stations, and lets the
 * user collect it. initView reads busLineId and cityCode from the intent, sets the collect icon
 * and, through initRouteSearch, starts an async line search by ID. onBusLineSearched passes the
 * first matching line to showBusLineInfo, which fills the title, start and end, then starts a bus
 * route search between the line's first and last coordinates; 500 ms later the line overlay is
 * drawn. onBusRouteSearched takes the stops of the one-step path that uses this line, adds the
 * start and end names and feeds stationNames to the adapter. mapView must get onCreate before
 * initRouteSearch reads its map, and each lifecycle callback is forwarded to it.
 */
package com.belrebex.fjgiaksjd.iughajdd

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.belrebex.fjgiaksjd.iughajdd.vvhfbnz.StationAdapter
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

import org.greenrobot.eventbus.EventBus

import app.core.base.module.collect.CityStore
import app.core.base.module.collect.CollectHelper
import app.util.helper.ToastUtils
import app.common.util.SpUtils
import app.common.util.ViewClicks
import app.common.util.TopBarHelper
import app.tools.util.ActionGate
import app.core.base.module.overlay.BusLineOverlay
import app.core.base.module.entity.CollectEntity
import app.core.base.module.entity.CollectChangedEvent

/**
 * Registers itself as the listener for line searches, route searches, marker clicks and info
 * windows, so all results come back through the overrides below.
 */
class BusLineDetailActivity : BaseActivity(), BusLineSearch.OnBusLineSearchListener,
    AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    /**
     * Read from the intent and passed to the line query, the route query and the collect entries;
     * it may be null if the extra is missing.
     */
    private var cityCode: String? = null
    private var aMap: AMap? = null
    private var busLineResult: BusLineResult? = null //公交路线查询返回的结果
    /**
     * Kept so onBusLineSearched can compare result.query with == (equals) and accept only results
     * for this query.
     */
    private var busLineQuery: BusLineQuery? =  null//公交路线查询的查询类
    private var busLineId: String? = null
    /**
     * Only the first item is ever shown or drawn.
     */
    private var busLines: List<BusLineItem>? = null //公交路线
    private var routeSearch: RouteSearch? = null
    /**
     * Mode value passed to showBusLineInfo and searchBusRoute; searchBusRoute sends a query only
     * when its mode equals this value.
     */
    private val BUSSEARCHMODE = 1
    private var routeResult: BusRouteResult? = null
    private var mapView: MapView? = null
    /**
     * Empty until onBusRouteSearched fills it, then reordered by the direction button; the button
     * does nothing while it is empty.
     */
    var stationNames: MutableList<String> = mutableListOf()
    private var stationAdapter: StationAdapter = StationAdapter()
    /**
     * Loaded once in initView and flipped only by toggleCollect; it picks the icon and whether a
     * toggle deletes or inserts.
     */
    private var isCollected = false

    // layout resource id
    override fun getLayoutId(): Int = R.layout.activity_bus_line_detail

    override fun initTopBar() {
        val root = findViewById<RelativeLayout>(R.id.rl_top)
        TopBarHelper.setup(this, root)
        TopBarHelper.attach(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst1", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Either extra can be null, and it is used as it is in the searches below.
        busLineId = intent.getStringExtra("busLineId")
        cityCode = intent.getStringExtra("cityCode")
        System.out.println("传过来数据busLineId" + busLineId + "----cityCode" + cityCode)
        //检查是否已收藏
        isCollected = CollectHelper.exists(cityCode ?: "", busLineId ?: "")
        if (isCollected) {
            // collected icon
            findViewById<AppCompatImageView>(R.id.im_collect).setImageResource(R.mipmap.ic_collect_checked)
        } else {
            // not collected icon
            findViewById<AppCompatImageView>(R.id.im_collect).setImageResource(R.mipmap.ic_collect_normal)
        }
        mapView = findViewById(R.id.map)
        // onCreate must run before initRouteSearch, because initRouteSearch reads mapView.map and
        // starts the whole search chain.
        mapView!!.onCreate(savedInstanceState)
        initRouteSearch()
        findViewById<RecyclerView>(R.id.re_bus_station).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.re_bus_station).adapter = stationAdapter
        ViewClicks.bind(findViewById(R.id.im_direction_reveral), object : ViewClicks.ClickListener {
            override fun onClick() {
                if (stationNames.size > 0) {
                    // Swaps the ends and reverses the list, e.g. [A, B, C] gives start C, end A
                    // and list [C, B, A].
                    findViewById<AppCompatTextView>(R.id.tv_start).text = stationNames.get(stationNames.size - 1)
                    findViewById<AppCompatTextView>(R.id.tv_end).text = stationNames.get(0)
                    // asReversed returns a reversed view backed by the old list, so later clear
                    // and add calls in onBusRouteSearched pass through that view.
                    stationNames = stationNames.asReversed()
                    stationAdapter.setData(stationNames)
                    stationAdapter.setCount(stationNames.size)
                    // Scrolls back so the new first station is visible.
                    findViewById<RecyclerView>(R.id.re_bus_station).smoothScrollToPosition(0)
                }
            }
        })
        ViewClicks.bind(findViewById(R.id.im_collect), object : ViewClicks.ClickListener {
            override fun onClick() {
                // The toggle runs through ActionGate.whenClicked and not directly from the click.
                ActionGate.whenClicked(this@BusLineDetailActivity) { toggleCollect() }
            }
        })
        ActionGate.whenReady(this) {
        }
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    /**
     * 回调方法区域
     */
    /**
     * 公交线路查询回调
     */
    override fun onBusLineSearched(busLineResult: BusLineResult?, rCode: Int) {
        // Only code 1000 goes on; any other code shows a toast containing the code.
        if (rCode == 1000) {
            // A null result, or a result for a query other than busLineQuery, shows the no-data
            // toast instead.
            if (busLineResult != null && busLineResult.query != null && busLineResult.query == busLineQuery) {
                // Line-ID and line-name results are both accepted, although searchBusLine only
                // issues BY_LINE_ID queries.
                if (busLineResult.query.category === BusLineQuery.SearchType.BY_LINE_ID ||
                    busLineResult.query.category === BusLineQuery.SearchType.BY_LINE_NAME) {
                    aMap?.clear()// 清理地图上的所有覆盖物
                    this.busLineResult = busLineResult
                    busLines = this.busLineResult!!.busLines
                    if (busLines != null) {
                        if (busLines!!.size > 0) {
                            // An empty or null line list leaves the screen unchanged and shows no
                            // toast.
                            showBusLineInfo(busLines!!.get(0), BUSSEARCHMODE)
                            // The overlay is drawn 500 ms later on the main looper, after
                            // showBusLineInfo has already started the route search; the lambda
                            // reads busLines again when it runs.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val overlay = BusLineOverlay(
                                    this,
                                    aMap,
                                    busLines!!.get(0)
                                )
                                overlay.addToMap()
                                overlay.zoomToSpan()
                                overlay.drawLine()
                            }, 500)
                        }
                    }
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！")
            }
        } else {
            ToastUtils.show("线路查找失败，错误码为:" + rCode)
        }
    }

    /**
     * 公交路径规划查询回调
     */
    override fun onBusRouteSearched(result: BusRouteResult?, rCode: Int) {
        if (rCode == 1000) {
            // Null paths show a toast, while an empty path list shows the empty view below.
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    routeResult = result
                    stationNames.clear()
                    // Only paths with exactly one step are checked; in such a path the first bus
                    // line whose ID equals busLineId supplies all its passStations, and
                    // break@paths then ends the whole scan.
                    paths@ for (routePath in routeResult!!.paths) {
                        for (step in routePath.steps) {
                            //如果是单段
                            if (routePath.steps.size == 1) {
                                for (item in step.busLines) {
                                    if (item.busLineId == busLineId) {
                                        for (busStation in item.passStations) {
                                            stationNames.add(busStation.busStationName)
                                        }
                                        break@paths
                                    }
                                }
                            }
                        }
                    }
                    println("规划路线--找到站点个数结束---" + stationNames.size)
                    // No matching one-step path: the empty info shows, and the list and map are
                    // hidden.
                    if (stationNames.size == 0) {
                        findViewById<LinearLayout>(R.id.ll_empty_info).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.re_bus_station).visibility = View.GONE
                        findViewById<MapView>(R.id.map).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty_info).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.re_bus_station).visibility = View.VISIBLE
                        findViewById<MapView>(R.id.map).visibility = View.VISIBLE
                        // The names that showBusLineInfo put in tv_start and tv_end wrap the
                        // stops, e.g. stops [B, C] with start A and end D give [A, B, C, D].
                        stationNames.add(0, findViewById<AppCompatTextView>(R.id.tv_start).text.toString().trim())
                        stationNames.add(findViewById<AppCompatTextView>(R.id.tv_end).text.toString().trim())
                        stationAdapter.setData(stationNames)
                        stationAdapter.setCount(stationNames.size)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_empty_info).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.re_bus_station).visibility = View.GONE
                    findViewById<MapView>(R.id.map).visibility = View.GONE
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！")
            }
        } else {
            ToastUtils.show("线路查找失败，错误码为:$rCode")
        }
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?, rCode: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {
    }

    /**
     * 点击标记
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView lifecycle is forwarded in each callback; mapView is set in initView, so
        // these !! calls depend on initView having run.
        mapView!!.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
        SpUtils.put("isFirst", false)
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    /**
     * 初始化RouteSearch对象
     */
    fun initRouteSearch() {
        // The map is fetched and its listeners set only once, however often this runs.
        if (aMap == null) {
            aMap = mapView!!.map
            setMapListeners()
        }
        // If the RouteSearch constructor throws, routeSearch stays null, searchBusRoute's safe
        // call does nothing, and the line search still runs.
        try {
            routeSearch = RouteSearch(this)
            routeSearch!!.setRouteSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        // Starting the line search here is what makes initView trigger the whole chain.
        searchBusLine()
    }

    /**
     * 开始搜索公交路径规划方案
     */
    fun searchBusRoute(mode: Int, index: Int, mStartPoint: LatLonPoint, mEndPoint: LatLonPoint) {
        val fromAndTo = RouteSearch.FromAndTo(mStartPoint, mEndPoint)
        if (mode == BUSSEARCHMODE) {
            // index goes in as the query's second argument and 0 as its last; showBusLineInfo
            // always passes 0 for index.
            val routeQuery = RouteSearch.BusRouteQuery(fromAndTo, index, cityCode, 0)
            routeSearch?.calculateBusRouteAsyn(routeQuery)
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun toggleCollect() {
        // Each branch updates the state, the icon and the store, then posts CollectChangedEvent so
        // subscribers can reload.
        if (isCollected) {
            isCollected = false
            ToastUtils.show("取消收藏成功")
            // not collected icon
            findViewById<AppCompatImageView>(R.id.im_collect).setImageResource(R.mipmap.ic_collect_normal)
            // The delete entry holds only busLineId and cityCode.
            CollectHelper.delete(CollectEntity(busLineId = busLineId, cityCode = cityCode))
            EventBus.getDefault().post(CollectChangedEvent())
        } else {

            isCollected = true
            ToastUtils.show("收藏成功")
            // collected icon
            findViewById<AppCompatImageView>(R.id.im_collect).setImageResource(R.mipmap.ic_collect_checked)
            // The entry stores the current city name as its last field.
            CollectHelper.insert(CollectEntity(
                findViewById<TextView>(R.id.tv_title).text.toString(),
                busLineId,
                findViewById<AppCompatTextView>(R.id.tv_start).text.toString(),
                findViewById<AppCompatTextView>(R.id.tv_end).text.toString(),
                cityCode,
                CityStore.cityName()
            ))
            EventBus.getDefault().post(CollectChangedEvent())
        }
    }

    /**
     * 显示公交线路详情
     */
    fun showBusLineInfo(busLineItem: BusLineItem, busMode: Int) {
        try {
            findViewById<TextView>(R.id.tv_title).text = busLineItem.busLineName.split("(")[0]
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_title).text = busLineItem.busLineName
        }
        findViewById<AppCompatTextView>(R.id.tv_start).text = busLineItem.originatingStation
        findViewById<AppCompatTextView>(R.id.tv_end).text = busLineItem.terminalStation
        // The first and last coordinates become the route's start and end; an empty list skips the
        // route search, so the station list never fills.
        val latLonPoints = busLineItem.directionsCoordinates
        if (latLonPoints.size > 0) {
            val mStartPoint = latLonPoints[0]
            val mEndPoint = latLonPoints[latLonPoints.size - 1]
            searchBusRoute(BUSSEARCHMODE, 0, mStartPoint, mEndPoint)
        }
    }

    /**
     * 开始搜索公交线路
     */
    fun searchBusLine() {
        // A line-ID query in cityCode, kept in busLineQuery for the match in onBusLineSearched.
        busLineQuery = BusLineQuery(busLineId, BusLineQuery.SearchType.BY_LINE_ID, cityCode)
        try {
            val busLineSearch = BusLineSearch(this, busLineQuery)
            busLineSearch.setOnBusLineSearchListener(this)
            // The result arrives in onBusLineSearched; if the constructor throws, the trace is
            // printed and no search runs.
            busLineSearch.searchBusLineAsyn()
        } catch (e: AMapException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册监听
     */
    fun setMapListeners() {
        // Marker clicks go to onMarkerClick, which returns false, and info windows go to
        // getInfoWindow and getInfoContents, which both return null.
        aMap!!.setOnMarkerClickListener(this)
        aMap!!.setInfoWindowAdapter(this)
    }
}
