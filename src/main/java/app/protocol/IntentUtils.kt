/*
 * Android Context helpers that read resource id arrays, report landscape orientation and start
 * activities. Starting always ends in startActivitySafely, which pins the intent to a package and
 * turns any thrown error into a logged Result failure.
 */
package app.protocol

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.annotation.ArrayRes
import app.common.VLog
import intent.IntentBuilder

fun Context.getTypedResourceIds(@ArrayRes arrayId: Int): List<Int> {
    val typedArray = resources.obtainTypedArray(arrayId)
    val resIds = mutableListOf<Int>()
    // An entry that is not a resource reference yields 0 in the list.
    for (i in 0 until typedArray.length()) {
        resIds.add(typedArray.getResourceId(i, 0))
    }
    // The ids are already copied out, so the typed array can be released before returning.
    typedArray.recycle()
    return resIds
}

val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.startIntent(intentBuilder: IntentBuilder): Result<Unit> {
    return startActivitySafely(intentBuilder.intent)
}

/** Opens the screen whose intent filter names this action. */
fun Context.startIntent(action: String): Result<Unit> = startActivitySafely(Intent(action))

fun Context.startActivitySafely(
    intent: Intent,
    packageName: String? = this.packageName
): Result<Unit> {
    // Any exception from setPackage or startActivity becomes a failed Result, logged under
    // "routeTo", instead of propagating.
    return runCatching {
        // A null or empty packageName leaves the intent unpinned, so any matching app may handle
        // it.
        if (!packageName.isNullOrEmpty()) {
            intent.setPackage(packageName)
        }
        startActivity(intent)
    }.onFailure {
        VLog.error("routeTo", it)
    }
}

fun Context.routeAction(action: String, packageName: String? = this.packageName) {
    val intent = Intent(action)
    if (!packageName.isNullOrEmpty()) {
        intent.setPackage(packageName)
    }
    // The chosen package is passed on, and this app's package is pinned when packageName is null
    // or empty.
    startActivitySafely(intent, packageName?.takeIf { it.isNotEmpty() } ?: this.packageName)
}
