/*
 * Runs the screen that creates a new calendar: onCreate builds an OvenCalendar from the purpose
 * passed in the arguments, or restores it from saved state, and onCreateView hides the editor
 * sections that creation does not use. Tapping the cover area opens a source-select dialog. Its
 * result opens a headless image picker, and the picker's file path is stored as the cover path.
 * Both results come back through onActivityResult and are told apart by request code. saveCalendar
 * creates the calendar on the server first, then uploads the cover against the returned calendar,
 * then notifies the caller.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.responselistener.CalendarResponseListener;
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.OvenCalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CreateCalendarFragment extends BaseCalendarEditorFragment {

    /**
     * Bundle key for mCalendar, written as a Parcelable in onSaveInstanceState and read back in
     * onCreate when saved state exists.
     */
    private static final String STATE_CALENDAR = "calendar";
    /**
     * 引数付きインスタンス生成
     *
     * @param purpose カレンダー用途
     * @return カレンダー作成画面
     */
    public static CreateCalendarFragment newInstance(PurposeType purpose) {
        // The purpose is passed as its string value in the arguments so that onCreate can read it
        // back under EXTRA_PURPOSE_TYPE; arguments are kept when the fragment is recreated.
        final CreateCalendarFragment result = new CreateCalendarFragment();

        final Bundle args = new Bundle();
        args.putString(EXTRA_PURPOSE_TYPE, purpose.getValue());
        result.setArguments(args);

        return result;
    }

    /** Intent拡張情報: 用途 */
    public static final String EXTRA_PURPOSE_TYPE = "purpose_type";

    /**
     * The two request codes tell onActivityResult which result arrived: 10 comes from the
     * source-select dialog and 11 from the image picker fragment.
     */
    private static final int REQUEST_CODE_IMAGE_PICK = 11;
    private static final int REQUEST_CODE_IMAGE_SOURCE = 10;

    /** 編集済みデータ */
    private OvenCalendar mCalendar;

    /**
     * 指定ソースからカバー画像をピックする
     * @param source カバー画像をピックするソース
     */
    private void openImagePicker(ImagePickFragment.Source source) {
        // The picker is added without a container under the tag "picker" and targeted at this
        // fragment, so its outcome reaches onActivityResult with REQUEST_CODE_IMAGE_PICK.
        final ImagePickFragment pickFragment = ImagePickFragment.newInstance(true, source, getClass());
        pickFragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction().add(pickFragment, "picker").commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    // 選択されたソースから、画像選択を行う
                    final ImagePickFragment.Source source = (ImagePickFragment.Source)data.getSerializableExtra("source");
                    // The source dialog returns either a source or a delete flag; a non-null
                    // source wins, so the picker opens even if "delete" is also true.
                    final boolean deleted = data.getBooleanExtra("delete", false);
                    if (source != null) {
                        openImagePicker(source);
                    } else if (deleted) {
                        // Removing the cover goes through fetchProfile, which clears the stored
                        // cover path and redraws.
                        fetchProfile();
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the picker hands back a File under "picked_file"; only its
                    // absolute path is kept, and saveCalendar reads it later for the upload.
                    setCoverFilePath(((File)data.getSerializableExtra("picked_file")).getAbsolutePath());
                } else {
                    // Any non-OK result only shows a toast when an "error" extra is present, so a
                    // plain cancel with no error shows nothing.
                    final ImagePickFragment.Error error = (ImagePickFragment.Error)data.getSerializableExtra("error");
                    if (error != null) ToastUtils.show(R.string.create_calendar_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null saved state means first creation, so a fresh calendar is built; otherwise the
        // edited calendar is restored as it was.
        if (savedInstanceState == null) {
            // 状態保存済みデータが無い場合は新規に生成する
            mCalendar = OvenCalendarUtils.createCalendar();
            // The purpose must be set before the default name is looked up, because the name
            // resource comes from mCalendar's purpose type.
            mCalendar.setPurposeType(getArguments().getString(EXTRA_PURPOSE_TYPE));
            // The colour must be set before the action bar is tinted below, since getThemeColor
            // derives the colour from mCalendar.
            mCalendar.setColor(ColorUtils.getDefaultColor());

            final String defaultTitle = getString(mCalendar.getPurposeType().getDefaultNameResId());
            mCalendar.setName(defaultTitle);
            ((BaseActivity)getActivity()).setActionBarBackgroundColor(getThemeColor());
        } else {
            // 状態保存済みデータがある場合は、それを読み込む
            mCalendar = savedInstanceState.getParcelable(STATE_CALENDAR);
        }

        // The window background is applied on both the fresh and the restored path.
        getBaseActivity().applyWindowBackground();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before loadEditedUser, which touches the bound section views;
        // refreshViews then fills them from the calendar.
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(result);
        loadEditedUser();
        refreshViews();
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the calendar here keeps the user's edits across recreation; onCreate reads them
        // back under STATE_CALENDAR.
        outState.putParcelable(STATE_CALENDAR, mCalendar);
    }

    /** 作成画面用にView状態を構築 */
    private void loadEditedUser() {
        // 未使用項目を非表示
        mNotificationSettingSectionContainer.setVisibility(View.GONE);
        // Notification, other and label settings are hidden for creation. The cover image stays
        // hidden behind the empty icon on a theme-coloured container until a cover is picked.
        mNotificationSettingSectionTitle.setVisibility(View.GONE);
        mOtherSettingSectionTitle.setVisibility(View.GONE);
        mOtherSettingSectionContainer.setVisibility(View.GONE);
        mLabelSettingTitle.setVisibility(View.GONE);
        mLabelSettingContainer.setVisibility(View.GONE);
        mCoverImage.setVisibility(View.GONE);
        mEmptyIcon.setVisibility(View.VISIBLE);
        mCoverImageContainer.setBackgroundColor(getThemeColor());
        mCoverNoteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover note area opens the image source dialog.
                loadOriginalCalendar();
            }
        });

    }

    /**
     * Called when the user chooses to delete the cover: clearing the path means saveCalendar
     * uploads with a null path.
     */
    private void fetchProfile() {
        setCoverFilePath(null);
        refreshViews();
    }

    @Override
    public int getThemeColor(){
        // The theme colour comes from the calendar's colour, so this needs mCalendar to be set in
        // onCreate first.
        return ColorUtils.getCalendarColor(mCalendar);
    }

    /**
     * Callback through which the caller learns the server-side id of the created calendar.
     */
    public interface OnCalendarCreatedListener {
        /**
         * カレンダー作成完了
         *
         * @param calendarId 作成したカレンダーのID
         */
        void onCalendarCreated(long calendarId);
    }

    // サーバ側へカレンダーを作成し、続けてカバー画像を送信する
    public void saveCalendar(final OnCalendarCreatedListener listener) {
        // プログレスダイアログを表示
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstanceWithoutMessage(false);
        // The loading dialog is shown under the tag "loading" and closed on each of the three
        // response paths below.
        showDialog(loadingDialog, "loading");

        // 名前を整形
        mCalendar.setName(OvenTextUtils.normalize(mCalendar.getName()));

        // The calendar is created first, and the cover is uploaded against the calendar the server
        // returns. The listener is notified once the upload finishes; on upload error the dialog
        // closes and the listener is still called, since the calendar already exists.
        Models.calendarModel().create(mCalendar, new CalendarResponseListener(true) {
            @Override
            public boolean onCalendarReceived(final OvenCalendar calendar) {
                // The cover path is read when the create response arrives, not when saving
                // started.
                final String imagePath = getCoverFilePath();
                // カバー画像更新
                Models.calendarModel().uploadCoverImage(calendar, imagePath, new CommonResponseListener(true) {
                    @Override
                    public boolean onResponse(JSONObject response) throws JSONException {
                        LoadingDialogFragment.dismissSafely(loadingDialog);
                        listener.onCalendarCreated(calendar.getId());
                        return false;
                    }

                    @Override
                    public boolean onError(CommonError error) {
                        LoadingDialogFragment.dismissSafely(loadingDialog);
                        // image upload failed.
                        listener.onCalendarCreated(calendar.getId());
                        return false;
                    }
                });
                return true;
            }

            @Override
            public boolean onError(CommonError error) {
                loadingDialog.dismiss();
                return false;
            }
        });

        // Tracking is sent right after the create request is issued, without waiting for the
        // response. It records whether the name, description and cover path are non-empty, plus
        // the colour name and purpose value.
        new TrackingBuilder(TrackingPage.CALENDAR_CREATE, TrackingAction.OK)
                .put("name", StringUtils.isNotEmpty(mCalendar.getName()))
                .put("description", StringUtils.isNotEmpty(mCalendar.getDescription()))
                .put("photo", StringUtils.isNotEmpty(getCoverFilePath()))
                .put("color", ColorUtils.toColorName(ColorUtils.getCalendarColor(mCalendar)))
                .put("whom", mCalendar.getPurposeType().getValue())
                .send();
    }

    @Override
    protected OvenCalendar getCalendar() {
        // The base editor reads and edits the calendar through this accessor, so it shares the
        // same mCalendar instance.
        return mCalendar;
    }

    public void loadOriginalCalendar() {
        // ソースを選択する画面を開く
        ImageSourceSelectDialogFragment selectDialogFragment = ImageSourceSelectDialogFragment.newInstance(!StringUtils.isEmpty(mCalendar.getCoverImageUrl()));
        // Targeting this fragment routes the chosen source back to onActivityResult under
        // REQUEST_CODE_IMAGE_SOURCE.
        selectDialogFragment.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialog(selectDialogFragment, "source");
    }
}
