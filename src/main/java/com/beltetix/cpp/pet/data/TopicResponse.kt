/*
 * Wraps a nullable, reassignable list of topics in its data field.
 */
package com.beltetix.cpp.pet.data

data class TopicResponse(var data: List<TopicBean>?)
