/*
 * Binds the fragment_intro_profile_edit layout, rooted at a LinearLayout, to seven typed views.
 * These are two ClearableEditText fields for birthday and profile name, a ProfileImageView, a next
 * button, a setting container, a birthday switch and a toolbar. Both inflate overloads inflate the
 * layout without attaching it through the inflater and then call bind. bind resolves the seven
 * children in field order and constructs the binding only when all are present; otherwise it
 * throws with the name of the first id it could not find.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class FragmentIntroProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * birthday and profileName share the ClearableEditText type, so they are told apart only by
   * their ids, birthday and profile_name.
   */
  @NonNull
  public final ClearableEditText birthday;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ClearableEditText profileName;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final SwitchMaterial showBirthdayInCalendar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private FragmentIntroProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText birthday, @NonNull MaterialButton nextButton,
      @NonNull ProfileImageView profileImage, @NonNull ClearableEditText profileName,
      @NonNull LinearLayout settingContainer, @NonNull SwitchMaterial showBirthdayInCalendar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.nextButton = nextButton;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.settingContainer = settingContainer;
    this.showBirthdayInCalendar = showBirthdayInCalendar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no container layout params and stays
   * detached.
   */
  @NonNull
  public static FragmentIntroProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with true the inflater would return the parent, and bind
    // needs the layout root.
    View root = inflater.inflate(LayoutIds.fragment_intro_profile_edit, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent: attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if profile_image and toolbar are both absent, the birthday and next_button
   * lookups succeed and profile_image returns null. The message then names profile_image, and
   * toolbar is never searched.
   */
  @NonNull
  public static FragmentIntroProfileEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.birthday;
      ClearableEditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = ViewIds.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = ViewIds.profile_name;
      ClearableEditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = ViewIds.setting_container;
      LinearLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // app.resources.ViewIds holds another build's number for this name (not an id of R): R's is read.
      id = works.jubilee.timetree.R.id.show_birthday_in_calendar;
      SwitchMaterial showBirthdayInCalendar = ViewBindings.findChildViewById(rootView, id);
      if (showBirthdayInCalendar == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentIntroProfileEditBinding((LinearLayout) rootView, birthday, nextButton,
          profileImage, profileName, settingContainer, showBirthdayInCalendar, toolbar);
    }
    // Reads the name for whichever id was assigned last; for show_birthday_in_calendar that is the
    // R value set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
