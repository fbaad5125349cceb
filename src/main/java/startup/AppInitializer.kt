package startup

import android.app.Application
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Process-wide set-up that must exist before the first screen. The event bus gets the application
 * context, and its observers stay active in the background, so the activities in the back stack
 * still get the "close_activity" and "logout" events that BaseActivity listens to.
 */
object AppInitializer {

    fun init(app: Application) {
        LiveEventBus.config()
            .setContext(app)
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
    }
}
