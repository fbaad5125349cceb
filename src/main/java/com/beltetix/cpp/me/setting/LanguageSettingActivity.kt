/*
 * Lists the language options from LocaleUtils in a RecyclerView. The adapter keeps a single
 * selection by setting the isSelected flag on each LanguageBean. Confirm starts a coroutine on the
 * main dispatcher that shows the loading dialog and waits 400 ms. It then reads the selected
 * locale from the adapter, applies it through LocaleContextWrapper and restarts the app.
 */
package com.beltetix.cpp.me.setting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean2.LanguageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityLanguageSettingBinding
import com.beltetix.cpp.databinding.ItemOptionBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locale.LocaleContextWrapper
import app.popup.LoadingDialogHelper
import app.res.StringIds
import app.util.LocaleUtils
import app.util.SystemUtils

class LanguageSettingActivity : BaseTitleBackActivity<ActivityLanguageSettingBinding>() {

    override fun getTitleText(): String = getString(StringIds.label_app_language)

    private val languageAdapter by lazy {
        LanguageAdapter()
    }

    private val languageDialog by lazy { LoadingDialogHelper.create(this) }

    override fun setupViews() {

        val languages = LocaleUtils.getLanguageOptions(this)

        // 初始化 RecyclerView
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = languageAdapter
        languageAdapter.setList(languages)

        // 确认按钮点击事件
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        launch(Dispatchers.Main) {
            languageDialog.showWithDelay(10_000)
            delay(400)
            // 设置语言后重启APP
            val locale = languageAdapter.getCheckedLocale()
            locale?.let {
                LocaleContextWrapper.setLocale(this@LanguageSettingActivity, it)
                SystemUtils.restartApp(this@LanguageSettingActivity)
            }
        }
    }

    /**
     * The layout id is 0 because onCreateDefViewHolder inflates ItemOptionBinding itself instead
     * of inflating a layout by id.
     */
    class LanguageAdapter : BaseQuickAdapter<LanguageBean, LanguageAdapter.LanguageViewHolder>(0) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val binding = ItemOptionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return LanguageViewHolder(binding)
        }

        override fun convert(holder: LanguageViewHolder, item: LanguageBean) {
            with(holder.binding) {
                nameText.text = item.displayName
                selectedCheckBox.isChecked = item.isSelected
                // Each bind replaces the row's listener, so a recycled row always reports the item
                // it currently shows.
                root.setOnClickListener { view: View? ->
                    this@LanguageAdapter.onItemClick(
                        item,
                        view
                    )
                }
            }
        }

        private fun onItemClick(item: LanguageBean, view: View?) {
            // getItemPosition gives -1 for an item not in the data. selectPosition then leaves
            // every flag as it was but still redraws the list.
            selectPosition(getItemPosition(item))
        }

        @SuppressLint("NotifyDataSetChanged")
        fun selectPosition(position: Int) {
            if (position >= 0 && position < data.size) {
                data.forEach { it.isSelected = false }
                data[position].isSelected = true
            }
            notifyDataSetChanged()
        }

        fun getCheckedLocale(): Locale? {
            // Returns the locale of the first selected bean, or null when none is selected.
            return data.find { it.isSelected }?.locale
        }

        class LanguageViewHolder(
            val binding: ItemOptionBinding
        ) : BaseViewHolder(binding.root)


    }
}
