/*
 * Turns links in a TextView's text into clickable spans. Web links open in a Custom Tab with the
 * share menu shown, while phone and email links keep their default spans. getTransformation
 * rewrites the view's own text in place and records whether any link was found, which hasLinks
 * reports until the next call.
 */
package works.jubilee.timetree.util

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import app.customtab.CustomTabLauncher

class LinkTransformationMethod @Inject constructor(
    private val chromeCustomTabsLauncher: CustomTabLauncher,
) : TransformationMethod {

    private var mHasLinks = false

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        var ss = source

        if (view is TextView) {
            val tv = view
            // The view's current text is linkified rather than source; when that text is not
            // Spannable, source is returned untouched.
            this.mHasLinks = Linkify.addLinks(tv, Linkify.ALL)

            if (tv.text == null || tv.text !is Spannable) {
                return ss
            }

            val sp = tv.text as Spannable
            val spans = sp.getSpans(
                0,
                tv.length(), URLSpan::class.java
            )

            // Spans are walked from last to first, and each matching span is removed and replaced
            // over the same start and end.
            var i = spans.size - 1
            while (i >= 0) {
                val span = spans[i]
                val start = sp.getSpanStart(span)
                val end = sp.getSpanEnd(span)
                val url = span.url

                // A URL is rerouted only when it matches the web pattern and neither the phone nor
                // the email pattern; a mailto: span, for example, keeps its default click
                // handling.
                if (!Patterns.PHONE.matcher(url).find()
                    && !Patterns.EMAIL_ADDRESS.matcher(url).find()
                    && Patterns.WEB_URL.matcher(url).find()
                ) {
                    sp.removeSpan(span)
                    sp.setSpan(
                        object : URLSpan(url) {
                            override fun onClick(widget: View) {
                                chromeCustomTabsLauncher.launch(
                                    (view as TextView).context,
                                    url,
                                    true
                                )
                            }
                        },
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                i--
            }
            ss = sp
        }

        return ss
    }

    fun hasLinks(): Boolean {
        return mHasLinks
    }

    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
    }
}
