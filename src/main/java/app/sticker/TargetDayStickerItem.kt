package app.sticker

data class TargetDayStickerItem(
    val url: String,
    val endPlayedAt: Long? = null
) {
    /**
     * Both flags are fixed at construction, so isDisabled changes only when a new item is created.
     */
    val animationPlayed: Boolean = endPlayedAt != null

    // Disabled once more than 9700 ms have passed since playback ended
    val isDisabled: Boolean = animationPlayed && System.currentTimeMillis() > endPlayedAt!! + 9700L
}
