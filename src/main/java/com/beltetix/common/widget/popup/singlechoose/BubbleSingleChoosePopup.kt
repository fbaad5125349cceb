/*
 * A bottom popup that lists SingleChooseModel rows without keeping any selection state. A row tap
 * passes that row's index straight to chooseAction, and the popup does not dismiss itself on the
 * tap. Both lateinit fields are read in onCreate, so they must be assigned before the popup is
 * shown, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.beltetix.common.widget.popup.singlechoose

import app.choose.SingleChooseModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.drawable.IdRes2
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.ItemSingleChooseBinding
import com.lxj.xpopup.core.BottomPopupView

// ************************************
// Bubble 单选弹窗 popup-bubble
// ************************************

class BubbleSingleChoosePopup(context: Context) : BottomPopupView(context) {

    /**
     * The list is handed to the adapter once in onCreate, so changes made to it afterwards are not
     * redrawn automatically.
     */
    lateinit var chooseList: MutableList<SingleChooseModel>

    // 此处callback 会不会导致context泄漏?
    lateinit var chooseAction: (Int) -> Unit

    override fun onCreate() {
        super.onCreate()
        val chooseRv = findViewById<RecyclerView>(IdRes2.rv_single_choose)

        // The callback is captured here when the popup is created, so reassigning chooseAction
        // later does not reach the adapter.
        val chooseListAdapter = BubbleChooseAdapter(chooseAction)

        // If the layout has no view with this id, the list is still given to the adapter, but the
        // adapter is never attached to a view.
        chooseRv?.run {
            layoutManager = LinearLayoutManager(this@BubbleSingleChoosePopup.context)
            adapter = chooseListAdapter
        }
        chooseListAdapter.setList(chooseList)
    }

    class BubbleChooseAdapter(private val clickAction: (Int) -> Unit) :
        BaseQuickAdapter<SingleChooseModel, BubbleChooseAdapter.BubbleChooseViewHolder>(0) {

        class BubbleChooseViewHolder(val binding: ItemSingleChooseBinding) :
            BaseViewHolder(binding.root)

        override fun convert(holder: BubbleChooseViewHolder, item: SingleChooseModel) {
            with(holder.binding) {
                // The position is taken when the row is bound and is reused by that row's click
                // listener.
                val position = getItemPosition(item)
                text.text = item.text
                item.icon?.also {
                    text.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                }
                root.setOnClickListener {
                    onItemClick(position, it)
                }
            }
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BubbleChooseViewHolder {
            return BubbleChooseViewHolder(
                ItemSingleChooseBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        private fun onItemClick(position: Int, view: View) {
            clickAction(position)
        }
    }

    override fun getImplLayoutId(): Int {
        return LayoutRes2.popup_bubble_pet_choose
    }
}
