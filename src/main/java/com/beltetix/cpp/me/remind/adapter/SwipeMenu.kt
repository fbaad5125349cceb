package com.beltetix.cpp.me.remind.adapter

import android.view.View
import com.beltetix.common.widget.SwipeItemLayout

/**
 * A row's swipe menu: "more" opens it, delete asks for a second tap on the confirm item, which
 * closes the menu and runs onConfirm.
 */
fun SwipeItemLayout.setupSwipeMenu(more: View, delete: View, confirm: View, onConfirm: () -> Unit) {
    confirm.visibility = View.GONE
    delete.visibility = View.VISIBLE
    more.setOnClickListener { openMenu() }
    delete.setOnClickListener {
        delete.visibility = View.GONE
        confirm.visibility = View.VISIBLE
    }
    confirm.setOnClickListener {
        closeMenu()
        confirm.visibility = View.GONE
        delete.visibility = View.VISIBLE
        onConfirm()
    }
}
