/*
 * Binds a layout whose root is a ScrollView holding 24 MaterialButtons and one ComposeView to
 * typed fields. inflate inflates that layout and hands the root to bind. bind looks up all 25
 * children in a fixed order, stops at the first absent one and throws naming it, and otherwise
 * passes them to the private constructor. Every field is therefore non-null on any instance, and
 * adding or removing a view means changing the field, the constructor parameter and assignment,
 * the lookup and the constructor call together.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DebugFragmentAppScreensBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView; bind casts the root to this type only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and the public fields below are final and set only through the constructor, in the order
   * bind finds them, so none can be null or reassigned.
   */
  @NonNull
  public final MaterialButton kickFromCalendar;

  @NonNull
  public final MaterialButton showAppUpgradeDialog;

  @NonNull
  public final MaterialButton showBdayInput;

  @NonNull
  public final MaterialButton showBirthdayDialog;

  @NonNull
  public final MaterialButton showConsentDialogInCreatingNorroTia;

  @NonNull
  public final MaterialButton showConsentDialogInvitedNorroTia;

  @NonNull
  public final MaterialButton showLansaVikDialog;

  @NonNull
  public final MaterialButton showDeviceNotificationHelp;

  @NonNull
  public final MaterialButton showImportCalendarsDialog;

  @NonNull
  public final MaterialButton showImportIntroDialog;

  @NonNull
  public final MaterialButton showInviteGuideDialog;

  @NonNull
  public final MaterialButton showOpenOnboardingStart;

  @NonNull
  public final MaterialButton showOpenTzChangedDialog;

  @NonNull
  public final MaterialButton showPluginCreateEvent;

  @NonNull
  public final MaterialButton showNorroTiaInvitedDialog;

  @NonNull
  public final MaterialButton showNorroTiaRecommendList;

  @NonNull
  public final MaterialButton showSyveMexImages;

  @NonNull
  public final MaterialButton showQrcodeShare;

  /**
   * The only field that is not a MaterialButton: the view under this ID must be a ComposeView, or
   * the assignment in bind fails with ClassCastException before any instance exists.
   */
  @NonNull
  public final ComposeView showRakutenOnboardingDialog;

  @NonNull
  public final MaterialButton showRecommendInviteDialog;

  @NonNull
  public final MaterialButton showTimeSelectDialog;

  @NonNull
  public final MaterialButton showTodo;

  @NonNull
  public final MaterialButton showUserAgreementConfirmDialog;

  @NonNull
  public final MaterialButton showSylaRaTest;

  @NonNull
  public final MaterialButton showVmemberTutorialDialog;

  /**
   * Takes all 25 children by position; most parameters share the MaterialButton type, so swapping
   * two arguments at the call in bind would still compile yet bind the wrong buttons.
   */
  private DebugFragmentAppScreensBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton kickFromCalendar, @NonNull MaterialButton showAppUpgradeDialog,
      @NonNull MaterialButton showBdayInput, @NonNull MaterialButton showBirthdayDialog,
      @NonNull MaterialButton showConsentDialogInCreatingNorroTia,
      @NonNull MaterialButton showConsentDialogInvitedNorroTia,
      @NonNull MaterialButton showLansaVikDialog,
      @NonNull MaterialButton showDeviceNotificationHelp,
      @NonNull MaterialButton showImportCalendarsDialog,
      @NonNull MaterialButton showImportIntroDialog,
      @NonNull MaterialButton showInviteGuideDialog,
      @NonNull MaterialButton showOpenOnboardingStart,
      @NonNull MaterialButton showOpenTzChangedDialog,
      @NonNull MaterialButton showPluginCreateEvent,
      @NonNull MaterialButton showNorroTiaInvitedDialog,
      @NonNull MaterialButton showNorroTiaRecommendList,
      @NonNull MaterialButton showSyveMexImages,
      @NonNull MaterialButton showQrcodeShare, @NonNull ComposeView showRakutenOnboardingDialog,
      @NonNull MaterialButton showRecommendInviteDialog,
      @NonNull MaterialButton showTimeSelectDialog, @NonNull MaterialButton showTodo,
      @NonNull MaterialButton showUserAgreementConfirmDialog,
      @NonNull MaterialButton showSylaRaTest,
      @NonNull MaterialButton showVmemberTutorialDialog) {
    // Plain one-to-one assignments with no checks, relying on bind having already rejected every
    // null lookup.
    this.rootView = rootView;
    this.kickFromCalendar = kickFromCalendar;
    this.showAppUpgradeDialog = showAppUpgradeDialog;
    this.showBdayInput = showBdayInput;
    this.showBirthdayDialog = showBirthdayDialog;
    this.showConsentDialogInCreatingNorroTia = showConsentDialogInCreatingNorroTia;
    this.showConsentDialogInvitedNorroTia = showConsentDialogInvitedNorroTia;
    this.showLansaVikDialog = showLansaVikDialog;
    this.showDeviceNotificationHelp = showDeviceNotificationHelp;
    this.showImportCalendarsDialog = showImportCalendarsDialog;
    this.showImportIntroDialog = showImportIntroDialog;
    this.showInviteGuideDialog = showInviteGuideDialog;
    this.showOpenOnboardingStart = showOpenOnboardingStart;
    this.showOpenTzChangedDialog = showOpenTzChangedDialog;
    this.showPluginCreateEvent = showPluginCreateEvent;
    this.showNorroTiaInvitedDialog = showNorroTiaInvitedDialog;
    this.showNorroTiaRecommendList = showNorroTiaRecommendList;
    this.showSyveMexImages = showSyveMexImages;
    this.showQrcodeShare = showQrcodeShare;
    this.showRakutenOnboardingDialog = showRakutenOnboardingDialog;
    this.showRecommendInviteDialog = showRecommendInviteDialog;
    this.showTimeSelectDialog = showTimeSelectDialog;
    this.showTodo = showTodo;
    this.showUserAgreementConfirmDialog = showUserAgreementConfirmDialog;
    this.showSylaRaTest = showSylaRaTest;
    this.showVmemberTutorialDialog = showVmemberTutorialDialog;
  }

  /**
   * Overrides the ViewBinding method with a ScrollView return type, so callers get the scroll
   * container without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFragmentAppScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the
    // ScrollView gets none and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFragmentAppScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, so the inflater returns the ScrollView
    // itself rather than parent, giving bind the view it expects.
    View root = inflater.inflate(LayoutIds.debug_fragment_app_screens, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then requires a non-null parent because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFragmentAppScreensBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // A break anywhere in this block skips the constructor call and lands on the lines after it,
    // with id still holding the ID whose lookup just returned null.
    missingId: {
      // Lookup order decides which ID is reported: if both kick_from_calendar and show_todo were
      // absent, only kick_from_calendar would appear in the message, and restoring it would then
      // surface show_todo.
      id = ViewIds.kick_from_calendar;
      MaterialButton kickFromCalendar = ViewBindings.findChildViewById(rootView, id);
      if (kickFromCalendar == null) {
        break missingId;
      }

      id = ViewIds.show_app_upgrade_dialog;
      MaterialButton showAppUpgradeDialog = ViewBindings.findChildViewById(rootView, id);
      if (showAppUpgradeDialog == null) {
        break missingId;
      }

      id = ViewIds.show_bday_input;
      MaterialButton showBdayInput = ViewBindings.findChildViewById(rootView, id);
      if (showBdayInput == null) {
        break missingId;
      }

      id = ViewIds.show_birthday_dialog;
      MaterialButton showBirthdayDialog = ViewBindings.findChildViewById(rootView, id);
      if (showBirthdayDialog == null) {
        break missingId;
      }

      // Here and at several later lookups the local name differs from the resource ID name, so
      // match a field to its layout entry by the ID assigned just before its lookup.
      id = ViewIds.show_consent_dialog_in_creating_public_calendar;
      MaterialButton showConsentDialogInCreatingNorroTia = ViewBindings.findChildViewById(rootView, id);
      if (showConsentDialogInCreatingNorroTia == null) {
        break missingId;
      }

      id = ViewIds.show_consent_dialog_invited_public_calendar;
      MaterialButton showConsentDialogInvitedNorroTia = ViewBindings.findChildViewById(rootView, id);
      if (showConsentDialogInvitedNorroTia == null) {
        break missingId;
      }

      id = ViewIds.show_dependable_kpi_dialog;
      MaterialButton showLansaVikDialog = ViewBindings.findChildViewById(rootView, id);
      if (showLansaVikDialog == null) {
        break missingId;
      }

      id = ViewIds.show_device_notification_help;
      MaterialButton showDeviceNotificationHelp = ViewBindings.findChildViewById(rootView, id);
      if (showDeviceNotificationHelp == null) {
        break missingId;
      }

      id = ViewIds.show_import_calendars_dialog;
      MaterialButton showImportCalendarsDialog = ViewBindings.findChildViewById(rootView, id);
      if (showImportCalendarsDialog == null) {
        break missingId;
      }

      id = ViewIds.show_import_intro_dialog;
      MaterialButton showImportIntroDialog = ViewBindings.findChildViewById(rootView, id);
      if (showImportIntroDialog == null) {
        break missingId;
      }

      id = ViewIds.show_invite_guide_dialog;
      MaterialButton showInviteGuideDialog = ViewBindings.findChildViewById(rootView, id);
      if (showInviteGuideDialog == null) {
        break missingId;
      }

      id = ViewIds.show_open_onboarding_start;
      MaterialButton showOpenOnboardingStart = ViewBindings.findChildViewById(rootView, id);
      if (showOpenOnboardingStart == null) {
        break missingId;
      }

      id = ViewIds.show_open_tz_changed_dialog;
      MaterialButton showOpenTzChangedDialog = ViewBindings.findChildViewById(rootView, id);
      if (showOpenTzChangedDialog == null) {
        break missingId;
      }

      id = ViewIds.show_plugin_create_event;
      MaterialButton showPluginCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (showPluginCreateEvent == null) {
        break missingId;
      }

      id = ViewIds.show_public_calendar_invited_dialog;
      MaterialButton showNorroTiaInvitedDialog = ViewBindings.findChildViewById(rootView, id);
      if (showNorroTiaInvitedDialog == null) {
        break missingId;
      }

      id = ViewIds.show_public_calendar_recommend_list;
      MaterialButton showNorroTiaRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (showNorroTiaRecommendList == null) {
        break missingId;
      }

      // This and several later IDs come from works.jubilee.timetree.R.id rather than ViewIds;
      // either way the value must match an ID in the inflated layout or this step breaks out.
      id = works.jubilee.timetree.R.id.show_public_calendar_widget_images;
      MaterialButton showSyveMexImages = ViewBindings.findChildViewById(rootView, id);
      if (showSyveMexImages == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.show_qrcode_share;
      MaterialButton showQrcodeShare = ViewBindings.findChildViewById(rootView, id);
      if (showQrcodeShare == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.showRakutenOnboardingDialog;
      // findChildViewById is generic, so the type check happens at this assignment: a view of
      // another class under this ID raises ClassCastException here, not the missing-view
      // exception.
      ComposeView showRakutenOnboardingDialog = ViewBindings.findChildViewById(rootView, id);
      if (showRakutenOnboardingDialog == null) {
        break missingId;
      }

      id = ViewIds.show_recommend_invite_dialog;
      MaterialButton showRecommendInviteDialog = ViewBindings.findChildViewById(rootView, id);
      if (showRecommendInviteDialog == null) {
        break missingId;
      }

      id = ViewIds.show_time_select_dialog;
      MaterialButton showTimeSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (showTimeSelectDialog == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.show_todo;
      MaterialButton showTodo = ViewBindings.findChildViewById(rootView, id);
      if (showTodo == null) {
        break missingId;
      }

      id = works.jubilee.timetree.R.id.show_user_agreement_confirm_dialog;
      MaterialButton showUserAgreementConfirmDialog = ViewBindings.findChildViewById(rootView, id);
      if (showUserAgreementConfirmDialog == null) {
        break missingId;
      }

      id = ViewIds.show_vertical_calendar_test;
      MaterialButton showSylaRaTest = ViewBindings.findChildViewById(rootView, id);
      if (showSylaRaTest == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 25 children were found.
      id = ViewIds.show_vmember_tutorial_dialog;
      MaterialButton showVmemberTutorialDialog = ViewBindings.findChildViewById(rootView, id);
      if (showVmemberTutorialDialog == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly; the ScrollView cast
      // throws ClassCastException if the layout root is some other view type.
      return new DebugFragmentAppScreensBinding((ScrollView) rootView, kickFromCalendar,
          showAppUpgradeDialog, showBdayInput, showBirthdayDialog,
          showConsentDialogInCreatingNorroTia, showConsentDialogInvitedNorroTia,
          showLansaVikDialog, showDeviceNotificationHelp, showImportCalendarsDialog,
          showImportIntroDialog, showInviteGuideDialog, showOpenOnboardingStart,
          showOpenTzChangedDialog, showPluginCreateEvent, showNorroTiaInvitedDialog,
          showNorroTiaRecommendList, showSyveMexImages, showQrcodeShare,
          showRakutenOnboardingDialog, showRecommendInviteDialog, showTimeSelectDialog, showTodo,
          showUserAgreementConfirmDialog, showSylaRaTest, showVmemberTutorialDialog);
    }
    // getResourceName turns the failing integer into its package:type/entry name, so the message
    // identifies the view in the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException even though nothing was dereferenced, so code that
    // tolerates a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
