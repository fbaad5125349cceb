/*
 * Shows a screen titled with the pet info string and adds no views of its own.
 */
package com.beltetix.cpp.me.user

import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityPlanBinding

class PlanActivity : BaseTitleBackActivity<ActivityPlanBinding>() {
    override fun getTitleText(): String = getString(StringIds.title_pet_info)

    override fun setupViews() {
    }
}
