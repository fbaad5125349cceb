/*
 * Text after the last dot of a file name: "a.tar.gz" gives "gz", and a name with no dot gives
 * nothing.
 */
package app.io

import java.io.File

object FileNameUtils : BaseFileUtils() {
}


val File.extensionWithoutDot: String
    get() = name.substringAfterLast('.', "")
