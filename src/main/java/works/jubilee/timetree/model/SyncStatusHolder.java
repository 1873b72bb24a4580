/*
 * Packs three sync fields into one nullable Integer kept by subclasses: status in bits 0–1, action
 * in bits 2–3, silent in bit 4. A null value reads as 0 for all three.
 */
package works.jubilee.timetree.model;

public abstract class SyncStatusHolder {

    public abstract Integer getSyncStatusFlags();

    public abstract void setSyncStatusFlags(Integer syncStatusFlags);

    // Replaces the bits selected by mask with the matching bits of syncFlags.
    private void setSyncStatusFlagsMasked(int syncFlags, int mask) {
        setSyncStatusFlags((syncFlags & mask) | (getSyncStatusFlags() == null ? 0 : getSyncStatusFlags()) & ~mask);
    }

    /**
     * The action stays in place, not shifted, so its values are 0, 4, 8 or 12.
     */
    public int getSyncAction() {
        return getSyncStatusFlags() == null ? 0 : getSyncStatusFlags() & 0xc;
    }

    public boolean getSyncSilent() {
        return getSyncStatusFlags() != null && (getSyncStatusFlags() & 0x10) == 16;
    }

    public int getSyncStatus() {
        return getSyncStatusFlags() == null ? 0 : getSyncStatusFlags() & 3;
    }

    public void setSyncAction(int syncAction) {
        // Expects an already shifted value: flags 22 with setSyncAction(8) give 26, while
        // setSyncAction(1) stores an action of 0.
        setSyncStatusFlagsMasked(syncAction, 12);
    }

    public void setSyncSilent(boolean syncSilent) {
        setSyncStatusFlagsMasked(syncSilent ? 16 : 0, 16);
    }

    public void setSyncStatus(int syncStatus) {
        setSyncStatusFlagsMasked(syncStatus, 3);
    }
}
