/*
 * Hosts the profile-edit screen. It picks IntroProfileEditViewModel inside
 * IntroProfileEditActivity and AccountProfileEditViewModel elsewhere, and implements that view
 * model's Callback to open dialogs and pickers. Name, one-word text, birthday, its selected index
 * and the image path are saved to and restored from the instance-state Bundle. On first creation
 * the name and image URL come from fragment arguments instead. Dialogs and pickers report back
 * through onActivityResult under four request codes, and their results are written into the view
 * model's observable fields. A bottom sheet with a purpose multi-select list opens and closes on
 * taps and pushes the adapter's selection to the view model when it starts settling.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentProfileEditBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DatePickerDialogFragment;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity;
import works.jubilee.timetree.ui.diagnoseusage.PurposeMultiSelectAdapter;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ToastUtils;

public class AccountProfileEditFragment extends BaseFragment implements AccountProfileEditViewModel.Callback {

    /**
     * Each code tells onActivityResult which dialog or screen answered, so the four values must
     * stay distinct.
     */
    private static final int REQUEST_CODE_BIRTHDAY = 0;
    private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final int REQUEST_CODE_DIAGNOSE_USAGE = 3;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_BIRTHDAY = "birthday";
    private static final String STATE_BIRTHDAY_SELECTED_IDX = "birthday_selected_idx";
    private static final String STATE_NAME = "name";
    private static final String STATE_ONE_WORD = "one_word";
    private static final String STATE_IMAGE_FILE_PATH = "image_file_path";

    /**
     * Argument keys, read only on first creation, never after a restore.
     */
    private static final String EXTRA_IMAGE_URL = "image_url";
    private static final String EXTRA_USER_NAME = "user_name";

    private AccountProfileEditViewModel viewModel;
    private FragmentProfileEditBinding binding;

    /**
     * Assigned in setupPurposeAndBottomSheet during onCreateView, so the click handlers below need
     * the view to exist.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * With no arguments, onCreate leaves the name and profile image at the view model's defaults.
     */
    public static AccountProfileEditFragment newInstance() {
        return new AccountProfileEditFragment();
    }

    public static AccountProfileEditFragment newInstance(String userName, String profileImageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_NAME, userName);
        bundle.putString(EXTRA_IMAGE_URL, profileImageUrl);
        AccountProfileEditFragment fragment = new AccountProfileEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models take the same constructor arguments and this fragment as callback, so
        // only the host activity's type decides which one is used.
        if (getActivity() instanceof IntroProfileEditActivity) {
            viewModel = new IntroProfileEditViewModel(getActivity(), Models.localUsers(), getBaseColor(), this);
        } else {
            viewModel = new AccountProfileEditViewModel(getActivity(), Models.localUsers(), getBaseColor(), this);
        }

        if (savedInstanceState != null) { // activityが破棄されたときの復元処理
            // Long.MAX_VALUE marks "not saved". onSaveInstanceState stores birthDay only when it
            // is not -1, so an unset birthday keeps the view model's default.
            long birthday = savedInstanceState.getLong(STATE_BIRTHDAY, Long.MAX_VALUE);
            if (birthday != Long.MAX_VALUE) {
                this.viewModel.birthDay.set(birthday);
            }

            // If a key is missing, the index falls back to 0 and the strings to null, following
            // Bundle defaults.
            this.viewModel.birthdaySelectedIdx.set(savedInstanceState.getInt(STATE_BIRTHDAY_SELECTED_IDX));
            this.viewModel.name.set(savedInstanceState.getString(STATE_NAME));
            this.viewModel.oneWord.set(savedInstanceState.getString(STATE_ONE_WORD));
            String path = savedInstanceState.getString(STATE_IMAGE_FILE_PATH);
            // No path is stored when there was no image file, so the view model's default image
            // stays.
            if (path != null) {
                this.viewModel.profileImageFile.set(new File(path));
            }
        } else { // 初回起動時
            Bundle args = getArguments();
            if (args != null) {
                this.viewModel.name.set(args.getString(EXTRA_USER_NAME));
                // The name and image come from arguments only on first creation, so a restore
                // never downloads the image again.
                this.viewModel.downloadAndSetProfileImage(args.getString(EXTRA_IMAGE_URL));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_edit, container, false);

        // The binding must be populated before setupViews, which reads its child views.
        binding.setViewModel(viewModel);
        binding.setFragment(this);

        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A birthDay of -1 is not written, so restoring falls back to the sentinel above.
        if (viewModel.birthDay.get() != -1) {
            outState.putLong(STATE_BIRTHDAY, viewModel.birthDay.get());
        }
        outState.putInt(STATE_BIRTHDAY_SELECTED_IDX, viewModel.birthdaySelectedIdx.get());
        outState.putString(STATE_NAME, viewModel.name.get());
        outState.putString(STATE_ONE_WORD, viewModel.oneWord.get());
        if (viewModel.profileImageFile.get() != null) {
            outState.putString(STATE_IMAGE_FILE_PATH, viewModel.profileImageFile.get().getAbsolutePath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the view model each time the fragment resumes, including on return from any
        // dialog or activity it opened.
        viewModel.update();
    }

    private void setupViews() {
        setupProfileInformationCallback();
        setupPurposeAndBottomSheet();
    }

    private void setupProfileInformationCallback() {
        binding.profileInformationContainer.setCallback(() -> showProfileInformationHelp());
    }

    private void showProfileInformationHelp() {
        showTooltip(binding.profileInformationContainer.getHelpView(), getString(R.string.jubilee_intro_profile_edit_message_profile_information));
    }

    private void showTooltip(View tooltipTargetView, String messageText) {
        // Below API 21 the message is shown as a toast instead of an anchored tooltip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.show(messageText);
        } else {
            TooltipPopupView popupView = new TooltipPopupView.Builder(getActivity())
                    .setAbove(true)
                    .setTooltipColor(getBaseColor())
                    .setMessage(messageText)
                    .setMessageColor(Color.WHITE)
                    .build();
            popupView.show(tooltipTargetView);
        }
    }

    private void setupPurposeAndBottomSheet() {
        // The adapter gets the view model's purpose types and current selection, and its choices
        // are read back with getSelectedPurposeTypes when the sheet settles.
        PurposeMultiSelectAdapter adapter = new PurposeMultiSelectAdapter(getContext(), viewModel.purposeTypes, viewModel.selectedPurposeTypeList);
        binding.purposeList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.purposeList.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        // The sheet must be hideable before it is set to STATE_HIDDEN on the next line.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN); // 初期状態では隠しておく
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.bottomSheetOutsideBg.setVisibility(View.GONE);
                }else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    viewModel.updateSelectedPurposeTypes(adapter.getSelectedPurposeTypes());
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The dimmed backdrop follows slideOffset. At -1 (hidden) alpha is 0 and at 0
                // (collapsed) it is 1. A NaN offset leaves the previous alpha in place.
                binding.bottomSheetOutsideBg.setVisibility(View.VISIBLE);
                if (!Float.isNaN(slideOffset)) {
                    binding.bottomSheetOutsideBg.setAlpha(1f + slideOffset);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BIRTHDAY:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra stays -1 and is passed unchanged to CalendarUtils.
                    int year = data.getIntExtra("year", -1);
                    int month = data.getIntExtra("month", -1);
                    int day = data.getIntExtra("date", -1);
                    viewModel.birthDay.set(CalendarUtils.getUTCMillisByDate(year, month, day));
                }
                break;
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    ImagePickFragment.Source source = (ImagePickFragment.Source)data.getSerializableExtra("source");
                    boolean delete = data.getBooleanExtra("delete", false);
                    // A chosen source opens the picker. Otherwise a delete flag clears both the
                    // view model's image and the shown image, and with neither nothing changes.
                    if (source != null) {
                        showProfileImagePicker(source);
                    }else if (delete) {
                        viewModel.deleteProfileImage();
                        binding.profileImage.setImage(null);
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK)  {
                    viewModel.profileImageFile.set((File)data.getSerializableExtra("picked_file"));
                    // The new file is flagged as user-edited apart from the restored or downloaded
                    // image.
                    viewModel.isProfileImageEdited = true;
                } else {
                    ImagePickFragment.Error error = (ImagePickFragment.Error)data.getSerializableExtra("error");
                    if (error != null) {
                        switch (error) {
                            // Only size-limit and not-found errors show a toast, both the same
                            // message. Other errors and cancellation stay silent.
                            case FILE_SIZE_LIMIT:
                            case FILE_NOT_FOUND:
                                ToastUtils.show(R.string.error_attachment_limit_exceeded);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_DIAGNOSE_USAGE: // 利用状況の変更
                // Runs whatever resultCode the usage screen returns, so the demographics are
                // reloaded even after a cancel.
                viewModel.updateUserDemographics();
                break;
        }
    }

    public void showProfileImagePicker(ImagePickFragment.Source source) {
        // The picker has no UI of its own and is added under tag "picker" with this fragment as
        // target, so its result arrives as REQUEST_CODE_IMAGE_PICK.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source ,getClass());
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction().add(fragment, "picker").commit();

    }

    @Override
    public void showImageSelectDialog(boolean hasProfileImage) {
        ImageSourceSelectDialogFragment dialogFragment = ImageSourceSelectDialogFragment.newInstance(hasProfileImage);
        dialogFragment.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        dialogFragment.show(getFragmentManager(), "source");
    }

    @Override
    public void showBirthDayPicker(long birthDay) {
        // birthDay is read as UTC millis, matching CalendarUtils.getUTCMillisByDate. For example,
        // 0 opens the picker at 1970, month 1, day 1. Choices are limited to 1900-01-01 UTC
        // through now.
        DateTime date = new DateTime(birthDay, DateTimeZone.UTC);
        long maxDate = System.currentTimeMillis();
        long minDate = new DateTime(1900, 1, 1, 0, 0, DateTimeZone.UTC).getMillis();
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), R.string.mypage_label_birthday, minDate, maxDate);
        dialogFragment.setTargetFragment(this, REQUEST_CODE_BIRTHDAY);
        dialogFragment.show(getFragmentManager(), "datePicker");
    }

    public void saveUser() {
        this.viewModel.saveUser();
    }

    @Override
    public void onSaveUserFailed() {
        ToastUtils.show(R.string.jubilee_profile_save_failed);
    }

    public void onDiagnoseUsageSectionClicked(View view) {
        // Passes the current gender, relationship, children indices and purposes. The reply is
        // handled under REQUEST_CODE_DIAGNOSE_USAGE.
        startActivityForResult(DiagnoseUsageActivity.newIntent(getActivity(), viewModel.genderSelectedIdx.get(), viewModel.relationshipSelectedIdx.get(), viewModel.childrenSelectedIdx.get(), viewModel.getSeletedPurposeStringArray()), REQUEST_CODE_DIAGNOSE_USAGE);
    }

    public void onPurposeSectionClicked(View view) {
        // Only a hidden sheet opens. Any other state, including collapsed or settling, hides it.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void onBottomSheetOutSideClicked(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
