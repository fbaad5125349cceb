/*
 * Registered as lifecycle callbacks, it keeps the created activities in creation order and the
 * resumed one in the companion, so any code can read them statically. The list is guarded by its
 * own lock. top is written only by the resume and pause callbacks.
 */
package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.common.VLog

/**
 * Follows every activity of the app: the live ones in creation order and the one in front.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(live) { live.add(activity) }
        VLog.debug(TAG, "created ${activity.javaClass.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        top = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the activity that set top clears it. A late pause after another activity's resume
        // leaves the newer one in place.
        if (top === activity) top = null
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(live) { live.remove(activity) }
        VLog.debug(TAG, "destroyed ${activity.javaClass.simpleName}")
    }

    companion object {
        private const val TAG = "ActivityTracker"
        /**
         * Removal happens on destroy, so an activity stays listed from creation until it is
         * destroyed.
         */
        private val live = ArrayList<Activity>()

        /** The resumed activity, null while none is in front. */
        @JvmStatic
        var top: Activity? = null
            private set

        /**
         * Returns a copy taken under the lock, so callers can iterate while activities come and
         * go.
         */
        @JvmStatic
        val activities: List<Activity>
            get() = synchronized(live) { live.toList() }
    }
}
