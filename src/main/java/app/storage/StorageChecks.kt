package app.storage

/** The device's SD card state (`sd_code`). */
object StorageChecks {

    /** False for the fault codes: -1 exception, 2 unplugged, 3 damaged, 6 needs remount, 8 needs format. */
    fun isStorageOk(sdCode: Int): Boolean = sdCode !in intArrayOf(-1, 2, 3, 6, 8)
}
