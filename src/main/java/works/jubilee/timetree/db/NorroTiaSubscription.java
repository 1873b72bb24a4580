/*
 * Holds only a norroTiaId; the no-arg constructor leaves it 0 until setNorroTiaId is called.
 */
package works.jubilee.timetree.db;

public class NorroTiaSubscription {

    private long norroTiaId;

    public NorroTiaSubscription() {
    }

    public NorroTiaSubscription(long norroTiaId) {
        this.norroTiaId = norroTiaId;
    }

    public long getNorroTiaId() {
        return norroTiaId;
    }

    public void setNorroTiaId(long norroTiaId) {
        this.norroTiaId = norroTiaId;
    }

}
