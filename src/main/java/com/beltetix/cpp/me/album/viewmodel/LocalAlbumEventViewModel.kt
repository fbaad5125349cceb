/*
 * Loads the event album. It queries PetDataRepo for images and videos with true, joins the two
 * lists, sorts them newest first by createTime and posts the result to files from the coroutine.
 */
package com.beltetix.cpp.me.album.viewmodel

import com.beltetix.common.database.entities.VFile
import com.beltetix.cpp.pet.data.PetDataRepo
import app.common.VLog

/**
 * @desc 本地事件相册
 */
class LocalAlbumEventViewModel : AlbumViewModel() {

    override fun loadMedia() {
        launch {
            val imageEvent = PetDataRepo.queryAllImage(true)
            val videoEvent = PetDataRepo.queryAllVideo(true)

            // Only isEvent entries are counted here, but both lists are kept whole below.
            VLog.debug("LocalAlbumEventViewModel", "imageEvent num = ${imageEvent.filter { it.isEvent }.size}，videoEvent num = ${videoEvent.filter { it.isEvent }.size}")

            val items = ((imageEvent) + (videoEvent)).sortedWith(ByCreateTimeComparator())

            files.postValue(items)
        }
    }

    class ByCreateTimeComparator : Comparator<VFile> {
        override fun compare(o1: VFile, o2: VFile): Int {
            // The arguments are swapped, so a createTime of 200 sorts before 100. compareValues
            // ranks null lowest, so entries with a null time come last.
            return compareValues(o2.createTime, o1.createTime)
        }
    }
}
