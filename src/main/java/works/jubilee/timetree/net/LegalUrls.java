package works.jubilee.timetree.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The web links of a public calendar come URL-encoded from the server.
 */
public final class LegalUrls {

    private LegalUrls() {
    }

    /**
     * Decodes an encoded link as UTF-8 ("a%20b" and "a+b" give "a b"); null stays null, and a
     * malformed escape such as "%zz" gives null, as the calendar response decodes its links.
     */
    public static String getDecodedWebURL(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
