/*
 * Wraps one int color value, fixed at construction and read back by getColor.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarColorUpdate {

    private final int mColor;

    public EBCalendarColorUpdate(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
