/*
 * Fetches a notice file as an input stream from the URI the caller supplies.
 */
package works.jubilee.timetree.net.request;

public class NorroTiaNoticeGetRequest extends CommonInputStreamSingleRequest {

    public NorroTiaNoticeGetRequest(final String noticeFileURI) {

        super(noticeFileURI);
    }
}
