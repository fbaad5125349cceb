/*
 * Shows the short message asking the user to add topics.
 */
package com.beltetix.cpp.pet.story

import common.ui.showShortRes
import app.res.StringIds

object ShowAddTopicsTip : Function0<Unit> {
    override fun invoke() {
        StringIds.story_edit_please_add_topics.showShortRes()
    }
}
