/*
 * Represents one private letter as a row for a multi-type list adapter.
 */
package com.beltetix.cpp.me.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class PrivateLetterBean : MultiItemEntity {
    var content: String? = null
    var id: Long = 0
    var source: Int? = null
    var status: Int? = null
    var time: Long = 0
    var type: Int? = null
    var username: String? = null
    var pcode = "0x2007"

    /**
     * Only a source of exactly 2 gives type 1; null or any other source gives 0.
     */
    override val itemType: Int get() =
        if (source == null) 0 else if (source != 2) 0 else 1
}
