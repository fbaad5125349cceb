/*
 * Wraps the Baidu LocationClient so that one location fix can be awaited from a coroutine.
 * Instances come only from Factory.create. init accepts privacy and configures the client, and
 * that configuration is what first builds the client. requestLocation registers a fresh listener,
 * starts the client and suspends. Whichever callback fires first resumes the coroutine, then
 * detaches its listener and stops the client; cancellation does the same cleanup.
 */
package app.util

import android.content.Context
import app.common.VLog
import app.coroutine.safeResume
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationManager2 private constructor(private val context: Context) {
    companion object Factory {
        fun create(context: Context) = LocationManager2(context)
    }

    /**
     * Deferred so LocationClient is first built in init, after the privacy flag is set there.
     */
    private val clientLazy = lazy { LocationClient(context) }
    private val client by clientLazy

    init {
        LocationClient.setAgreePrivacy(true)
        client.setLocOption(LocationClientOption().apply {
            setOpenGps(true)
            setCoorType("gcj02")
            setScanSpan(1000)
            setIsNeedAddress(true)
            timeOut = 5000
        })
    }

    suspend fun requestLocation(): BDLocation? = suspendCancellableCoroutine {
        val locationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(loc: BDLocation?) {
                // The try keeps a failed resume from skipping the unregister and stop below, which
                // would leave the client running.
                try {
                    it.safeResume(loc)
                } catch (e: Throwable) {
                    VLog.error("LocationMgr", e)
                }
                client.unRegisterLocationListener(this)
                client.stop()
            }

            override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
                VLog.debug("LocationMgr", "locType = $locType, diagnosticType = $diagnosticType, diagnosticMessage = $diagnosticMessage")
                try {
                    // A diagnostic message ends the request with a null result instead of waiting
                    // for a location.
                    it.safeResume(null)
                } catch (e: Throwable) {
                    VLog.error("LocationMgr", e)
                }
                client.unRegisterLocationListener(this)
                client.stop()
            }
        }
        // This is registered before start, so a cancel during startup still detaches the listener
        // and stops the client.
        it.invokeOnCancellation {
            client.unRegisterLocationListener(locationListener)
            client.stop()
        }
        client.registerLocationListener(locationListener)
        client.start()
        VLog.debug("LocationMgr", "开始定位")
    }
}
