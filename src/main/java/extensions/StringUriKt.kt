package extensions

import android.net.Uri
import app.protocol.StringUtils

/** The Uri this string names; null for an empty string. */
fun String.toUri(): Uri? = StringUtils.parseUri(this)
