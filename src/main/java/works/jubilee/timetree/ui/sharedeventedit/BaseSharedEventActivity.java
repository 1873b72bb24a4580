package works.jubilee.timetree.ui.sharedeventedit;

import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * Base of the shared event edit screen: its own action row's buttons take the event's color.
 */
public abstract class BaseSharedEventActivity extends BaseActivity {
    protected abstract void setActionTextColor(int color);
}
