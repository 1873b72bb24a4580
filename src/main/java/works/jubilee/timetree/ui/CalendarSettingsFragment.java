/*
 * Edits a calendar's cover image, title, note and colour theme inside CalendarEditActivity, and
 * writes title, note, colour and cover removal straight into the calendar object that the activity
 * holds. Text watchers copy typed text into that calendar and refresh the clear buttons. Picking a
 * cover runs as a chain of target-fragment results: a source dialog first, then an
 * ImagePickFragment whose picked file path is stored on the activity and kept across recreation
 * through the saved state bundle. A colour choice also returns through onActivityResult, is posted
 * on the EventBus and is applied by re-running setupListeners, which repaints the themed views.
 * The fragment has to be attached to a CalendarEditActivity, because most methods cast
 * getActivity() to that type.
 */
package works.jubilee.timetree.ui;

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
import works.jubilee.timetree.ui.dialog.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.widget.ClickableScrollView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.ui.widget.TextWatcherAdapter;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarSettingsFragment extends BaseCalendarSettingsFragment {

    /**
     * Bundle key under which the activity's selected cover file path is saved and then read back
     * in onCreate.
     */
    private static final String STATE_COVER_FILE_PATH = "cover_file_path";

    /**
     * These request codes tell the three target-fragment results apart in onActivityResult, so
     * each value must stay distinct.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final int REQUEST_CODE_COLOR = 3;

    /**
     * Filled by the view binder and reset to null on unbind; setupListeners checks mTitleSetting
     * for null before it touches any of them.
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
     * The calendar id goes in through BaseCalendarFragment.setCalendarArgument rather than a
     * constructor parameter, because fragments are created through their no-argument constructor.
     */
    public static CalendarSettingsFragment newInstance(long calendarId) {
        CalendarSettingsFragment f = new CalendarSettingsFragment();

        BaseCalendarFragment.setCalendarArgument(f, calendarId);

        return f;
    }

    private void setAppearanceColorTitle(String title) {
        mAppearanceColorTitle.setText(title);
    }

    /**
     * The picker is added by the tag "picker" without a container, and this fragment is set as its
     * target with REQUEST_CODE_IMAGE_PICK, so the result it reports arrives in onActivityResult
     * below under that code.
     */
    private void showImagePicker(ImagePickFragment.Source source) {
        ImagePickFragment f = ImagePickFragment.newInstance(true, source, getClass());
        f.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction().add(f, "picker").commit();
    }

    /**
     * Shows the cover the activity has selected. With no path it shows the cover_not_set
     * placeholder and hides the shadow; otherwise it displays the file. The container background
     * is repainted with the theme colour in both cases.
     */
    private void updateCoverImage() {
        if (StringUtils.isEmpty(((CalendarEditActivity) getActivity()).getSelectedCoverFilePath())) {
            mCoverImage.setImageResource(R.drawable.cover_not_set);
            mCoverImage.setVisibility(View.VISIBLE);

            // Update shadow
            mCoverShadow.setVisibility(View.GONE);
        }
        else {
            ImageUtils.displayFile(mCoverImage, new File(((CalendarEditActivity) getActivity()).getSelectedCoverFilePath()));

            mCoverImage.setVisibility(View.VISIBLE);
        }

        // Update background
        mCoverImageContainer.setBackgroundColor(getThemeColor());
    }

    /**
     * Removing a cover needs both steps: selectImageSource checks the activity's selected path and
     * the calendar's cover image, and only when both are empty does it treat the calendar as
     * having no cover.
     */
    private void clearCover() {
        ((CalendarEditActivity) getActivity()).setSelectedCoverFilePath((String) null);

        getCalendar().setCoverImage("");

        updateCoverImage();
    }

    /**
     * Supplies this screen's layout resource id to the base class.
     */
    @Override
    protected int loadCalendarIds() {
        return R.layout.fragment_calendar_settings;
    }

    @Override
    protected void setupViews() {
        // Each watcher compares the field with the calendar before writing, so a setText with the
        // same value (as setupListeners does) writes nothing. For example, with the name "Work",
        // setting the field to "Work" skips setName, while typing "Works" stores "Works" and shows
        // the clear button.
        mTitleSetting.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.equals(getCalendar().getName(), s.toString())) {
                    getCalendar().setName(s.toString());

                    loadOriginalCalendar();
                }
            }
        });
        mNoteSetting.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.equals(getCalendar().getNote(), s.toString())) {
                    getCalendar().setNote(s.toString());

                    loadOriginalCalendar();
                }
            }
        });


        // Cover Image
        ImageUtils.displayCalendarCoverWithPlaceholder(mCoverImage, getCalendar(), false, R.drawable.cover_not_set);
        // The placeholder is displayed first from the saved calendar; a non-empty cover is then
        // displayed again and gets the shadow. This reads the calendar's cover image, not the
        // activity's selected path that updateCoverImage uses.
        if (StringUtils.isEmpty(getCalendar().getCoverImage())) {
            mCoverShadow.setVisibility(View.GONE);
        }
        else {
            ImageUtils.displayCalendarCover(mCoverImage, getCalendar());
            mCoverShadow.setVisibility(View.VISIBLE);
        }


        // Update cover
        mCoverImageContainer.setBackgroundColor(getThemeColor());
    }

    /**
     * Copies the calendar's name and note into the fields and tints every themed view with the
     * theme colour. The null check skips all of it while the views are unbound. clearTitle,
     * clearNote and a colour pick call it again to repaint.
     */
    @Override
    protected void setupListeners() {
        if (mTitleSetting != null) {
            mTitleSetting.setText(getCalendar().getName());
            mNoteSetting.setText(getCalendar().getNote());

            loadOriginalCalendar();

            int color = getThemeColor();

            mAboutCalendarSettingSectionContainer.setBaseColor(color);
            mCalendarThemeSettingSectionContainer.setBaseColor(color);
            mLabelSettingSectionContainer.setBaseColor(color);

            mAppearanceColorIcon.setTextColor(color);
            // SRC_ATOP tints only the drawable's own pixels, so the background keeps its shape and
            // takes the theme colour.
            mAppearanceColorSelected.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            mEditLabelArrowIcon.setTextColor(color);

            // The colour row's title is a string resource that LabelNameHint picks for this
            // colour.
            setAppearanceColorTitle(getResources().getString(LabelNameHint.getHintResId(color)));
        }
    }

    /**
     * The activity owns the calendar, so every edit made here lands on the same object the
     * activity holds.
     */
    @Override
    protected OvenCalendar getCalendar() {
        return ((CalendarEditActivity) getActivity()).getCalendar();
    }

    /**
     * The edit option is disabled only when both the saved cover and the selected path are empty;
     * for example, a saved cover of "" with a selected path of null gives false, and either value
     * being set gives true.
     */
    public void selectImageSource() {
        boolean editEnabled = !(StringUtils.isEmpty(getCalendar().getCoverImage())
                            && TextUtils.isEmpty(((CalendarEditActivity) getActivity()).getSelectedCoverFilePath()));
        ImageSourceSelectDialogFragment f = ImageSourceSelectDialogFragment.newInstance(editEnabled);
        f.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialog(f, "source");
    }

    /**
     * An empty value makes its clear button INVISIBLE rather than GONE, so the button still takes
     * up its space and the layout does not shift.
     */
    protected void loadOriginalCalendar() {
        if (StringUtils.isEmpty(getCalendar().getName()))
            mTitleSettingClear.setVisibility(View.INVISIBLE);
        else
            mTitleSettingClear.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(getCalendar().getNote()))
            mNoteSettingClear.setVisibility(View.INVISIBLE);
        else
            mNoteSettingClear.setVisibility(View.VISIBLE);
    }

    /**
     * After setName(null), setupListeners puts empty text into the field. The title watcher then
     * sees null differ from "" and stores "", so after clearing, the name is an empty string
     * rather than null; clearNote behaves the same way.
     */
    public void clearTitle() {
        getCalendar().setName(null);

        setupListeners();
    }

    public void clearNote() {
        getCalendar().setNote(null);

        setupListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    // A returned source takes priority over the delete flag, and the delete flag
                    // is used only when no source came back.
                    ImagePickFragment.Source pickSource = (ImagePickFragment.Source) data.getSerializableExtra("source");
                    boolean deleteEnabled = data.getBooleanExtra("delete", false);

                    if (pickSource != null) {
                        showImagePicker(pickSource);

                        // Sources other than CAMERA and ALBUM still open the picker but send no
                        // tracking event.
                        switch (pickSource) {
                            case CAMERA:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).send();
                                break;
                            case ALBUM:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).send();
                                break;
                        }
                    }
                    else if (deleteEnabled){
                        clearCover();

                        new TrackingBuilder(TrackingPage.COVER, TrackingAction.DELETE).send();
                    }
                }
                else {
                    // Any result other than RESULT_OK from the source dialog is tracked as a
                    // cancel.
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.CANCEL).send();
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the activity's selected path changes here, and the calendar's cover
                    // image field is left untouched; updateCoverImage then displays the cover from
                    // that path.
                    File pickedFile = (File) data.getSerializableExtra("picked_file");

                    ((CalendarEditActivity) getActivity()).setSelectedCoverFilePath(pickedFile.getAbsolutePath());

                    updateCoverImage();
                }
                else {
                    // An error other than FILE_NOT_FOUND or FILE_SIZE_LIMIT, or no error at all,
                    // shows nothing.
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");

                    if (error != null) {
                        switch (error) {
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.calendar_setting_image_pick_error_unavailable);
                                break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_COLOR:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the default when no colour is given, so a result with -1 is ignored.
                    int selectedColor = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);

                    if (selectedColor != -1) {
                        // The event is posted before the calendar's colour is set. The cover
                        // background is repainted separately afterwards, because setupListeners
                        // does not touch it.
                        EventBus.getDefault().post(new EBCalendarColorUpdate(selectedColor));

                        getCalendar().setColor(selectedColor);

                        setupListeners();

                        // Update background
                        mCoverImageContainer.setBackgroundColor(getThemeColor());
                    }
                }
                break;
        }
    }

    /**
     * On recreation the saved cover path is handed back to the activity; when none was saved, the
     * bundle gives null and that null is stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
            ((CalendarEditActivity) getActivity()).setSelectedCoverFilePath(savedInstanceState.getString(STATE_COVER_FILE_PATH));
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the activity's selected path so that onCreate can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_COVER_FILE_PATH, ((CalendarEditActivity) getActivity()).getSelectedCoverFilePath());
    }

    /**
     * Opens the colour dialog preset with the calendar's current colour; its result comes back
     * under REQUEST_CODE_COLOR.
     */
    public void selectColorTheme() {
        ColorThemeDialogFragment f = ColorThemeDialogFragment.newInstance(getCalendar().getColor());
        f.setTargetFragment(this, REQUEST_CODE_COLOR);
        showDialog(f, "color_select");
    }

    /**
     * The label editor receives the theme colour in the "base_color" extra.
     */
    public void editLabels() {
        Intent i = IntentUtils.createLabelEditIntent(getBaseActivity(), getCalendarId());
        i.putExtra("base_color", getThemeColor());
        startActivity(i);
    }
}
