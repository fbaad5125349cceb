/*
 * Attached bubble popup that lists an "all" row followed by one row per pet, shows a check icon on
 * the selected row and reports the tapped row's index. configure copies the pets, the selected id
 * and the callback, and must run before onCreate, which reads them only once to build display
 * beans and the starting selection. The callback gets a row index, not a pet id: 0 means all and n
 * means petList[n - 1].
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import app.res.DrawableIds
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.databinding.ItemPetChooseBinding
import com.beltetix.common.databinding.PopupBubblePetChooseBinding
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.lxj.xpopup.core.AttachPopupView
import common.ui.loadCDN
import common.ui.applyPlaceholder

/**
 * 选中宠物
 */
class BubblePetChoosePopup(context: Context) : AttachPopupView(context) {

    /**
     * Display-only row data: avatar path and name.
     */
    data class PetChooseBean(val avatarPath: String? = "", val name: String? = "")

    private var selectedPetId: Long? = null

    private var onChooseAction: (Int) -> Unit = {}

    private val binding by lazy {
        PopupBubblePetChooseBinding.bind(popupImplView)
    }

    /**
     * The popup's own copy, filled by configure, so later changes to the caller's list do not
     * reach it.
     */
    private val petList = mutableListOf<UpdatePetInfoBody>()

    override fun onCreate() {
        super.onCreate()

        // The "all" entry has an empty avatar path, so its row takes the load(0) branch when
        // bound.
        val petChooseList = mutableListOf<PetChooseBean>().apply {
            add(PetChooseBean("", context.getString(StringResIds.common_all)))
            addAll(petList.map { PetChooseBean(it.avatar, it.nickname) })
        }

        // 第 0 项为“全部”，宠物项从 1 开始
        val index = petList.indexOfFirst { it.id == selectedPetId }
        // Worked cases: a null id gives 0. An id matching petList[2] gives 3. A non-null id that
        // matches no pet makes indexOfFirst return -1, so the result is also 0.
        val select = if (selectedPetId == null) 0 else index + 1

        // The starting selection is passed once, when the adapter is built.
        val petChooseAdapter = PetChooseAdapter(select, onChooseAction)
        binding.rvSingleChoose.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvSingleChoose.adapter = petChooseAdapter
        petChooseAdapter.setList(petChooseList)
    }

    override fun getImplLayoutId(): Int = LayoutRes2.popup_bubble_pet_choose

    /**
     * @param petList 宠物列表
     * @param selectedPetId 初始选中
     * @param chooseAction 点击回调
     */
    fun configure(
        petList: List<UpdatePetInfoBody>,
        selectedPetId: Long?,
        chooseAction: (Int) -> Unit
    ): BubblePetChoosePopup {
        // Clearing first means a repeated configure replaces the earlier pets instead of appending
        // to them.
        this.petList.clear()
        this.petList.addAll(petList)
        this.selectedPetId = selectedPetId
        onChooseAction = chooseAction
        return this
    }

    inner class PetChooseAdapter(
        selectIndex: Int,
        private val clickAction: (Int) -> Unit,
    ) : BaseQuickAdapter<PetChooseBean, PetChooseAdapter.PetViewHolder>(0) {

        var selectedPosition = selectIndex

        inner class PetViewHolder(val binding: ItemPetChooseBinding) : BaseViewHolder(binding.root)

        override fun convert(holder: PetViewHolder, item: PetChooseBean) {
            holder.binding.run {

                // Subtracting headerLayoutCount makes the index match the position in the data
                // list, so 0 is the "all" row.
                val position = holder.layoutPosition - headerLayoutCount

                name.setEmojiStr(item.name)

                // Only the row whose index equals selectedPosition shows the icon.
                selectedIcon.isVisible = position == selectedPosition

                val avatarPath = item.avatarPath
                // A null or empty path skips the CDN request with its placeholder and calls
                // avatar.load(0) instead.
                if (!avatarPath.isNullOrEmpty()) {
                    avatar.loadCDN(avatarPath) {
                        applyPlaceholder(DrawableIds.ic_pet_avatar_default)
                    }
                } else {
                    avatar.load(0)
                }

                // The index is captured when the row is bound and passed unchanged to
                // onItemClicked.
                root.setOnClickListener { onItemClicked(position, it) }
            }
        }

        /**
         * The callback runs before dismiss() and receives the row index as described in the bind step.
         */
        private fun onItemClicked(position: Int, view: View) {
            // The callback runs before the popup is dismissed.
            clickAction.invoke(position)
            this@BubblePetChoosePopup.dismiss()
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetViewHolder {
            return PetViewHolder(
                ItemPetChooseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

}
