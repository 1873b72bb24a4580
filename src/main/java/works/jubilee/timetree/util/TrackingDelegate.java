/*
 * Receives each event id and parameter map that TrackingBuilder.log dispatches.
 */
package works.jubilee.timetree.util;

import java.util.Map;

public interface TrackingDelegate {
    void onLog(String eventId, Map<String, String> params);
}
