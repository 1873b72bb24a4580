/*
 * Carries a single int state, stored as given with no range check and read back by getState.
 */
package works.jubilee.timetree.constant.eventbus;

/**
 * 表示している週のViewPagerのstateが変わった時のEventバス
 */
public class EBWeeklyPagerStateChange {
    private int mState;

    public EBWeeklyPagerStateChange(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
