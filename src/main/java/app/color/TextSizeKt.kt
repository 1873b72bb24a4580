/*
 * Sizes text to fit a box: the shorter side times 0.6 for a single emoji, else 0.8.
 */
package app.color

import androidx.emoji2.text.EmojiCompat
import emoji.isSingleEmoji

fun CharSequence.toPaintTextSize(
    width: Int,
    height: Int,
): Float {
    val emojiCompat = EmojiCompat.get()
    val ratio = if (isSingleEmoji(emojiCompat)) 0.6f else 0.8f
    val textDimension = kotlin.math.min(width, height)

    return ratio * textDimension
}
