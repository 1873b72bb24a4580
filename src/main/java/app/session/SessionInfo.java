/*
 * Immutable record of a session's id, start timestamp and dump timestamp. Instances are ordered by
 * dump timestamp alone, so sorting a collection puts earlier dumps first.
 */
package app.session;

public class SessionInfo implements Comparable<SessionInfo> {
    private final String id;

    private final long startTimeStamp;

    private final long dumpTimeStamp;

    public SessionInfo(String id, long startTimeStamp, long dumpTimeStamp) {
        // A null id is rejected up front, so getId and toString never see null.
        if (id == null) {
            throw new IllegalArgumentException();
        }
        this.id = id;
        this.startTimeStamp = startTimeStamp;
        this.dumpTimeStamp = dumpTimeStamp;
    }

    public long getDumpTimeStamp() {
        return this.dumpTimeStamp;
    }

    public String getId() {
        return this.id;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    @Override
    public String toString() {
        return "SessionInfo[" + this.id + "]" ;
    }

    @Override
    public int compareTo(SessionInfo o) {
        // Explicit comparisons avoid the long overflow that subtraction could cause. Two infos
        // with equal dump times compare as 0 even when their ids differ.
        if (this.dumpTimeStamp < o.dumpTimeStamp) {
            return -1;
        } else if (this.dumpTimeStamp > o.dumpTimeStamp) {
            return 1;
        } else {
            return 0;
        }
    }
}
