/*
 * Requests a location from the client created by LocationManager2 and stores a successful fix in
 * the shared LocationHolder. execute starts locate on the IO dispatcher and returns at once.
 * locate waits up to eight seconds and accepts only GPS, network or offline fixes; otherwise it
 * may fall back to the holder's last location.
 */
package app.inittask

import app.common.VLog
import app.inittask.StartupTaskRunner.StartupTask
import app.cache.LocationHolder
import app.util.LocationManager2
import com.baidu.location.BDLocation
import com.beltetix.common.bean.LocationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class LocationTask : StartupTask() {

    private val client by lazy {
        LocationManager2.create(context)
    }

    private val manager by lazy {
        LocationHolder.getInstance()
    }

    override fun execute() {
        // 请求百度定位
        MainScope().launch(Dispatchers.IO) {
            locate()
        }
    }

    suspend fun locate(useLastOnFailure: Boolean = true): LocationInfo? {
        var locationInfo: LocationInfo? = null
        // runBlocking holds the calling thread until the request finishes or times out, so
        // locationInfo is set before it is returned.
        runBlocking {
            val request = async {
                client.requestLocation()
            }

            //异步请求位置，防止因超时导致无法释放请求者
            val location: BDLocation? = withTimeoutOrNull(8 * 1000L) { request.await() }
            if (location == null) request.cancel()

            // A null location, as after a timeout, is logged as TypeCriteriaException.
            val errorCode = location?.locType ?: BDLocation.TypeCriteriaException

            if (location != null && (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation)) {
                locationInfo = LocationInfo().updateFrom(location)
                manager.setLocation(locationInfo)
                VLog.debug(
                    "LocationMgr",
                    "定位成功，" + locationInfo
                )
            } else {
                if (useLastOnFailure) {
                    locationInfo = manager.lastLocation
                }
                VLog.debug(
                    "LocationMgr",
                    "定位失败，errorCode = $errorCode"
                )
            }
        }

        return locationInfo
    }
}
