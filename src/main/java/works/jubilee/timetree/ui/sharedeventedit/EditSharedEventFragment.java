/*
 * Edits an existing shared event that is passed in as a parcelable argument, then saves it. The
 * event is read from the arguments on first creation and from saved state after recreation, and
 * getEvent() exposes that one object to the base class. saveEvent hides the keyboard and rejects a
 * blank title or an invalid URL with a one-button dialog. Otherwise it stores the event, schedules
 * a fetch of the calendar's update history and closes the activity.
 */
package works.jubilee.timetree.ui.sharedeventedit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.util.OvenTextUtils;

public class EditSharedEventFragment extends BaseSharedEventEditFragment {

    public static final String EXTRA_EVENT = "event";

    private static final String STATE_EVENT = "event";

    private OvenEvent mEditEvent;
    private boolean mIsSaving;

    /**
     * デフォルトのEditSharedEventFragmentを生成
     */
    public static EditSharedEventFragment newInstance(OvenEvent event) {
        EditSharedEventFragment fragment = new EditSharedEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the event written in onSaveInstanceState is used instead of the
        // original argument.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            mEditEvent = arguments.getParcelable(EXTRA_EVENT);
        } else {
            mEditEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEditEvent);
    }

    @Override
    public OvenEvent getEvent() {
        return mEditEvent;
    }

    /**
     * 編集中のイベントの保存
     */
    @Override
    public void saveEvent() {
        // Blocks a second save in this instance. The flag is set only after both checks pass, so a
        // rejected attempt can be tried again.
        if (mIsSaving) {
            return;
        }
        bindListeners();

        // A title made only of whitespace counts as empty, because the trimmed text is what gets
        // checked.
        if (TextUtils.isEmpty(OvenTextUtils.trim(getEvent().getTitle()))) {
            setupAttendeeList();
            return;
        }

        // An empty URL passes. A non-empty URL must be valid, or the save stops at the invalid-URL
        // dialog.
        if (!OvenTextUtils.isEmptyOrValidUrl(getEvent().getUrl())) {
            updateAttendeeList();
            return;
        }

        mIsSaving = true;
        super.saveEvent();

        Models.ovenEvents().update(getEvent());
        // The history fetch runs one second later on a Handler tied to the calling thread's
        // looper, which is after finish() below. The lambda keeps the fragment referenced until
        // then.
        final EditSharedEventFragment fragment = this;
        (new Handler()).postDelayed(() -> fragment.focusTitle(), 1000);

        logEventSave();
        getActivity().finish();
    }

    /**
     * カレンダーの更新履歴を取得
     */
    private void focusTitle() {
        // Loads changed update-history objects for the event's calendar. It is reached only
        // through the delayed post in saveEvent.
        Models.eventActivities().fetchUpdatedObjects(getEvent().getCalendarId());
    }


    /**
     * キーボードを閉じる
     */
    private void bindListeners() {
        // Hides the soft keyboard using the title field's window token. HIDE_NOT_ALWAYS leaves it
        // open if the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.eventTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * タイトル未入力の確認ダイアログを開く
     */
    private void setupAttendeeList() {
        // The save is not retried from here. The user has to edit and save again.
        new ConfirmDialogFragment.Builder()
                .setMessage(R.string.event_create_dialog_message_empty_title)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "noTitle");
    }

    /**
     * URLが不正な場合の確認ダイアログを開く
     */
    private void updateAttendeeList() {
        new ConfirmDialogFragment.Builder()
                .setMessage(R.string.event_create_dialog_message_screening)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "invalidUrl");
    }
}
