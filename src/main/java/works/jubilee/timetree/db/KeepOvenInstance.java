/*
 * Wraps an OvenInstance with display fields such as texts, title size and lines, and tag
 * rectangles; the constructor sets only the instance, and KeepInstancesLoader fills calendarName.
 */
package works.jubilee.timetree.db;

import android.graphics.Rect;

public class KeepOvenInstance {
    public String imageUrl;
    public String imageTitle;
    public String publicEventName;
    public String calendarName;
    public String labelName;
    public int titleSize;
    public int titleLines;
    public Rect tagPublicEvent;
    public Rect tagCalendar;
    public Rect tagLabel;
    public OvenInstance instance;

    public KeepOvenInstance(OvenInstance instance) {
        this.instance = instance;
    }
}
