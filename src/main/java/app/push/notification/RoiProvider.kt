/*
 * Notification provider for ROI device pushes whose click action opens the event's remote video.
 * The action parses the message detail JSON into MediaEventDetail and checks the video URL on the
 * IO dispatcher. On HTTP 200 it routes to the remote media page with one DeviceEventMediaBean. An
 * empty URL or any other status shows tips_video_delete_or_cover_no_check instead.
 */
package app.push.notification

import android.view.View
import app.common.VLog
import app.file.FileUtils
import app.message.DevicePushType
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.TimeUtils
import com.beltetix.common.data.CommonDataRepo
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationQuoteMediaBinding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.me.data.MediaEventDetail
import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteMediaProvider
import common.ui.showShortRes
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoiProvider : NotificationQuoteMediaProvider() {
    private val messageType = DevicePushType.roi

    override fun genOnClickAction(message: Message): () -> Boolean {
        return {
            val detail = gson.fromJson(message.detail, MediaEventDetail::class.java)
            // A null video becomes an empty string, so missing and blank URLs both take the error
            // branch below.
            val vUrl = detail.video ?: ""
            if (vUrl.isNotEmpty()) {
                MainScope().launch {
                    // Open the media page only while the remote video still answers
                    val code =
                        withContext(Dispatchers.IO) { CommonDataRepo.judgeRemoteReachable(vUrl) }
                    // Any status other than 200, such as 404 or a redirect code, shows the tip
                    // instead of opening the page.
                    if (code == HttpURLConnection.HTTP_OK) {
                        // pathTime comes from parsing the file name at the end of the URL path,
                        // while time is copied from detail.
                        val data = DeviceEventMediaBean(
                            eventId = detail.eventId,
                            msgId = message.msgId,
                            time = detail.time,
                            pathTime = TimeUtils.parseFileNameTime(FileUtils.getNameFromPath(vUrl)),
                            path = vUrl,
                        )
                        // A missing uuid is passed as an empty string, and the list holds just
                        // this one clip.
                        context.startIntent(PageRouter.postRemoteMedia(detail.uuid ?: "", 0, listOf(data)))
                    } else showShortRes(app.res.StringIds.tips_video_delete_or_cover_no_check)
                }
            } else {
                VLog.error("RoiProvider", "video is empty $message")
                showShortRes(app.res.StringIds.tips_video_delete_or_cover_no_check)
            }
            // This returns at once, before the reachability check finishes, so it never reflects
            // whether the page opened.
            true
        }
    }

    override fun bindDetail(message: Message, binding: ItemNotificationQuoteMediaBinding) {
        super.bindDetail(message, binding)
        // This shows the arrow that the base bindView hides, marking the row as openable.
        binding.headerBinding.ivArrow.visibility = View.VISIBLE
    }

    override val iconRes: Int
        get() = app.res.DrawableIds.ic_push_roi

    override fun itemType(): Int {
        return messageType
    }
}
