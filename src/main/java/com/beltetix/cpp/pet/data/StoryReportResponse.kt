/*
 * Holds one nullable status Int; check for null before comparing it.
 */
package com.beltetix.cpp.pet.data

data class StoryReportResponse(val status: Int?)
