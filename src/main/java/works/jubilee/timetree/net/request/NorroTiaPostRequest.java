/*
 * Builds a multipart authenticated POST that creates a NorroTia from a NorroTia record. The nested
 * Builder reads the record and puts name, alias_code and color into a string map. It adds each
 * optional text field only when it is non-empty, and opens the cover and icon files as streams
 * keyed by their file names. The request itself adds an Expect: 100-continue header to the
 * multipart upload.
 */
package works.jubilee.timetree.net.request;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.net.CommonMultipartAuthSingleRequest;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.util.Logger;

class NorroTiaPostRequest extends CommonMultipartAuthSingleRequest {

    NorroTiaPostRequest(final Map<String, String> params, final Map<String, Map<String, ?>> files) {

        super(URIHelper.getNorroTiaCreateURI(), params, files, createExpectHeaders());
    }

    private static Map<String, String> createExpectHeaders() {

        final Map<String, String> headers = new HashMap<>();
        // Under HTTP, this header asks the server to answer with 100 Continue before the client
        // sends the body, which lets a large multipart upload be refused before it is transmitted.
        headers.put("Expect", "100-continue");
        return headers;
    }

    public static class Builder {

        private NorroTia norroTia;

        public Builder(final NorroTia norroTia) {

            this.norroTia = norroTia;
        }

        /**
         * Each call opens new FileInputStream objects for the cover and icon, so calling build
         * twice opens the files twice; the streams are handed to the request without being closed
         * here.
         */
        public NorroTiaPostRequest build() {

            final Map<String, String> params = new HashMap<>();
            // name and alias_code are put without a check, so a null value becomes a null entry,
            // which HashMap accepts.
            params.put("name", norroTia.getName());
            params.put("alias_code", norroTia.getAliasCode());
            // String.valueOf gives the decimal text of a numeric color, for example 255 becomes
            // "255".
            params.put("color", String.valueOf(norroTia.getColor()));
            // TextUtils.isEmpty treats both null and zero-length text as empty, so such optional
            // fields are left out of the map rather than sent as empty strings.
            if (!TextUtils.isEmpty(norroTia.getOverview())) {

                params.put("overview", norroTia.getOverview());
            }
            if (!TextUtils.isEmpty(norroTia.getContactEmail())) {

                params.put("contact_email", norroTia.getContactEmail());
            }
            if (!TextUtils.isEmpty(norroTia.getFacebook())) {

                params.put("facebook_url", norroTia.getFacebook());
            }
            if (!TextUtils.isEmpty(norroTia.getTwitter())) {

                params.put("twitter_url", norroTia.getTwitter());
            }
            if (!TextUtils.isEmpty(norroTia.getInstagram())) {

                params.put("instagram_url", norroTia.getInstagram());
            }
            if (!TextUtils.isEmpty(norroTia.getWeb())) {

                params.put("web_url", norroTia.getWeb());
            }

            final Map<String, Map<String, ?>> files = new HashMap<>();
            // Cover and icon are opened in separate try blocks, so a missing cover file does not
            // stop the icon from being attached. A missing file is only logged, and its key is
            // left out of the files map.
            try {

                if (!TextUtils.isEmpty(norroTia.getCover())) {

                    // The stored cover value is used as a local file path. The outer map key is
                    // the form field, and the inner key is the file's base name.
                    final File coverImage = new File(norroTia.getCover());
                    final Map<String, FileInputStream> fileInfo = new HashMap<>();
                    fileInfo.put(coverImage.getName(), new FileInputStream(coverImage));
                    files.put(COVER_KEY, fileInfo);
                }

            } catch (FileNotFoundException e) {

                Logger.e(e);
            }
            try {

                if (!TextUtils.isEmpty(norroTia.getIcon())) {

                    final File icon = new File(norroTia.getIcon());
                    final Map<String, FileInputStream> fileInfo = new HashMap<>();
                    fileInfo.put(icon.getName(), new FileInputStream(icon));
                    files.put(ICON_KEY, fileInfo);
                }

            } catch (FileNotFoundException e) {

                Logger.e(e);
            }
            // The request is built even when both files failed to open, in which case it carries
            // an empty files map.
            return new NorroTiaPostRequest(params, files);
        }

        /**
         * These are the multipart field names under which the cover and icon streams are sent.
         */
        private static final String COVER_KEY = "cover_file";
        private static final String ICON_KEY = "icon_file";
    }
}
