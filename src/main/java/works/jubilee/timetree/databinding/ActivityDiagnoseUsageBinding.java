/*
 * Binds the views of the activity_diagnose_usage layout to typed fields so callers reach them
 * without repeated lookups. Callers either inflate the layout through an inflate method, which
 * hands the new root to bind, or pass an already inflated root straight to bind. bind looks up
 * each required child by id in a fixed order and fails on the first one that is absent. It wraps
 * the toolbar view in its own ToolbarBinding and only then builds the instance. All fields are
 * final and set once, so the binding holds the views found at bind time.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import toolbarlayout.ToolbarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingIconView;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

public final class ActivityDiagnoseUsageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed root to this type, so the
   * layout root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView animationImage;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final View bottomSheetOutsideBg;

  @NonNull
  public final MaterialButton diagnoseButton;

  @NonNull
  public final LinearLayout informationChildrenContainer;

  @NonNull
  public final SingleSelectionViewSwitchTab informationChildrenSelector;

  @NonNull
  public final TextView informationChildrenText;

  @NonNull
  public final LinearLayout informationGender;

  @NonNull
  public final IconTextView informationGenderIcon;

  @NonNull
  public final TextView informationGenderSelected;

  @NonNull
  public final TextView informationGenderText;

  @NonNull
  public final LinearLayout informationPurpose;

  @NonNull
  public final IconTextView informationPurposeIcon;

  @NonNull
  public final TextView informationPurposeSelected;

  @NonNull
  public final TextView informationPurposeText;

  @NonNull
  public final LinearLayout informationRelationshipContainer;

  @NonNull
  public final SingleSelectionViewSwitchTab informationRelationshipSelector;

  @NonNull
  public final TextView informationRelationshipText;

  @NonNull
  public final LoadingIconView loading;

  @NonNull
  public final RecyclerView purposeList;

  /**
   * Holds a nested binding rather than a view. It is built from the toolbar child by
   * ToolbarBinding.bind, and the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null. The arguments follow the order of the lookups there.
   */
  private ActivityDiagnoseUsageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView animationImage, @NonNull LinearLayout bottomSheet,
      @NonNull View bottomSheetOutsideBg, @NonNull MaterialButton diagnoseButton,
      @NonNull LinearLayout informationChildrenContainer,
      @NonNull SingleSelectionViewSwitchTab informationChildrenSelector,
      @NonNull TextView informationChildrenText, @NonNull LinearLayout informationGender,
      @NonNull IconTextView informationGenderIcon, @NonNull TextView informationGenderSelected,
      @NonNull TextView informationGenderText, @NonNull LinearLayout informationPurpose,
      @NonNull IconTextView informationPurposeIcon, @NonNull TextView informationPurposeSelected,
      @NonNull TextView informationPurposeText,
      @NonNull LinearLayout informationRelationshipContainer,
      @NonNull SingleSelectionViewSwitchTab informationRelationshipSelector,
      @NonNull TextView informationRelationshipText, @NonNull LoadingIconView loading,
      @NonNull RecyclerView purposeList, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animationImage = animationImage;
    this.bottomSheet = bottomSheet;
    this.bottomSheetOutsideBg = bottomSheetOutsideBg;
    this.diagnoseButton = diagnoseButton;
    this.informationChildrenContainer = informationChildrenContainer;
    this.informationChildrenSelector = informationChildrenSelector;
    this.informationChildrenText = informationChildrenText;
    this.informationGender = informationGender;
    this.informationGenderIcon = informationGenderIcon;
    this.informationGenderSelected = informationGenderSelected;
    this.informationGenderText = informationGenderText;
    this.informationPurpose = informationPurpose;
    this.informationPurposeIcon = informationPurposeIcon;
    this.informationPurposeSelected = informationPurposeSelected;
    this.informationPurposeText = informationPurposeText;
    this.informationRelationshipContainer = informationRelationshipContainer;
    this.informationRelationshipSelector = informationRelationshipSelector;
    this.informationRelationshipText = informationRelationshipText;
    this.loading = loading;
    this.purposeList = purposeList;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root that was passed to bind, typed as the layout's CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and is
   * not added to any view group.
   */
  @NonNull
  public static ActivityDiagnoseUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws.
   */
  @NonNull
  public static ActivityDiagnoseUsageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attaching is wanted, because inflating with attach
    // true would return parent instead of the layout root. parent still supplies layout params,
    // and the view is added explicitly below.
    View root = inflater.inflate(LayoutIds.activity_diagnose_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first required view not found under rootView. On
   * success every field is non-null.
   */
  @NonNull
  public static ActivityDiagnoseUsageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labelled block lets each failed check jump straight to the error code while id still
    // holds the lookup that failed. Checks run top to bottom, so only the first missing view is
    // reported.
    missingId: {
      id = ViewIds.animation_image;
      ImageView animationImage = ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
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

      id = ViewIds.diagnose_button;
      MaterialButton diagnoseButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseButton == null) {
        break missingId;
      }

      id = ViewIds.information_children_container;
      LinearLayout informationChildrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationChildrenContainer == null) {
        break missingId;
      }

      id = ViewIds.information_children_selector;
      SingleSelectionViewSwitchTab informationChildrenSelector = ViewBindings.findChildViewById(rootView, id);
      if (informationChildrenSelector == null) {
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

      id = ViewIds.information_gender_icon;
      IconTextView informationGenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationGenderIcon == null) {
        break missingId;
      }

      id = ViewIds.information_gender_selected;
      TextView informationGenderSelected = ViewBindings.findChildViewById(rootView, id);
      if (informationGenderSelected == null) {
        break missingId;
      }

      id = ViewIds.information_gender_text;
      TextView informationGenderText = ViewBindings.findChildViewById(rootView, id);
      if (informationGenderText == null) {
        break missingId;
      }

      id = ViewIds.information_purpose;
      LinearLayout informationPurpose = ViewBindings.findChildViewById(rootView, id);
      if (informationPurpose == null) {
        break missingId;
      }

      id = ViewIds.information_purpose_icon;
      IconTextView informationPurposeIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationPurposeIcon == null) {
        break missingId;
      }

      id = ViewIds.information_purpose_selected;
      TextView informationPurposeSelected = ViewBindings.findChildViewById(rootView, id);
      if (informationPurposeSelected == null) {
        break missingId;
      }

      id = ViewIds.information_purpose_text;
      TextView informationPurposeText = ViewBindings.findChildViewById(rootView, id);
      if (informationPurposeText == null) {
        break missingId;
      }

      id = ViewIds.information_relationship_container;
      LinearLayout informationRelationshipContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationRelationshipContainer == null) {
        break missingId;
      }

      id = ViewIds.information_relationship_selector;
      SingleSelectionViewSwitchTab informationRelationshipSelector = ViewBindings.findChildViewById(rootView, id);
      if (informationRelationshipSelector == null) {
        break missingId;
      }

      id = ViewIds.information_relationship_text;
      TextView informationRelationshipText = ViewBindings.findChildViewById(rootView, id);
      if (informationRelationshipText == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LoadingIconView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.purpose_list;
      RecyclerView purposeList = ViewBindings.findChildViewById(rootView, id);
      if (purposeList == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Looked up as a plain View because the field stores the binding built from it, not the
      // view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding is never built from a missing
      // view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws a ClassCastException if rootView is not a CoordinatorLayout, even when
      // every child was found.
      return new ActivityDiagnoseUsageBinding((CoordinatorLayout) rootView, animationImage,
          bottomSheet, bottomSheetOutsideBg, diagnoseButton, informationChildrenContainer,
          informationChildrenSelector, informationChildrenText, informationGender,
          informationGenderIcon, informationGenderSelected, informationGenderText,
          informationPurpose, informationPurposeIcon, informationPurposeSelected,
          informationPurposeText, informationRelationshipContainer, informationRelationshipSelector,
          informationRelationshipText, loading, purposeList, binding_toolbar);
    }
    // Reached only through a break, with id set to the lookup that failed. The numeric id is
    // turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
