package app.permission

import android.content.Context
import com.hjq.permissions.XXPermissions

/** Whether the app holds [permission]. */
fun Context.hasPermission(permission: String): Boolean = hasPermissions(listOf(permission))

/** Whether the app holds every one of [permissions]. */
fun Context.hasPermissions(permissions: List<String>): Boolean = XXPermissions.isGranted(this, permissions)
