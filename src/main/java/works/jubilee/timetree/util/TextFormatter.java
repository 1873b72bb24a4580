/*
 * Static text helpers: counting wrapped lines with a Paint, URL and whitespace checks, safe
 * truncation, and building Spannables that bold keywords or style {{...}} highlight markers. The
 * helpers share no state; each highlight parser copies its input into a SpannableStringBuilder and
 * returns it.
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

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {

    private static final int IOS_HIGHLIGHT_OFFSET = 2;
    private static final String IOS_HIGHLIGHT_PLACEHOLDER_REGEX = "\\{\\{%s\\}\\}";
    private static final Pattern IOS_HIGHLIGHT_PATTERN = Pattern.compile("\\{\\{.+?\\}\\}");

    public static int getLines(String text, int maxWidth, int maxLines, Paint paint) {
        int counter = 0;
        String[] lines = text.split("\n");
        // With at least maxLines hard lines nothing is measured and the result is simply maxLines.
        if (lines.length < maxLines) {
            counter = lines.length;
            for (String line : lines) {
                String rest = null;
                // breakText returns how many characters fit in maxWidth; any remainder becomes a
                // wrapped continuation line.
                int start = paint.breakText(line, true, maxWidth, null);
                if (start < line.length()) {
                    rest = line.substring(start);
                }
                while (rest != null) {
                    counter++;
                    // Example: maxLines 3, two hard lines, and the second wraps twice: the counter
                    // goes 2, then 3, and 3 is returned without measuring further.
                    if (counter >= maxLines) {
                        return maxLines;
                    }
                    String l = rest;
                    start = paint.breakText(l, true, maxWidth, null);
                    if (start < l.length()) {
                        rest = l.substring(start);
                        if (rest.length() <= 0) {
                            rest = null;
                        }
                    } else {
                        rest = null;
                    }
                }
            }
        } else {
            counter = maxLines;
        }

        return counter;
    }

    public static boolean isEmptyOrValidUrl(String uri) {
        uri = trim(uri);
        // Ideographic-space padding is trimmed too, so a string of only such spaces counts as
        // empty.
        return TextUtils.isEmpty(uri) || URLUtil.isValidUrl(uri);
    }

    public static String parseAdNewLineCode(String text) {
        // Only the exact lowercase "<br>" is replaced; "<br/>" or "<BR>" stay.
        return text.replace("<br>", "\n");
    }

    /**
     * テキスト中のキーワードを強調（太字に）したSpannableを返します。
     *
     * @param source        対象テキスト
     * @param keywordsLower 強調するキーワードのリスト
     * @return source中のkeywordsLowerに含まれるキーワードを太字とした文字列
     */
    public static Spannable parseHighlightTextByKeywords(String source, List<String> keywordsLower) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableStringBuilder();
        }
        if (CollectionUtils.isNullOrEmptyForJava(keywordsLower)) {
            return new SpannableStringBuilder(source);
        }
        // Matching is case-insensitive because both sides are lowercased with the default locale;
        // spans go on the original source at the same indices.
        String compareText = source.toLowerCase(Locale.getDefault());
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        int length = source.length();
        String keyword;
        int pos;
        int end;
        for (int index = 0; index < length; index++) {
            Iterator it = keywordsLower.iterator();
            while (it.hasNext()) {
                keyword = (String) it.next();
                if (!TextUtils.isEmpty(keyword)) {
                    pos = index;
                    // Searching from index, a keyword matches only if its next occurrence starts
                    // exactly here; the first such keyword in list order wins.
                    end = compareText.indexOf(keyword.toLowerCase(Locale.getDefault()), index);
                    if (pos == end) {
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), index, keyword.length() + index, 0);
                        pos = index + keyword.length();
                        // Jumps past the bolded keyword (the loop's index++ supplies the last
                        // step), so matches never overlap. Example: "Apple pie" with ["app",
                        // "apple"] bolds only "App", then resumes at index 3.
                        index = pos - 1;
                        break;
                    }
                }
            }
        }
        return ssb;
    }

    public static Spannable parseHighlightTextByKeywords(String source, String... keywords) {
        return parseHighlightTextByKeywords(source, Arrays.asList(keywords));
    }

    public static String safeSubstring(String source, Integer maxLength) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        // maxLength is unboxed here, so it must be non-null once source is non-empty. Example:
        // ("abcdef", 3) gives "abc".
        if (source.length() <= maxLength) {
            return source;
        }
        return source.substring(0, maxLength);
    }

    public static String trim(String string) {
        // null and "" come back unchanged, unlike safeSubstring, which maps null to "".
        if (string == null || string.length() == 0) {
            return string;
        }
        int start = 0;
        int end = string.length();
        char[] val = string.toCharArray();
        while (start < end) {
            char c = val[start];
            // Whitespace means any char up to ' ', control chars included, plus the ideographic
            // space U+3000; an all-whitespace input yields "", and an input with nothing to trim
            // is returned as the same instance.
            if (c <= ' ' || c == '　') {
                start++;
            } else {
                while (start < end) {
                    char c2 = val[end - 1];
                    if (c2 <= ' ' || c2 == '　') {
                        end--;
                    } else {
                        return (start > 0 || end < string.length()) ? string.substring(start, end) : string;
                    }
                }
                return (start > 0 || end < string.length()) ? string.substring(start, end) : string;
            }
        }
        return (start > 0 || end < string.length()) ? string.substring(start, end) : string;
    }

    public static Spannable parseIOSHighlightText(String content, int color, boolean bold) {
        // The int colour is boxed, so the colour span is always applied; the args array holds a
        // single null.
        return parseIOSHighlightText(content, color, bold, new String[]{null});
    }

    public static Spannable parseIOSHighlightText(String content, Integer color, boolean bold, String... args) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableStringBuilder();
        }
        for (String arg : args) {
            // Each arg replaces the first remaining literal {{%s}} in turn, keeping the braces so
            // the pattern below highlights it; quoteReplacement keeps $ and backslashes in args
            // literal.
            content = content.replaceFirst(IOS_HIGHLIGHT_PLACEHOLDER_REGEX, Matcher.quoteReplacement("{{" + arg + "}}"));
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        Matcher matcher = IOS_HIGHLIGHT_PATTERN.matcher(content);
        int offset = 0;
        while (matcher.find()) {
            // offset maps positions in the unmodified content string onto the builder, which has
            // shrunk by 4 for each earlier match.
            int start = matcher.start() + offset;
            int end = matcher.end() + offset;
            if (color != null) {
                stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }
            // Closing braces are removed first so start stays valid for the second delete; the
            // spans shrink with the text and end up covering only the inner words. Example: "a
            // {{b}} c" becomes "a b c" with "b" styled.
            stringBuilder.delete(end - IOS_HIGHLIGHT_OFFSET, end);
            stringBuilder.delete(start, start + IOS_HIGHLIGHT_OFFSET);
            offset -= 4;
        }
        return stringBuilder;
    }
}
