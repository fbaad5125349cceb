/*
 * Names fixed permission groups. Each group pairs a display-name string resource and an
 * explanation string resource with the Android permission names it covers.
 */
package app.util

import android.Manifest
import app.drawable.StringResIds

/**
 * nameRes and permissions are fixed, but descriptionRes is a var, so a change to it is seen by
 * every user of that group object.
 */
sealed class PermissionGroup(val nameRes: Int, var descriptionRes: Int, val permissions: List<String>) {
    data object Location : PermissionGroup(
        StringResIds.common_location,
        StringResIds.common_permission_explain_location,
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    )

    data object Microphone : PermissionGroup(
        StringResIds.common_microphone,
        StringResIds.common_permission_explain_microphone,
        listOf(Manifest.permission.RECORD_AUDIO)
    )

    /**
     * Groups the three media read permissions together with the write-external-storage permission.
     */
    data object Storage : PermissionGroup(
        StringResIds.common_storage,
        StringResIds.common_permission_explain_storage,
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    )
}
