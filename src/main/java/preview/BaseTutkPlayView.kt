/*
 * Abstract FrameLayout base for a view that plays a camera stream through the shared
 * CameraManager. Callers set uuid and channel. handleNewProfile takes an online-status response
 * and reads cipherKey and tutkUid from it on the IO dispatcher. It stores them as password and
 * uid, copies them into the saved profile of the device with that uuid, and then connects. If
 * either value is missing it switches to the main thread and calls showErrorMessage, which
 * subclasses implement to show the string resource.
 */
package preview

import network2.BaseApiResponse
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.camera.CameraManager
import app.res.StringIds
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.OnlineStatusResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

abstract class BaseTutkPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var uuid: String = ""
    var uid: String = ""
    var password: String = ""
    var channel: Int = 0

    /**
     * Both are resolved on first access and then reused for the life of the view.
     */
    val kyCameraMgr by lazy {
        CameraManager.instance
    }
    val kyCamera by lazy {
        kyCameraMgr.camera
    }

    fun handleNewProfile(rsp: BaseApiResponse<OnlineStatusResponse>) {
        MainScope().launch(Dispatchers.IO) {
            val cipherKey = rsp.errorInfo?.cipherKey
            val tutkUid = rsp.errorInfo?.tutkUid
            // Both values are required. A null rsp.errorInfo counts as missing.
            if (cipherKey.isNullOrEmpty() || tutkUid.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    showErrorMessage(StringIds.device_connect_fail_plz_retry)
                }
            } else {
                password = cipherKey
                uid = tutkUid
                // When no stored device matches uuid, the profile update is skipped but the
                // connection below still starts.
                DeviceDataRepo.queryDeviceByUuid(uuid)?.let {
                    val profile = it.deviceProfile
                    profile.apply {
                        this.cipherKey = cipherKey
                        this.tutkUid = tutkUid
                        DeviceDataRepo.updateDeviceProfile(this)
                    }
                }
                // Uses the uid and key just received and the current channel, with
                // fullSelectionOnly false.
                startTutkPlay(uid, cipherKey, channel, false)
            }
        }
    }

    /**
     * Passes its arguments unchanged to the camera manager. It does not read the uid, password or
     * channel fields.
     */
    fun startTutkPlay(uid: String, password: String, channel: Int, fullSelectionOnly: Boolean) {
        kyCameraMgr.connect(uid, password, channel, fullSelectionOnly)
    }

    abstract fun showErrorMessage(@StringRes resId: Int)

}
