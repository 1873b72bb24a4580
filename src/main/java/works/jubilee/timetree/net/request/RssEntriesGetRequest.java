/*
 * Builds an input-stream request for an RSS URL, passing the same listener as both the response
 * and the error handler.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.responselistener.RssEntriesResponseListener;

public class RssEntriesGetRequest extends InputStreamRequest {

    public RssEntriesGetRequest(String url, RssEntriesResponseListener rssEntriesResponseListener) {
        super(url, rssEntriesResponseListener, rssEntriesResponseListener);
    }
}
