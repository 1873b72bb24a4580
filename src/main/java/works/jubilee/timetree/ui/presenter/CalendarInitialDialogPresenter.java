/*
 * Shows at most one startup dialog each time the calendar screen's view is created, in a fixed
 * priority. The order is the update notice, then the usage dialog, then, for a single calendar, an
 * import dialog requested by intent extra, and finally a news dialog. The InitialDialogStatus
 * records that a dialog appeared, so later attempts are skipped. A PROPERTIES_UPDATED key can
 * still retry the news dialog, and the import and news results return through onActivityResult by
 * request code.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabRequest;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.NewsInfo;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.SelectTabView;
import works.jubilee.timetree.ui.UpdateNoticeActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.NewsUtils;
import works.jubilee.timetree.util.UsageUtils;

public class CalendarInitialDialogPresenter extends ViewPresenter {
    public static final String EXTRA_SHOW_IMPORT_DIALOG = "show_import_dialog";

    private final CalendarActivity mActivity;
    private final CalendarActivity.InitialDialogStatus mInitialDialogStatus;

    public CalendarInitialDialogPresenter(CalendarActivity mActivity, CalendarActivity.InitialDialogStatus initialDialogStatus) {
        mInitialDialogStatus = initialDialogStatus;
        this.mActivity = mActivity;
    }

    @Override
    public void onViewCreated(View v, Bundle bundle) {
        // Once any startup dialog has been marked shown, for example by an earlier onViewCreated,
        // nothing is opened again.
        if (mInitialDialogStatus.isShown()) {
            return;
        }

        // The update notice is recorded in AppManager as soon as it is launched, so it appears
        // only once. Each branch that shows something marks the status so no later branch stacks a
        // second dialog.
        if (!AppManager.getInstance().isUpdateNoticeShown()) {
            openUpdateNotice();
            AppManager.getInstance().setUpdateNoticeShown();
            mInitialDialogStatus.markShown();
        } else if (UsageUtils.showUsageDialog(mActivity)) {
            mInitialDialogStatus.markShown();
        } else if (!mActivity.isMergedCalendar()) {
            if (mActivity.getIntent().getBooleanExtra(EXTRA_SHOW_IMPORT_DIALOG, false)) {
                showImportDialog();
                mInitialDialogStatus.markShown();
            } else if (NewsUtils.showNewsDialog(1009)) {
                mInitialDialogStatus.markShown();
            }
        }
    }

    private void openUpdateNotice() {
        //アップデートお知らせ画面を起動
        Intent intent = new Intent(mActivity, UpdateNoticeActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1008 matches the code attached to the import dialog in showImportDialog. A positive
            // answer requests the SETTINGS tab through an EBCalendarTabRequest, and any other
            // result does nothing.
            case 1008: {
                if (resultCode == Activity.RESULT_OK) {
                    EventBus.getDefault().post(new EBCalendarTabRequest(SelectTabView.TabType.SETTINGS));
                }
                break;
            }
            case 1009: {
                //URLタイプのお知らせの場合は、指定のURLに飛ぶ
                final NewsInfo newsInfo = AppManager.getInstance().getNewsInfo();
                final NewsInfo.News notice = newsInfo.findNews(AppManager.getInstance().getNewsKey());
                if (notice == null) {
                    break;
                }
                if (notice.getType() == NewsInfo.NewsType.URL) {
                    IntentUtils.openUrl(mActivity, notice.getUrl());
                }
            }
        }
    }

    public void onEvent(EBKey k) {
        switch (k) {
            case PROPERTIES_UPDATED:
                // This retries the news dialog when properties arrive, unless another startup
                // dialog has already been shown.
                if (!mInitialDialogStatus.isShown() && NewsUtils.showNewsDialog(1009)) {
                    mInitialDialogStatus.markShown();
                }
                break;
        }
    }

    private void showImportDialog() {
        ConfirmDialogFragment dialog =
                new ConfirmDialogFragment.Builder()
                        .setTitle(2131624717)
                        .setSubMessage(2131624715)
                        .setIcon(2131624595)
                        .setPositiveButton(2131624716)
                        .setNegativeButton(2131624714)
                        .build();
        // No target fragment is set; only the request code 1008 is attached, the same code that
        // onActivityResult checks.
        dialog.setTargetFragment(null, 1008);
        mActivity.showDialogSafely(dialog, "import_intro");
    }
}
