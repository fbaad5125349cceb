package app.util

/** What an image is cropped for: AVATAR a round 1:1 avatar, ME_BG the 375:270 background of the Me page. */
enum class CropType { AVATAR, ME_BG }
