package com.beltetix.cpp.me.remind.adapter

import coil.request.ImageRequest
import app.drawable.DrawableIds as CommonDrawableIds

/**
 * One shared block that puts the default avatar into both the placeholder and the error image.
 */
object ChildAvatarPlaceholderConfigurer : (ImageRequest.Builder) -> Unit {
    override fun invoke(requestBuilder: ImageRequest.Builder) {
        requestBuilder.placeholder(CommonDrawableIds.ic_avatar_default)
        requestBuilder.error(CommonDrawableIds.ic_avatar_default)
    }
}
