/*
 * A mutable record that ties a calendar id, a local calendar id and a label id together under a
 * nullable Long id. It can be built empty, by id alone, or with all four values.
 */
package works.jubilee.timetree.db;

public class ImportCalendarLabel {

    /**
     * Only this field is boxed and nullable; the three long fields default to 0 until set.
     */
    private Long id;

    private long calendarId;

    private long localCalendarId;

    private long labelId;

    public ImportCalendarLabel() {
    }

    public long getCalendarId() {
        return this.calendarId;
    }

    public Long getId() {
        return this.id;
    }

    public long getLabelId() {
        return this.labelId;
    }

    public long getLocalCalendarId() {
        return this.localCalendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setLocalCalendarId(long localCalendarId) {
        this.localCalendarId = localCalendarId;
    }

    public ImportCalendarLabel(Long id) {
        this.id = id;
    }

    /**
     * Both calendar ids are long, so swapped arguments still compile.
     */
    public ImportCalendarLabel(Long id, long calendarId, long localCalendarId, long labelId) {
        this.id = id;
        this.calendarId = calendarId;
        this.localCalendarId = localCalendarId;
        this.labelId = labelId;
    }

}
