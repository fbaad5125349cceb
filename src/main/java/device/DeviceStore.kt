/*
 * Keeps device settings in an MMKV-backed store named "device", shared through a lazily created
 * singleton. The record list starts with one selected entry whose upload name, nickname and md5
 * are all empty. Both methods set isSelected so that only such blank entries are selected, then
 * assign the list back to recordList.
 */
package device

import app.preferences.MmkvStore
import app.preferences.booleanPreference
import app.preferences.listPreference
import com.beltetix.cpp.device.data.RecordBean

class DeviceStore private constructor() : MmkvStore("device") {

    var needShowScaleGuide: Boolean by booleanPreference(true)
    var isLiveAndPlaybackSoundOn: Boolean by booleanPreference(false)

    var recordList: List<RecordBean> by listPreference(
        RecordBean::class.java,
        listOf(
            RecordBean(
                uploadName = "",
                fileNickname = "",
                md5 = "",
                isSelected = true
            )
        )
    )

    fun removeRecord(recordBean: RecordBean,updateSelectState:Boolean){
        val tempList = recordList.toMutableList()
        tempList.remove(recordBean)
        if(updateSelectState){
            tempList.forEach {
                // Selection here depends only on each entry's fields and not on the record
                // removed, so a blank entry becomes the selected one.
                it.isSelected = it.uploadName == "" && it.fileNickname == "" && it.md5 == ""
            }
        }
        recordList = tempList
    }

    fun updateSelectionState() {
        // The elements are changed in place on the list read from recordList, with no copy like
        // the one in removeRecord.
        val tempList = recordList
        tempList.forEach {
            it.isSelected = it.uploadName == "" && it.fileNickname == "" && it.md5 == ""
        }
        recordList = tempList
    }


    companion object {
        private val instanceLazy = lazy { DeviceStore() }
        val instance: DeviceStore by instanceLazy
    }
}
