/*
 * When the screen starts fresh with an inbox tab extra, opens the inbox activity on that tab. A
 * restored state or a missing extra does nothing.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.InboxActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;

public class OpenInboxPresenter extends ViewPresenter {
    public static final String EXTRA_OPEN_INBOX_TAB = "open_inbox_tab";

    private final BaseActivity mActivity;

    public OpenInboxPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = mActivity.getIntent();

            int tab = intent.getIntExtra(EXTRA_OPEN_INBOX_TAB, -1);

            // -1 is the default for an absent extra, so only an explicit tab opens the inbox.
            if (tab != -1) {
                Intent inboxIntent = InboxActivity.newIntent(mActivity, tab);
                mActivity.startActivity(inboxIntent);
            }
        }
    }
}
