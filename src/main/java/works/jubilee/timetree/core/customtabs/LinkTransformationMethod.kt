/*
 * Turns a TextView's text into linked text whose web links open through a launcher the caller
 * supplies. Each transformation runs Linkify over the view, then swaps each web URLSpan for a span
 * whose click passes its URL to the launcher. Phone and email links keep their default spans.
 * Views other than TextView, and text that is not Spannable, come back as the given source.
 */
package works.jubilee.timetree.core.customtabs

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView

typealias UrlLauncher = (url: String) -> Unit

class LinkTransformationMethod(
  private val urlLauncher: UrlLauncher
) : TransformationMethod {

  private var mHasLinks = false

  override fun getTransformation(source: CharSequence, view: View): CharSequence {
    var sourceCopy = source
    if (view is TextView) {
      mHasLinks = Linkify.addLinks(view, Linkify.ALL)
      sourceCopy = (view.text as? Spannable) ?: return sourceCopy
      // Spans are collected over the whole text, using the view's length, after Linkify has added
      // them.
      val spans = sourceCopy.getSpans(0, view.length(), URLSpan::class.java)
      // Spans are replaced from the last one to the first one.
      for (index in spans.lastIndex downTo 0) {
        val span = spans[index]
        val start = sourceCopy.getSpanStart(span)
        val end = sourceCopy.getSpanEnd(span)
        // Exclude string if pattern is `PHONE` or `EMAIL`.
        // If string is `tel:` or `mailto:` scheme string, it should not overwrite
        val url = span.url
        if (!Patterns.PHONE.matcher(url).find() &&
          !Patterns.EMAIL_ADDRESS.matcher(url).find() &&
          Patterns.WEB_URL.matcher(url).find()
        ) {
          sourceCopy.removeSpan(span)
          sourceCopy.setSpan(
            CustomTabsURLSpan(url, urlLauncher),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
      }
    }

    return sourceCopy
  }

  override fun onFocusChanged(
    view: View,
    sourceText: CharSequence,
    focused: Boolean,
    direction: Int,
    previouslyFocusedRect: Rect?
  ) {
    // Do nothing
  }

  private class CustomTabsURLSpan(url: String?, private val urlLauncher: UrlLauncher) :
    URLSpan(url) {
    /**
     * Overrides URLSpan's own click handling so the link goes to the launcher instead.
     */
    override fun onClick(widget: View) {
      urlLauncher(url)
    }
  }
}
