package works.jubilee.timetree.model;

/**
 * SyncableObject has functions to set type of sync and current sync status
 */
public abstract class SyncableObject {
	public abstract Integer getSyncStatusFlags();
	public abstract void setSyncStatusFlags(Integer flags);

	/**
	 * Flag layout: bits 0-1 hold status, bits 2-3 hold action, bit 4 holds silent. Example: flags
	 * 22 with status 1 gives (22 & ~3) | 1 = 21.
	 */
	public void setSyncStatus(int status)
	{
		updateSyncFlags(status, 3);
	}

	public int getSyncStatus()
	{
		if(getSyncStatusFlags() == null) return 0;

		return getSyncStatusFlags() & 3; 
	}

	/**
	 * Returned unshifted (0, 4, 8 or 12). setSyncAction expects values in that same form.
	 */
	public int getSyncAction() {
		if(getSyncStatusFlags() == null) return 0;

		return getSyncStatusFlags() & 12;
	}

	public void setSyncAction(int action)
	{
		updateSyncFlags(action, 12);
	}

	public void setSyncSilent(boolean silent)
	{
		updateSyncFlags(silent ? 16 : 0, 16);
	}

	public boolean getSyncSilent()
	{
		int flags = 0;
		if(getSyncStatusFlags() != null) {
			flags = getSyncStatusFlags() & 16;
		}
		return (flags == 16);
	}

	// replaces the bits selected by mask with those of value
	private void updateSyncFlags(int value, int mask) {
		int flags = 0;
		if (getSyncStatusFlags() != null) {
			flags = getSyncStatusFlags();
			flags = flags & (~ mask);
		}
		flags = flags | (value & mask);
		setSyncStatusFlags(flags);
	}
	
}
