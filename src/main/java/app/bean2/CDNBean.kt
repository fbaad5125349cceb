/*
 * Holds nhost, ohost and crop as optional strings, null by default.
 */
package app.bean2

data class CDNBean(val nhost: String? = null, val ohost: String? = null, val crop: String? = null) {
}
