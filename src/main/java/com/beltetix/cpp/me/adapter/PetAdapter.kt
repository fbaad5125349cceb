/*
 * Binds pet profile bodies into cards that show the nickname, the age computed from the birthday,
 * a sex icon, the avatar, the weight and fixed reminder texts. The card has two tap targets that
 * route differently. The whole card opens a page for that single pet, while the upcoming area
 * opens a list page built from the adapter's full current data plus the tapped pet's id. Holders
 * are inflated from ItemPetBinding in onCreateDefViewHolder.
 */
package com.beltetix.cpp.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemPetBinding
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import app.drawable.DrawableIds as CommonDrawableIds
import app.protocol.startIntent
import app.res.DrawableIds
import app.route.intents.PageRouter
import common.ui.applyPlaceholder
import common.ui.loadCDN
import app.util.TimeUtils

class PetAdapter : BaseQuickAdapter<UpdatePetInfoBody, PetAdapter.PetHolder>(0) {

    class PetHolder(val binding: ItemPetBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: PetHolder, item: UpdatePetInfoBody) {
        holder.binding.apply {
            nameText.setEmojiStr(item.nickname)
            ageText.text = TimeUtils.formatAge(context, item.birthDay)
            sexImage.load(
                when (item.sex) {
                    // Only 1 and 2 select a gendered icon; any other value, such as 0, gets the
                    // secret icon.
                    1 -> CommonDrawableIds.ic_sex_male
                    2 -> CommonDrawableIds.ic_sex_female
                    else -> CommonDrawableIds.ic_sex_secret
                }
            )
            avatarImage.loadCDN(
                item.avatar
            ) {
                applyPlaceholder(DrawableIds.ic_pet_avatar_default)
            }
            root.setOnClickListener { view -> onItemClick(item, view) }
            upcomingLayout.setOnClickListener { view -> onUpcomingClick(item, view) }
            // The weight is interpolated as is, with no rounding or unit conversion; for example,
            // 3.5 shows as "3.5kg".
            weightText.text = "${item.weight}kg"
            // These reminder texts are literals, the same on every card, and are not read from the
            // item.
            remindTitleText.text = "萌宠提醒"
            remindDesText.text = "记录一下吧~"
        }
    }

    private fun onItemClick(item: UpdatePetInfoBody, view: View) {
        context.startIntent(PageRouter.AccountRoutes.petInfoBody(item))
    }

    private fun onUpcomingClick(item: UpdatePetInfoBody, view: View) {
        // data is read at click time, so the list page gets the whole current list, including
        // items added after this row was bound.
        context.startIntent(PageRouter.AccountRoutes.petList(data, item.id))
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetHolder {
        return PetHolder(ItemPetBinding.inflate(LayoutInflater.from(context), parent, false))
    }

}
