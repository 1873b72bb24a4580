/*
 * Binds the invited-calendar profile selection screen: an account profile image and name, a
 * calendar profile image and name, and a toolbar on a ConstraintLayout root. bind resolves the
 * account image, account name, calendar image and calendar name, takes the root itself as
 * rootContainer, and then resolves the toolbar. Any missing child stops the sequence and throws
 * with its resource name, so the toolbar is never looked up when an earlier view is absent.
 * rootContainer and getRoot() are the same object.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.ui.common.ProfileImageView;

public final class InvitedCalendarProfileSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileImageView accountProfileImage;

  @NonNull
  public final TextView accountProfileName;

  @NonNull
  public final ShapeableImageView calendarProfileImage;

  @NonNull
  public final TextView calendarProfileName;

  /**
   * Holds the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private InvitedCalendarProfileSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileImageView accountProfileImage, @NonNull TextView accountProfileName,
      @NonNull ShapeableImageView calendarProfileImage, @NonNull TextView calendarProfileName,
      @NonNull ConstraintLayout rootContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.accountProfileImage = accountProfileImage;
    this.accountProfileName = accountProfileName;
    this.calendarProfileImage = calendarProfileImage;
    this.calendarProfileName = calendarProfileName;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitedCalendarProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching to it is left to the attachToParent branch
    // below.
    View root = inflater.inflate(LayoutIds.fragment_invited_calendar_profile_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitedCalendarProfileSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id changes before each of the five lookups, and the root cast in the middle does not touch
    // it, so a missing toolbar reports ViewIds.toolbar.
    missingId: {
      id = ViewIds.account_profile_image;
      ProfileImageView accountProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileImage == null) {
        break missingId;
      }

      id = ViewIds.account_profile_name;
      TextView accountProfileName = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileName == null) {
        break missingId;
      }

      id = ViewIds.calendar_profile_image;
      ShapeableImageView calendarProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarProfileImage == null) {
        break missingId;
      }

      id = ViewIds.calendar_profile_name;
      TextView calendarProfileName = ViewBindings.findChildViewById(rootView, id);
      if (calendarProfileName == null) {
        break missingId;
      }

      // Taken from the root rather than by id, because findChildViewById only searches below
      // rootView.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same root object fills two slots here: once as rootView and once as rootContainer.
      return new InvitedCalendarProfileSelectBinding((ConstraintLayout) rootView, accountProfileImage,
          accountProfileName, calendarProfileImage, calendarProfileName, rootContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
