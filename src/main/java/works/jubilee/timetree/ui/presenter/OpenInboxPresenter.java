/*
 * Opens the inbox on the tab given by the activity's open_inbox_tab extra. This happens only on
 * first creation, not after a restore.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.InboxActivity;

public class OpenInboxPresenter extends ViewPresenter {

    public final static String EXTRA_OPEN_INBOX_TAB = "open_inbox_tab";

    private final BaseActivity mActivity;

    public OpenInboxPresenter(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            BaseActivity activity = this.mActivity;
            Intent intent = activity.getIntent();
            int inboxTab = intent.getIntExtra(EXTRA_OPEN_INBOX_TAB, -1);
            // -1 marks an absent extra; any other value, including 0, is passed to InboxActivity
            // as the tab.
            if (inboxTab != -1) {
                Intent inboxIntent = InboxActivity.createIntent(
                        activity,
                        inboxTab);
                activity.startActivity(inboxIntent);
            }
        }
    }

}
