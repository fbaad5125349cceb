/*
 * Checks a server for newer versions of this app and of the user's online devices, then shows
 * update popups or updates a shared counter. Each entry point builds a list of CheckVersionBean
 * entries on an IO coroutine and sends them all in one request through checkVersion. checkVersion
 * splits the reply into the app's own entry, picked out by appModel, and the device entries. Work
 * then moves to the main thread to show popups, which wait until the lifecycle owner is resumed.
 * checkDevVersionFromBackground and checkVersionAndShow also set MultiUserCounter's updateCount to
 * 1 when device updates are pending and to 0 otherwise.
 */
package app.update

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import app.common.Md5Utils
import app.common.VLog
import app.context.AppContext
import app.file.StoragePaths2
import app.popup.PopupDialogs
import app.protocol.executeIo
import app.protocol.executeMain
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util2.MultiUserCounter
import app.util2.PopupHelper
import app.util2.RsaUtils
import app.drawable.StringResIds
import com.lxj.xpopup.XPopup
import com.beltetix.common.database.entities.Device
import com.beltetix.common.widget.popup.LoadingPopup
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.me.data.CheckVersionBean
import com.beltetix.cpp.me.data.CheckVersionBody
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdateInfoBean
import com.beltetix.cpp.me.data.UpdateInfoResponse
import com.beltetix.cpp.widget.popup.DeviceUpdateChoosePopup
import common.ui.showRes
import common.ui.showText
import com.lxj.xpopup.enums.PopupAnimation
import java.io.File
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own, so every call needs the caller's context and lifecycle owner.
 */
object AppUpdateHelper {
    /**
     * Sends only the app's model and version. A null first element comes from a failed request, an
     * empty reply or a reply without the app's entry, and it shows the "latest version" dialog
     * only when isHandShow is true, so automatic checks stay silent.
     */
    fun checkAppVersion(
        context: Context,
        isHandShow: Boolean,
        lifecycleOwner: LifecycleOwner
    ) {
        executeIo {
            val list = arrayListOf<CheckVersionBean>()
            list.add(CheckVersionBean(appModel, AppContext.versionName))
            val checkVersion = checkVersion(list)
            val appInfo = checkVersion?.first
            executeMain {
                if (appInfo == null) {
                    if (isHandShow) {
                        showLatestVersionToast(context)
                    }
                } else {
                    showAppNewVersion(context, appInfo, lifecycleOwner)
                }
            }
        }
    }

    fun checkDevVersion(
        context: Context,
        isHandShow: Boolean,
        deviceList: List<Device>?,
        lifecycleOwner: LifecycleOwner
    ) {
        executeIo {
            // Offline devices are dropped before the request, so their versions are never checked.
            val onLineDeviceList = deviceList?.filter { it.isOnline }
            val checkList = DeviceDataRepo.getDeviceCheckVerList(onLineDeviceList)
            val checkVersion = checkVersion(checkList)
            val devInfoList = checkVersion?.second
            executeMain {
                // Only device entries matter here; an app entry in the reply is ignored.
                if (devInfoList != null && devInfoList.isNotEmpty()) {
                    showDevNewVersion(context, devInfoList, lifecycleOwner, true)
                } else if (isHandShow) {
                    showLatestVersionToast(context)
                }
            }
        }
    }

    /**
     * Sends one entry that also carries sn and uuid, and returns the raw pair so the caller
     * decides what to show. The result is null when the request fails or the reply is empty.
     */
    suspend fun checkVersionForDevice(device: Device): Pair<UpdateInfoBean?, List<UpdateInfoBean>>? {
        return checkVersion(
            arrayListOf<CheckVersionBean>().apply {
                add(
                    CheckVersionBean(
                        device.model,
                        device.version,
                        device.sn,
                        device.uuid
                    )
                )
            }
        )
    }

    /**
     * Shows no UI and only updates the counter. It uses postValue because it runs off the main
     * thread.
     */
    fun checkDevVersionFromBackground(deviceList: List<Device>?) {
        executeIo {
            val onLineDeviceList = deviceList?.filter { it.isOnline }
            val checkList = DeviceDataRepo.getDeviceCheckVerList(onLineDeviceList)
            // An empty or null check list skips the network call and resets the counter to 0.
            if (checkList.isNullOrEmpty()) {
                MultiUserCounter.getInstance().updateCount.postValue(0)
                return@executeIo
            }
            val checkVersion = checkVersion(checkList)
            val devInfoList = checkVersion?.second
            if (!devInfoList.isNullOrEmpty()) {
                MultiUserCounter.getInstance().updateCount.postValue(1)
            } else {
                MultiUserCounter.getInstance().updateCount.postValue(0)
            }
        }
    }

