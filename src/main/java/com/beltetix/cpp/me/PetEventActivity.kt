/*
 * Shows a titled screen whose setup and data hooks are empty, so it displays only the title and
 * layout.
 */
package com.beltetix.cpp.me

import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityPetEventBinding

class PetEventActivity : BaseTitleBackActivity<ActivityPetEventBinding>() {

    override fun getTitleText(): String = getString(StringIds.pet_event)

    override fun setupViews() {
    }

    override fun initData() {
    }
}
