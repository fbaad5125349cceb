/*
 * Carries a reassignable, nullable list of ProductInfo entities.
 */
package com.beltetix.cpp.device.data

import com.beltetix.common.database.entities.ProductInfo

data class ProductInfoListResponse (
    var data: List<ProductInfo>?,
)
