/*
 * Binds the profile edit screen, a ConstraintLayout root holding eleven required child views,
 * including text fields, a profile image, a switch, a submit button and a toolbar. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the children one at a time
 * and stops at the first one it cannot find, throwing a NullPointerException with that resource's
 * name. Three of the ids are read from app.resources.ViewIds rather than from the imported
 * ViewIds; they are plain int ids and are looked up the same way.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final LinearLayout birthdayContainer;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ClearableEditText profileName;

  @NonNull
  public final ClearableEditText profileOneWord;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final SwitchMaterial showBirthdayInCalendar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which assigns every field only after its lookup has
   * succeeded.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText birthday,
      @NonNull LinearLayout birthdayContainer, @NonNull TextView birthdayLabel,
      @NonNull ProfileImageView profileImage, @NonNull ClearableEditText profileName,
      @NonNull ClearableEditText profileOneWord, @NonNull ScrollView scrollview,
      @NonNull LinearLayout settingContainer, @NonNull SwitchMaterial showBirthdayInCalendar,
      @NonNull MaterialButton submitButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.birthdayContainer = birthdayContainer;
    this.birthdayLabel = birthdayLabel;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profileOneWord = profileOneWord;
    this.scrollview = scrollview;
    this.settingContainer = settingContainer;
    this.showBirthdayInCalendar = showBirthdayInCalendar;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the ConstraintLayout root, not the parent, is what
    // bind receives.
    View root = inflater.inflate(LayoutIds.fragment_profile_edit, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. With birthday present but birthday_container missing, the
    // block breaks at the second check and id holds the birthday_container id, so the message
    // names that resource.
    missingId: {
      id = ViewIds.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      // This id and the later birthday_label and show_birthday_in_calendar ids come from
      // app.resources.ViewIds. The reported name is whatever resource the int maps to in the
      // root's Resources.
      id = app.resources.ViewIds.birthday_container;
      LinearLayout birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = app.resources.ViewIds.birthday_label;
      TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabel == null) {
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

      id = ViewIds.profile_one_word;
      ClearableEditText profileOneWord = ViewBindings.findChildViewById(rootView, id);
      if (profileOneWord == null) {
        break missingId;
      }

      // findChildViewById searches the views under the root, so a view nested inside scrollview or
      // setting_container is found as well as a direct child.
      id = ViewIds.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = ViewIds.setting_container;
      LinearLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = app.resources.ViewIds.show_birthday_in_calendar;
      SwitchMaterial showBirthdayInCalendar = ViewBindings.findChildViewById(rootView, id);
      if (showBirthdayInCalendar == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Bound directly as a MaterialToolbar view, with no nested binding, unlike the toolbar in
      // the calendar notification setting binding.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a ConstraintLayout for
      // the cast to pass.
      return new ProfileEditBinding((ConstraintLayout) rootView, birthday, birthdayContainer,
          birthdayLabel, profileImage, profileName, profileOneWord, scrollview, settingContainer,
          showBirthdayInCalendar, submitButton, toolbar);
    }
    // Reached only through a break; id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
