package app.model

/** Whether the device's sound is being played on the phone (listening). */
class ListenStateManager private constructor() {

    @Volatile
    private var listening = false

    val isActive: Boolean get() = listening

    fun setActive(active: Boolean) {
        listening = active
    }

    fun reset() {
        listening = false
    }

    companion object {
        private val instance = ListenStateManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
