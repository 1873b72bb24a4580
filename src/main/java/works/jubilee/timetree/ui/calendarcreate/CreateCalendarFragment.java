/*
 * Runs the calendar creation screen: it inflates a data-bound layout around the injected view
 * model and turns the view model's create-progress callbacks into a loading dialog, navigation or
 * an error toast. Cover image and color changes go through dialogs that target this fragment with
 * a request code, and onActivityResult routes their results back into the view model. The static
 * bind methods let Dagger supply the fragment itself as the view model's Callback and the
 * PurposeType read from its arguments. Injection in onCreate must happen before onCreateView,
 * because the binding reads viewModel there.
 */
package works.jubilee.timetree.ui.calendarcreate;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import java.io.File;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBCalendarColorUpdate;
import works.jubilee.timetree.databinding.FragmentCalendarCreateBinding;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

@SuppressWarnings("WeakerAccess")
public class CreateCalendarFragment extends BaseFragment implements CreateCalendarViewModel.Callback {
    /**
     * Argument key for the PurposeType stored by newInstance and read back by getPurposeType.
     */
    public static final String EXTRA_PURPOSE_TYPE = "purpose_type";
    /**
     * The three request codes tell onActivityResult which dialog a result came from: image source
     * choice, image pick or color choice.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final int REQUEST_CODE_COLOR = 3;
    /**
     * Argument key for the article index; a missing value reads back as -1, which
     * onActionCreateClick treats as "no article".
     */
    private static final String EXTRA_ARTICLE_INDEX = "article_index";
    @Inject CreateCalendarViewModel viewModel;
    /**
     * One loading dialog per fragment instance, shown by onCreateCalendarStarted and dismissed by
     * both the success and the failure callback.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();

    /**
     * Both values go into the arguments bundle rather than fields, so they are read back from
     * there whenever getPurposeType or onActionCreateClick needs them.
     */
    public static CreateCalendarFragment newInstance(PurposeType purposeType, int articleIndex) {
        CreateCalendarFragment fragment = new CreateCalendarFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PURPOSE_TYPE, purposeType);
        args.putInt(EXTRA_ARTICLE_INDEX, articleIndex);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns the fragment unchanged, so every view model callback lands on this instance.
     */
    public static CreateCalendarViewModel.Callback bindCallback(CreateCalendarFragment fragment) {
        return fragment;
    }

    public static PurposeType bindPurposeType(CreateCalendarFragment fragment) {
        return fragment.getPurposeType();
    }

