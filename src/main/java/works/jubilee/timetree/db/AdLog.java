package works.jubilee.timetree.db;

/**
 * One ad log line kept until it is sent: its type and the log text (table AD_LOG).
 */
public class AdLog {

    private Long id;

    private int type;

    private String log;

    public AdLog() {
    }

    public AdLog(Long id) {
        this.id = id;
    }

    public AdLog(Long id, int type, String log) {
        this.id = id;
        this.type = type;
        this.log = log;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLog() {
        return this.log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
