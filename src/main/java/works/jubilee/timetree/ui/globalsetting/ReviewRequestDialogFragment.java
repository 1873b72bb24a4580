/*
 * Asks the user to review the app. The positive button opens the Play Store page for this package,
 * the negative button records a refusal, and a dismissal with no choice counts as a cancel. Every
 * outcome goes through recordSelection, which sets isSelected, clears the review badge, banner and
 * trigger count, logs tracking with mReferer and posts a status update. Back from the store, the
 * fragment shows the plus-one dialog and dismisses itself.
 */
package works.jubilee.timetree.ui.globalsetting;

import works.jubilee.timetree.application.AppServices;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class ReviewRequestDialogFragment extends BaseDialogFragment {

    /**
     * Matched in onActivityResult to recognize the return from the store.
     */
    private static final int REQUEST_CODE_PLAY_STORE = 300;

    private ReviewRequestDialog mDialog;
    /**
     * Referer logged when setReferer is not called before the dialog shows.
     */
    private TrackingPage mReferer = TrackingPage.CALENDAR;
    /**
     * Set by recordSelection so that onDismiss can tell a button choice from a plain dismissal.
     */
    private boolean isSelected = false;

    public static ReviewRequestDialogFragment newInstance() {
        return new ReviewRequestDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        mDialog = new ReviewRequestDialog(getActivity());

        mDialog.setBaseColor(getBaseActivity().getBaseColor());
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // ダイアログが現れたのでトラッキングする
                TrackingBuilder builder = new TrackingBuilder(TrackingPage.REVIEW);
                builder.setReferer(mReferer);
                builder.log();
            }
        });

        // The store is opened first, then the review is marked done and OK is recorded at once,
        // without waiting for a result.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131625540), false,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = IntentUtils.getPlayStoreIntent(getActivity(),
                                AppServices.getApplicationContext().getPackageName());
                        startActivityForResult(intent, REQUEST_CODE_PLAY_STORE);

                        AppManager.getInstance().reviewAppDone();
                        recordSelection(SelectionStatus.OK);
                    }

                });

        // Records NEVER before dismissing, so by the time onDismiss runs isSelected is already
        // true and it records nothing more.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131625539),
                false, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getInstance().reviewAppNever();
                        recordSelection(SelectionStatus.NEVER);
                        dismiss();
                    }

                });

        return mDialog;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PLAY_STORE) {
            // PlayStoreから戻ってきた
            // 結果にかかわらず、プラスワンダイアログを出す
            PlusOneDialogFragment fr = PlusOneDialogFragment.newInstance();

            // Skips showing the fragment while the activity is finishing; this fragment is
            // dismissed either way.
            if (!getActivity().isFinishing()) {
                fr.show(getFragmentManager(), "plus_one");
            }

            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal that did not follow a button choice also sets the never flag and is
        // recorded as CANCEL.
        super.onDismiss(dialog);

        if (!isSelected) {
            // ダイアログをキャンセルされた
            AppManager.getInstance().reviewAppNever();
            recordSelection(SelectionStatus.CANCEL);
        }
    }

    /**
     * 選択を記録する
     */
    private void recordSelection(SelectionStatus status) {
        isSelected = true;

        // 表示フラグを消す
        AppManager.getInstance().setReviewBadgeEnabled(false);
        AppManager.getInstance().setReviewBannerEnabled(false);

        // トリガーのカウントをリセット
        AppManager.getInstance().clearReviewEventCreateCount();

        // 結果を記録する
        TrackingBuilder builder = new TrackingBuilder(TrackingPage.REVIEW);
        builder.setReferer(mReferer);

        // Only OK sends an OK result, with an empty intent. CANCEL, LATER and NEVER all finish as
        // canceled, and NEVER is logged as the NG action.
        switch (status) {
            case OK:
                builder.setAction(TrackingAction.OK);
                sendOkResult(new Intent());
                break;
            case CANCEL:
                builder.setAction(TrackingAction.CANCEL);
                finishWithCanceled();
                break;
            case LATER:
                builder.setAction(TrackingAction.LATER);
                finishWithCanceled();
                break;
            case NEVER:
                builder.setAction(TrackingAction.NG);
                finishWithCanceled();
                break;
            default:
                break;
        }

        builder.log();
        // Posted after the flags are cleared, so NOTICE_STATUS_UPDATED subscribers see the badge
        // and banner already disabled.
        EventBus.getDefault().post(EBKey.NOTICE_STATUS_UPDATED);
    }

    public void setReferer(TrackingPage referer) {
        this.mReferer = referer;
    }

    public enum SelectionStatus {
        CANCEL,
        OK,
        LATER,
        NEVER,
    }

}
