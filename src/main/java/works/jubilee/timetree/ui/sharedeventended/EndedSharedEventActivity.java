/*
 * Shows the list of ended shared events by hosting EndedSharedEventFragment in the root container
 * under a custom action bar with a close button and a title. While the action bar is set up, it
 * counts the events of the current user's calendar whose end time falls between a fixed early
 * start and the end of yesterday. When that query completes, the count is written into the title.
 * The query is tied to the activity lifecycle so that it is disposed with the activity.
 */
package works.jubilee.timetree.ui.sharedeventended;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActionbarEndedSharedEventBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.ToolbarActivity;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.util.RxSchedulers;

/**
 * 終了した共有イベント一覧
 */
public class EndedSharedEventActivity extends ToolbarActivity {
    /**
     * Bound in setupActionBar and null until then, so showEndedCount and getActionBarBinding rely
     * on that call having run.
     */
    private ActionbarEndedSharedEventBinding mActionBarBinding;

    public static Intent newIntent(Context context) {
        return new Intent(context, EndedSharedEventActivity.class);
    }

    /**
     * とじる
     *
     * @param view view
     */
    private void onCloseClick(final View view) {
        finish();
    }

    /**
     * 終了した共有イベントの件数に応じて文言を変更する
     */
    private void showEndedCount(Long eventCount) {
        // The count is passed as text, so a count of 3 becomes "3" in the footer title string.
        String endedCountText = getString(R.string.global_menu_shared_event_list_footer_title, String.valueOf(eventCount));
        mActionBarBinding.actionTitle.setText(endedCountText);
        mActionBarBinding.actionTitle.setTextColor(getBaseColor());
    }

    /**
     * The end bound keeps the local date and time fields but reads them as UTC, takes the start of
     * that day and subtracts one millisecond. At local 09:30 this yields 23:59:59.999 UTC of the
     * previous local day, so events ending today are not counted.
     */
    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_ended_shared_event);

        mActionBarBinding = ActionbarEndedSharedEventBinding.bind(actionBar.getCustomView());

        mActionBarBinding.actionClose.setTextColor(getBaseColor());
        mActionBarBinding.actionClose.setOnClickListener(this::onCloseClick);

        // 終了したイベントを検索するので、endAt <= 昨日 23:59:59.999 のイベントを対象とする
        long yesterday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().minusMillis(1).getMillis();
        // 開始は 1900-01-01T00:00:00Z
        LifecycleDisposableKt.disposeOnLifecycle(Models.ovenEvents().countByEndAt(getPrimaryCalendarId(),
                -2208988800000L, yesterday, DateTimeZone.getDefault(), false)
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(this::showEndedCount), this);

        super.setupActionBar(actionBar);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ended_shared_event);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container, EndedSharedEventFragment.newInstance())
                    .commit();
        }
    }

    public ActionbarEndedSharedEventBinding getActionBarBinding() {
        return mActionBarBinding;
    }

    private long getPrimaryCalendarId() {
        return Models.localUsers().getUser().getCalendarId();
    }
}
