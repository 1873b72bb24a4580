/*
 * Declares a typed view binding for a profile-editing layout. It covers name and one-word text
 * inputs, a profile image, birthday controls, gender, relationship and children selectors, a
 * purpose picker with a list, and a bottom sheet with an outside background view. A subclass
 * stores the fragment and view-model variables through the abstract setters. The static inflate
 * and bind factories all pass one layout id to DataBindingUtil and cast the result. The
 * constructor sets each view field once.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

/**
 * Exposes 27 views as public final fields, so the fragment can reach them without findViewById.
 * Nothing here watches or changes them; that is left to the subclass and its callers.
 */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  public final TextView birthday;
  public final IconTextView birthdayClear;
  public final LinearLayout birthdayFlagContainer;
  public final LinearLayout bottomSheet;
  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  public final View bottomSheetOutsideBg;
  public final LinearLayout informationChildrenContainer;
  public final SingleSelectionViewSwitchTab informationChildrenSelector;
  public final TextView informationChildrenText;
  public final LinearLayout informationGenderContainer;
  public final SelectionViewSwitchTab informationGenderSelector;
  public final TextView informationGenderText;
  public final LinearLayout informationPurpose;
  public final IconTextView informationPurposeIcon;
  public final TextView informationPurposeSelected;
  public final TextView informationPurposeText;
  public final LinearLayout informationRelationshipContainer;
  public final SelectionViewSwitchTab informationRelationshipSelector;
  public final TextView informationRelationshipText;
  public final ClearableEditText oneWord;
  public final SettingSectionLayout profileBirthdayContainer;
  public final ProfileImageView profileImage;
  public final FrameLayout profileImageContainer;
  public final SettingSectionLayout profileInformationContainer;
  public final ClearableEditText profileName;
  public final SettingSectionLayout profileNameContainer;
  public final SettingSectionLayout profileOneWordContainer;
  public final RecyclerView purposeList;
  /**
   * Both variables are protected, so only the subclass setters write them. The getters below read
   * them back and return null before the matching setter has run.
   */
  protected AccountProfileEditFragment mFragment;
  protected AccountProfileEditViewModel mViewModel;
  /**
   * The parameters follow the field order exactly, with the views in alphabetical order after
   * localFieldCount. Many share a type (several TextView, LinearLayout and SettingSectionLayout),
   * so swapping two arguments still compiles but points a field at the wrong view.
   */
  protected FragmentProfileEditBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView birthday, IconTextView birthdayClear,
      LinearLayout birthdayFlagContainer, LinearLayout bottomSheet, View bottomSheetOutsideBg,
      LinearLayout informationChildrenContainer,
      SingleSelectionViewSwitchTab informationChildrenSelector, TextView informationChildrenText,
      LinearLayout informationGenderContainer, SelectionViewSwitchTab informationGenderSelector,
      TextView informationGenderText, LinearLayout informationPurpose,
      IconTextView informationPurposeIcon, TextView informationPurposeSelected,
      TextView informationPurposeText, LinearLayout informationRelationshipContainer,
      SelectionViewSwitchTab informationRelationshipSelector, TextView informationRelationshipText,
      ClearableEditText oneWord, SettingSectionLayout profileBirthdayContainer,
      ProfileImageView profileImage, FrameLayout profileImageContainer,
      SettingSectionLayout profileInformationContainer, ClearableEditText profileName,
      SettingSectionLayout profileNameContainer,
      SettingSectionLayout profileOneWordContainer, RecyclerView purposeList) {
    // localFieldCount goes to ViewDataBinding, which sizes its observable listener slots from it.
    // The views are stored as passed, with no null checks.
    super(bindingComponent, root_, localFieldCount);
    this.birthday = birthday;
    this.birthdayClear = birthdayClear;
    this.birthdayFlagContainer = birthdayFlagContainer;
    this.bottomSheet = bottomSheet;
    this.bottomSheetOutsideBg = bottomSheetOutsideBg;
    this.informationChildrenContainer = informationChildrenContainer;
    this.informationChildrenSelector = informationChildrenSelector;
    this.informationChildrenText = informationChildrenText;
    this.informationGenderContainer = informationGenderContainer;
    this.informationGenderSelector = informationGenderSelector;
    this.informationGenderText = informationGenderText;
    this.informationPurpose = informationPurpose;
    this.informationPurposeIcon = informationPurposeIcon;
    this.informationPurposeSelected = informationPurposeSelected;
    this.informationPurposeText = informationPurposeText;
    this.informationRelationshipContainer = informationRelationshipContainer;
    this.informationRelationshipSelector = informationRelationshipSelector;
    this.informationRelationshipText = informationRelationshipText;
    this.oneWord = oneWord;
    this.profileBirthdayContainer = profileBirthdayContainer;
    this.profileImage = profileImage;
    this.profileImageContainer = profileImageContainer;
    this.profileInformationContainer = profileInformationContainer;
    this.profileName = profileName;
    this.profileNameContainer = profileNameContainer;
    this.profileOneWordContainer = profileOneWordContainer;
    this.purposeList = purposeList;
  }

  /**
   * The abstract setters leave storage, dirty marking and rebinding to the concrete subclass. Each
   * getter only returns the stored field.
   */
  public abstract void setFragment(AccountProfileEditFragment fragment);
  public AccountProfileEditFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(AccountProfileEditViewModel viewModel);
  public AccountProfileEditViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and then takes the same path as the overload that
    // accepts one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // With attachToRoot false, root still supplies layout parameters but the inflated views are
    // not added to it. With true, they are added.
    return (FragmentProfileEditBinding)DataBindingUtil.inflate(inflater, 2131427581, root, attachToRoot, bindingComponent);
  }
  public static FragmentProfileEditBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentProfileEditBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return (FragmentProfileEditBinding)DataBindingUtil.inflate(inflater, 2131427581, null, false, bindingComponent);
  }
  public static FragmentProfileEditBinding bind(View view) {
    // Wraps a view that is already inflated. It uses the default component when none is given.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentProfileEditBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The view must come from the same layout id used by the inflate factories. The cast relies on
    // DataBindingUtil returning this binding type for it.
    return (FragmentProfileEditBinding)bind(bindingComponent, view, 2131427581);
  }
}
