/*
 * Text helpers that trim, validate and cut strings, and that build Spannables with bold or colored
 * ranges. parseHighlightTextByKeywords bolds case-insensitive keyword matches in place.
 * parseIOSHighlightText first fills {{%s}} tokens from its arguments, then styles each {{...}}
 * marker and removes its braces. getLines estimates with a Paint how many lines text takes at a
 * given width, capped at a maximum.
 */
package works.jubilee.timetree.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableTextUtils {

    /**
     * Length of each brace pair, used both to strip the markers and to shift later match
     * positions.
     */
    private static final int IOS_HIGHLIGHT_OFFSET = 2; // strlen("}}")
    /**
     * A literal {{%s}} token, never passed through a formatter, that parseIOSHighlightText
     * replaces one at a time with its arguments.
     */
    private static final String IOS_HIGHLIGHT_PLACEHOLDER_REGEX = "\\{\\{%s\\}\\}";
    /**
     * The reluctant .+? makes adjacent markers like {{a}} and {{b}} match separately, and an empty
     * {{}} is not matched.
     */
    private static final Pattern IOS_HIGHLIGHT_PATTERN = Pattern.compile("\\{\\{.+?\\}\\}");

    /**
     * 空白文字列を取り除いた文字列を取得します.
     */
    @Nullable
    public static String trim(@Nullable String string) {
        // Null and empty strings come back unchanged.
        if (string == null || string.length() == 0) {
            return string;
        }
        int length = string.length();
        char[] chars = string.toCharArray();
        int start = 0;
        while (start < length) {
            char c = chars[start];
            if (c <= ' ' || c == '\u3000') {
                start++;
            } else {
                break;
            }
        }
        // The start < length guard keeps an all-blank input from scanning past start. For "   ",
        // start ends at 3 and the result is "".
        while (start < length) {
            char c = chars[length - 1];
            if (c <= ' ' || c == '\u3000') {
                length--;
            } else {
                break;
            }
        }
        // Returns the same instance when nothing was stripped.
        return (start > 0 || length < string.length()) ? string.substring(start, length) : string;
    }

    /**
     * 入力文字列の(NULLも含めた)空文字または、有効なURLである場合、trueを返します.
     */
    public static boolean isEmptyOrValidUrl(final @Nullable String message) {
        final String trimmedMessage = SpannableTextUtils.trim(message);
        // Because the input is trimmed first, a URL with surrounding spaces still passes, and a
        // blank-only string counts as empty.
        return trimmedMessage == null || trimmedMessage.isEmpty() || URLUtil.isValidUrl(trimmedMessage);
    }

    public static String parseAdNewLineCode(@NonNull String text) {
        // A plain text replacement, not a regex, of every "<br>".
        return text.replace("<br>", "\n");
    }

    /**
     * 指定したキーワードを全て部分文字列ハイライト（bold）表示します.
     */
    public static Spannable parseHighlightTextByKeywords(String text, List<String> highlights) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        // When the helper rejects the keyword list, the text comes back as an unstyled Spannable.
        if (SparseArrayHelper.isNullOrEmptyForJava(highlights)) {
            return new SpannableStringBuilder(text);
        }

        // Matching uses lowercased copies of the text and each keyword, while spans are placed on
        // the original text at the same indices.
        String textLower = text.toLowerCase(Locale.getDefault());
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // At each index the first keyword in list order that starts there wins, and the index
            // then skips past it, so matches never overlap. With keywords "app" and "apple",
            // "Apple pie" bolds only "App" and resumes scanning at index 3.
            for (String highlight : highlights) {
                if (TextUtils.isEmpty(highlight)) {
                    continue;
                }
                if (textLower.indexOf(highlight.toLowerCase(Locale.getDefault()), i) == i) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), i, i + highlight.length(), 0);
                    // Minus one because the outer loop's i++ adds the last step.
                    i += highlight.length() - 1;
                    break;
                }
            }
        }
        return sb;
    }

    @NonNull
    public static Spannable parseHighlightTextByKeywords(String text, String... highlights) {
        return parseHighlightTextByKeywords(text, Arrays.asList(highlights));
    }

    /**
     * 前後{{ ～ }}部分文字列に対して色とボールド設定をし、
     * 前後２文字を取り除いてSpannableで返します.
     * プレースホルダーに対してvarargsを適用可能です.
     */
    @NonNull
    public static Spannable parseIOSHighlightText(String text, Integer color, boolean bold, String... args) {

        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        // Each argument fills the first remaining {{%s}} token, in order, and an argument with no
        // token left changes nothing. quoteReplacement keeps any $ or backslash in an argument
        // literal.
        final int len = args.length;
        for (int i = 0; i < len; ++i) {
            text = text.replaceFirst(IOS_HIGHLIGHT_PLACEHOLDER_REGEX,
                    Matcher.quoteReplacement("{{" + args[i] + "}}"));
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Matches are found in the unmodified text while deletions shrink the builder, so offset
        // converts each match position. For "a{{b}}c{{d}}", the second marker matches at 7..12 in
        // text, and after the first pair of braces is removed (offset -4) it is styled at 3..8.
        Matcher matcher = IOS_HIGHLIGHT_PATTERN.matcher(text);
        int offset = 0;
        while (matcher.find()) {
            int start = matcher.start() + offset;
            int end = matcher.end() + offset;
            if (color != null) {
                sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }
            // Spans cover the full marker first and shrink along with the deleted braces. The
            // closing braces are removed before the opening ones so that start stays valid.
            sb.delete(end - IOS_HIGHLIGHT_OFFSET, end);
            sb.delete(start, start + IOS_HIGHLIGHT_OFFSET);
            offset -= IOS_HIGHLIGHT_OFFSET * 2;
        }
        return sb;
    }

    @NonNull
    public static Spannable parseIOSHighlightText(String text, int color, boolean bold) {
        // The single null vararg fills a {{%s}} token, if present, with the string "null". Text
        // without that token is only highlighted.
        return parseIOSHighlightText(text, color, bold, (String) null);
    }

    @NonNull
    public static String safeSubstring(String string, Integer maxLength) {
        if (string == null || string.isEmpty()) {
            return "";
        }

        // maxLength is unboxed here, so it must be non-null and non-negative whenever string is
        // non-empty. For example, "abcdef" with 3 gives "abc".
        return string.length() > maxLength ? string.substring(0, maxLength) : string;
    }

    /**
     * 指定したターゲットテキストが収まる行数を最大限考慮し、行数を計算します.
     */
    public static int getLines(String targetText, int displayWidth, int maxLimitLines, Paint paint) {
        // split drops trailing empty segments, so a trailing newline adds no line. If the explicit
        // lines alone reach maxLimitLines, the cap is returned at once.
        String[] words = targetText.split("\n");
        if (words.length >= maxLimitLines) {
            return maxLimitLines;
        }

        final float viewRectWidth = displayWidth;
        // Each segment counts as one line to start, and overflow adds more.
        int line = words.length;
        for (String word : words) {
            // breakText returns how many leading chars fit in the width, and each further chunk
            // adds a line. For example, a 25-char segment where 10 chars fit per line adds two
            // lines (10, 10, 5).
            int length = paint.breakText(word, true, viewRectWidth, null);
            if (length < word.length()) {
                String rest = word.substring(length);
                while (true) {
                    // Returns as soon as the cap is reached, so measuring stops there.
                    if (++line >= maxLimitLines) {
                        return maxLimitLines;
                    }

                    length = paint.breakText(rest, true, viewRectWidth, null);
                    if (length >= rest.length()) {
                        break;
                    }
                    rest = rest.substring(length);
                    if (rest.length() <= 0) {
                        break;
                    }
                }
            }
        }

        return line;
    }
}
