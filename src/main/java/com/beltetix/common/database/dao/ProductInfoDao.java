package com.beltetix.common.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltetix.common.database.entities.ProductInfo;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * The product catalogue synced at start-up (ProductTask); ProductInfoDao_Impl is Room's code for it.
 */
@Dao
public interface ProductInfoDao extends BaseDao<ProductInfo> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertProductInfo(ProductInfo[] productInfo, Continuation<? super Unit> $completion);

    @Query("DELETE FROM ProductInfo")
    Object deleteAllProductInfo(Continuation<? super Unit> $completion);

    @Query("DELETE FROM ProductInfo WHERE id in (:ids)")
    Object deleteProductInfo(long[] ids, Continuation<? super Unit> $completion);

    @Query("SELECT * FROM ProductInfo WHERE id = (:id) ")
    Object getProductInfo(long id, Continuation<? super ProductInfo> $completion);

    @Query("SELECT * FROM ProductInfo")
    Object queryAllProductInfo(Continuation<? super List<ProductInfo>> $completion);

    @Query("SELECT * FROM ProductInfo WHERE model = (:model) ")
    Object queryProductInfo(String model, Continuation<? super ProductInfo> $completion);

    @Query("SELECT COUNT(*) FROM ProductInfo")
    Object getCount(Continuation<? super Integer> $completion);
}
