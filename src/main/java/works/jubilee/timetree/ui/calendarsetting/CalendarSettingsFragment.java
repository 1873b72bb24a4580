/*
 * Edits a calendar's name, description, cover image and color inside CalendarEditActivity, which
 * holds both the calendar and the chosen cover file path; this fragment reaches both by casting
 * getActivity(). Text watchers copy typed text into the calendar. Click handlers open a source
 * dialog, image picker, color sheet or label editor, and their results come back through
 * onActivityResult, keyed by request code. After a change, refreshViews repaints the text, clear
 * buttons and colored sections from the calendar, and refreshCoverImage redraws the cover from the
 * stored path. The cover path is carried across recreation in the saved instance state.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.eventbus.EBCalendarColorUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.calendar.ClickableScrollView;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarSettingsFragment extends BaseCalendarSettingsFragment {

    /**
     * The view binder in this package assigns these fields directly, and its unbind sets them back
     * to null.
     */
    View mCoverImageContainer;
    ClickableScrollView mCoverNoteContainer;
    ImageView mCoverImage;
    View mEmptyIcon;
    View mCoverShadow;
    SettingSectionLayout mAboutCalendarSettingSectionContainer;
    TextView mTitleSetting;
    View mTitleSettingClear;
    TextView mNoteSetting;
    View mNoteSettingClear;
    SettingSectionLayout mCalendarThemeSettingSectionContainer;
    SettingSectionLayout mLabelSettingSectionContainer;
    IconTextView mAppearanceColorIcon;
    TextView mAppearanceColorTitle;
    View mAppearanceColorSelected;
    IconTextView mEditLabelArrowIcon;

    /**
     * Each dialog or picker is given one of these codes as its target request code, and
     * onActivityResult switches on it to tell the three results apart.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final String STATE_COVER_FILE_PATH = "cover_file_path";

    private static final int REQUEST_CODE_COLOR = 3;

    public static CalendarSettingsFragment newInstance(long calendarId) {
        CalendarSettingsFragment fragment = new CalendarSettingsFragment();
        setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start has nothing to restore. After recreation, the saved cover path is handed
        // back to the activity.
        if (savedInstanceState == null) {
            return;
        }
        CalendarEditActivity activity = (CalendarEditActivity) getActivity();
        activity.setSelectedCoverFilePath(savedInstanceState.getString(STATE_COVER_FILE_PATH));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The cover path lives on the activity. Writing it here lets onCreate give it back to the
        // activity after recreation.
        CalendarEditActivity activity = (CalendarEditActivity) getActivity();
        outState.putString(STATE_COVER_FILE_PATH, activity.getSelectedCoverFilePath());
    }

    @Override
    protected OvenCalendar getCalendar() {
        final CalendarEditActivity activity = (CalendarEditActivity) getActivity();
        return activity.getCalendar();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode != Activity.RESULT_OK) {
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.CANCEL).log();
                    return;
                }
                // The source dialog returns either a chosen source or a delete flag. A source wins
                // over delete, and with neither nothing happens.
                ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
                boolean delete = data.getBooleanExtra("delete", false);
                if (source != null) {
                    showImagePicker(source);
                    // Tracking is logged only for ALBUM and CAMERA; any other value just opens the
                    // picker.
                    switch (source) {
                        case ALBUM:
                            new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).log();
                            break;
                        case CAMERA:
                            new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).log();
                            break;
                    }
                } else if (delete) {
                    clearCover();
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.DELETE).log();
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked file is stored by absolute path on the activity, and the cover is
                    // then redrawn from that path.
                    File picked = (File) data.getSerializableExtra("picked_file");
                    CalendarEditActivity activity = (CalendarEditActivity) getActivity();
                    activity.setSelectedCoverFilePath(picked.getAbsolutePath());
                    refreshCoverImage();
                } else {
                    // On a non-OK result, only FILE_NOT_FOUND and FILE_SIZE_LIMIT show the failure
                    // toast. A missing error extra shows nothing.
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
                    if (error != null) {
                        switch (error) {
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.image_select_fail);
                                break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_COLOR:
                if (resultCode == Activity.RESULT_OK) {
                    // The default -1 means no color came back, and in that case the update is
                    // skipped.
                    int selectedColor = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);
                    if (selectedColor != -1) {
                        // The new color is posted on the event bus first, then stored on the
                        // calendar so getBaseColor returns it when the views repaint.
                        EventBus.getDefault().post(new EBCalendarColorUpdate(selectedColor));
                        getCalendar().setColor(selectedColor);
                        refreshViews();
                        // refreshViews never touches the cover container, so its background is
                        // recolored here.
                        mCoverImageContainer.setBackgroundColor(getBaseColor());
                    }
                }
                break;
        }

    }

    @Override
    protected void setupListeners() {
        mTitleSetting.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // refreshViews calls setText with the calendar's own value, which fires this
                // watcher. Returning on equal text skips the redundant set and the clear-button
                // update.
                if (StringUtils.equals(getCalendar().getName(), s.toString())) {
                    return;
                }
                getCalendar().setName(s.toString());
                updateClearButtons();
            }
        });
        mNoteSetting.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.equals(getCalendar().getDescription(), s.toString())) {
                    return;
                }
                getCalendar().setDescription(s.toString());
                updateClearButtons();
            }
        });

        // The cover is first drawn with the default image. A calendar with a badge is then redrawn
        // from it and shows the shadow; without a badge the shadow is hidden.
        ImageUtils.setCalendarImage(mCoverImage, getCalendar(), false, R.drawable.img_calendar_bg_default);
        if (StringUtils.isEmpty(getCalendar().getBadge())) {
            mCoverShadow.setVisibility(View.GONE);
        } else {
            ImageUtils.setCalendarImage(mCoverImage, getCalendar());
            mCoverShadow.setVisibility(View.VISIBLE);
        }
        mCoverImageContainer.setBackgroundColor(getBaseColor());
    }

    @Override
    protected void refreshViews() {
        // The binder assigns all bound fields together, so checking one of them covers the rest.
        if (mTitleSetting == null) {
            // viewがnullの場合は何もしない
            return;
        }

        mTitleSetting.setText(getCalendar().getName());
        mNoteSetting.setText(getCalendar().getDescription());
        updateClearButtons();
        int baseColor = getBaseColor();

        mAboutCalendarSettingSectionContainer.setBaseColor(baseColor);
        mCalendarThemeSettingSectionContainer.setBaseColor(baseColor);
        mLabelSettingSectionContainer.setBaseColor(baseColor);
        mAppearanceColorIcon.setTextColor(baseColor);
        // SRC_ATOP tints the drawable only where it is already drawn, so it keeps its shape and
        // takes the base color.
        mAppearanceColorSelected.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mEditLabelArrowIcon.setTextColor(baseColor);

        // The color row's title is the hint string that LabelNameHint maps to the current base
        // color.
        setColorTitle(getResources().getString(LabelNameHint.getHintResourceId(baseColor)));
    }

    // Shows the selected cover file, or the default cover when none is selected
    private void refreshCoverImage() {
        CalendarEditActivity activity = (CalendarEditActivity) getActivity();
        if (!StringUtils.isEmpty(activity.getSelectedCoverFilePath())) {
            ImageUtils.setImageFile(mCoverImage, new File(activity.getSelectedCoverFilePath()));
            mCoverImage.setVisibility(View.VISIBLE);
        } else {
            mCoverImage.setImageResource(R.drawable.img_calendar_bg_default);
            mCoverImage.setVisibility(View.VISIBLE);
            // Only this branch hides the shadow. When a file is shown, the shadow keeps whatever
            // visibility it already had.
            mCoverShadow.setVisibility(View.GONE);
        }
        mCoverImageContainer.setBackgroundColor(getBaseColor());
    }

    public void selectImageSource() {
        // isImageSet is true when the calendar has a badge or a cover file has been chosen. It is
        // passed to the dialog so the dialog knows an image exists.
        boolean hasBadge = !StringUtils.isEmpty(getCalendar().getBadge());
        boolean isImageSet = false;
        if (!hasBadge) {
            CalendarEditActivity activity = (CalendarEditActivity) getActivity();
            if (!TextUtils.isEmpty(activity.getSelectedCoverFilePath())) {
                isImageSet = true;
            } else {
                isImageSet = false;
            }
        } else {
            isImageSet = true;
        }
        ImageSourceSelectDialogFragment dialog = ImageSourceSelectDialogFragment.newInstance(isImageSet);
        dialog.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialogFragment(dialog, "source");
    }

    private void showImagePicker(ImagePickFragment.Source source) {
        // The picker is added under the tag "picker" without a container view, and it reports back
        // to this fragment with REQUEST_CODE_IMAGE_PICK.
        ImagePickFragment imagePickFragment = ImagePickFragment.newInstance(true, source, getClass());
        imagePickFragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);

        getFragmentManager().beginTransaction().add(imagePickFragment, "picker").commit();
    }

    private void clearCover() {
        CalendarEditActivity activity = (CalendarEditActivity) getActivity();
        // Both the chosen file and the badge are cleared, so refreshCoverImage falls back to the
        // default image and hides the shadow.
        activity.setSelectedCoverFilePath(null);
        getCalendar().setBadge("");
        refreshCoverImage();
    }

    protected void updateClearButtons() {
        if (StringUtils.isEmpty(getCalendar().getName())) {
            // INVISIBLE hides the button but keeps its space reserved in the layout.
            mTitleSettingClear.setVisibility(View.INVISIBLE);
        } else {
            mTitleSettingClear.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(getCalendar().getDescription())) {
            mNoteSettingClear.setVisibility(View.INVISIBLE);
        } else {
            mNoteSettingClear.setVisibility(View.VISIBLE);
        }

    }

    private void setColorTitle(final String title) {
        mAppearanceColorTitle.setText(title);
    }

    public void clearTitle() {
        // refreshViews then calls setText(null), which shows empty text. The watcher sees ""
        // against a null name, and StringUtils.equals(null, "") is false, so the name ends up as
        // "" rather than null. clearNote works the same way for the description.
        getCalendar().setName(null);
        refreshViews();
    }

    public void clearNote() {
        getCalendar().setDescription(null);
        refreshViews();
    }

    public void selectColorTheme() {
        ColorPickerModalSheetDialogFragment fragment = ColorPickerModalSheetDialogFragment.newInstance(getCalendar().getColor());
        fragment.setTargetFragment(this, REQUEST_CODE_COLOR);
        // With no fragment manager, for example when the fragment is detached, the sheet is not
        // shown.
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), "color_select");
        }
    }

    public void editLabels() {
        Intent intent = IntentUtils.getLabelEditActivity(getBaseActivity(), getCalendarId());
        // The label editor receives the current base color under the extra "base_color".
        intent.putExtra("base_color", getBaseColor());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_settings;
    }
}
