/*
 * Pairs an OvenInstance with a start time, the unit that agenda loaders deliver.
 */
package works.jubilee.timetree.db;

public class ExpandedOvenInstance {
    public OvenInstance instance;
    public long startAt;

    public ExpandedOvenInstance(OvenInstance instance, long startAt) {
        this.instance = instance;
        this.startAt = startAt;
    }
}
