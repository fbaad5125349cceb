/*
 * Keeps the often-used music list in an MMKV-backed store named "pet", shared through a lazily
 * created singleton. Both methods read the list into a mutable copy, change it, and assign it back
 * to oftenUseMusicList. ensureLocalMusic returns the list it stores. updateLocalMusic changes only
 * the first entry matched by isSameMusic and does nothing when no entry matches.
 */
package pet

import app.bean.LocalMusicBean
import app.preferences.MmkvStore
import app.preferences.listPreference
import java.io.File

class PetStore private constructor() : MmkvStore("pet") {

    var oftenUseMusicList: List<LocalMusicBean> by listPreference(LocalMusicBean::class.java)

    // Resets the download flag and drops entries whose local file is missing.
    fun ensureLocalMusic(): List<LocalMusicBean> {
        val validDownload = oftenUseMusicList.toMutableList()
        // The predicate runs on every item, so items that are kept also end up with isDownload
        // false.
        validDownload.removeAll { item ->
            item.isDownload = false
            val path = item.localPath
            path.isNullOrEmpty() || !File(path).exists()
        }
        oftenUseMusicList = validDownload
        return validDownload
    }

    fun updateLocalMusic(localMusicBean: LocalMusicBean, targetName: String, targetPath: String,targetUriStr: String) {
        val tempList = oftenUseMusicList.toMutableList()
        val index = tempList.indexOfFirst {
            it.isSameMusic(localMusicBean)
        }
        if (index != -1) {
            // These are read before the apply block. The matched entry may be the same object as
            // localMusicBean, and assigning name first would change what the check sees.
            val localName = localMusicBean.name
            val localUri = localMusicBean.uriStr
            tempList[index].apply {
                name = targetName
                localPath = targetPath
                // The URI is replaced only when the passed bean already had both a name and a URI.
                if(!localName.isNullOrEmpty() && !localUri.isNullOrEmpty()){
                    uriStr = targetUriStr
                }
            }
            oftenUseMusicList = tempList
        }
    }


    companion object {
        private val instanceLazy = lazy { PetStore() }
        val instance: PetStore by instanceLazy
    }
}