    /**
     * Checks the app and the devices in one request. With an app update, the app popup shows
     * first; without one, the device popup shows alone, or the "latest" dialog shows unless
     * isDeviceForce is set.
     */
    fun checkVersionAndShow(
        context: Context,
        isDeviceForce: Boolean,
        deviceList: List<Device>?,
        lifecycleOwner: LifecycleOwner
    ) {
        executeIo {
            val onLineDeviceList = deviceList?.filter { it.isOnline }
            val checkList = arrayListOf<CheckVersionBean>()
            checkList.add(CheckVersionBean(appModel, AppContext.versionName))
            val deviceCheckVerList = DeviceDataRepo.getDeviceCheckVerList(onLineDeviceList)
            // A null device list leaves only the app entry in the request.
            deviceCheckVerList?.let { checkList.addAll(it) }
            val checkVersion = checkVersion(checkList)
            val appInfo = checkVersion?.first
            val devInfoList = checkVersion?.second
            executeMain {
                if (appInfo == null) {
                    if (!devInfoList.isNullOrEmpty()) {
                        showDevNewVersion(
                            context,
                            devInfoList,
                            lifecycleOwner,
                            isDeviceForce
                        )
                        // On the main thread here, so the counter is set directly with value
                        // instead of postValue.
                        MultiUserCounter.getInstance().updateCount.value = 1
                    } else {
                        if (!isDeviceForce) {
                            showLatestVersionToast(context)
                        }
                        //已经没有需要升级的设备了
                        MultiUserCounter.getInstance().updateCount.value = 0
                    }
                } else {
                    if (!devInfoList.isNullOrEmpty()) {
                        // The device popup goes in as dismissHandle, so it appears only after the
                        // app popup closes instead of on top of it.
                        showAppNewVersion(context, appInfo, lifecycleOwner) {
                            showDevNewVersion(
                                context,
                                devInfoList,
                                lifecycleOwner,
                                isDeviceForce
                            )
                        }
                    } else {
                        showAppNewVersion(context, appInfo, lifecycleOwner)
                    }

                    // The counter tracks device updates only; an app update alone still sets it to
                    // 0.
                    MultiUserCounter.getInstance().updateCount.value = if (!devInfoList.isNullOrEmpty()) {
                        1
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * The reply's data is read from errorInfo cast to UpdateInfoResponse. For data [app, devA,
     * devB] the result is (app, [devA, devB]); without an app entry the first element is null, and
     * with only the app entry the list is empty.
     */
    suspend fun checkVersion(
        checkArray: List<CheckVersionBean>
    ): Pair<UpdateInfoBean?, List<UpdateInfoBean>>? {
        val checkVersion = MeDataRepo.checkVersion(CheckVersionBody(checkArray))
        if (checkVersion.isSuccess) {
            val data = (checkVersion.errorInfo as UpdateInfoResponse?)?.data
            if (!data.isNullOrEmpty()) {
                // If several entries share appModel, only the first becomes appInfo, and the rest
                // are dropped from both halves.
                val appInfo = data.firstOrNull { it.model == appModel }

                val devInfoList = data.filter { it.model != appModel }
                return appInfo to devInfoList
            } else {
                VLog.debug(
                    "UpdateUtils", "数组为空，无新版本"
                )
            }
        } else {
            VLog.debug(
                "UpdateUtils",
                "请求出错，errorCode = " + checkVersion.errorCode
            )
        }
        return null
    }

    /**
     * Model name used both in the request and when splitting the reply, so both uses must keep the
     * same value.
     */
    val appModel: String get() = "cpp_app_android"

    fun showLatestVersionToast(context: Context) {
        // Shows a single-button confirm dialog, since cancel is hidden.
        PopupDialogs.showConfirmDialog(context, title = "当前已是最新版本", hideCancel = true)
    }

    fun showAppNewVersion(
        context: Context,
        bean: UpdateInfoBean,
        lifecycleOwner: LifecycleOwner,
        dismissHandle: (() -> Unit)? = null,
    ) {
        val suggest = bean.newVer?.suggest
        // A suggest of 10 forces the update: it skips the background-download toast, adds a
        // blocking loading popup and passes true for both force flags of the popup.
        val isForce = suggest == 10

        val downloadPath = bean.newVer?.downloadPath
        // The same temp directory is the XUpdate download cache and the parent of the fixed path
        // that is checked first.
        val baseDir = StoragePaths2.tempDir()
        MainScope().launch {
            // whenResumed suspends until the owner is resumed, so the popup is not shown while the
            // screen is in the background.
            lifecycleOwner.whenResumed {
                val listBeans = listOf(bean)
                PopupHelper.showVersionUpdate(
                    context,
                    listBeans,
                    {
                        // A file that already exists at this fixed path and passes verification is
                        // installed at once with no download.
                        val updateFile = File(baseDir + "/unknown_version/update.apk")
                        val verifyFile = verifyFile(
                            bean.newVer?.security,
                            bean.newVer?.md5,
                            updateFile
                        )
                        if (verifyFile) {
                            _XUpdate.startInstallApk(context, updateFile)
                        } else {
                            if (!isForce) {
                                showText("已经开始后台下载，下载完成后将会安装")
                            }
                            val build = XUpdate.newBuild(context).apkCacheDir(baseDir).build()
                            build.download(downloadPath, object : OnFileDownloadListener {
                                override fun onCompleted(file: File?): Boolean {
                                    file?.let {
                                        // The downloaded file is verified again before install; a
                                        // file that fails is not installed and no message is
                                        // shown.
                                        if (verifyFile(bean.newVer?.security, bean.newVer?.md5, it)) {
                                            _XUpdate.startInstallApk(context, it)
                                        }
                                    }
                                    return false
                                }

                                override fun onProgress(progress: Float, max: Long) {}

                                override fun onStart() {
                                    // The download is moved to the background as soon as it
                                    // starts.
                                    build.backgroundDownload()
                                }

                                override fun onError(e: Throwable?) {
                                    showRes(StringResIds.common_net_error)
                                    VLog.error("CustomUpdatePrompter", e)
                                }
                            })
                        }

                        // For forced updates, a loading popup that back and outside taps can't
                        // close covers the screen. It is shown even when the cached file was
                        // installed directly.
                        if (isForce) {
                            XPopup.Builder(context)
                                .isViewMode(true)
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(
                                    LoadingPopup(context).setContent("正在下载安装包，下载后将自动安装，请稍侯...")
                                )
                                .show()
                        }
                    },
                    dismissHandle,
                    isForce, isForce
                )
            }
        }
    }

    // security == 1: md5 holds the hex RSA signature of the file's md5; any other value a plain md5 check
    fun verifyFile(
        security: Int?,
        md5: String?,
        updateFile: File
    ): Boolean {
        val verifyFile = if (security != null && security == 1) {
            // A null file md5 is replaced by an empty string before the signature check.
            RsaUtils.verify(Md5Utils.fileMd5(updateFile) ?: "", md5)
        } else {
            _XUpdate.isFileValid(
                md5,
                updateFile
            )
        }
        return verifyFile
    }

    fun showDevNewVersion(
        context: Context,
        devInfoBeanList: List<UpdateInfoBean>,
        lifecycleOwner: LifecycleOwner,
        fromTalkDialog: Boolean = false
    ) {
        // One forced entry makes the whole popup forced and keeps the chooser from being
        // dismissed.
        val suggest = devInfoBeanList.any { it.newVer?.suggest == 10 }
        // Entries are deduplicated by their new version's md5, so devices sharing one firmware are
        // listed once. For [A:x, B:x, C:y] the list is [A, C]; all null md5s count as one key.
        val md5Set = HashSet<String?>()
        val newList = ArrayList<UpdateInfoBean>()
        for (bean in devInfoBeanList) {
            if (md5Set.add(bean.newVer?.md5)) {
                newList.add(bean)
            }
        }
        MainScope().launch {
            lifecycleOwner.whenResumed {
                PopupHelper.showVersionUpdate(
                    context,
                    newList,
                    {
                        // This branch checks the original list size, not the deduplicated one. One
                        // device opens its install-time page with uuid "" and installTime 0 as
                        // fallbacks; several open the chooser with every entry, duplicates
                        // included.
                        if (devInfoBeanList.size == 1) {
                            devInfoBeanList.getOrNull(0)?.let {
                                val deviceUuid = it.uuid ?: ""
                                val route = PageRouter.DeviceRoutes.uuidInstallTime(
                                    deviceUuid, it.newVer?.installTime ?: 0
                                )
                                context.startIntent(route)
                            }
                        } else {
                            XPopup.Builder(context)
                                .isDestroyOnDismiss(true)
                                .isCenterHorizontal(true)
                                .popupAnimation(PopupAnimation.TranslateAlphaFromLeft)
                                .dismissOnTouchOutside(!suggest)
                                .dismissOnBackPressed(!suggest)
                                .asCustom(
                                    DeviceUpdateChoosePopup(context)
                                        .setCheckVersionList(devInfoBeanList)
                                )
                                .show()
                        }
                    },
                    isForceUpdate = suggest
                )
            }
        }
    }
}
