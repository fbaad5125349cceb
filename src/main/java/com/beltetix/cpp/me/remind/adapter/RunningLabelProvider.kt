/*
 * Returns the label_running string from the held context each time it is invoked.
 */
package com.beltetix.cpp.me.remind.adapter

import android.content.Context
import app.res.StringIds

class RunningLabelProvider(
    private val context: Context
) : () -> String {
    override fun invoke(): String {
        return context.getString(StringIds.label_running)
    }
}
