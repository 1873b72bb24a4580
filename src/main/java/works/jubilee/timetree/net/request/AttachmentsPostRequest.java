/*
 * Builds an authenticated multipart upload of local files attached to one object. The Builder
 * opens a stream for each file path and puts the streams under a single "files[]" part, with the
 * object ID and type as text parts. It also wraps the caller's listener in an
 * AttachmentsResponseListener. The request adds an Expect header to whatever headers the parent
 * class supplies.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.AuthFailureError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar4.CalendarIconType;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.MultipartAuthRequest;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.AttachmentsResponseListener;
import works.jubilee.timetree.util.Logger;

/**
 * Unlike AttachmentsPostSingleRequest, this version goes through a response listener and can be
 * sent as a sync request.
 */
public class AttachmentsPostRequest extends MultipartAuthRequest {

    /**
     * The constructor is private, so the Builder is the only way to create this request.
     */
    private AttachmentsPostRequest(
            Map<String, String> textPartStringMap,
            Map<String, Map<String, ?>> filePartsParamsMap,
            CommonResponseListener listener, boolean syncRequest) {
        super(URIHelper.getAttachmentsURI(), textPartStringMap, filePartsParamsMap, listener, syncRequest);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // "100-continue" asks the server to accept the headers before the client sends the file
        // bytes. The map from super is changed in place.
        headers.put("Expect", "100-continue");
        return headers;
    }

    /**
     * The Builder extends CommonRequest.Builder and overrides build() to return this concrete
     * type.
     */
    public static class Builder extends CommonRequest.Builder {
        /**
         * The brackets in the key mark every stream under it as one repeated form field.
         */
        private static final String FILES_KEY = "files[]";
        private List<String> mFilePathList = new ArrayList<>();
        /**
         * -1 is sent as the literal string "-1" when no ID is set.
         */
        private long mAttachedObjectId = -1L;
        private CalendarIconType mAttachmentType;
        private AttachmentsResponseListener mChainListener;
        private boolean mSyncRequest = false;

        public Builder addFilePath(String path) {
            mFilePathList.add(path);
            return this;
        }
        public Builder setAttachedObjectId(long id) {
            mAttachedObjectId = id;
            return this;
        }
        public Builder setAttachmentType(CalendarIconType type) {
            mAttachmentType = type;
            return this;
        }
        public Builder setResponseListener(AttachmentsResponseListener listener){
            mChainListener = listener;
            return this;
        }

        @Override
        public AttachmentsPostRequest build() {
            Map<String, String> params = new HashMap<>();
            params.put("id", Long.toString(mAttachedObjectId));
            // mAttachmentType must be set before build(), or getId() throws a
            // NullPointerException.
            params.put("type", mAttachmentType.getId());

            Map<String, Map<String, ?>> filePartsParamsMap = new HashMap<>();
            // Because this is a HashMap, the upload order of files need not follow the order in
            // which their paths were added.
            Map<String, InputStream> filePartsInputStreamMap = new HashMap<>();
            try {
                for (int i = 0; i < mFilePathList.size(); ++i) {
                    File file = new File(mFilePathList.get(i));
                    // Streams are keyed by file name. When two paths share a name, put returns the
                    // earlier stream, which is closed here, so only the last file is sent. For a
                    // new name put returns null, which closeQuietly ignores.
                    closeQuietly(filePartsInputStreamMap.put(file.getName(), new FileInputStream(file)));
                }
                // This line runs only when every file opened; otherwise the files part is absent
                // from the request.
                filePartsParamsMap.put(FILES_KEY, filePartsInputStreamMap);
            } catch (FileNotFoundException e) {
                Logger.e(e);
                for (InputStream stream : filePartsInputStreamMap.values()) {
                    closeQuietly(stream);
                }
            }
            // The caller's listener is chained inside an AttachmentsResponseListener rather than
            // used directly.
            AttachmentsResponseListener listener = new AttachmentsResponseListener(mChainListener);
            return new AttachmentsPostRequest(params, filePartsParamsMap, listener, mSyncRequest);
        }

        /**
         * A null check is needed because the build loop passes the possibly null return value of
         * Map.put.
         */
        private static void closeQuietly(InputStream stream) {
            if (stream == null) {
                return;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
