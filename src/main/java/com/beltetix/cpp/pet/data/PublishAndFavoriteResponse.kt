/*
 * Wraps a nullable, reassignable list of StoryBean items in its data property.
 */
package com.beltetix.cpp.pet.data

data class PublishAndFavoriteResponse(
    var data: List<StoryBean>?
)
