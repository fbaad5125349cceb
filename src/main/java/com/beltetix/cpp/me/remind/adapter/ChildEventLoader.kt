/*
 * Looks up an event record by its code and, if one exists, writes its name and icon into the given
 * child node holder, with the view writes wrapped in executeMain after the suspend query.
 */
package com.beltetix.cpp.me.remind.adapter

import coil.request.CachePolicy
import com.beltetix.cpp.me.data.MeDataRepo
import app.protocol.executeMain
import common.ui.loadCDN

class ChildEventLoader(private val code: String, private val holder: PetRemindAdapter.ChildNodeProvider.ChildNodeHolder) {
    suspend fun load() {
        val record = MeDataRepo.queryEventItemByCode(code) // 根据事件代码查询记录
        executeMain {
            if (record != null) {
                holder.binding.tvTitle.text = record.name // 设置提醒名称
                holder.binding.ivRemindIcon.loadCDN(record.icon) { // 加载提醒图标
                    diskCachePolicy(CachePolicy.ENABLED)
                }
            }
        }
    }
}
