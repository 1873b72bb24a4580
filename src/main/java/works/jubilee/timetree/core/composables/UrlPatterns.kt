package works.jubilee.timetree.core.composables

import java.util.regex.Pattern

/**
 * URL regex patterns.
 */
object UrlPatterns {
    /**
     * Letters and digits only, shared by hostname labels, path, query and fragment characters.
     */
    private const val ASCII_LABEL_CHAR = "a-zA-Z0-9"

    /**
     * The hyphen is escaped so it stays a literal inside the bracket classes it is spliced into,
     * not a range.
     */
    private const val P_CHAR = "$ASCII_LABEL_CHAR\\-._~:@"

    private const val ENCODED_CHAR = "%[a-fA-F0-9]{2}"

    private const val QUERY_PARAM_CHAR = "(?:[$P_CHAR/?]|$ENCODED_CHAR)"

    // Protocol is optional and case-insensitive
    private const val PROTOCOL = "(?i:http|https)://"
    // The hostname label is alphanumeric with optional hyphens in the middle
    private const val ASCII_DOMAIN_LABEL = "[$ASCII_LABEL_CHAR](?:[$ASCII_LABEL_CHAR\\-]{0,61}[$ASCII_LABEL_CHAR])?"
    // Punycode TLDs start with "xn--" and must not end with a hyphen
    private const val PUNYCODE_TLD = "xn\\-\\-[\\w\\-]{0,58}\\w"
    // Standard TLDs must be at least two ASCII letters
    private const val ASCII_TLD_CHAR = "a-zA-Z"
    private const val TLD = "(?:$PUNYCODE_TLD|[$ASCII_TLD_CHAR]{2,63})"
    // Host name = one-or-more labels followed by a TLD
    private const val HOST_NAME = "(?:$ASCII_DOMAIN_LABEL\\.)+$TLD"

    private const val PATH_SEGMENT_CHAR = "(?:[$P_CHAR]|$ENCODED_CHAR)"

    // Path part: zero or more segments
    // Use possessive quantifier to limit backtracking
    private const val PATH_PART = "(?:/$PATH_SEGMENT_CHAR*)*+"

    /**
     * The key needs at least one character and "=" is optional, so "?a", "?a=" and "?a=1" all
     * match.
     */
    private const val QUERY_KEY_VALUE = "(?:$QUERY_PARAM_CHAR+=?$QUERY_PARAM_CHAR*+)"

    // Query: key/value parameters separated by either ';' or '&'
    // Use possessive quantifier to limit backtracking
    private const val QUERY_PART = "(?:\\?$QUERY_KEY_VALUE(?:[&;]$QUERY_KEY_VALUE)*+)?"

    private const val FRAGMENT_CHAR = "(?:[$P_CHAR/?]|$ENCODED_CHAR)"
    // Fragment comes last in the URL
    private const val FRAGMENT_PART = "(?:#$FRAGMENT_CHAR+)?"

    // Ensure the URL isn't part of a longer expression (start)
    private const val URL_START_BOUNDARY = "(?:(?<![a-zA-Z0-9@/.?#=&])|^)"
    // Ensure the URL isn't part of a longer expression (end)
    private const val URL_END_BOUNDARY = "(?=[^a-zA-Z0-9/]|$)"

    // Schemeless public URL pattern that excludes URLs that are likely to be an email address
    val PUBLIC_URL_PATTERN: Pattern = Pattern.compile(
        buildString {
            append(URL_START_BOUNDARY)
            // Group 1 holds the whole URL, protocol included; the boundary lookarounds match no
            // characters.
            append("(")
            append("(?:")
            append(PROTOCOL)
            append(")?")
            append(HOST_NAME)
            append(PATH_PART)
            append(QUERY_PART)
            append(FRAGMENT_PART)
            // end of the first capturing group
            append(")")
            append(URL_END_BOUNDARY)
        }
    )
}
