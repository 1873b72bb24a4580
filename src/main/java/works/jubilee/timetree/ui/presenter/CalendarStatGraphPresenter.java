package works.jubilee.timetree.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarStatGraphPresenter extends ViewPresenter {
    private final CalendarActivity mActivity;

    public CalendarStatGraphPresenter(final CalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        switch (key) {
            case SHOW_STAT_GRAPH:
                openStatGraph();
                break;
        }
    }

    private void openStatGraph() {
        Intent intent = IntentUtils.createStatGraphIntent((Context) mActivity, CalendarUtils.normalizeDate(mActivity.getDisplayDate()));
        mActivity.startActivity(intent);
        CommonTooltipPresenter.markShown("stat_show");
        new TrackingBuilder(TrackingPage.STATS, TrackingAction.OPEN).send();
    }
}
