/*
 * Defines how image data for a Uri is loaded under an int network policy, and the types for the
 * result and for a failed load. A Response holds either a decoded Bitmap or an InputStream, never
 * both. The bitmap constructors set the stream to null and the length to -1, and the stream
 * constructors set the bitmap to null. Both kinds reject a null source. ResponseException keeps
 * the response code and, from the policy, only whether the load was offline-only.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads image data for a {@link Uri}.
 */
public interface Downloader {
    /**
     * Uri を読み込んで応答を返す
     */
    Response load(Uri url, int networkPolicy) throws IOException;

    void shutdown();

    /**
     * 読み込みの応答
     */
    class Response {
        /**
         * Exactly one of inputStream and bitmap is non-null, depending on which constructor built
         * the Response; readers must check which one is set.
         */
        final InputStream inputStream;
        final Bitmap bitmap;
        final boolean cached;
        final long contentLength;

        @Deprecated
        public Response(Bitmap bitmap, boolean loadedFromCache) {
            // Rejecting null keeps the rule that a bitmap-backed Response always has a bitmap to
            // return.
            if (bitmap == null) {
                throw new IllegalArgumentException("Bitmap may not be null.");
            }
            this.inputStream = null;
            this.bitmap = bitmap;
            this.cached = loadedFromCache;
            // Bitmap responses never know their length, so they always report -1.
            this.contentLength = -1;
        }

        @Deprecated
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * コンテンツ長を返します。
         * - この情報がない場合は -1 を返す
         */
        public long getContentLength() {
            return contentLength;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        @Deprecated
        public Response(InputStream stream, boolean loadedFromCache) {
            // Passes -1 as the length, the value for an unknown content length.
            this(stream, loadedFromCache, -1);
        }

        @Deprecated
        public Response(Bitmap bitmap, boolean loadedFromCache, long contentLength) {
            // Delegates to the two-argument bitmap constructor, which sets contentLength to -1
            // whatever value is passed here.
            this(bitmap, loadedFromCache);
        }

        /**
         * @param stream {@link InputStream}
         * @param contentLength コンテンツ長、不明なら -1
         */
        public Response(InputStream stream, boolean loadedFromCache, long contentLength) {
            // A stream Response must have a stream, because its bitmap is always null.
            if (stream == null) {
                throw new IllegalArgumentException("Stream may not be null.");
            }
            this.inputStream = stream;
            this.bitmap = null;
            this.cached = loadedFromCache;
            this.contentLength = contentLength;
        }
    }

    class ResponseException extends IOException {
        final boolean offlineOnly;
        final int responseCode;

        /**
         * @param message メッセージ
         * @param networkPolicy ネットワークポリシー
         * @param responseCode レスポンスコード
         */
        public ResponseException(String message, int networkPolicy, int responseCode) {
            super(message);
            // Only the offline-only flag is kept; the rest of the policy bits are not stored.
            this.offlineOnly = NetworkPolicy.isOfflineOnly(networkPolicy);
            this.responseCode = responseCode;
        }
    }
}
