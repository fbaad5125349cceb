/*
 * Wraps ACTION_PICK as an activity-result contract: the input string sets the intent's MIME type,
 * and the picked item's Uri comes back.
 */
package com.beltetix.common.github

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PickContentContract : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_PICK).setType(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Cancelled or empty results give null.
        return if (intent != null && resultCode == Activity.RESULT_OK) intent.data else null
    }
}
