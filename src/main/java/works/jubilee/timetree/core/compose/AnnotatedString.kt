/*
 * Converts Android text, including HTML parsed by HtmlCompat, into Compose AnnotatedString values.
 * The plain overloads copy characters only. The span-aware overloads pass the text, the current
 * LocalDensity and a link color to spannedToAnnotatedString. That function appends the whole text
 * once, then maps each recognized span onto a SpanStyle over the same range, and tags URL spans
 * with a string annotation. Composable entry points read LocalDensity and AppTheme.colors, so they
 * must run inside composition under AppTheme.
 */
package works.jubilee.timetree.core.compose

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.text.HtmlCompat
import app.theme.AppTheme
import works.jubilee.timetree.core.core.parseIOSHighlightText

/**
 * Copies the text without restoring its spans.
 */
fun CharSequence.asAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        append(this@asAnnotatedString)
    }
}

@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    // stringResource yields a String, so the result has no styles even when the resource holds
    // markup.
    return stringResource(id).asAnnotatedString()
}

/**
 * Returns the string as plain text.
 */
fun String.asAnnotatedString(): AnnotatedString {
    // For String receivers Kotlin picks this overload over the CharSequence one, because String is
    // the more specific type.
    return AnnotatedString.Builder(this).toAnnotatedString()
}

@Composable
fun CharSequence.asAnnotatedStringWithSpans(): AnnotatedString {
    // Uses the default tag provider, so each URL annotation is tagged with the URL itself.
    return spannedToAnnotatedString(this, LocalDensity.current, hyperLinkTextColor = AppTheme.colors.accent)
}

@SuppressLint("NotUseHtmlCompat")
@Composable
fun String.fromHtmlToAnnotatedString(
    color: Color = AppTheme.colors.accent,
    hyperLinkTagProvider: (url: String) -> String = { it },
    textMap: Map<String, String> = emptyMap()
): AnnotatedString {
    // textMap goes in as args to parseIOSHighlightText, and toString flattens its result to markup
    // text before HTML parsing.
    val processedHtml = this.parseIOSHighlightText(args = textMap).toString()
    // Compact mode separates block elements with single line breaks rather than blank lines.
    val spannedText = HtmlCompat.fromHtml(processedHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
    return spannedToAnnotatedString(spannedText, LocalDensity.current, color, hyperLinkTagProvider)
}

/**
 * Builds the result from span ranges rather than the characters, so for a non-Spanned input the
 * link color and tag provider have no effect.
 */
private fun spannedToAnnotatedString(
    text: CharSequence,
    density: Density,
    hyperLinkTextColor: Color = Color.Unspecified,
    hyperLinkTagProvider: (url: String) -> String = { it }
): AnnotatedString {
    // A plain CharSequence has no span offsets to read, so only its characters are kept.
    if (text !is Spanned) {
        return AnnotatedString(text.toString())
    }
    val builder = AnnotatedString.Builder()
    // The full text is appended before any style, so the Spanned offsets map one-to-one onto
    // builder indices.
    builder.append(text.toString())
    // Requesting Any fetches every span; types the when does not list add nothing.
    text.getSpans(0, text.length, Any::class.java).forEach { span ->
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                // Style values other than these four add no style.
                when (span.style) {
                    Typeface.NORMAL -> builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Normal,
                            fontStyle = FontStyle.Normal
                        ), spanStart, spanEnd
                    )

                    Typeface.BOLD -> builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Normal
                        ), spanStart, spanEnd
                    )

                    Typeface.ITALIC -> builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Normal,
                            fontStyle = FontStyle.Italic
                        ), spanStart, spanEnd
                    )

                    Typeface.BOLD_ITALIC -> builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ), spanStart, spanEnd
                    )
                }
            }

            is TypefaceSpan -> {
                // The family string is compared with Compose's generic names, so "monospace" maps
                // to Monospace; any other name, or null, becomes FontFamily.Default.
                val fontFamily = when (span.family) {
                    FontFamily.SansSerif.name -> FontFamily.SansSerif
                    FontFamily.Serif.name -> FontFamily.Serif
                    FontFamily.Monospace.name -> FontFamily.Monospace
                    FontFamily.Cursive.name -> FontFamily.Cursive
                    else -> FontFamily.Default
                }
                builder.addStyle(
                    SpanStyle(
                        fontFamily = fontFamily
                    ), spanStart, spanEnd
                )
            }

            is BulletSpan -> {
                // Nothing specific to handle
                builder.addStyle(SpanStyle(), spanStart, spanEnd)
            }

            is AbsoluteSizeSpan -> {
                // With dip set, the size is in dp; otherwise it is pixels. For example, 20 px at
                // density 2 and font scale 1 gives 10.sp.
                val fontSize = if (span.dip) {
                    with(density) { span.size.dp.toSp() }
                } else {
                    with(density) { span.size.toSp() }
                }
                builder.addStyle(SpanStyle(fontSize = fontSize), spanStart, spanEnd)
            }

            is RelativeSizeSpan -> {
                // The factor becomes em, so 1.5 draws text at 1.5 times the surrounding font size.
                builder.addStyle(SpanStyle(fontSize = span.sizeChange.em), spanStart, spanEnd)
            }

            is StrikethroughSpan -> {
                builder.addStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.LineThrough
                    ), spanStart, spanEnd
                )
            }

            is UnderlineSpan -> {
                builder.addStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.Underline
                    ), spanStart, spanEnd
                )
            }

            is SuperscriptSpan -> {
                builder.addStyle(
                    SpanStyle(
                        baselineShift = BaselineShift.Superscript
                    ), spanStart, spanEnd
                )
            }

            is SubscriptSpan -> {
                builder.addStyle(
                    SpanStyle(
                        baselineShift = BaselineShift.Subscript
                    ), spanStart, spanEnd
                )
            }

            is ForegroundColorSpan -> {
                // The span holds an ARGB int, alpha included, which Color(Int) reads as is.
                builder.addStyle(
                    SpanStyle(
                        color = Color(span.foregroundColor)
                    ), spanStart, spanEnd
                )
            }

            is URLSpan -> {
                // With the default Color.Unspecified, link text keeps the color of the surrounding
                // style, but it is always underlined.
                val color = hyperLinkTextColor
                builder.addStyle(
                    SpanStyle(
                        color = color,
                        textDecoration = TextDecoration.Underline
                    ), spanStart, spanEnd
                )
                // The annotation always holds the raw URL, while the tag comes from the provider.
                // A provider returning a fixed string lets callers find every link under one tag.
                builder.addStringAnnotation(
                    tag = hyperLinkTagProvider(span.url),
                    annotation = span.url,
                    start = spanStart,
                    end = spanEnd
                )
            }
        }
    }

    return builder.toAnnotatedString()
}

/**
 * Runs sample HTML with bold, italic, underline, lists, font sizes and font tags through
 * asAnnotatedStringWithSpans. AppTheme wraps it because that conversion reads AppTheme.colors.
 */
@Composable
internal fun AnnotatedStringPreview() {
    AppTheme {
        val spanned = HtmlCompat.fromHtml(
            "<b>Bold</b><i>Italic</i><u>UnderLine</u><font>Font</font>" +
                "<ul><li>UL List 1</li><li>UL List 1</li></ul>" +
                "<ol><li>OL List 1</li><li>OL List 1</li></ol>" +
                "<br><font size=\"5\">FontSize</font>" +
                "<font size=\"6\">FontSize</font><font size=\"7\">FontSize</font><font>" +
                "Font Color<font><p>p</p>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        spanned.asAnnotatedStringWithSpans()
    }
}
