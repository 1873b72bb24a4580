/*
 * Gives typed access to the views of the account profile edit layout and holds the
 * ProfileEditViewModel bound to it. Each public field is one view of that layout; the constructor
 * sets it once and it is final. Every static inflate and bind overload ends in the data binding
 * library, either in inflateInternal with the fragment_account_profile_edit layout id or in bind
 * on a view that already exists. The concrete subclass that the library returns implements
 * setViewModel. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.accountprofileedit.ProfileEditViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

public abstract class FragmentAccountProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final ClearableEditText birthday;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final View bottomSheetOutsideBg;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout diagnoseUsage;

  @NonNull
  public final SingleSelectionViewSwitchTab informationChildrenSelector;

  @NonNull
  public final TextView informationChildrenText;

  @NonNull
  public final LinearLayout informationGender;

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
  public final LinearLayout settingContainer;

  /**
   * Backing value for getViewModel; only subclasses can assign it, and it stays null until one
   * does.
   */
  protected ProfileEditViewModel mViewModel;

  /**
   * Receives views the caller has already found in the inflated layout; _localFieldCount goes to
   * ViewDataBinding and sizes how many observed fields the subclass can track.
   */
  protected FragmentAccountProfileEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClearableEditText birthday, LinearLayout bottomSheet,
      View bottomSheetOutsideBg, MaterialButton confirmButton, LinearLayout diagnoseUsage,
      SingleSelectionViewSwitchTab informationChildrenSelector, TextView informationChildrenText,
      LinearLayout informationGender, TextView informationRelationshipText,
      ClearableEditText oneWord, ProfileImageView profileImage, ClearableEditText profileName,
      LinearLayout purpose, RecyclerView purposeList, LinearLayout settingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthday = birthday;
    this.bottomSheet = bottomSheet;
    this.bottomSheetOutsideBg = bottomSheetOutsideBg;
    this.confirmButton = confirmButton;
    this.diagnoseUsage = diagnoseUsage;
    this.informationChildrenSelector = informationChildrenSelector;
    this.informationChildrenText = informationChildrenText;
    this.informationGender = informationGender;
    this.informationRelationshipText = informationRelationshipText;
    this.oneWord = oneWord;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.purpose = purpose;
    this.purposeList = purposeList;
    this.settingContainer = settingContainer;
  }

  /**
   * Abstract: the concrete binding returned by inflate or bind supplies the body.
   */
  public abstract void setViewModel(ProfileEditViewModel viewModel);

  public ProfileEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout params and the
   * caller adds the view itself.
   */
  @NonNull
  public static FragmentAccountProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates through the data binding library with the given component, so the result is already
    // bound and typed to this class.
    return ViewDataBinding.<FragmentAccountProfileEditBinding>inflateInternal(inflater, LayoutIds.fragment_account_profile_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so root layout attributes that need a parent's LayoutParams are not
   * applied.
   */
  @NonNull
  public static FragmentAccountProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentAccountProfileEditBinding>inflateInternal(inflater, LayoutIds.fragment_account_profile_edit, null, false, component);
  }

  /**
   * Binds a view that was inflated from fragment_account_profile_edit by other means, using the
   * default component.
   */
  public static FragmentAccountProfileEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountProfileEditBinding bind(@NonNull View view,
      Object component) {
    // The library returns a general ViewDataBinding, so the cast narrows it to this type.
    return (FragmentAccountProfileEditBinding)bind(component, view, LayoutIds.fragment_account_profile_edit);
  }
}
