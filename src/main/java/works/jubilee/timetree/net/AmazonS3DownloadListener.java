/*
 * Callback base with empty default methods, so subclasses override only the outcomes they need.
 */
package works.jubilee.timetree.net;

public class AmazonS3DownloadListener {
    public void onDownloadComplete(String url) {

    }

    public void onDownloadError(String error) {

    }
}
