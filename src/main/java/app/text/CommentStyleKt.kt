/*
 * Styles a TextView to show a comment: a comment that is exactly one emoji is shown large on a
 * transparent background with no padding, while any other text gets the caller's background, 14sp
 * size, padding and links handed to urlLauncher.
 */
package app.text

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji2.text.EmojiCompat
import emoji.isSingleEmoji
import app.res.DimenResources
import app.resources3.DrawableIds
import works.jubilee.timetree.core.customtabs.LinkTransformationMethod

internal fun TextView.applyCommentStyle(
    comment: CharSequence,
    backgroundDrawable: Int,
    paddingHorizontal: Int,
    paddingVertical: Int,
    urlLauncher: (url: String) -> Unit
) {
    // Set first so the non-emoji branch keeps it, while the emoji branch replaces it with a
    // transparent drawable.
    setBackgroundResource(backgroundDrawable)

    val emojiCompat = EmojiCompat.get()
    if (comment.isSingleEmoji(emojiCompat)) {
        val textSize = resources.getDimension(DimenResources.space_92dp)
        val drawable = DrawableIds.transparent

        // Font padding is dropped so the 92dp glyph sits without extra space above and below.
        setIncludeFontPadding(false)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        setBackgroundResource(drawable)
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        setPadding(0, 0, 0, 0)
        setLayoutParams(layoutParams)
    } else {
        val textSize = resources.getDimension(DimenResources.text_14sp)
        setIncludeFontPadding(true)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        setTransformationMethod(LinkTransformationMethod(urlLauncher))
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
        setLayoutParams(layoutParams)
    }
    setText(comment)
}
