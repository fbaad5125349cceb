/*
 * Copies plain text to the system clipboard and, unless disabled, shows a toast from a string
 * resource.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.drawable.StringResIds
import common.ui.showRes

object ClipboardUtils {
    @JvmStatic
    fun copyToClipboard(context: Context, text: String, showToast: Boolean = true, toastResId: Int = StringResIds.common_already_copy_to_clip_broad) {
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        // 创建普通字符串型ClipData，并将ClipData内容放到系统剪贴板里。
        cm?.setPrimaryClip(ClipData.newPlainText("text", text))
        // If the clipboard service is unavailable the copy is skipped silently, but the toast is
        // still shown.
        if (showToast) {
            showRes(toastResId)
        }
    }
}
