/*
 * Wraps the profile-edit screen's view tree, whose root is a CoordinatorLayout, and hands out
 * typed references to twenty of its descendant views so callers need no lookups of their own.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up each required
 * view in a fixed order and either returns a fully populated instance or throws, naming the first
 * view it could not find. All references are final and set once in the private constructor, so an
 * instance always describes the one tree it was bound to.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

public final class AccountProfileEditBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; it is reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind never calls the
   * constructor while any lookup has come back empty.
   */
  @NonNull
  public final ClearableEditText birthday;

  @NonNull
  public final SwitchMaterial birthdaySwitch;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final View bottomSheetOutsideBg;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout diagnoseUsage;

  @NonNull
  public final MaterialDivider diagnoseUsageDivider;

  @NonNull
  public final SingleSelectionViewSwitchTab informationChildrenSwitch;

  @NonNull
  public final TextView informationChildrenText;

  @NonNull
  public final LinearLayout informationGender;

  @NonNull
  public final TextView informationGenderText;

  @NonNull
  public final SingleSelectionViewSwitchTab informationRelationshipSwitch;

  @NonNull
  public final TextView informationRelationshipText;

  @NonNull
  public final ClearableEditText oneWord;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ClearableEditText profileName;

  @NonNull
  public final LinearLayout purpose;

  @NonNull
  public final RecyclerView purposeList;

  @NonNull
  public final TextView purposeText;

  @NonNull
  public final LinearLayout settingContainer;

  /**
   * Private, so bind (directly or through inflate) is the only way to build an instance; it stores
   * what it is given without checking, relying on bind having already checked each reference.
   */
  private AccountProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClearableEditText birthday, @NonNull SwitchMaterial birthdaySwitch,
      @NonNull LinearLayout bottomSheet, @NonNull View bottomSheetOutsideBg,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout diagnoseUsage,
      @NonNull MaterialDivider diagnoseUsageDivider,
      @NonNull SingleSelectionViewSwitchTab informationChildrenSwitch,
      @NonNull TextView informationChildrenText, @NonNull LinearLayout informationGender,
      @NonNull TextView informationGenderText,
      @NonNull SingleSelectionViewSwitchTab informationRelationshipSwitch,
      @NonNull TextView informationRelationshipText, @NonNull ClearableEditText oneWord,
      @NonNull ProfileImageView profileImage, @NonNull ClearableEditText profileName,
      @NonNull LinearLayout purpose, @NonNull RecyclerView purposeList,
      @NonNull TextView purposeText, @NonNull LinearLayout settingContainer) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.birthdaySwitch = birthdaySwitch;
    this.bottomSheet = bottomSheet;
    this.bottomSheetOutsideBg = bottomSheetOutsideBg;
    this.confirmButton = confirmButton;
    this.diagnoseUsage = diagnoseUsage;
    this.diagnoseUsageDivider = diagnoseUsageDivider;
    this.informationChildrenSwitch = informationChildrenSwitch;
    this.informationChildrenText = informationChildrenText;
    this.informationGender = informationGender;
    this.informationGenderText = informationGenderText;
    this.informationRelationshipSwitch = informationRelationshipSwitch;
    this.informationRelationshipText = informationRelationshipText;
    this.oneWord = oneWord;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.purpose = purpose;
    this.purposeList = purposeList;
    this.purposeText = purposeText;
    this.settingContainer = settingContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static AccountProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root from, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching is done separately below so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.fragment_account_profile_edit, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // Lookups run only below root, so other children already in parent do not affect them.
    return bind(root);
  }

  @NonNull
  public static AccountProfileEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message below needs.
    int id;
    // Each lookup breaks out of this block on its first null result, skipping the remaining
    // lookups and the constructor; the return at the end runs only when all twenty succeed.
    // Example: if birthday is found but the birthday switch is not, id still holds the switch's id
    // and the exception names it.
    missingId: {
      id = ViewIds.birthday;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id; the result is assigned to the declared type, so a view of
      // another type with this id would fail with ClassCastException.
      ClearableEditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      // Some ids are read from ViewIds and others from R.id; both are plain int resource ids and
      // go through the same lookup and check.
      id = works.jubilee.timetree.R.id.birthday_switch;
      SwitchMaterial birthdaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySwitch == null) {
        break missingId;
      }

      id = ViewIds.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.bottom_sheet_outside_bg;
      View bottomSheetOutsideBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOutsideBg == null) {
        break missingId;
      }

      id = ViewIds.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.diagnose_usage;
      LinearLayout diagnoseUsage = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseUsage == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.diagnose_usage_divider;
      MaterialDivider diagnoseUsageDivider = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseUsageDivider == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.information_children_switch;
      SingleSelectionViewSwitchTab informationChildrenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (informationChildrenSwitch == null) {
        break missingId;
      }

      id = ViewIds.information_children_text;
      TextView informationChildrenText = ViewBindings.findChildViewById(rootView, id);
      if (informationChildrenText == null) {
        break missingId;
      }

      id = ViewIds.information_gender;
      LinearLayout informationGender = ViewBindings.findChildViewById(rootView, id);
      if (informationGender == null) {
        break missingId;
      }

      id = ViewIds.information_gender_text;
      TextView informationGenderText = ViewBindings.findChildViewById(rootView, id);
      if (informationGenderText == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.information_relationship_switch;
      SingleSelectionViewSwitchTab informationRelationshipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (informationRelationshipSwitch == null) {
        break missingId;
      }

      id = ViewIds.information_relationship_text;
      TextView informationRelationshipText = ViewBindings.findChildViewById(rootView, id);
      if (informationRelationshipText == null) {
        break missingId;
      }

      id = ViewIds.one_word;
      ClearableEditText oneWord = ViewBindings.findChildViewById(rootView, id);
      if (oneWord == null) {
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

      id = ViewIds.purpose;
      LinearLayout purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      id = ViewIds.purpose_list;
      RecyclerView purposeList = ViewBindings.findChildViewById(rootView, id);
      if (purposeList == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.purpose_text;
      TextView purposeText = ViewBindings.findChildViewById(rootView, id);
      if (purposeText == null) {
        break missingId;
      }

      id = ViewIds.setting_container;
      LinearLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a tree with any other root type fails with
      // ClassCastException even when every child was found.
      return new AccountProfileEditBinding((CoordinatorLayout) rootView, birthday, birthdaySwitch,
          bottomSheet, bottomSheetOutsideBg, confirmButton, diagnoseUsage, diagnoseUsageDivider,
          informationChildrenSwitch, informationChildrenText, informationGender,
          informationGenderText, informationRelationshipSwitch, informationRelationshipText, oneWord,
          profileImage, profileName, purpose, purposeList, purposeText, settingContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
