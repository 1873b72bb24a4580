/*
 * Builds an authenticated multipart upload of local files attached to one object, with no response
 * listener. The Builder keeps file paths in the order they are added, then opens each file into an
 * ordered map under a single "files[]" part. It sends the object ID and attachment type as text
 * parts. An Expect: 100-continue header is built statically and passed to the parent constructor.
 */
package works.jubilee.timetree.net.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.calendar4.CalendarIconType;
import works.jubilee.timetree.net.CommonMultipartAuthSingleRequest;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.util.Logger;

/**
 * 添付ファイルを生成するリクエスト
 */
public class AttachmentsPostSingleRequest extends CommonMultipartAuthSingleRequest {

    /**
     * Constructor
     *
     * @param textPartStringMap 添付ファイルIDとtype
     * @param filePartsParamsMap 添付ファイルのマップ
     */
    AttachmentsPostSingleRequest(
        Map<String, String> textPartStringMap,
        Map<String, Map<String, ?>> filePartsParamsMap) {

        // The headers are handed to the parent rather than added by overriding getHeaders.
        super(
            URIHelper.getAttachmentsURI(),
            textPartStringMap,
            filePartsParamsMap,
            buildHeaders()
        );
    }

    /**
     * ヘッダの設定
     *
     * @return ヘッダ
     */
    private static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        // "100-continue" lets the server accept or refuse the request before the client sends the
        // file body.
        headers.put("Expect", "100-continue");
        return headers;
    }

    /**
     * 添付ファイル生成リクエスト生成用 Builder
     */
    public static class Builder {
        // ファイルキー
        private static final String FILES_KEY = "files[]";

        // 添付するファイルのパスのリスト
        private List<String> mFilePathList;

        // 添付ID
        private long mAttachedObjectId;

        // 添付タイプ
        private CalendarIconType mAttachmentType;

        /**
         * The ID defaults to -1, which is sent as "-1" when setAttachedObjectId is never called.
         */
        public Builder() {
            this.mFilePathList = new ArrayList<>();
            this.mAttachedObjectId = -1;
        }

        /**
         * 添付ファイルのパスを追加
         *
         * @param path 添付ファイルのパス
         * @return this
         */
        Builder addFilePath(String path) {
            // The setters have package access, so only code in this package can fill the Builder.
            mFilePathList.add(path);
            return this;
        }

        /**
         * 添付ファイルのパスリストを追加
         *
         * @param pathList 添付ファイルのパスリスト
         * @return this
         */
        Builder addFilePaths(List<String> pathList) {
            // The paths are appended after any added before, and duplicates are kept in the list.
            mFilePathList.addAll(pathList);
            return this;
        }

        /**
         * 添付IDを設定
         *
         * @param id 添付ID
         * @return this
         */
        Builder setAttachedObjectId(long id) {
            this.mAttachedObjectId = id;
            return this;
        }

        /**
         * 添付タイプを設定
         *
         * @param type 添付タイプ
         * @return this
         */
        Builder setAttachmentType(CalendarIconType type) {
            this.mAttachmentType = type;
            return this;
        }

        /**
         * build() can be called more than once; each call opens a fresh set of streams.
         */
        public AttachmentsPostSingleRequest build() {

            // 添付先IDとタイプ
            Map<String, String> params = new HashMap<>();
            params.put("id", Long.toString(this.mAttachedObjectId));
            // mAttachmentType has no default, so build() throws a NullPointerException unless
            // setAttachmentType ran first.
            params.put("type", this.mAttachmentType.getId());

            Map<String, Map<String, ?>> filePartsParamsMap = new HashMap<>();
            // The LinkedHashMap keeps the files in the order their paths were added. For example,
            // paths a.jpg then b.jpg are sent in that order.
            Map<String, InputStream> filePartsInputStreamMap = new LinkedHashMap<>();

            try {
                for (int i = 0; i < this.mFilePathList.size(); ++i) {
                    File file = new File(this.mFilePathList.get(i));
                    // The key is the bare file name. For example, /x/p.jpg and /y/p.jpg collide,
                    // and the second replaces the first.
                    InputStream previous = filePartsInputStreamMap.put(file.getName(), new FileInputStream(file));
                    // The check is needed because this closeQuietly does not handle null, and put
                    // returns null for a new name.
                    if (previous != null) {
                        closeQuietly(previous);
                    }
                }
                // Reached only when every file opened, so one missing file leaves the request with
                // no files part at all.
                filePartsParamsMap.put(FILES_KEY, filePartsInputStreamMap);
            } catch (FileNotFoundException e) {
                Logger.e(e);
                // Streams already opened before the failure are closed here. The request is still
                // built and carries only the text parts.
                for (InputStream stream : filePartsInputStreamMap.values()) {
                    closeQuietly(stream);
                }
            }

            return new AttachmentsPostSingleRequest(params, filePartsParamsMap);
        }

        private static void closeQuietly(InputStream stream) {
            try {
                stream.close();
            } catch (IOException e) {
                // Unlike the other attachment request, a failed close here is logged rather than
                // ignored.
                Logger.e(e);
            }
        }
    }
}
