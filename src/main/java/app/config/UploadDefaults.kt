package app.config

/**
 * What UploadMgr falls back to while the server's upload settings (getUploadToken) lack a field:
 * nothing is known then, so every value is empty and uploads wait for the server's settings.
 */
object UploadDefaults {
    fun imgCdn() = ""
    fun videoCdn() = ""
    fun dataCdn() = ""
    fun imgBucket() = ""
    fun videoBucket() = ""
    fun dataBucket() = ""
    fun endpoint() = ""
}
