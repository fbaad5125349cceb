package com.beltetix.cpp.me.remind.adapter

import coil.request.ImageRequest
import app.drawable.DrawableIds as CommonDrawableIds

/**
 * One shared block that puts the default avatar into both f and i.
 */
object ChildAvatarPlaceholderConfigurer : (ImageRequest.Builder) -> Unit {
    override fun invoke(requestBuilder: ImageRequest.Builder) {
        requestBuilder.f(CommonDrawableIds.ic_avatar_default)
        requestBuilder.i(CommonDrawableIds.ic_avatar_default)
    }
}
