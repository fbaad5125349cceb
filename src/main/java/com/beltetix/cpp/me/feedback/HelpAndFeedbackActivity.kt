/*
 * Shows a help menu of three rows, each passing a route string to routeAction on click; the
 * feedback row routes to the path that RoutePaths.Common.feedbackPage() builds.
 */
package com.beltetix.cpp.me.feedback

import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.routeAction
import app.route.intents.RoutePaths
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityHelpAndFeedbackBinding

class HelpAndFeedbackActivity : BaseTitleBackActivity<ActivityHelpAndFeedbackBinding>() {

    /**
     * The title text and white bar colour are supplied through the base class hooks.
     */
    override fun getTitleText(): String = getString(StringResIds.common_help_and_feedback)

    override fun getTitleBgColor(): Int {
        return ColorRes.common_white_color
    }
    /**
     * Only click listeners are wired here; the rows come from the layout binding.
     */
    override fun setupViews() {
        binding.useHelpTableRow.setOnClickListener {
            this@HelpAndFeedbackActivity.routeAction("")
        }
        binding.repairTableRow.setOnClickListener {
            this@HelpAndFeedbackActivity.routeAction("")
        }
        binding.feedbackTableRow.setOnClickListener {
            // This is routed by URL rather than an explicit intent, so the router resolves the
            // target from RoutePaths.
            this@HelpAndFeedbackActivity.routeAction(RoutePaths.Common.feedbackPage())
        }
    }



}