    /**
     * With no arguments bundle, getArguments() returns null and the caught NullPointerException
     * yields UNKNOWN. A bundle without the key yields null instead.
     */
    PurposeType getPurposeType() {
        PurposeType purposeType;
        try {
            purposeType = (PurposeType) getArguments().getSerializable(EXTRA_PURPOSE_TYPE);
        } catch (NullPointerException e) {
            purposeType = PurposeType.UNKNOWN;
        }
        return purposeType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done after super.onCreate and before onCreateView, which hands viewModel to the binding.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        FragmentCalendarCreateBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar_create, container, false);
        binding.setViewModel(viewModel);
        // Exposes this fragment to the layout's binding expressions next to the view model.
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the view model release its own resources once the fragment is destroyed.
        viewModel.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three constants fall through and are ignored.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    // A chosen source opens the picker. A null source with delete=true clears the
                    // cover, so the dialog returning only "delete" ends in clearCoverImage and a
                    // DELETE log. A non-OK result only logs CANCEL.
                    ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
                    boolean shouldDelete = data.getBooleanExtra("delete", false);
                    if (source != null) {
                        showImagePicker(source);
                        // Only ALBUM and CAMERA are tracked; any other source opens the picker
                        // without a log.
                        switch (source) {
                            case ALBUM:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).log();
                                break;

                            case CAMERA:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).log();
                                break;
                        }
                    } else if (shouldDelete) {
                        clearCoverImage();
                        new TrackingBuilder(TrackingPage.COVER, TrackingAction.DELETE).log();
                    }
                } else {
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.CANCEL).log();
                }
                break;

            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The path and the file are both set, just as clearCoverImage resets both to
                    // null.
                    File file = (File) data.getSerializableExtra("picked_file");
                    viewModel.setSelectedCoverFilePath(file.getAbsolutePath());
                    viewModel.setCoverImageFile(file);
                } else {
                    // Only FILE_NOT_FOUND and FILE_SIZE_LIMIT produce a toast; other errors, or no
                    // error extra, end silently.
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
                    if (error != null) {
                        switch (error) {
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.toast_error_file_not_found_or_too_large);
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;

            case REQUEST_CODE_COLOR:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the default when the extra is absent, and it skips the update. A real
                    // color is posted on the EventBus before it is stored in the view model.
                    int color = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);
                    if (color != -1) {
                        EventBus.getDefault().post(new EBCalendarColorUpdate(color));
                        viewModel.setCalendarColor(color);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreateCalendarStarted() {
        // With no fragment manager, as when the fragment is not attached, no loading dialog is
        // shown.
        if (getFragmentManager() != null) {
            loadingDialogFragment.show(getFragmentManager(), "loading");
        }
    }

    @Override
    public void onCreateCalendarSucceeded(long milliId) {
        // Navigation with the new calendar's id happens only when the host is a
        // CreateCalendarActivity; any other host just loses the dialog.
        loadingDialogFragment.dismiss();
        if (getActivity() instanceof CreateCalendarActivity) {
            ((CreateCalendarActivity) getActivity()).startCalendarActivity(milliId);
        }
    }

    @Override
    public void onCreateCalendarFailed(Throwable t) {
        loadingDialogFragment.dismiss();
        ToastUtils.showCommonError(t);
    }

    @Override
    public void onCoverImageSelected(boolean hasCover) {
        // hasCover is passed on to the source dialog, whose answer returns under
        // REQUEST_CODE_IMAGE_SOURCE.
        ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(hasCover);
        fragment.setTargetFragment(CreateCalendarFragment.this, REQUEST_CODE_IMAGE_SOURCE);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), "source");
        }
    }

    public void onColorThemeViewClicked(View view) {
        // The picker is seeded with the view model's raw color, and the choice comes back under
        // REQUEST_CODE_COLOR.
        ColorPickerModalSheetDialogFragment fragment = ColorPickerModalSheetDialogFragment.newInstance(viewModel.getCalendarRawColor());
        fragment.setTargetFragment(CreateCalendarFragment.this, REQUEST_CODE_COLOR);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), "color_select");
        }
    }

    /**
     * Forwards the back action to the host activity, cast to CreateCalendarActivity.
     */
    public void onActionBackClick(View v) {
        if (getActivity() != null) {
            ((CreateCalendarActivity) getActivity()).onActionBackClick();
        }
    }

    public void onActionCreateClick(View v) {
        // Tracking is logged as soon as saveCalendar returns, whatever the outcome later reported
        // through the callbacks, and only when an article index other than -1 was given.
        viewModel.saveCalendar();

        if (getArguments() != null) {
            int articleIndex = getArguments().getInt(EXTRA_ARTICLE_INDEX, -1);
            if (articleIndex != -1) {
                new TrackingBuilder(TrackingPage.USAGE_CREATE, TrackingAction.OK).addParam("referer", articleIndex).log();
            }
        }
    }

    private void showImagePicker(ImagePickFragment.Source source) {
        // The picked file returns under REQUEST_CODE_IMAGE_PICK as a "picked_file" extra.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, getClass());
        fragment.setTargetFragment(CreateCalendarFragment.this, REQUEST_CODE_IMAGE_PICK);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), "picker");
        }
    }

    private void clearCoverImage() {
        viewModel.setSelectedCoverFilePath(null);
        viewModel.setCoverImageFile(null);
    }

    /**
     * Reads the view model's calendar color, as opposed to the raw color used to seed the picker.
     */
    public int getCalendarColor() {
        return viewModel.getCalendarColor();
    }

}
