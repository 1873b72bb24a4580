package works.jubilee.timetree.ui.sharedeventcreate;

import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * Base of the shared event creation screen: its own action row's buttons and title take the
 * event's color.
 */
public abstract class BaseCreateSharedEventActivity extends BaseActivity {
    protected abstract void setActionTextColor(int color);
}
