/*
 * Turns an RSS response stream into a list of RssEntry objects and hands the list to the subclass
 * through deliverEntries. Volley calls onResponse with the stream. Parse and read failures are
 * logged, wrapped in a VolleyError and routed to onErrorResponse, which does nothing unless a
 * subclass overrides it.
 */
package works.jubilee.timetree.net.responselistener;

import android.util.Xml;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import works.jubilee.timetree.model.RssEntry;
import works.jubilee.timetree.util.Logger;

public abstract class RssEntriesResponseListener implements Response.ErrorListener, Response.Listener {

    @Override
    public void onErrorResponse(final VolleyError error) {
        // errors are ignored by default
    }

    @Override
    public void onResponse(final Object response) {
        // A response that is not an InputStream throws ClassCastException here instead of reaching
        // the error path.
        parseAndDeliver((InputStream) response);
    }

    private List<RssEntry> parseEntries(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int next = parser.getEventType();
        List<RssEntry> entries = new ArrayList<RssEntry>();
        RssEntry entry = null;
        // The outer loop skips tokens until an item starts; each item then consumes tokens up to
        // its own end.
        while (next != XmlPullParser.END_DOCUMENT) {

            if (RssEntry.isItemStart(parser)) {
                entry = new RssEntry();

                // Inside an item the cursor moves by nextText on title, link and pubDate starts,
                // and by next otherwise. Fields missing from the item keep RssEntry defaults, and
                // a repeated field keeps its last value.
                while (! RssEntry.isItemEnd(parser)) {
                    if (RssEntry.isTitleStart(parser)) {
                        entry.setTitle(parser.nextText()); // move cursor
                    } else if (RssEntry.isLinkStart(parser)) {
                        entry.setLink(parser.nextText());
                    } else if (RssEntry.isPubDateStart(parser)) {
                        entry.setPubDate(parser.nextText());
                    } else {
                        parser.next(); // move cursor
                    }
                }
                entries.add(entry);
                // Steps past the item's end token so the outer loop does not examine it again.
                next = parser.next();
                continue;
            }

            next = parser.next();
        }
        return entries;
    }

    public abstract void deliverEntries(List<RssEntry> entries);

    public final void parseAndDeliver(InputStream inputStream) {
        try {
            List<RssEntry> entries = parseEntries(inputStream);
            deliverEntries(entries);
        } catch (XmlPullParserException | IOException e) {
            Logger.d(e);
            VolleyError error = new VolleyError(e);
            onErrorResponse(error);
        }
    }
}
