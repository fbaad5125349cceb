/*
 * Fills in BaseTask's app-specific hooks: the bottom tab list, a text summary of push state,
 * analytics setup and a fixed debug flag. No state is kept apart from the constant debug field.
 */
package app.util2

import android.content.Context
import androidx.fragment.app.Fragment
import app.bean2.CommonTab
import app.protocol.appendValue
import app.context.AppContext
import app.res.DrawableIds
import app.res.StringIds
import com.beltetix.cpp.me.MeFragment
import com.beltetix.cpp.pet.PetFragment
import com.igexin.sdk.PushManager
import com.umeng.commonsdk.UMConfigure

object AppTabs: BaseTask() {
    // 是否 Debug 模式
    @JvmField
    val debug = false
    /**
     * Tabs appear in the order device, pet, me; only the device fragment comes from the caller,
     * and the other two are created anew on each call.
     */
    override fun createTabs(deviceFragment: Fragment): List<CommonTab> {
        return listOf(
            CommonTab(
                titleResId = StringIds.main_tab_device,
                iconResId = DrawableIds.selector_ic_main_tab_device,
                fragment = deviceFragment
            ),
            CommonTab(
                titleResId = StringIds.main_tab_pet,
                iconResId = DrawableIds.selector_ic_main_tab_pet,
                fragment = PetFragment()
            ),
            CommonTab(
                titleResId = StringIds.main_tab_me,
                iconResId = DrawableIds.selector_ic_main_tab_me,
                fragment = MeFragment()
            )
        )
    }

    /**
     * 获取推送相关的信息
     */
    override fun getPushInfo(): String {
        val builder = StringBuilder()
        val context = AppContext.getContext()
        val pushManager = PushManager.getInstance()
        // Each label is followed by its value through appendValue; the last field uses plain
        // append and ends the string.
        builder.append("CID:").appendValue(pushManager?.getClientid(context))
        builder.append("isPushTurnedOn:").appendValue(pushManager.isPushTurnedOn(context))
        builder.append("Version:").appendValue(pushManager.getVersion(context))
        return builder.append("areNotificationsEnabled:")
            .append(pushManager.areNotificationsEnabled(context))
            .toString()
    }

    override fun initUmeng(context: Context) {
        // preInit runs before init, and logging is turned off after setup.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "cpp")
        UMConfigure.init(
            context, UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        UMConfigure.setLogEnabled(false)
    }

    /**
     * 获取 Debug 模式
     */
    override fun isDebug() = debug
}
