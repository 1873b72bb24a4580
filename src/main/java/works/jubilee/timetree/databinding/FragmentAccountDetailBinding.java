/*
 * Gives typed access to the account-detail screen's eighteen views through Android data binding: a
 * profile block with image, name, birthday and one-word text, nine SettingItemView rows, a standby
 * item with its summary text, the profile edit button and the scrolling root container. The
 * constructor stores each view reference once. The static inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout's id, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The one-argument bind builds
 * FragmentAccountDetailBindingImpl directly instead of asking the library to bind by layout id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingItemView;

/**
 * Abstract; the static factories return a concrete subclass cast to this type, and a binding of
 * another type fails that cast with ClassCastException.
 */
public abstract class FragmentAccountDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountProfile;

  @NonNull
  public final TextView accountProfileBirthday;

  @NonNull
  public final ProfileImageView accountProfileImage;

  @NonNull
  public final TextView accountProfileName;

  @NonNull
  public final TextView accountProfileOneWord;

  @NonNull
  public final SettingItemView accountSettingsItemApple;

  @NonNull
  public final SettingItemView accountSettingsItemEmail;

  @NonNull
  public final SettingItemView accountSettingsItemFacebook;

  @NonNull
  public final SettingItemView accountSettingsItemGift;

  @NonNull
  public final SettingItemView accountSettingsItemOauth;

  @NonNull
  public final SettingItemView accountSettingsItemPassword;

  @NonNull
  public final SettingItemView accountSettingsItemPremiumGuide;

  @NonNull
  public final SettingItemView accountSettingsItemSignup;

  @NonNull
  public final LinearLayoutCompat accountSettingsItemStandby;

  @NonNull
  public final TextView accountSettingsItemStandbySummary;

  @NonNull
  public final SettingItemView accountSettingsItemSubscribe;

  @NonNull
  public final MaterialButton profileEdit;

  @NonNull
  public final ScrollView rootContainer;

  /**
   * Protected, so only subclasses build it; the view parameters follow the same alphabetical order
   * as the field declarations, and swapping two parameters of the same type would still compile
   * but would store the wrong view in each field.
   */
  protected FragmentAccountDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout accountProfile, TextView accountProfileBirthday,
      ProfileImageView accountProfileImage, TextView accountProfileName,
      TextView accountProfileOneWord, SettingItemView accountSettingsItemApple,
      SettingItemView accountSettingsItemEmail, SettingItemView accountSettingsItemFacebook,
      SettingItemView accountSettingsItemGift, SettingItemView accountSettingsItemOauth,
      SettingItemView accountSettingsItemPassword, SettingItemView accountSettingsItemPremiumGuide,
      SettingItemView accountSettingsItemSignup, LinearLayoutCompat accountSettingsItemStandby,
      TextView accountSettingsItemStandbySummary, SettingItemView accountSettingsItemSubscribe,
      MaterialButton profileEdit, ScrollView rootContainer) {
    // The base class keeps the binding component, the root view and the number of observable
    // fields it must watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountProfile = accountProfile;
    this.accountProfileBirthday = accountProfileBirthday;
    this.accountProfileImage = accountProfileImage;
    this.accountProfileName = accountProfileName;
    this.accountProfileOneWord = accountProfileOneWord;
    this.accountSettingsItemApple = accountSettingsItemApple;
    this.accountSettingsItemEmail = accountSettingsItemEmail;
    this.accountSettingsItemFacebook = accountSettingsItemFacebook;
    this.accountSettingsItemGift = accountSettingsItemGift;
    this.accountSettingsItemOauth = accountSettingsItemOauth;
    this.accountSettingsItemPassword = accountSettingsItemPassword;
    this.accountSettingsItemPremiumGuide = accountSettingsItemPremiumGuide;
    this.accountSettingsItemSignup = accountSettingsItemSignup;
    this.accountSettingsItemStandby = accountSettingsItemStandby;
    this.accountSettingsItemStandbySummary = accountSettingsItemStandbySummary;
    this.accountSettingsItemSubscribe = accountSettingsItemSubscribe;
    this.profileEdit = profileEdit;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Marked deprecated, but it is still the path that the one-argument inflate takes.
    return (FragmentAccountDetailBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_detail, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // A non-null root lets it supply the inflated layout's LayoutParams even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (FragmentAccountDetailBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_account_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Unlike the two-argument bind, this one skips the lookup by layout id that ViewDataBinding.bind
   * performs and passes a null binding component straight to the constructor.
   */
  public static FragmentAccountDetailBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new FragmentAccountDetailBindingImpl(null, view);
  }

  @Deprecated
  public static FragmentAccountDetailBinding bind(@NonNull View view, Object bindingComponent) {
    // Looks the binding up by this layout's id with the given component and casts the result to
    // this type.
    return (FragmentAccountDetailBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.fragment_account_detail);
  }
}
