/*
 * Holds one calendar's identity, owning account, display name, color and access level as plain
 * mutable fields filled through setters. isWritable reduces the stored access level to a yes or no
 * by comparing it with the CalendarContract contributor level, and toString joins the account
 * name, display name and account type one per line.
 */
package works.jubilee.timetree.model;

import android.provider.CalendarContract;

public class CalendarAccount {
    private String mAccountName;
    private String mAccountType;
    private int mCalendarAccessLevel;
    private String mCalendarDisplayName;
    private int mColor;
    private long mId;
    private String mName;

    public String getAccountName() {
        return mAccountName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getCalendarDisplayName() {
        return mCalendarDisplayName;
    }

    public int getColor() {
        return mColor;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Android's access levels rise with permission, so contributor and every higher level count as
     * writable. A level that was never set stays 0, which is below contributor and reads as not
     * writable.
     */
    public boolean isWritable() {
        return mCalendarAccessLevel >= CalendarContract.CalendarEntity.CAL_ACCESS_CONTRIBUTOR;
    }

    public void setAccountName(String mAccountName) {
        this.mAccountName = mAccountName;
    }

    public void setAccountType(String mAccountType) {
        this.mAccountType = mAccountType;
    }

    public void setCalendarAccessLevel(int mCalendarAccessLevel) {
        this.mCalendarAccessLevel = mCalendarAccessLevel;
    }

    public void setCalendarDisplayName(String mCalendarDisplayName) {
        this.mCalendarDisplayName = mCalendarDisplayName;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        // Each of the three values is followed by a newline, including the last one, and a value
        // that was never set prints as the text null.
        return getAccountName()
                + "\n"
                + getCalendarDisplayName()
                + "\n"
                + getAccountType()
                + "\n";
    }
}
