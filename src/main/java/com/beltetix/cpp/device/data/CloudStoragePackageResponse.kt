/*
 * Pairs a reassignable, nullable list of WareBean with a WareInfoBean that cannot be null.
 */
package com.beltetix.cpp.device.data

data class CloudStoragePackageResponse(
    var data: List<WareBean>?,
    val wareInfo: WareInfoBean
)
