/*
 * Text helpers for the UI: turning {{marked}} text or keyword matches into bold or colored spans,
 * loose and strict email checks, trimming that also removes ideographic spaces, locale-aware
 * formatting, null-aware JSON string reads, and measuring how text wraps with a Paint to truncate
 * it or count its lines. getEllipsizeString and getLines share the same wrapping rule: split on
 * newline, then repeatedly cut each paragraph at the count Paint.breakText reports for the width.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.application.AppServices;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


public class OvenTextUtils {

    /**
     * Lazy match of at least one character between {{ and }}, so {{a}}{{b}} yields two matches and
     * {{}} none; the dot does not cross line breaks.
     */
    private static final Pattern IOS_HIGHLIGHT_PATTERN = Pattern.compile("\\{\\{.+?\\}\\}");
    private static final int IOS_HIGHLIGHT_OFFSET = 2;

    /**
     * The matcher runs on the original text while braces are deleted from the builder, so offset
     * moves each later match back by four per earlier match. Example: in a{{b}}c{{d}} the second
     * match 7..12 becomes 3..8 in abc{{d}}, and the result is abcd with b and d highlighted.
     */
    public static Spannable parseIOSHighlightText(final CharSequence text, final Integer color, final boolean bold) {
        int offset = 0;

        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        final SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        final Matcher matcher = IOS_HIGHLIGHT_PATTERN.matcher(text);
        while (matcher.find()) {
            final int start = matcher.start() + offset;
            final int end = matcher.end() + offset;

            // A null color applies only the optional bold; the int overloads always pass a color.
            if (color != null) {
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }

            // Spans set over the whole match shrink with the deleted braces; the closing braces go
            // first so start stays valid for the second delete.
            spannable.delete(end - IOS_HIGHLIGHT_OFFSET, end);
            spannable.delete(start, start + IOS_HIGHLIGHT_OFFSET);

            offset -= IOS_HIGHLIGHT_OFFSET * 2;
        }

        return spannable;
    }

    public static Spannable parseIOSHighlightText(final CharSequence text, final int color, final boolean bold) {
        return parseIOSHighlightText(text, Integer.valueOf(color), bold);
    }

    public static Spannable parseIOSHighlightText(final CharSequence text, final int color) {
        return parseIOSHighlightText(text, Integer.valueOf(color), false);
    }

    /**
     * Scans case-insensitively from left to right; at each position the first keyword in list
     * order that matches there wins, and scanning resumes after it, so highlights never overlap.
     * Example: Hello with keywords he and hell bolds only He.
     */
    public static Spannable parseHighlightTextByKeywords(String text, List<String> keywords) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        if (ListUtils.isEmpty(keywords)) {
            return new SpannableStringBuilder(text);
        }

        final String textLowerCase = text.toLowerCase();

        final Spannable spannable = new SpannableStringBuilder(text);

        final int length = text.length();
        int i = 0;
        while (i < length) {
            for (String keyword : keywords) {
                // indexOf from i returning i means the keyword starts exactly at i; empty keywords
                // are skipped since they would match at every position.
                if (!keyword.isEmpty() && textLowerCase.indexOf(keyword.toLowerCase(), i) == i) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), i, i + keyword.length(), 0);
                    // One less than the keyword length because the i++ below adds the last step.
                    i += (keyword.length() - 1);
                    break;
                }
            }
            i++;
        }

        return spannable;
    }

    /**
     * a@b.c のように"."や"@"が入り、文字数もあるがメールアドレスの厳密な形式ではないメールアドレス。
     * メールとして送信すれば不成立となる可能性がある。
     */
    private static final Pattern LIKELY_EMAIL = Pattern.compile(".+@.+\\..+");

    /**
     * a@b.c のような一部のユーザーの利便性を損ねる可能性がある一方、
     * ほぼすべてのユーザーが持つメールアドレスと同一の形式が含まれる場合 true を返す。
     * @param text String
     * @return boolean
     */
    public static boolean isLikelyEmail(CharSequence text) {
        if (text == null) {
            return false;
        }

        return LIKELY_EMAIL.matcher(text).find();
    }

    public static boolean isValidEmail(CharSequence text) {
        // Unlike isLikelyEmail, the whole text must match the platform email pattern.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isWithinRange(CharSequence text, int min, int max) {
        // Both bounds are inclusive; null is never within range.
        return text != null && text.length() >= min && text.length() <= max;
    }

    public static String format(final String format, final Object... args) {
        // Formats with the app's current locale rather than the JVM default.
        return String.format(AppServices.getLocaleManager().getCurrentLocale(), format, args);
    }

    /**
     * str.trim() に加え、全角スペースを含めて削除する
     * @param str String
     * @return String
     */
    public static String trim(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        int start = 0;
        final int len = str.length();
        int end = len;
        char[] val = str.toCharArray();

        // Characters up to a space cover ASCII control characters, as String.trim does; 0x3000 is
        // the ideographic space.
        while (start < end && (val[start] <= ' ' || val[start] == 0X3000)) {
            start++;
        }
        while (start < end && (val[end - 1] <= ' ' || val[end - 1] == 0X3000)) {
            end--;
        }
        // Returns the same instance when nothing was removed.
        return (start > 0) || (end < len) ? str.substring(start, end) : str;
    }

    public static boolean equalsOrEmpties(final CharSequence a, final CharSequence b) {
        // Null and empty text count as equal.
        return TextUtils.equals(a, b) || (TextUtils.isEmpty(a) && TextUtils.isEmpty(b));
    }

    /**
     * textViewが{@code maxLines}行だった場合に, {@code ellipsis}を付加するための解析を行う
     * @param text  描画されるテキスト
     * @param ellipsis  省略場合に付加するテキスト
     * @param maxLines  最大行数
     * @param width 行の幅
     * @param paint paint
     * @return  {@code ellipsis}を付加した文字列
     */
    public static String getEllipsizeString(final String text, final String ellipsis, final int maxLines,
                                      final int width, final Paint paint) {
        // Wraps each newline-separated paragraph with Paint.breakText into lines no wider than
        // width until maxLines are collected, then shortens the last kept line so the ellipsis
        // width still fits; the ellipsis is only measured here and the kept lines are
        // concatenated.
        if (!TextUtils.isEmpty(text) && width != 0) {
            final String[] texts = text.split("\n");
            // split drops trailing empty strings, so this flag keeps the final newline on the last
            // line.
            final boolean lastLineEmpty = text.charAt(text.length() - 1) == '\n';

            List<String> lines = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                if (lines.size() >= maxLines) {
                    break;
                }

                // breakText gives how many leading characters fit in width; fewer than the length
                // means the paragraph wraps.
                final int measure = paint.breakText(texts[i], true, width, null);
                if (measure < texts[i].length()) {
                    lines.add(texts[i].substring(0, measure));
                    String str = texts[i].substring(measure);
                    do {
                        if (lines.size() >= maxLines) {
                            break;
                        }
                        final int nextMeasure = paint.breakText(str, true, width, null);
                        if (nextMeasure < str.length()) {
                            lines.add(str.substring(0, nextMeasure));
                            str = str.substring(nextMeasure);
                        } else {
                            // A newline is re-added after every paragraph except the last, unless
                            // the text itself ends with one.
                            lines.add(str + (i == texts.length - 1 && !lastLineEmpty ? "" : "\n"));
                            break;
                        }
                    } while (str.length() > 0);
                } else {
                    lines.add(texts[i] + (i == texts.length - 1 && !lastLineEmpty ? "" : "\n"));
                }
            }

            if (lines.size() >= maxLines) {
                final Rect rect = new Rect();
                paint.getTextBounds(ellipsis, 0, ellipsis.length(), rect);
                // Example: with width 100 and ellipsis bounds 12 wide, the last line is cut to
                // what fits in 88.
                final int measure = paint.breakText(lines.get(maxLines - 1), true, width - rect.width(), null);
                lines.set(maxLines - 1, lines.get(maxLines - 1).substring(0, measure));
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < Math.min(lines.size(), maxLines); i++) {
                sb.append(lines.get(i));
            }
            return sb.toString();
        }

        // Empty or null text, or zero width, gives an empty string.
        return "";
    }

    /**
     * Counts how many lines text occupies at width, capped at limitedLines: one per paragraph plus
     * one per extra wrap, returning early once the cap is reached.
     */
    public static int getLines(final String text, final int width, final int limitedLines, final Paint paint) {
        final String[] lines = text.split("\n");

        // When the paragraphs alone reach the cap, no measuring is needed.
        if (lines.length >= limitedLines) {
            return limitedLines;
        }

        int ret = lines.length;

        for (String line : lines) {
            final int measure = paint.breakText(line, true, width, null);
            if (measure < line.length()) {
                String str = line.substring(measure);
                do {
                    ret++;
                    if (ret >= limitedLines) {
                        return limitedLines;
                    }
                    final int nextMeasure = paint.breakText(str, true, width, null);
                    if (nextMeasure < str.length()) {
                        str = str.substring(nextMeasure);
                    } else {
                        break;
                    }
                } while (str.length() > 0);
            }
        }

        return ret;
    }
    
    /**
     * Gets string with null safe
     * @param jsonObject target JsonObject
     * @param key target key
     * @return result
     */
    public static String jsonOptStringWithNull(JSONObject jsonObject, String key) {
        // isNull is true for a missing key and for JSON null, so both give null; other values come
        // back through optString as strings.
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    /**
     * Gets string with null safe and optString default. fallbackValue is returned only if key is not
     * exists or result string is null.
     * @param jsonObject target JsonObject
     * @param key target key
     * @param fallbackValue return value if result is null or key don't exists
     * @return result
     */
    public static String jsonOptStringWithNull(JSONObject jsonObject, String key, String fallbackValue) {
        return !jsonObject.isNull(key) ? jsonObject.optString(key) : fallbackValue;
    }

    /**
     * Gets string with null and internally check {@link JSONObject#getString(String)} by using
     * {@link JSONObject#isNull(String)};
     * @param jsonObject target JsonObject
     * @param key target key
     * @return Resulted string.
     * @throws JSONException If {@link JSONObject#isNull(String)} returns true, or {@link JSONObject#getString(String)} itself throws {@link JSONException}.
     */
    public static String jsonGetStringOrThrow(final JSONObject jsonObject, final String key) throws JSONException {
        // A missing key or JSON null throws with the key in the message.
        if (!jsonObject.isNull(key)) {
            return jsonObject.getString(key);
        }

        throw new JSONException(String.format("The specified %s key could not be found.", key));
    }

    public static String parseAdNewLineCode(String message) {
        // Only the exact lowercase <br> tag is replaced.
        return message.replace("<br>", "\n");
    }

    public static boolean isEmptyOrValidUrl(final String url) {
        final String trimmedUrl = OvenTextUtils.trim(url);
        // Null, empty or whitespace-only input counts as acceptable; otherwise the trimmed text
        // must pass URLUtil.isValidUrl.
        return trimmedUrl == null || trimmedUrl.isEmpty() || URLUtil.isValidUrl(trimmedUrl);
    }

    public static String safeSubstring(final String title, final Integer after) {
        if (title == null || title.isEmpty()) {
            return "";
        }

        // Keeps the first after characters: Calendar with 3 gives Cal; shorter text is returned as
        // is.
        if (title.length() > after) {
            return title.substring(0, after);
        } else {
            return title;
        }
    }
}
