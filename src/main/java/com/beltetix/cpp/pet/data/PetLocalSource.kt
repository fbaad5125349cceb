package com.beltetix.cpp.pet.data

import com.beltetix.common.database.dao.VImageDao
import com.beltetix.common.database.dao.VVideoDao
import com.beltetix.common.database.entities.VImage
import com.beltetix.common.database.entities.VVideo
import com.beltetix.common.database.CPPDatabase

/**
 * Thin wrapper over the image and video DAOs. It owns no state apart from the two lazily fetched
 * DAO references.
 */
object PetLocalSource {

    /**
     * The DAO is fetched on first use, not when the object loads, so CPPDatabase.getInstance() is
     * not called until storage is actually needed. Kotlin's default lazy builds the value once,
     * even under concurrent first access.
     */
    private val imageDao: VImageDao by lazy {
        CPPDatabase.getInstance().vImageDao()
    }

    private val videoDao: VVideoDao by lazy {
        CPPDatabase.getInstance().vVideoDao()
    }

    suspend fun insertImage(data: VImage): Long {
        return imageDao.insert(data)
    }

    suspend fun insertVideo(data: VVideo): Long {
        return videoDao.insert(data)
    }

    suspend fun insertImages(data: List<VImage>) {
        // The list is copied to an array for the DAO's array insert, so every row goes in one
        // call.
        return imageDao.insert(data.toTypedArray())
    }

    suspend fun deleteImages(data: List<VImage>) {
        return imageDao.delete(data.toTypedArray())
    }

    suspend fun insertVideos(data: List<VVideo>) {
        return videoDao.insert(data.toTypedArray())
    }

    suspend fun deleteVideos(data: List<VVideo>) {
        return videoDao.delete(data.toTypedArray())
    }

    suspend fun queryAllImage(): List<VImage> {
        return imageDao.queryAll()
    }

    suspend fun queryAllImage(deep: Boolean): List<VImage> {
        return imageDao.queryAll(deep)
    }

    suspend fun queryAllVideo(): List<VVideo> {
        return videoDao.queryAll()
    }

    suspend fun queryAllVideo(deep: Boolean): List<VVideo> {
        return videoDao.queryAll(deep)
    }

    suspend fun queryImageByName(uri: String): VImage? {
        return imageDao.queryByName(uri)
    }

    suspend fun queryImageByUriStr(uri: String): VImage? {
        return imageDao.queryByUriStr(uri)
    }

    suspend fun queryVideoByName(uri: String): VVideo? {
        return videoDao.queryByName(uri)
    }

    suspend fun queryVideoByUriStr(uri: String): VVideo? {
        return videoDao.queryByUriStr(uri)
    }

    suspend fun deleteVideoByUri(uri: String) {
        return videoDao.deleteByUri(uri)
    }

    suspend fun deleteImageByUri(uri: String) {
        return imageDao.deleteByUri(uri)
    }

    suspend fun queryImageByTime(start: Long, end: Long): List<VImage> {
        return imageDao.queryByTime(start, end)
    }

    suspend fun queryVideoByTime(start: Long, end: Long): List<VVideo> {
        return videoDao.queryByTime(start, end)
    }
}
