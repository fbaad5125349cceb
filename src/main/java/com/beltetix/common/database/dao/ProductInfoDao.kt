/*
 * Stores the synced product catalogue, which is written and deleted in bulk and read back by id or
 * model.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltetix.common.database.entities.ProductInfo

/**
 * The product catalogue synced at start-up (ProductTask).
 */
@Dao
interface ProductInfoDao : BaseDao<ProductInfo> {

    /**
     * REPLACE lets a resync write ids already stored without failing; the old rows are
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProductInfo(productInfo: Array<ProductInfo>)

    @Query("DELETE FROM ProductInfo")
    suspend fun deleteAllProductInfo()

    @Query("DELETE FROM ProductInfo WHERE id in (:ids)")
    suspend fun deleteProductInfo(ids: LongArray)

    @Query("SELECT * FROM ProductInfo WHERE id = (:id) ")
    suspend fun getProductInfo(id: Long): ProductInfo?

    @Query("SELECT * FROM ProductInfo")
    suspend fun queryAllProductInfo(): MutableList<ProductInfo>

    /**
     * Null when no product has this model; if several share it, which row comes back is not fixed.
     */
    @Query("SELECT * FROM ProductInfo WHERE model = (:model) ")
    suspend fun queryProductInfo(model: String): ProductInfo?

    @Query("SELECT COUNT(*) FROM ProductInfo")
    suspend fun getCount(): Int
}
