/*
 * Holds a sticker URL and the time its playback ended.
 */
package app.sticker2

data class TargetDayStickerItem(
	val url: String,
	val endPlayedAt: Long? = null,
) {
	/**
	 * Both flags are computed once at construction and do not change as time passes.
	 */
	val animationPlayed = endPlayedAt != null
	// 再生終了から9700ミリ秒を過ぎたら無効にする
	val isDisabled = endPlayedAt != null && System.currentTimeMillis() > endPlayedAt + 9700L
}
