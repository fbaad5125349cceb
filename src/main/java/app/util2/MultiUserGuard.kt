/*
 * Decides from a channel's live and playback counts whether live view may start, toasting a reason
 * and returning false when it is refused.
 */
package app.util2

import app.camera.CameraManager
import app.context.AppContext
import app.res.StringIds
import common.ui.showResFor
import common.ui.showTextFor

/**
 * 业务判断是否满足实时预览条件
 * @receiver CameraManager.P2pNumRsp 通道实时在线数量和回放数量对象
 * @return Boolean 是否满足
 */
fun CameraManager.P2pNumRsp.checkLiveAllowed(): Boolean {
    if (this.playback > 0) {
        StringIds.device_multi_user_playback.showResFor(800)
        return false
    } else {
        // Playback is checked first; after that, live 2 refuses with the count shown, while live 0
        // or 1 passes.
        if (this.live > 1) {
            val msg = AppContext.getContext().getString(StringIds.device_multi_user_live_format, this.live.toString())
            showTextFor(msg, 800)
            return false
        }
        return true
    }
}
