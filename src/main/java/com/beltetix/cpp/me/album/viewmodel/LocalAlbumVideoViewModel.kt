/*
 * Loads the video album. It queries PetDataRepo with both false and true, joins the results and
 * posts them to files, sorted newest first by createTime.
 */
package com.beltetix.cpp.me.album.viewmodel

import com.beltetix.common.database.entities.VFile
import com.beltetix.cpp.pet.data.PetDataRepo

/**
 * @desc 本地视频相册
 */
class LocalAlbumVideoViewModel : AlbumViewModel() {

    override fun loadMedia() {
        launch {
            val unSync = PetDataRepo.queryAllVideo(false)
            val onCloud = PetDataRepo.queryAllVideo(true)

            val list = (unSync + onCloud).sortedWith(ByCreateTimeComparator())
            files.postValue(list)
        }
    }

    class ByCreateTimeComparator : Comparator<VFile> {
        override fun compare(o1: VFile, o2: VFile): Int {
            // Putting o2 before o1 reverses the order, so later times come first, for example 200
            // before 100.
            return compareValues(o2.createTime, o1.createTime)
        }
    }
}
