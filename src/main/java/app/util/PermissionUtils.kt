/*
 * Checks whether location services are on, and runs permission requests through an explanation
 * dialog before the system prompt. Each result goes to an optional callback or, when that callback
 * is absent, to a toast or a retry dialog. The location, microphone and storage requesters only
 * pick a PermissionGroup and pass everything else to requestPermissionWithDialog, which reads the
 * group's name, description and permission list. onGranted runs at once when the whole group is
 * already held; otherwise callbacks wait for the user to act on a dialog or the request result.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import app.context.AppContext
import app.drawable.StringResIds
import app.popup.PopupDialogs
import common.ui.showText
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PermissionUtils {

    /**
     * 定位服务
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = AppContext.getContext().getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager
        // From Android 9 the manager reports a single switch; older versions count location as on
        // if either the GPS or the network provider is enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 9.0
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    /**
     * 检查定位服务是否开启
     */
    fun judgeLocationService(context: Context, grantedAction: () -> Unit) {
        if (isLocationEnabled()) {
            grantedAction.invoke()
        } else {
            // When location is off, the settings prompt appears after a 500 ms delay.
            // grantedAction is not run on this path, so the caller gets no callback even if the
            // user turns location on.
            MainScope().launch {
                delay(500)
                val title = context.getString(StringResIds.common_location_service_title)
                val content = context.getString(StringResIds.common_location_service_content)
                val yes = context.getString(StringResIds.common_go_setting)
                val no = context.getString(StringResIds.common_ignore)
                PopupDialogs.showConfirmDialog(context, title, content, yes, no, {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // NEW_TASK lets the settings screen start from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                })
            }
        }
    }

    /**
     * A：定位权限
     */
    fun requestLocationPermission(
        context: Context,
        showRetryDialog: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        onRequestGranted: (() -> Unit)? = null,
        onRequestDenied: (() -> Unit)? = null
    ) = requestPermissionWithDialog(context, PermissionGroup.Location, showRetryDialog, onGranted, onDenied, onRequestGranted, onRequestDenied)

    /**
     * B: 麦克风权限
     */
    fun requestMicrophonePermission(
        context: Context,
        showRetryDialog: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        onRequestGranted: (() -> Unit)? = null,
        onRequestDenied: (() -> Unit)? = null
    ) = requestPermissionWithDialog(context, PermissionGroup.Microphone, showRetryDialog, onGranted, onDenied, onRequestGranted, onRequestDenied)

    /**
     * C: 存储权限
     */
    fun requestStoragePermission(
        context: Context,
        showRetryDialog: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        onRequestGranted: (() -> Unit)? = null,
        onRequestDenied: (() -> Unit)? = null
    ) = requestPermissionWithDialog(context, PermissionGroup.Storage, showRetryDialog, onGranted, onDenied, onRequestGranted, onRequestDenied)

    /**
     * 弹窗请求权限
     */
    fun requestPermissionWithDialog(
        context: Context,
        permissionGroup: PermissionGroup,
        showRetryDialog: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        onRequestGranted: (() -> Unit)? = null,
        onRequestDenied: (() -> Unit)? = null
    ) {
        // Both strings are read before the grant check, so the group's resource ids must resolve
        // even when no dialog is shown.
        val permissionName = context.getString(permissionGroup.nameRes)
        val permissionDescription = context.getString(permissionGroup.descriptionRes)

        when {
            // When every permission of the group is held, onGranted runs with no dialog and no
            // system request.
            XXPermissions.isGranted(context, permissionGroup.permissions) -> {
                // 如果已经持有需要的权限
                onGranted?.invoke()
            }
            else -> {
                // 权限dialog
                val title = context.getString(StringResIds.common_permission_explain_title, permissionName)
                val yes = context.getString(StringResIds.common_i_know)
                val no = context.getString(StringResIds.common_cancel)
                // The system request starts only when the user confirms the explanation;
                // onRequestDenied is also handed to the dialog as its last argument.
                PopupDialogs.showConfirmDialog(context, title, permissionDescription, yes, no, {
                    // The callbacks below close over the same context to build strings, toasts and
                    // the retry dialog.
                    XXPermissions.with(context)
                        .permission(permissionGroup.permissions)
                        .request(object : OnPermissionCallback {
                            // When doNotAskAgain is true, the user is not asked again here. The retry
                            // dialog opens the app's permission page instead.
                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                // Permanent denial: onRequestGranted, when given, replaces the
                                // retry dialog. With showRetryDialog false and no such callback,
                                // nothing happens at all.
                                if (doNotAskAgain) {
                                    if (onRequestGranted != null) {
                                        onRequestGranted.invoke()
                                    } else {
                                        if (showRetryDialog) {
                                            // 首次请求权限被拒,再次提示权限
                                            val retryTitle = context.getString(StringResIds.common_permission_reject_format, permissionName)
                                            val yes = context.getString(StringResIds.common_all_right)
                                            val no = context.getString(StringResIds.common_reject)
                                            PopupDialogs.showConfirm(context, retryTitle, yes, no, {
                                                // Only the permissions reported as denied are passed
                                                // on, not the whole group.
                                                XXPermissions.startPermissionActivity(
                                                    context,
                                                    permissions
                                                )
                                            })
                                        }
                                    }
                                } else {
                                    // invoke() returns Unit, never null, so the toast in run
                                    // appears only when onRequestDenied itself is null; onDenied
                                    // below works the same way.
                                    onRequestDenied?.invoke() ?: run {
                                        val info = context.getString(StringResIds.common_permission_grant_plz_format, permissionName)
                                        showText(info)
                                    }
                                }
                            }

                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // allGranted false means not every permission in the group was granted.
                                // That case runs onDenied, or the toast.
                                if (allGranted) {
                                    onGranted?.invoke()
                                } else {
                                    // Partial grant, e.g. one of two permissions in a group
                                    // allowed: onDenied runs if given, otherwise the same toast as
                                    // a plain refusal.
                                    onDenied?.invoke() ?: run {
                                        val info = context.getString(StringResIds.common_permission_grant_plz_format, permissionName)
                                        showText(info)
                                    }
                                }
                            }
                        })
                }, onRequestDenied)
            }
        }
    }
}
