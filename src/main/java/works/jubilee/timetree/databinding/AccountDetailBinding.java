/*
 * Wraps the inflated account detail screen, a ScrollView root, and holds typed references to its
 * profile views, settings rows and edit button so callers avoid repeated lookups. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * already inflated root straight to bind. bind looks up each child by ID in a fixed order inside a
 * labelled block, then builds the instance through the private constructor, so every public field
 * is set once and is non-null. A missing view stops binding at the first absent ID and raises a
 * NullPointerException naming it.
 */
package works.jubilee.timetree.databinding;

import resources.IdResources;
import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingItemView;

/**
 * A view binding class representing <code>res/layout/fragment_account_detail.xml</code>.
 */
public final class AccountDetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The view which has an ID <code>account_profile</code>.
   */
  @NonNull
  public final LinearLayout accountProfile;

  /**
   * The view which has an ID <code>account_profile_birthday</code>.
   */
  @NonNull
  public final TextView accountProfileBirthday;

  /**
   * The view which has an ID <code>account_profile_image</code>.
   */
  @NonNull
  public final ProfileImageView accountProfileImage;

  /**
   * The view which has an ID <code>account_profile_name</code>.
   */
  @NonNull
  public final TextView accountProfileName;

  /**
   * The view which has an ID <code>account_profile_one_word</code>.
   */
  @NonNull
  public final TextView accountProfileOneWord;

  /**
   * The view which has an ID <code>account_settings_item_apple</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemApple;

  /**
   * The view which has an ID <code>account_settings_item_email</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemEmail;

  /**
   * The view which has an ID <code>account_settings_item_facebook</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemFacebook;

  /**
   * The view which has an ID <code>account_settings_item_password</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemPassword;

  /**
   * The view which has an ID <code>account_settings_item_premium_guide</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemPremiumGuide;

  /**
   * The view which has an ID <code>account_settings_item_signup</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemSignup;

  /**
   * The view which has an ID <code>account_settings_item_standby</code>.
   */
  @NonNull
  public final LinearLayoutCompat accountSettingsItemStandby;

  /**
   * The view which has an ID <code>account_settings_item_standby_summary</code>.
   */
  @NonNull
  public final TextView accountSettingsItemStandbySummary;

  /**
   * The view which has an ID <code>account_settings_item_subscribe</code>.
   */
  @NonNull
  public final SettingItemView accountSettingsItemSubscribe;

  /**
   * The view which has an ID <code>profile_edit</code>.
   */
  @NonNull
  public final MaterialButton profileEdit;

  /**
   * Same ScrollView object as rootView, since bind fills both from a cast of the one root view; it
   * exposes the root as a public field next to the looked-up children, so a change made through it
   * is seen through getRoot too.
   */
  @NonNull
  public final ScrollView rootContainer;

  private AccountDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout accountProfile,
      @NonNull TextView accountProfileBirthday, @NonNull ProfileImageView accountProfileImage,
      @NonNull TextView accountProfileName, @NonNull TextView accountProfileOneWord,
      @NonNull SettingItemView accountSettingsItemApple,
      @NonNull SettingItemView accountSettingsItemEmail,
      @NonNull SettingItemView accountSettingsItemFacebook,
      @NonNull SettingItemView accountSettingsItemPassword,
      @NonNull SettingItemView accountSettingsItemPremiumGuide,
      @NonNull SettingItemView accountSettingsItemSignup,
      @NonNull LinearLayoutCompat accountSettingsItemStandby,
      @NonNull TextView accountSettingsItemStandbySummary,
      @NonNull SettingItemView accountSettingsItemSubscribe, @NonNull MaterialButton profileEdit,
      @NonNull ScrollView rootContainer) {
    this.rootView = rootView;
    this.accountProfile = accountProfile;
    this.accountProfileBirthday = accountProfileBirthday;
    this.accountProfileImage = accountProfileImage;
    this.accountProfileName = accountProfileName;
    this.accountProfileOneWord = accountProfileOneWord;
    this.accountSettingsItemApple = accountSettingsItemApple;
    this.accountSettingsItemEmail = accountSettingsItemEmail;
    this.accountSettingsItemFacebook = accountSettingsItemFacebook;
    this.accountSettingsItemPassword = accountSettingsItemPassword;
    this.accountSettingsItemPremiumGuide = accountSettingsItemPremiumGuide;
    this.accountSettingsItemSignup = accountSettingsItemSignup;
    this.accountSettingsItemStandby = accountSettingsItemStandby;
    this.accountSettingsItemStandbySummary = accountSettingsItemStandbySummary;
    this.accountSettingsItemSubscribe = accountSettingsItemSubscribe;
    this.profileEdit = profileEdit;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView so callers get the concrete root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here: with true, LayoutInflater returns the parent rather than
    // the inflated view, and bind needs the layout root. A non-null parent still supplies layout
    // parameters to the root.
    View root = inflater.inflate(LayoutIds.fragment_account_detail, parent, false);
    // Attachment is done by hand after inflating; a true flag needs a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as the NullPointerException thrown by bind, after the root
    // may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static AccountDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails it still holds that ID for the
    // error message after the block.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw; only a full run of every lookup reaches the return.
    missingId: {
      id = IdResources.account_profile;
      // findChildViewById returns null when no child has the ID; the assignment to a typed local
      // casts the result, so a view of another class under this ID throws ClassCastException
      // instead.
      LinearLayout accountProfile = ViewBindings.findChildViewById(rootView, id);
      if (accountProfile == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first missing ID: for example, if
      // account_profile exists but account_profile_birthday does not, id is left at
      // account_profile_birthday and no later view is searched.
      id = IdResources.account_profile_birthday;
      TextView accountProfileBirthday = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileBirthday == null) {
        break missingId;
      }

      id = IdResources.account_profile_image;
      ProfileImageView accountProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileImage == null) {
        break missingId;
      }

      id = IdResources.account_profile_name;
      TextView accountProfileName = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileName == null) {
        break missingId;
      }

      id = IdResources.account_profile_one_word;
      TextView accountProfileOneWord = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileOneWord == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_apple;
      SettingItemView accountSettingsItemApple = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemApple == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_email;
      SettingItemView accountSettingsItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemEmail == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_facebook;
      SettingItemView accountSettingsItemFacebook = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemFacebook == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_password;
      SettingItemView accountSettingsItemPassword = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemPassword == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_premium_guide;
      SettingItemView accountSettingsItemPremiumGuide = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemPremiumGuide == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_signup;
      SettingItemView accountSettingsItemSignup = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemSignup == null) {
        break missingId;
      }

      // This row is typed as LinearLayoutCompat, not SettingItemView, and its summary TextView is
      // looked up next as a separate view, so the summary is reached through its own field.
      id = IdResources.account_settings_item_standby;
      LinearLayoutCompat accountSettingsItemStandby = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemStandby == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_standby_summary;
      TextView accountSettingsItemStandbySummary = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemStandbySummary == null) {
        break missingId;
      }

      id = IdResources.account_settings_item_subscribe;
      SettingItemView accountSettingsItemSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItemSubscribe == null) {
        break missingId;
      }

      id = IdResources.profile_edit;
      MaterialButton profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      // No lookup is needed here; the container is the root itself, cast again, so it can only
      // fail when the root is not a ScrollView, which the cast in the constructor call would hit
      // as well.
      ScrollView rootContainer = (ScrollView) rootView;

      // Reached only when every lookup above returned non-null.
      return new AccountDetailBinding((ScrollView) rootView, accountProfile, accountProfileBirthday,
          accountProfileImage, accountProfileName, accountProfileOneWord,
          accountSettingsItemApple, accountSettingsItemEmail, accountSettingsItemFacebook,
          accountSettingsItemPassword, accountSettingsItemPremiumGuide, accountSettingsItemSignup,
          accountSettingsItemStandby, accountSettingsItemStandbySummary,
          accountSettingsItemSubscribe, profileEdit, rootContainer);
    }
    // Converts the numeric ID left in id into its resource name for a readable message;
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing required view, e.g. a layout without account_profile reports that view's
    // resource name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
