/*
 * Runs a screen that creates, edits or copies a public calendar event, acting as the view layer
 * over an injected PublicEventCreateViewModel that holds each form field as an observable value.
 * The factory methods store ids and dates in the fragment arguments, and the static accessors at
 * the end read them back, with getEditType choosing NEW, EDIT or COPY from whether a positive
 * event id is present. Clicks on the form sections start activities or target-fragment dialogs
 * with a request code, and onActivityResult routes each result back into the view model by that
 * code. The view model reports progress through the Callback methods, which show or dismiss one
 * shared loading dialog. A bottom sheet over the main image drives the name header's position and
 * the image's blur and alpha.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventCreateBinding;
import works.jubilee.timetree.db.LocationPrediction;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.ui.locationpicker.LocationPickerActivity;
import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditActivity;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

public class PublicEventCreateFragment extends BaseFragment
        implements PublicEventCreateViewModel.Callback {
    /**
     * Request codes used with startActivityForResult and setTargetFragment; onActivityResult
     * dispatches on these values alone, so each must stay distinct.
     */
    private static final int REQUEST_PUBLIC_EVENT_OVERVIEW = 0;
    private static final int REQUEST_PUBLIC_EVENT_DATE_REMARKS = 1;
    private static final int REQUEST_PUBLIC_EVENT_LOCATION_NOTE = 2;
    private static final int REQUEST_PUBLIC_EVENT_DATE_SELECT = 3;
    private static final int REQUEST_PUBLIC_EVENT_TIME_SELECT =  4;
    private static final int REQUEST_CODE_COLOR = 5;
    private static final int REQUEST_MAIN_IMAGE_SOURCE = 6;
    private static final int REQUEST_MAIN_IMAGE_PICK = 7;
    private static final int REQUEST_NO_EDIT_ALERT = 8;
    private static final int REQUEST_LOCATION_PICKER = 9;
    /**
     * Bundle keys shared by the fragment arguments and the saved instance state; the start and end
     * keys hold the initial range in the arguments and the current millis in the saved state.
     */
    private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
    private static final String EXTRA_PUBLIC_EVENT_ID = "event_id";
    private static final String EXTRA_FLAG_COPY = "flag_copy";
    private static final String EXTRA_DATE_START_AT = "start_at";
    private static final String EXTRA_DATE_END_AT = "end_at";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_OVERVIEW = "overview";
    private static final String EXTRA_COLOR = "color";
    private static final String EXTRA_MAIN_IMAGE = "main_image";
    private static final String EXTRA_EVENT_PERIOD = "event_period";
    private static final String EXTRA_EVENT_TIME = "event_time";
    private static final String EXTRA_HOLIDAY = "holiday";
    private static final String EXTRA_PERIOD_NOTE = "period_noet";
    private static final String EXTRA_LOCATION_NAME = "location_name";
    private static final String EXTRA_LOCATION_ADDRESS = "location_address";
    private static final String EXTRA_LOCATION_ACCESS = "location_access";
    private static final String EXTRA_LOCATION_URL = "location_url";
    private static final String EXTRA_LOCATION_NOTE = "location_note";
    private static final String EXTRA_CALENDAR_NAME = "calendar_name";
    private static final String EXTRA_CALENDAR_OVERVIEW = "calendar_overview";
    private static final String EXTRA_CALENDAR_ICON_IMAGE_URL = "calendar_icon_image_url";
    private static final String EXTRA_CALENDAR_SUBSCRIPTION_COUNT = "calendar_subscription_count";
    private static final String EXTRA_OVERVIEW_IMAGES = "overview_images";

    /**
     * Assigned in onCreateView; the view-touching methods below rely on it being set, and only
     * updateStatusBarColor checks for null.
     */
    private FragmentPublicEventCreateBinding binding;
    @Inject
    PublicEventCreateViewModel viewModel;
    /**
     * One loading dialog for the fragment's lifetime, reused by both create and edit: the started
     * callbacks show it and the finished or failed callbacks dismiss it.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance(false);

    /**
     * Arguments for a brand-new event: calendar id plus start and end; with no event id stored,
     * getEditType returns NEW.
     */
    public static PublicEventCreateFragment newInstance(long norroTiaId, long startAt, long endAt) {
        PublicEventCreateFragment fragment = new PublicEventCreateFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        args.putLong(EXTRA_DATE_START_AT, startAt);
        args.putLong(EXTRA_DATE_END_AT, endAt);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the event id is stored, so getEditType returns EDIT for a positive id, and the start
     * and end accessors fall back to -1.
     */
    public static PublicEventCreateFragment newEditInstance(long eventId) {
        PublicEventCreateFragment fragment = new PublicEventCreateFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PUBLIC_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The copy flag only matters alongside a positive event id; getEditType ignores it when the id
     * is 0 or missing.
     */
    public static PublicEventCreateFragment newCopyInstance(long eventId) {
        PublicEventCreateFragment fragment = new PublicEventCreateFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PUBLIC_EVENT_ID, eventId);
        args.putBoolean(EXTRA_FLAG_COPY, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection runs before any viewModel access. On first creation the view model loads its data;
     * on recreation each field is restored from the bundle written by onSaveInstanceState instead,
     * so unsaved edits survive and load is not called again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
        if (savedInstanceState == null) {
            viewModel.load();
        } else {
            viewModel.name.set(savedInstanceState.getString(EXTRA_NAME));
            viewModel.overview.set(savedInstanceState.getString(EXTRA_OVERVIEW));
            // Appends the saved paths to whatever list the view model already holds rather than
            // replacing it.
            viewModel.overviewImages.addAll(savedInstanceState.getStringArrayList(EXTRA_OVERVIEW_IMAGES));
            viewModel.color.set(savedInstanceState.getInt(EXTRA_COLOR));
            // The main image goes through setMainImage rather than the observable directly; it was
            // saved from mainImagePath.
            viewModel.setMainImage(savedInstanceState.getString(EXTRA_MAIN_IMAGE));
            viewModel.startDateMillis.set(savedInstanceState.getLong(EXTRA_DATE_START_AT));
            viewModel.endDateMillis.set(savedInstanceState.getLong(EXTRA_DATE_END_AT));
            viewModel.eventPeriod.set(savedInstanceState.getString(EXTRA_EVENT_PERIOD));
            viewModel.holiday.set(savedInstanceState.getString(EXTRA_HOLIDAY));
            viewModel.periodNote.set(savedInstanceState.getString(EXTRA_PERIOD_NOTE));
            viewModel.locationName.set(savedInstanceState.getString(EXTRA_LOCATION_NAME));
            viewModel.locationAddress.set(savedInstanceState.getString(EXTRA_LOCATION_ADDRESS));
            viewModel.locationAccess.set(savedInstanceState.getString(EXTRA_LOCATION_ACCESS));
            viewModel.locationUrl.set(savedInstanceState.getString(EXTRA_LOCATION_URL));
            viewModel.locationNote.set(savedInstanceState.getString(EXTRA_LOCATION_NOTE));
            viewModel.calendarName.set(savedInstanceState.getString(EXTRA_CALENDAR_NAME));
            viewModel.calendarOverview.set(savedInstanceState.getString(EXTRA_CALENDAR_OVERVIEW));
            viewModel.calendarIconImageUrl.set(savedInstanceState.getString(EXTRA_CALENDAR_ICON_IMAGE_URL));
            viewModel.calendarSubscriptionCount.set(savedInstanceState.getString(EXTRA_CALENDAR_SUBSCRIPTION_COUNT));
            viewModel.eventTime.set(savedInstanceState.getString(EXTRA_EVENT_TIME));
        }
        // Logged on every onCreate, recreation included, with the referer taken from the edit
        // type.
        new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_CREATE)
                .addParam("referer", viewModel.editType.getPath())
                .log();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setFragment(this) lets the layout call the public on...Clicked handlers; initViews must
        // run after the binding is assigned because it reads binding fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_event_create, container, false);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onDestroy runs without injection having filled viewModel.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PUBLIC_EVENT_OVERVIEW:
                if (resultCode == RESULT_OK) {
                    // The overview editor returns both the text and its image path list, so text
                    // and images are updated together in one call.
                    viewModel.updateOverview(data.getStringExtra(Intent.EXTRA_TEXT), data.getStringArrayListExtra("image_path_list"));
                }
                break;
            case REQUEST_PUBLIC_EVENT_DATE_REMARKS:
                if (resultCode == RESULT_OK) {
                    viewModel.periodNote.set(data.getStringExtra(Intent.EXTRA_TEXT));
                }
                break;
            case REQUEST_PUBLIC_EVENT_LOCATION_NOTE:
                if (resultCode == RESULT_OK) {
                    viewModel.locationNote.set(data.getStringExtra(Intent.EXTRA_TEXT));
                }
                break;
            // Missing hour or minute extras fall back to 0, so an absent value reads as 00:00.
            case REQUEST_PUBLIC_EVENT_TIME_SELECT:
                int startHour = data.getIntExtra("start_hour", 0);
                int startMin = data.getIntExtra("start_min", 0);
                int endHour = data.getIntExtra("end_hour", 0);
                int endMin = data.getIntExtra("end_min", 0);
                viewModel.updateEventTime(startHour, startMin, endHour, endMin);
                break;
            case REQUEST_PUBLIC_EVENT_DATE_SELECT:
                // The two long values are passed to updateEventPeriod exactly as the date dialog
                // delivered them, with 0 when absent.
                long startAtSec = data.getLongExtra("start_date", 0);
                long endAtSec = data.getLongExtra("end_date", 0);
                viewModel.updateEventPeriod(startAtSec, endAtSec);
                break;
            case REQUEST_CODE_COLOR:
                if (resultCode == RESULT_OK) {
                    // -1 marks a missing color extra, in which case the current color is kept.
                    int selectedColor = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);
                    if (selectedColor != -1) {
                        viewModel.setColor(selectedColor);
                    }
                }
                break;
            case REQUEST_MAIN_IMAGE_SOURCE:
                // Handled before any result-code check; handleMainImageResult decides from the
                // extras whether to open a picker or delete the image.
                handleMainImageResult(data);
                break;
            case REQUEST_MAIN_IMAGE_PICK:
                handleImagePicked(resultCode, data);
                break;
            case REQUEST_NO_EDIT_ALERT:
                if (resultCode == RESULT_OK) {
                    // Confirming the no-edit alert publishes anyway; cancelling leaves the form
                    // open.
                    viewModel.create();
                }
                break;
            case REQUEST_LOCATION_PICKER:
                if (resultCode == RESULT_OK) {
                    LocationPrediction locationPrediction = data.getParcelableExtra("location_prediction");
                    // canceled defaults to true, so a result that omits the flag applies nothing;
                    // a prediction is applied only when it is present and canceled is explicitly
                    // false.
                    boolean canceled = data.getBooleanExtra("canceled", true);
                    if (locationPrediction != null && !canceled) {
                        viewModel.applyLocationPrediction(locationPrediction);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key written here is read back in onCreate; a new field needs a matching put and
        // restore, or it is lost on recreation.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, viewModel.name.get());
        outState.putString(EXTRA_OVERVIEW, viewModel.overview.get());
        outState.putStringArrayList(EXTRA_OVERVIEW_IMAGES, viewModel.overviewImages);
        outState.putInt(EXTRA_COLOR, viewModel.color.get());
        outState.putString(EXTRA_MAIN_IMAGE, viewModel.mainImagePath.get());
        outState.putLong(EXTRA_DATE_START_AT, viewModel.startDateMillis.get());
        outState.putLong(EXTRA_DATE_END_AT, viewModel.endDateMillis.get());
        outState.putString(EXTRA_EVENT_PERIOD, viewModel.eventPeriod.get());
        outState.putString(EXTRA_EVENT_TIME, viewModel.eventTime.get());
        outState.putString(EXTRA_HOLIDAY, viewModel.holiday.get());
        outState.putString(EXTRA_PERIOD_NOTE, viewModel.periodNote.get());
        outState.putString(EXTRA_LOCATION_NAME, viewModel.locationName.get());
        outState.putString(EXTRA_LOCATION_ADDRESS, viewModel.locationAddress.get());
        outState.putString(EXTRA_LOCATION_ACCESS, viewModel.locationAccess.get());
        outState.putString(EXTRA_LOCATION_URL, viewModel.locationUrl.get());
        outState.putString(EXTRA_LOCATION_NOTE, viewModel.locationNote.get());
        outState.putString(EXTRA_CALENDAR_NAME, viewModel.calendarName.get());
        outState.putString(EXTRA_CALENDAR_OVERVIEW, viewModel.calendarOverview.get());
        outState.putString(EXTRA_CALENDAR_ICON_IMAGE_URL, viewModel.calendarIconImageUrl.get());
        outState.putString(EXTRA_CALENDAR_SUBSCRIPTION_COUNT, viewModel.calendarSubscriptionCount.get());
    }

    /**
     * Sizes the action container to the system UI height and pads its top by the status bar height
     * so its content sits below the status bar; it does nothing before the binding exists or below
     * KitKat.
     */
    public void updateStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && binding != null) {
            int systemUIHeight = ScreenUtils.getSystemUIHeightCompat(getActivity());
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            binding.actionRootContainer.getLayoutParams().height = systemUIHeight;
            binding.actionRootContainer.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void initViews() {
        updateStatusBarColor();
        // Shows the date placeholder text passed through OvenTextUtils with the black26 color.
        binding.publicEventPeriod.setText(
                OvenTextUtils.parseIOSHighlightText(getString(R.string.public_calendar_date_please_select), ContextCompat.getColor(getContext(), R.color.black26)));
        // Starts the image strip with an empty list.
        binding.images.setImages(new ArrayList<String>());
        // One-shot listener: it removes itself first so it runs only once, at a point where
        // nameContainer has been measured, letting the first measured height become its minimum
        // and the top margin be computed.
        binding.nameContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.nameContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                // 高さ調節（BottomSheetで使う）.
                binding.nameContainer.setMinimumHeight(binding.nameContainer.getMeasuredHeight());
                updateNameContainerPosition();
                return true;
            }
        });
        // Returning false cancels the bottom sheet's first draw pass; removing the listener first
        // means only that one frame is skipped.
        binding.bottomSheet.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.bottomSheet.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // The main image is fixed at half the system height, e.g. 1920 px gives 960 px.
        FrameLayout.LayoutParams mainImageLayoutParams = (FrameLayout.LayoutParams) binding.mainImage.getLayoutParams();
        mainImageLayoutParams.height = ScreenUtils.getSystemHeight(getContext()) / 2;
        binding.mainImage.setLayoutParams(mainImageLayoutParams);

        // Returning true consumes an Enter key-down, so the name field does not take it; other
        // keys and Enter key-up pass through.
        binding.eventName.setOnKeyListener((v, keyCode, event) -> isSubmitKey(v, keyCode, event));
        // Text changes can alter the container's measured height, which the top margin depends on,
        // so the position is recomputed on each change.
        binding.eventName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNameContainerPosition();
            }
        });

        setupBottomSheet();
        binding.holiday.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.periodNote.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.locationName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.locationAddress.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.locationUrl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.locationAccess.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        binding.locationNote.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // events
        viewModel.color.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // mutate() gives this button its own drawable state, so recoloring the layer does
                // not alter other users of the same resource.
                Drawable base = ContextCompat.getDrawable(getContext(), R.drawable.button_primary_round).mutate();
                LayerDrawable layerDrawable = (LayerDrawable) base;
                GradientDrawable pressedDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.button_background);
                pressedDrawable.setColor(viewModel.color.get());
                StateListDrawable background = new StateListDrawable();
                // Enabled state uses the recolored layer and disabled state the separate disable
                // drawable; the state order matters because the first matching entry wins.
                background.addState(new int[]{android.R.attr.state_enabled}, layerDrawable);
                background.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(getContext(), R.drawable.button_primary_round_disable));
                // API 21 and above wraps the state list in a ripple, API 16 to 20 uses the state
                // list as is, and older versions get only the recolored layer with no disabled
                // look.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        RippleDrawable rippleDrawable = new RippleDrawable(ContextCompat.getColorStateList(getContext(), R.color.white6), background, null);
                        binding.publish.setBackground(rippleDrawable);
                    } else {
                        binding.publish.setBackground(background);
                    }
                } else {
                    binding.publish.setBackgroundDrawable(base);
                }
                // Padding is reapplied because replacing a background can replace the view's
                // padding with the drawable's own.
                binding.publish.setPadding((int)getResources().getDimension(R.dimen.spacing_12), (int)getResources().getDimension(R.dimen.spacing_8),(int)getResources().getDimension(R.dimen.spacing_12), (int)getResources().getDimension(R.dimen.spacing_8));
            }
        });
        binding.scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The menu shadow shows whenever the content is scrolled away from the very top.
                viewModel.menuShowShadow.set(scrollY != 0);
            }
        });
    }

    /**
     * Only an Enter key-down counts; the view argument is not used.
     */
    private static boolean isSubmitKey(final View v, final int keyCode, final KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER;
    }

    private void setupBottomSheet() {
        // Expanding the sheet fades out and removes the hidable bottom container; collapsing
        // restores and fades it back in; other states leave it as it is.
        final BottomSheetBehavior sheet = BottomSheetBehavior.from(binding.bottomSheet);
        sheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.hidableBottomContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
                    binding.hidableBottomContainer.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.hidableBottomContainer.setVisibility(View.VISIBLE);
                    binding.hidableBottomContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Any drag of the sheet closes the soft keyboard.
                SystemUtils.hideKeyboardIfShown(getContext(), binding.title.getWindowToken());
                // Once the name header's top reaches the action bar's bottom, the header hides and
                // the action bar shows the title; once its bottom reaches the sheet's top it shows
                // again; positions in between change neither.
                if (binding.nameContainer.getTop() <= binding.actionRootContainer.getBottom()) {
                    binding.nameContainer.setVisibility(View.INVISIBLE);
                    viewModel.isActionBarTitleShow.set(true);
                } else if (binding.nameContainer.getBottom() >= binding.bottomSheet.getTop()) {
                    binding.nameContainer.setVisibility(View.VISIBLE);
                    viewModel.isActionBarTitleShow.set(false);
                }
                // A NaN offset skips repositioning but still reaches the blur and alpha updates
                // below.
                if (!Float.isNaN(slideOffset)) {
                    updateNameContainerPosition();
                }
                // Blur grows with the slide: offset 0 gives radius 0, offset 1 gives 25, and 0.5
                // gives 12 because the cast truncates 12.5.
                final int radius = (int) (25 * slideOffset);
                viewModel.updateBluredMainImage(radius);
                viewModel.setMainImageAlpha(slideOffset);
            }
        });
    }

    /**
     * Places the name header relative to the sheet's top: with the sheet top at 900, the action
     * bar bottom at 80 and a measured height of 120, the top margin becomes 860.
     */
    private void updateNameContainerPosition() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.nameContainer.getLayoutParams();
        layoutParams.topMargin = binding.bottomSheet.getTop() + binding.actionRootContainer.getBottom() - binding.nameContainer.getMeasuredHeight();
        binding.nameContainer.setLayoutParams(layoutParams);
    }

    /**
     * Defers to the activity's back handling, skipped once the activity is gone or finishing.
     */
    public void onCloseButtonClicked(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Opens the overview editor with the current text, the current image paths, the fixed
     * arguments 4000 and 10, and the theme color; the result returns under
     * REQUEST_PUBLIC_EVENT_OVERVIEW.
     */
    public void onPublicEventDescriptionSectionClicked(View view) {
        startActivityForResult(
                PublicEventOverviewEditActivity.createIntent(
                        getActivity(),
                        viewModel.overview.get(),
                        4000,
                        viewModel.overviewImages,
                        10,
                        false,
                        viewModel.color.get()
                ), REQUEST_PUBLIC_EVENT_OVERVIEW
        );

    }

    /**
     * The dialog targets this fragment, so the chosen dates come back through onActivityResult
     * under REQUEST_PUBLIC_EVENT_DATE_SELECT.
     */
    public void onPublicEventDateSectionClicked(View view) {
        PublicEventDateSelectDialogFragment dialog = PublicEventDateSelectDialogFragment.newInstance(viewModel.getNorroTiaId(), viewModel.color.get(), viewModel.getStartDate(), viewModel.getEndDate());
        dialog.setTargetFragment(this, REQUEST_PUBLIC_EVENT_DATE_SELECT);
        FragmentUtils.showDialog(getFragmentManager(), dialog, "date_select");
    }

    /**
     * Seeds the time dialog with the view model's current hours and minutes; the picked values
     * return under REQUEST_PUBLIC_EVENT_TIME_SELECT.
     */
    public void onPublicEventTimeSectionClicked(View view) {
        PublicEventTimeSelectModalSheetDialog dialog = PublicEventTimeSelectModalSheetDialog.newInstance(
                viewModel.getStartHour(), viewModel.getStartMinute(), viewModel.getEndHour(), viewModel.getEndMinute(), viewModel.color.get()
        );
        dialog.setTargetFragment(this, REQUEST_PUBLIC_EVENT_TIME_SELECT);
        FragmentUtils.showDialog(getFragmentManager(), dialog, "time_select");
    }

    /**
     * The picker starts from the current color; the choice returns under REQUEST_CODE_COLOR.
     */
    public void onSelectColorButtonClicked(View view) {
        ColorPickerModalSheetDialogFragment dialog = ColorPickerModalSheetDialogFragment.newInstance(viewModel.color.get());
        dialog.setTargetFragment(this, REQUEST_CODE_COLOR);
        FragmentUtils.showDialog(getFragmentManager(), dialog, "color_select");
    }

    /**
     * Reuses the overview editor through its shorter overload for the period note; the result sets
     * periodNote.
     */
    public void onPeriodNoteSectionClicked(View view) {
        startActivityForResult(PublicEventOverviewEditActivity.createIntent(
                getActivity(),
                viewModel.periodNote.get(),
                4000,
                true,
                viewModel.color.get()
        ), REQUEST_PUBLIC_EVENT_DATE_REMARKS);
    }

    /**
     * Same editor for the location note; the result sets locationNote.
     */
    public void onLocationNoteSectionClicked(View view) {
        startActivityForResult(PublicEventOverviewEditActivity.createIntent(
                getActivity(),
                viewModel.locationNote.get(),
                4000,
                true,
                viewModel.color.get()
        ), REQUEST_PUBLIC_EVENT_LOCATION_NOTE);
    }

    public void onMainImageButtonClicked(View view) {
        // Tells the source dialog whether a main image path is currently set.
        showImageSourceDialog(REQUEST_MAIN_IMAGE_SOURCE, viewModel.mainImagePath.get() != null);
    }

    public void onNameSectionClicked(View view) {
        // Focuses the name field and opens the keyboard, skipping the keyboard when the fragment
        // is detached.
        binding.eventName.requestFocus();
        if (getContext() != null) {
            SystemUtils.showKeyboard(getContext(), binding.eventName);
        }
    }

    private void showImageSourceDialog(int requestCode, boolean isSetImage) {
        // Targeting this fragment routes the dialog's choice back to onActivityResult with the
        // given request code.
        ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(isSetImage);
        fragment.setTargetFragment(this, requestCode);
        FragmentUtils.showDialog(getFragmentManager(), fragment, "source");
    }

    /**
     * A chosen source takes precedence and opens the picker; otherwise a delete flag removes the
     * main image; with neither extra nothing changes.
     */
    private void handleMainImageResult(Intent data) {
        final ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
        final boolean delete = data.getBooleanExtra("delete", false);
        if (source != null) {
            showImagePicker(REQUEST_MAIN_IMAGE_PICK, source);
        } else if (delete) {
            viewModel.deleteMainImage();
        }
    }

    /**
     * The picker is a fragment added without a container and targeted at this fragment, so its
     * result arrives through onActivityResult; nothing happens without a fragment manager.
     */
    private void showImagePicker(int requestCode, ImagePickFragment.Source source) {
        final ImagePickFragment frag = ImagePickFragment.newInstance(true, source, this.getClass());
        frag.setTargetFragment(this, requestCode);
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().add(frag, "picker").commit();
        }
    }

    /**
     * On success the picked file's absolute path becomes the main image; otherwise only
     * FILE_NOT_FOUND and FILE_SIZE_LIMIT show a toast, both the size error, and any other or
     * missing error is silent.
     */
    private void handleImagePicked(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            final File file = (File) data.getSerializableExtra("picked_file");
            viewModel.setMainImage(file.getAbsolutePath());
        } else {
            final ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
            if (error != null) {
                switch (error) {
                    case FILE_NOT_FOUND:
                    case FILE_SIZE_LIMIT:
                        ToastUtils.show(R.string.public_calendar_toast_image_size_error);
                        break;
                }
            }
        }
    }

    /**
     * Delegates to the view model.
     */
    public boolean isEditorChanged() {
        return viewModel.isEditorChanged();
    }

    public int getColor() {
        return viewModel.color.get();
    }

    @Override
    public void onCreatePublicEventStarted() {
        // Shows the shared loading dialog under the tag "loading".
        FragmentUtils.showDialog(getFragmentManager(), loadingDialogFragment, "loading");
    }

    /**
     * Dismisses the loading dialog, confirms with a toast and closes the activity unless it is
     * already finishing; the OK event is logged after finish is requested, recording whether a
     * main image path is non-empty and the referer.
     */
    @Override
    public void onPublicEventCreated() {
        loadingDialogFragment.dismiss();
        ToastUtils.show(getString(R.string.public_calendar_event_toast_created_message));
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_CREATE, TrackingAction.OK)
                .addParam("cover", !TextUtils.isEmpty(viewModel.mainImagePath.get()))
                .addParam("referer", viewModel.editType.getPath())
                .log();
    }

    @Override
    public void onPublicEventCreateFailed(Throwable e) {
        // Leaves the screen open with the form intact after showing the common error toast.
        loadingDialogFragment.dismiss();
        ToastUtils.showCommonError(e);
    }

    @Override
    public void onEditPublicEventStarted() {
        FragmentUtils.showDialog(getFragmentManager(), loadingDialogFragment, "loading");
    }

    @Override
    public void onPublicEventEdited() {
        loadingDialogFragment.dismiss();
        ToastUtils.show(getString(R.string.public_calendar_event_edited_message));
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onPublicEventEditFailed(Throwable e) {
        loadingDialogFragment.dismiss();
        ToastUtils.showCommonError(e);
    }

    @Override
    public void onMainImageLoaded() {
        // Plays the animation given by its numeric resource id on the main image when the view
        // model reports that the image has loaded.
        binding.mainImage.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130771987));
    }

    @Override
    public void onShowMessage(@StringRes int message) {
        // A single-button notice tinted with the event color; it uses request code -1 and the tag
        // "invalidUrl" for every message.
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setMessage(message)
                .setShowNegativeButton(false)
                .setBaseColor(viewModel.color.get())
                .build();
        dialogFragment.setTargetFragment(this, -1);
        FragmentUtils.showDialog(getFragmentManager(), dialogFragment, "invalidUrl");
    }

    @Override
    public void onShowNoEditAlert() {
        // Cancel and publish buttons; publish comes back as RESULT_OK under REQUEST_NO_EDIT_ALERT
        // and triggers create.
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setMessage(R.string.public_calendar_history_no_edit_alert)
                .setNegativeButton(R.string.common_cancel)
                .setPositiveButton(R.string.publish)
                .setBaseColor(viewModel.color.get())
                .build();
        dialogFragment.setTargetFragment(this, REQUEST_NO_EDIT_ALERT);
        FragmentUtils.showDialog(getFragmentManager(), dialogFragment, "noedit");
    }

    @Override
    public void onShowLocationPicker() {
        // Opens the location picker seeded with the current location name; its result is handled
        // in the REQUEST_LOCATION_PICKER case.
        startActivityForResult(LocationPickerActivity.newIntent(getContext(), viewModel.locationName.get(), viewModel.color.get()), REQUEST_LOCATION_PICKER);
    }

    /**
     * Calendar id from the arguments, 0 when absent as in edit and copy instances; every factory
     * sets arguments, so getArguments is non-null here.
     */
    @Named("norroTiaId")
    static long getNorroTiaIdArgument(PublicEventCreateFragment frag) {
        Bundle arguments = frag.getArguments();
        return arguments.getLong(EXTRA_PUBLIC_CALENDAR_ID, 0l);
    }

    /**
     * Event id, 0 for a new event since newInstance stores none.
     */
    @Named("publicEventId")
    static long getEventIdArgument(PublicEventCreateFragment frag) {
        Bundle arguments = frag.getArguments();
        return arguments.getLong(EXTRA_PUBLIC_EVENT_ID, 0l);
    }

    /**
     * Start time from the arguments, -1 for edit and copy instances, which store none.
     */
    @Named("startAt")
    static long getStartAtArgument(PublicEventCreateFragment frag) {
        Bundle arguments = frag.getArguments();
        return arguments.getLong(EXTRA_DATE_START_AT, -1);
    }

    /**
     * End time from the arguments, -1 when absent, matching the start accessor.
     */
    @Named("endAt")
    static long getEndAtArgument(PublicEventCreateFragment frag) {
        Bundle arguments = frag.getArguments();
        return arguments.getLong(EXTRA_DATE_END_AT, -1);
    }

    /**
     * The fragment itself serves as the view model's callback.
     */
    static PublicEventCreateViewModel.Callback asCallback(PublicEventCreateFragment frag) {
        return frag;
    }

    /**
     * Example: newCopyInstance(42) gives id 42 with the flag set, so COPY; newEditInstance(42)
     * gives EDIT; newInstance stores no id, which reads as 0, so NEW.
     */
    static PublicEventCreateViewModel.PublicEventEditType getEditType(PublicEventCreateFragment frag) {
        Bundle arguments = frag.getArguments();
        boolean isCopy = arguments.getBoolean(EXTRA_FLAG_COPY, false);
        long eventId = frag.getArguments().getLong(EXTRA_PUBLIC_EVENT_ID, 0l);
        if (eventId > 0l) {
            return isCopy ? PublicEventCreateViewModel.PublicEventEditType.COPY : PublicEventCreateViewModel.PublicEventEditType.EDIT;
        } else {
            return PublicEventCreateViewModel.PublicEventEditType.NEW;
        }
    }

}
