/*
 * Decides which single startup dialog or screen the calendar view shows when its view is taken,
 * and acts on the results of those dialogs. takeView tests its cases in a fixed order and stops at
 * the first that applies: a pending update notice, a usage link, a merged calendar (which shows
 * nothing), the import extra on the launching intent, then news. Every branch except the merged
 * one marks the InitialDialogStatus object, which CalendarInvitePresenter also takes, so later
 * checks here and in onEvent stay quiet. onActivityResult turns a confirmed import dialog into a
 * settings tab request and, for the news request code, opens the news URL.
 */
package works.jubilee.timetree.ui.calendar;

import works.jubilee.timetree.application.AppServices;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabRequest;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.NewsInfo;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.NewsUtils;
import works.jubilee.timetree.util.UsageUtils;

public class CalendarInitialDialogPresenter extends ViewPresenter {
    private final CalendarActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;
    public static final String EXTRA_SHOW_IMPORT_DIALOG = "show_import_dialog";

    public CalendarInitialDialogPresenter(CalendarActivity activity, CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mInitialDialogStatus = initialDialogStatus;
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        // Once any startup dialog is marked shown, a later takeView with the same status object
        // shows nothing more.
        if (mInitialDialogStatus.isShown()) {
            return;
        }
        if (!AppManager.getInstance().isUpdateNoticeCompleted()) {
            // 大型アップデートの告知
            showUpdateNotice();
            // The notice is marked complete right after its activity is started, so the next
            // takeView skips this branch whether or not that screen was finished.
            AppManager.getInstance().setUpdateNoticeComplete();
            mInitialDialogStatus.setShown();
        } else if (UsageUtils.handleUsageUri(mActivity)) {
            // /usage からの遷移
            mInitialDialogStatus.setShown();
        } else if (mActivity.isMergedCalendar()) {
            // 統合カレンダーの場合は何も表示しない
        } else if (mActivity.getIntent().getBooleanExtra(EXTRA_SHOW_IMPORT_DIALOG, false)) {
            // インポートダイアログを表示
            showImportDialog();
            mInitialDialogStatus.setShown();
        } else if(NewsUtils.showNewsDialogIfNeed(1009)){
            // お知らせを表示
            mInitialDialogStatus.setShown();
        }
    }

    private void showUpdateNotice() {
        Intent intent = new Intent(mActivity, UpdateNoticeActivity.class);
        mActivity.startActivity(intent);
    }

    private void showImportDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setTitle(2131624805)
                .setSubMessage(2131624803)
                .setIcon(2131624651)
                .setPositiveButton(2131624804)
                .setNegativeButton(2131624802)
                .build();
        // Request code 1008 with a null target; onActivityResult below handles 1008 by posting a
        // settings tab request, but only for RESULT_OK.
        dialog.setTargetFragment(null, 1008);
        mActivity.showDialogFragment(dialog, "import_intro");
    }

    public void onEvent(EBKey key) {
        switch (key) {
            case PROPERTIES_UPDATED:
                // Retries news when properties change, unless another startup dialog has
                // already been shown.
                if (!mInitialDialogStatus.isShown() && NewsUtils.showNewsDialogIfNeed(1009)) {
                    mInitialDialogStatus.setShown();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1008:
                if (resultCode == Activity.RESULT_OK) {
                    // 設定タブへスイッチ
                    EventBus.getDefault().post(new EBCalendarTabRequest(SelectTabView.TabType.SETTINGS));
                }
                break;
            case 1009:
                // The news is looked up again by the current language when the result arrives;
                // only URL-type news opens a link, and a missing entry or any other type does
                // nothing.
                NewsInfo.News news =  AppManager.getInstance().getNewsInfo().getNews(AppServices.getLocaleManager().getLanguage());
                if(news != null && news.getType() == NewsInfo.NewsType.URL){
                    IntentUtils.launchChromeCustomTabs(mActivity, news.getUrl());
                }
                break;
        }
    }
}
