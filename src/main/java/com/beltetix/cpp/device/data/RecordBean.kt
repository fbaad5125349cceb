/*
 * Holds one record's upload name, editable nickname, MD5 and selection flag.
 */
package com.beltetix.cpp.device.data

data class RecordBean(val uploadName: String,
                      var fileNickname: String,
                      val md5: String,
                      var isSelected: Boolean = false)
