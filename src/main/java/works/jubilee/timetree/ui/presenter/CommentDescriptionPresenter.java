/*
 * Decides whether to show a one-time comment promo dialog on an event screen, and shows it through
 * the host activity. Callers set the shown count, oven flag and comment count before onPresent.
 * onPresent checks them along with a stored done flag and the device language.
 */
package works.jubilee.timetree.ui.presenter;

import java.util.Locale;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;

public class CommentDescriptionPresenter extends ViewPresenter {

    private BaseActivity mActivity;
    private int mShownCount;
    private boolean mIsOvenEvent;
    private int mCommentCount;

    /**
     * Minimum value of mShownCount for the promo: a count of 4 never shows it, while 5 or more
     * can.
     */
    private static final int SHOW_AT_TIMES = 5;

    public CommentDescriptionPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    private void showCommentPromo() {
        if (shouldShowCommentPromo()) {
            // The done flag is written before the dialog is built, so the promo is not offered
            // again even if showing it fails.
            getPreferences().putBoolean(PreferencesKeySet.showCommentPromoDone, true);

            ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                    .setTitle(R.string.event_comment_promo_dialog_title)
                    .setMessage(R.string.event_comment_promo_dialog_message)
                    .setImage(R.drawable.oven_256)
                    .setPositiveButton(R.string.close)
                    .setCancelable(false)
                    .build();

            mActivity.showDialog(dialog, "comment_promo");
        }
    }

    // The promo is shown once, only for Japanese-language oven events without comments.
    private boolean shouldShowCommentPromo() {
        // The count check comes first, so preferences and locale are read only once the threshold
        // is reached.
        return mShownCount >= SHOW_AT_TIMES
                && !getPreferences().getBoolean(PreferencesKeySet.showCommentPromoDone, false)
                && AppServices.getLocaleManager().isLanguageJp()
                && mIsOvenEvent
                && mCommentCount == 0;
    }

    @Override
    public void onPresent() {
        showCommentPromo();
    }

    public void setShownCount(int count) {
        mShownCount = count;
    }

    public void setOvenEvent(boolean isOvenEvent) {
        mIsOvenEvent = isOvenEvent;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    private SharedPreferencesHelper getPreferences() {
        return AppServices.getSharedPreferencesHelper();
    }
}
