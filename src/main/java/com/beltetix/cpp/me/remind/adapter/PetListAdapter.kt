/*
 * Lists pets for selection, each as a CommonSelectItem around an UpdatePetInfoBody. A pet id of 0
 * stands for a no-pet row, drawn centred with the common_no text and no avatar, while real pets
 * show their nickname and CDN avatar. The selected flag drives the background and name colour, and
 * clicks report only the pet id to the registered callback.
 */
package com.beltetix.cpp.me.remind.adapter

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.bean2.CommonSelectItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemSmallPetInfoBinding
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import app.protocol.choose
import common.ui.loadCDN
import app.res.StringIds
import app.drawable.ColorRes
import app.drawable.DrawableIds as CommonDrawableIds

//勾选宠物
class PetListAdapter : BaseQuickAdapter<CommonSelectItem<UpdatePetInfoBody>, PetListAdapter.PetHolder>(0) {
    fun hasSelectedItem(): Boolean = data.any { it.selected }
    /**
     * Receives the clicked row's pet id, which can be 0 for the no-pet row; it is null until set,
     * so earlier clicks do nothing.
     */
    private var selectAction: ((Long) -> Unit)? = null

    fun setOnSelectAction(action: (Long) -> Unit) {
        selectAction = action
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetHolder {
        val binding = ItemSmallPetInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        return PetHolder(binding)
    }

    override fun convert(holder: PetHolder, item: CommonSelectItem<UpdatePetInfoBody>) {
        holder.bind(item)
    }

    inner class PetHolder(val binding: ItemSmallPetInfoBinding) : BaseViewHolder(binding.root) {
        fun bind(data: CommonSelectItem<UpdatePetInfoBody>) {
            val petId = data.data.id
            // For example, a row whose id is 0 takes the centred, avatar-less branch below, while
            // any other id, such as 12, shows the pet.
            val noPet = (petId == 0L)
            binding.root.setOnClickListener { selectAction?.invoke(petId) }
            binding.rootLayout.gravity =
                choose(noPet, Gravity.CENTER, Gravity.CENTER_VERTICAL) //编辑页面用
            binding.rootLayout.background = ColorDrawable(
                ContextCompat.getColor(
                    context,
                    if (data.selected) ColorRes.common_yellow_bg_color else ColorRes.common_bg_primary_color
                )
            )
            binding.petName.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (data.selected) ColorRes.common_text_primary_color else ColorRes.common_text_hint_color
                )
            )
            // Both branches set the avatar visibility because holders are recycled, so a view
            // hidden for the no-pet row must be shown again for a real pet.
            if (noPet) {
                binding.petName.text = context.getString(StringIds.common_no)
                binding.petAvatar.visibility = View.GONE
            } else {
                binding.petName.text = data.data.nickname
                binding.petAvatar.visibility = View.VISIBLE
                // The default avatar covers both loading and a failed or missing URL.
                binding.petAvatar.loadCDN(data.data.avatar) {
                    placeholder(CommonDrawableIds.ic_avatar_default)
                    error(CommonDrawableIds.ic_avatar_default)
                }
            }
        }
    }
}
