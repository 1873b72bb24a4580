/*
 * Seven background shape kinds carrying no data beyond their constants.
 */
package works.jubilee.timetree.constant;

public enum PublicEventCalendarBackgroundType {
    CIRCLE,
    CIRCLE_RECT_RIGHT,
    CIRCLE_RECT_LEFT,
    RECT,
    OVAL_RECT_LEFT,
    OVAL_RECT_RIGHT,
    NONE,
}
