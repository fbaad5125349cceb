/*
 * A bottom sheet that shows a list of SingleChooseModel rows and lets the user mark one of them.
 * The builder-style setters store the title, description, list and callback before the popup is
 * shown. onCreate reads the title and description once, when it builds the views. The list is kept
 * in a LiveData that feeds the adapter, so a row tap rewrites the selected flags and the adapter
 * redraws through its observer. Confirm passes the index of the first selected row to the callback
 * and then dismisses; cancel only dismisses.
 */
package com.beltetix.common.widget.popup.singlechoose

import app.choose.SingleChooseModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.ItemSingleChooseBinding
import com.beltetix.common.databinding.PopupBottomSingleChooseBinding
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet that lists SingleChooseModel rows with one selectable row. Confirm reports the
 * chosen index, and cancel closes without calling back.
 */
class BottomSingleChoosePopup(context: Context) : BottomPopupView(context) {

    /**
     * Wrapped in LiveData so that assigning a new value, even the same list instance, pushes it to
     * the adapter through the observer set up in onCreate.
     */
    private val chooseList = MutableLiveData<List<SingleChooseModel>>()

    private var title = ""
    private var description = ""

    private var chooseAction: ((Int) -> Unit)? = null

    private val binding: PopupBottomSingleChooseBinding by lazy {
        PopupBottomSingleChooseBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()

        // Clears every selected flag and then sets the flag on the tapped index if that index
        // exists. For example, with rows [A, B, C] and A selected, tapping index 2 leaves only C
        // selected. The list is then reassigned so the observer redraws it.
        val adapter = ChooseAdapter {
            chooseList.value?.run {
                if (isEmpty()) {
                    return@run
                }
                forEach {
                    it.selected = false
                }
                getOrNull(it)?.run {
                    selected = true
                }
                chooseList.value = this
            }
        }

        with(binding.rvSingleChoose) {
            layoutManager = LinearLayoutManager(this@BottomSingleChoosePopup.context)
            this.adapter = adapter
        }

        with(binding.includeHeader) {
            // The title is read only here, so setTitle must be called before the popup is created
            // for the text to appear.
            title.text = this@BottomSingleChoosePopup.title
            cancel.setOnClickListener { onCancelClick(it) }
            confirm.setOnClickListener { onConfirmClick(it) }
        }

        with(binding.tvDes) {
            // An empty description hides the view instead of leaving a blank gap.
            visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.tvDes.text = description

        // The adapter receives the list only through this observer, so if no lifecycle owner is
        // found in the view tree, no rows are shown.
        findViewTreeLifecycleOwner()?.run {
            chooseList.observe(this) {
                adapter.setList(it)
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Passes the index of the selected item, or -1 when none is selected
        chooseList.value?.run {
            // If no list was ever set, the chain yields null, so the callback is skipped but the
            // popup still dismisses.
            indexOfFirst { it.selected }
        }?.run {
            chooseAction?.invoke(this)
        }
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return LayoutRes2.popup_bottom_single_choose
    }

    fun setChooseList(chooseList: List<SingleChooseModel>): BottomSingleChoosePopup {
        // This uses LiveData setValue, so it has to be called on the main thread.
        this.chooseList.value = chooseList
        return this
    }

    fun setTitle(title: String): BottomSingleChoosePopup {
        this.title = title
        return this
    }

    fun setDescription(des: String): BottomSingleChoosePopup {
        this.description = des
        return this
    }

    fun setChooseAction(chooseAction: (Int) -> Unit): BottomSingleChoosePopup {
        this.chooseAction = chooseAction
        return this
    }

    /**
     * Passes layout id 0 and creates rows in onCreateDefViewHolder through view binding instead.
     */
    class ChooseAdapter(private val clickAction: (Int) -> Unit) :
        BaseQuickAdapter<SingleChooseModel, ChooseAdapter.ChooseViewHolder>(0) {

        class ChooseViewHolder(val binding: ItemSingleChooseBinding) :
            BaseViewHolder(binding.root)

        override fun convert(holder: ChooseViewHolder, item: SingleChooseModel) {
            with(holder.binding) {
                // The position is captured when the row is bound, and the click handler uses that
                // captured value.
                val position = getItemPosition(item)
                text.text = item.text
                item.icon?.also {
                    text.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                }
                // Shows each row's selected flag through the root view's selected state.
                root.isSelected = item.selected
                root.setOnClickListener {
                    onItemClick(position, it)
                }
            }
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ChooseViewHolder {
            return ChooseViewHolder(
                ItemSingleChooseBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        private fun onItemClick(position: Int, view: View) {
            clickAction(position)
        }
    }
}
