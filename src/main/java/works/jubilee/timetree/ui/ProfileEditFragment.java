/*
 * Edits the user's profile through a view model chosen by the host: the intro variant under
 * IntroProfileEditActivity, the plain one otherwise. The view model drives the data-bound layout
 * and calls back into this fragment to open the birthday picker or the image source dialog, and to
 * report a save. Each dialog or child screen returns through onActivityResult, keyed by the
 * request codes, and its result is written into the view model. Edited fields survive recreation
 * through the saved-state keys, which take priority over the launch arguments.
 */
package works.jubilee.timetree.ui;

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

import works.jubilee.timetree.databinding.FragmentProfileEditBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.DatePickerDialogFragment;
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.widget.PurposeMultiSelectAdapter;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.viewmodel.IntroProfileEditViewModel;
import works.jubilee.timetree.viewmodel.ProfileEditViewModel;

public class ProfileEditFragment extends BaseFragment implements ProfileEditViewModel.Callback {
  /**
   * Distinct codes let onActivityResult tell apart results from the date picker, the image source
   * dialog, the image picker and the usage diagnosis screen.
   */
  private static final int REQUEST_CODE_BIRTHDAY = 0;
  private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
  private static final int REQUEST_CODE_IMAGE_PICK = 2;
  private static final int REQUEST_CODE_DIAGNOSE_USAGE = 3;

  /**
   * Launch arguments, read in onCreate only when there is no saved state.
   */
  private static final String EXTRA_USER_NAME = "user_name";
  private static final String EXTRA_IMAGE_URL = "image_url";

  private static final String STATE_NAME = "name";
  private static final String STATE_ONE_WORD = "one_word";
  private static final String STATE_IMAGE_FILE_PATH = "image_file_path";
  private static final String STATE_BIRTHDAY = "birthday";
  private static final String STATE_BIRTHDAY_SELECTED_IDX = "birthday_selected_idx";

  private FragmentProfileEditBinding binding;
  private ProfileEditViewModel viewModel;
  private BottomSheetBehavior bottomSheetBehavior;

