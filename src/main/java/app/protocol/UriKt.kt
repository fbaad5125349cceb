package app.protocol

import android.net.Uri
import java.io.File

/** A Uri without a scheme is a file path: it becomes a file Uri. A null Uri becomes Uri.EMPTY. */
fun Uri?.normalizeUri(): Uri {
    this ?: return Uri.EMPTY
    if (scheme != null) return this
    return Uri.fromFile(File(path.orEmpty()))
}
