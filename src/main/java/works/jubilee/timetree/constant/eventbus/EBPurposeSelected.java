/*
 * Carries the selected PurposeType, held final and returned by getType.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.constant.PurposeType;

public class EBPurposeSelected {
    private final PurposeType mType;

    public EBPurposeSelected(PurposeType type) {
        mType = type;
    }

    public PurposeType getType() {
        return mType;
    }
}