  public static ProfileEditFragment newInstance(String userName, String imageUrl) {
    Bundle args = new Bundle();
    args.putString(EXTRA_USER_NAME, userName);
    args.putString(EXTRA_IMAGE_URL, imageUrl);
    ProfileEditFragment fragment = new ProfileEditFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Below Lollipop the message appears as a toast instead of as a popup anchored above the target.
   */
  private void showTooltip(View target, String message) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      ToastUtils.showText(message);
    } else {
      new TooltipPopupView.Builder(getActivity())
          .setAbove(true)
          .setTooltipColor(getThemeColor())
          .setMessage(message)
          .setMessageColor(Color.WHITE)
          .build()
          .show(target);
    }
  }

  /**
   * Needs binding and viewModel to be set, so it runs from onCreateView after both exist.
   */
  private void setupViews() {
    setupProfileInfoCallback();
    setupPurposeAndSheet();
  }

  private void setupProfileInfoCallback() {
    binding.profileInformationContainer.setCallback(() -> {
        showTooltip(binding.profileInformationContainer.getHelpView(), getString(2131625425));
    });
  }

  /**
   * The adapter gets the view model's purpose types and current selection; its changes reach the
   * view model only when the sheet starts settling.
   */
  private void setupPurposeAndSheet() {
    PurposeMultiSelectAdapter adapter =
        new PurposeMultiSelectAdapter(getContext(), viewModel.purposeTypes,
            viewModel.selectedPurposeTypeList);
    binding.purposeList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.purposeList.setAdapter(adapter);

    bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
    bottomSheetBehavior.setHideable(true);
    // The sheet starts hidden and is opened by toggleBottomSheet.
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        binding.bottomSheetOutsideBg.setVisibility(View.VISIBLE);
        if (!Float.isNaN(slideOffset)) {
          // The offset runs from -1 when hidden to 0 when collapsed, so at -0.5 the backdrop is at
          // alpha 0.5; NaN offsets are skipped so the alpha is never set to NaN.
          binding.bottomSheetOutsideBg.setAlpha(1 + slideOffset);
        }
      }

      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          // Removes the backdrop once the sheet is fully hidden; onSlide makes it visible again on
          // the next movement.
          binding.bottomSheetOutsideBg.setVisibility(View.GONE);
        } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
          // Copies the adapter's selection into the view model whenever the sheet animates toward
          // a state, including when it is being closed.
          viewModel.setPurposes(adapter.getSelectedPurposeTypes());
        }
      }
    });
  }

  /**
   * The millis are split into fields in UTC; Joda's month is 1-based, so March gives 3. The picker
   * is bounded from 1900-01-01 UTC up to the current time, and its result arrives under
   * REQUEST_CODE_BIRTHDAY.
   */
  @Override public void showBirthDayPicker(long currentTimeMillis) {
    DateTime dateTime = new DateTime(currentTimeMillis, DateTimeZone.UTC);
    int year = dateTime.getYear();
    int month = dateTime.getMonthOfYear();
    int day = dateTime.getDayOfMonth();

    long maxDate = System.currentTimeMillis();
    long minDate = new DateTime(1900, 1, 1, 0, 0, DateTimeZone.UTC).getMillis();
    DatePickerDialogFragment fragment =
        DatePickerDialogFragment.newInstance(year, month, day, 2131624251, minDate, maxDate);
    fragment.setTargetFragment(this, REQUEST_CODE_BIRTHDAY);
    fragment.show(getFragmentManager(), "datePicker");
  }

  /**
   * Passes the current gender, relationship and children indices plus the purpose names; whatever
   * the result, onActivityResult then resets the selection.
   */
  public void openDiagnoseUsage(View v) {
    startActivityForResult(
        DiagnoseUsageActivity.buildIntent(getActivity(), viewModel.genderSelectedIdx.get(),
            viewModel.relationshipSelectedIdx.get(),
            viewModel.childrenSelectedIdx.get(),
            viewModel.getPurposeNames()), REQUEST_CODE_DIAGNOSE_USAGE);
  }

  /**
   * The picker is a fragment added by tag with no container, and it targets this fragment so that
   * its result returns under REQUEST_CODE_IMAGE_PICK.
   */
  public void startImagePick(ImagePickFragment.Source source) {
    ImagePickFragment fragment =
        ImagePickFragment.newInstance(true, source, getClass());
    fragment.setTargetFragment(ProfileEditFragment.this, REQUEST_CODE_IMAGE_PICK);
    getFragmentManager().beginTransaction().add(fragment, "picker").commit();
  }

  /**
   * Called by the view model; it opens the image source dialog, whose result comes back under
   * REQUEST_CODE_IMAGE_SOURCE.
   */
  @Override public void setHasProfileImage(boolean hasProfileImage) {
    ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(hasProfileImage);
    fragment.setTargetFragment(ProfileEditFragment.this, REQUEST_CODE_IMAGE_SOURCE);
    fragment.show(ProfileEditFragment.this.getFragmentManager(), "source");
  }

  public void submit() {
    viewModel.saveProfile();
  }

  public void toggleBottomSheet(View view) {
    // Any state other than hidden, collapsed or expanded, counts as open and is hidden.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    } else {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
  }

  public void collapseBottomSheet(View view) {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_BIRTHDAY:
        if (resultCode != Activity.RESULT_OK) {
          return;
        }
        // The date dialog returns year, month and day under these extra keys, with -1 as the
        // default when a key is absent.
        int year = data.getIntExtra("year", -1);
        int month = data.getIntExtra("month", -1);
        int dayOfMonth = data.getIntExtra("date", -1);
        viewModel.birthDay.set(CalendarUtils.toMillis(year, month, dayOfMonth));
        break;
      case REQUEST_CODE_IMAGE_SOURCE: {
        if (resultCode != Activity.RESULT_OK) {
          return;
        }
        ImagePickFragment.Source source =
            (ImagePickFragment.Source) data.getSerializableExtra("source");
        boolean isDeleting = data.getBooleanExtra("delete", false);
        // A chosen source takes precedence over the delete flag; with neither, nothing changes.
        if (source != null) {
          startImagePick(source);
        } else if (isDeleting) {
          viewModel.clearProfileImage();
          // The image view is cleared directly, in addition to clearing the view model's image.
          binding.profileImage.setImage(null);
        }
        break;
      }
      case REQUEST_CODE_IMAGE_PICK: {
        if (resultCode == Activity.RESULT_OK) {
          File file = (File) data.getSerializableExtra("picked_file");
          viewModel.profileImageFile.set(file);
          viewModel.isProfileImageEdited = true;
          // Returns early, so the error handling below runs only for results other than OK.
          return;
        }

        ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
        if (error != null) {
          // Both listed errors share one toast; any other error is ignored silently.
          switch (error) {
            case FILE_NOT_FOUND:
            case FILE_SIZE_LIMIT:
              ToastUtils.show(2131624329);
              break;
          }
        }
        break;
      }
      case REQUEST_CODE_DIAGNOSE_USAGE: {
        // Runs for every result code, including a cancelled diagnosis.
        viewModel.resetSelection();
        break;
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host activity decides the view model class; both classes take the same arguments and use
    // this fragment as the callback.
    if (getActivity() instanceof IntroProfileEditActivity) {
      viewModel = new IntroProfileEditViewModel(getActivity(), Models.localUsers(), getThemeColor(), this);
    }else {
      viewModel = new ProfileEditViewModel(getActivity(), Models.localUsers(), getThemeColor(), this);
    }

    if (savedInstanceState != null) {
      // Long.MAX_VALUE marks a birthday that was not saved, because onSaveInstanceState stores
      // only values above -1; for example, with birthDay at -1 nothing is stored, the default
      // comes back, and the view model keeps its initial value.
      long birthday = savedInstanceState.getLong(STATE_BIRTHDAY, Long.MAX_VALUE);
      if (birthday != Long.MAX_VALUE) {
        viewModel.birthDay.set(birthday);
      }
      viewModel.birthdaySelectedIdx.set(savedInstanceState.getInt(STATE_BIRTHDAY_SELECTED_IDX));
      viewModel.name.set(savedInstanceState.getString(STATE_NAME));
      viewModel.oneWord.set(savedInstanceState.getString(STATE_ONE_WORD));
      // The picked file is kept only as its absolute path and is rebuilt into a File here.
      String imagePath = savedInstanceState.getString(STATE_IMAGE_FILE_PATH);
      if (imagePath != null) {
        viewModel.profileImageFile.set(new File(imagePath));
      }
    } else {
      Bundle args = getArguments();
      if (args != null) {
        viewModel.name.set(args.getString(EXTRA_USER_NAME));
        // On first creation only, the name is set and the image URL is handed to the view model to
        // load.
        viewModel.loadProfileImage(args.getString(EXTRA_IMAGE_URL));
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, 2131427552, container, false);
    // The fragment is exposed to the layout, so its public handlers, such as toggleBottomSheet and
    // openDiagnoseUsage, can be bound from the layout.
    binding.setViewModel(viewModel);
    binding.setFragment(this);
    setupViews();
    return binding.getRoot();
  }

  @Override public void onResume() {
    super.onResume();
    viewModel.onSave();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (viewModel.birthDay.get() > -1) {
      outState.putLong(STATE_BIRTHDAY, viewModel.birthDay.get());
    }
    outState.putInt(STATE_BIRTHDAY_SELECTED_IDX, viewModel.birthdaySelectedIdx.get());
    outState.putString(STATE_NAME, viewModel.name.get());
    outState.putString(STATE_ONE_WORD, viewModel.oneWord.get());
    if (viewModel.profileImageFile.get() != null) {
      outState.putString(STATE_IMAGE_FILE_PATH, viewModel.profileImageFile.get().getAbsolutePath());
    }
  }

  /**
   * Callback from the view model after a save; it only shows a toast.
   */
  @Override public void onSaved() {
    ToastUtils.show(2131625086);
  }
}
