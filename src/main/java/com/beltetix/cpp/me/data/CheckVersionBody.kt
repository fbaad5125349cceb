/*
 * Groups CheckVersionBean entries under one non-null data list field.
 */
package com.beltetix.cpp.me.data

data class CheckVersionBody(val data: List<CheckVersionBean>)
