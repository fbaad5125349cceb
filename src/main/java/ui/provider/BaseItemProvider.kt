/*
 * Base for one item type of a BaseProviderMultiAdapter. Subclasses supply layoutId, itemType and
 * convert. The default onCreateViewHolder inflates layoutId without attaching it to the parent.
 * Click, recycle and attach hooks do nothing by default, and both long-click hooks return false.
 * attachAdapter holds the adapter weakly, so adapter is null before attaching and after the
 * adapter has been collected. context is lateinit, so reading it before it is assigned throws.
 */
package ui.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.view.inflateView
import java.lang.ref.WeakReference

abstract class BaseItemProvider<T> {

    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null
    lateinit var context: Context

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.inflateView(layoutId))
    }

    open fun convertWithPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {

    }

    open fun onItemClick(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    open fun onItemChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    open fun onItemChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ): Boolean {
        return false
    }

    open fun onViewRecycled(viewHolder: BaseViewHolder, position: Int) {

    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {

    }

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }

    open fun onItemLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    @get:LayoutRes
    abstract val layoutId: Int
    abstract fun itemType(): Int
    abstract fun convert(helper: BaseViewHolder, item: T)

    val adapter: BaseProviderMultiAdapter<T>?
        get() = adapterRef?.get()

    /**
     * Each list is created on first access without locking. A first access from two threads at
     * once could build two lists.
     */
    val childIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    val parentIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    /**
     * These return the same list objects, so an id added through either name shows up in both.
     */
    val childIds: ArrayList<Int> get() = childIdList
    val parentIds: ArrayList<Int> get() = parentIdList

    // Held weakly so the provider does not keep its adapter alive.
    fun attachAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = WeakReference(adapter)
    }
}
