/*
 * Keeps a singleton list of CDN host rewrites and uses it to move URLs from an old host to a new
 * one. loadMap suspends and must finish before mapUrl has any rule to apply; until then cdnMap is
 * empty and every URL passes through unchanged.
 */
package app.util

import app.bean2.CDNBean
import app.preferences.CommonPrefs
import app.protocol.choose
import com.beltetix.common.data.CommonDataRepo

class CDNMapMgr private constructor() {
    companion object {
        val instance: CDNMapMgr by lazy { CDNMapMgr() }
    }

    private val settings by lazy { CommonPrefs.instance }

    var cdnMap: List<CDNBean> = emptyList()

    suspend fun loadMap() {
        // A non-empty server list replaces the copy cached in CommonPrefs, while an empty, missing
        // or failed reply falls back to that cache.
        cdnMap = CommonDataRepo.queryCDNMapping().let {
            if (it.isSuccess) {
                it.errorInfo
                    ?.data
                    ?.let {
                        if (it.isNotEmpty()) {
                            settings.cdnList = it
                            it
                        } else {
                            null
                        }
                    } ?: settings.cdnList
            } else {
                settings.cdnList
            }
        }
    }

    fun mapUrl(oldUrl: String, isCropped: Boolean = false): String {
        // The first rule whose old host appears anywhere in the URL wins, and rules with a null or
        // empty host are ignored.
        val picMapToNew: CDNBean? = cdnMap.firstOrNull {
            val host = it.ohost
            !host.isNullOrEmpty() && oldUrl.contains(host)
        }
        if (picMapToNew == null) {
            return oldUrl
        }
        val ohost = picMapToNew.ohost
        val nhost = picMapToNew.nhost
        val crop: String = isCropped.choose(picMapToNew.crop ?: "", "")
        return (if (ohost != null && nhost != null) {
            oldUrl.replace(ohost, nhost)
        } else {
            oldUrl
        }) + crop
    }
}
