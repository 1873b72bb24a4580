/*
 * Holds a log entry as a nullable Long id, an int type and a String log text, with plain accessors
 * and no logic. The id-only constructor leaves type at 0 and log null.
 */
package works.jubilee.timetree.db;

public class LogRecord {

    private Long id;
    private int type;
    private String log;

    public LogRecord() {
    }

    public LogRecord(Long id) {
        this.id = id;
    }

    public LogRecord(Long id, int type, String log) {
        this.id = id;
        this.type = type;
        this.log = log;
    }

    public Long getId() {
        return id;
    }

    public String getLog() {
        return log;
    }

    public int getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setType(int type) {
        this.type = type;
    }

}
