/*
 * Binds the user-settings screen's views to the fragment and connects its taps to the fragment's
 * handlers. bind looks up each view by resource id in source through the finder and stores it in
 * the matching target field, casting it where the field's type needs that. It also attaches click
 * listeners that forward taps to the target's toggle, open, import and leave methods. unbind later
 * clears those field references, so the target's view fields are non-null only between the two
 * calls.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

/**
 * T is bounded by CalendarUserSettingsFragment so the target's package-private view fields can be
 * assigned directly; this binder sits in the same package for that reason.
 */
public class CalendarUserSettingsFragment$$ViewBinder<T extends CalendarUserSettingsFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a description naming the field and/or method that needs the view, which the
   * finder uses in its error when a required id is absent from source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_profile_section_container, "field 'mUserProfileSectionContainer'");
    target.mUserProfileSectionContainer = finder.castView(view, R.id.user_profile_section_container, "field 'mUserProfileSectionContainer'");
    // No cast step here, because the field is declared as a plain View.
    target.mProfileSettingContent = finder.findRequiredView(source, R.id.profile_setting_content, "field 'mProfileSettingContent'");
    // One view serves both as a stored field and as the tap target for toggleProfileSetting.
    view = finder.findRequiredView(source, R.id.profile_flag_setting, "field 'mProfileFlagSetting' and method 'toggleProfileSetting'");
    target.mProfileFlagSetting = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleProfileSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_flag_check, "field 'mProfileFlagCheck'");
    target.mProfileFlagCheck = finder.castView(view, R.id.profile_flag_check, "field 'mProfileFlagCheck'");
    view = finder.findRequiredView(source, R.id.profile_open, "field 'mProfileOpen'");
    target.mProfileOpen = finder.castView(view, R.id.profile_open, "field 'mProfileOpen'");
    view = finder.findRequiredView(source, R.id.progile_image, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.progile_image, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mProfileName'");
    target.mProfileName = finder.castView(view, R.id.profile_name, "field 'mProfileName'");
    // The notification row is handled like the profile row: it is kept as a field and its tap
    // calls toggleNotificationSetting.
    view = finder.findRequiredView(source, R.id.notification_setting, "field 'mNotificationSetting' and method 'toggleNotificationSetting'");
    target.mNotificationSetting = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleNotificationSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.notification_setting_section_container, "field 'mNotificationSettingSectionContainer'");
    target.mNotificationSettingSectionContainer = finder.castView(view, R.id.notification_setting_section_container, "field 'mNotificationSettingSectionContainer'");
    view = finder.findRequiredView(source, R.id.notification_check, "field 'mNotificationCheck'");
    target.mNotificationCheck = finder.castView(view, R.id.notification_check, "field 'mNotificationCheck'");
    view = finder.findRequiredView(source, R.id.other_setting_section_container, "field 'mOtherSettingSectionContainer'");
    target.mOtherSettingSectionContainer = finder.castView(view, R.id.other_setting_section_container, "field 'mOtherSettingSectionContainer'");
    view = finder.findRequiredView(source, R.id.import_icon, "field 'mImportIcon'");
    target.mImportIcon = finder.castView(view, R.id.import_icon, "field 'mImportIcon'");
    view = finder.findRequiredView(source, R.id.leave_icon, "field 'mLeaveIcon'");
    target.mLeaveIcon = finder.castView(view, R.id.leave_icon, "field 'mLeaveIcon'");
    view = finder.findRequiredView(source, R.id.leave_setting, "field 'mLeaveSetting'");
    target.mLeaveSetting = finder.castView(view, R.id.leave_setting, "field 'mLeaveSetting'");
    view = finder.findRequiredView(source, R.id.leave_label, "field 'mLeaveLabel'");
    target.mLeaveLabel = finder.castView(view, R.id.leave_label, "field 'mLeaveLabel'");
    // The profile edit, import and leave rows are looked up only to receive click listeners; no
    // field keeps them, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.profile_edit, "method 'openProfileEdit'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openProfileEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.import_calendar, "method 'importCalendar'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.importCalendar();
      }
    });
    view = finder.findRequiredView(source, R.id.leave_calendar, "method 'showLeaveConfirmDialog'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showLeaveConfirmDialog();
      }
    });
  }

  /**
   * Nulls each of the fifteen fields that bind assigned, so the fragment stops holding views after
   * its layout goes away; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mUserProfileSectionContainer = null;
    target.mProfileSettingContent = null;
    target.mProfileFlagSetting = null;
    target.mProfileFlagCheck = null;
    target.mProfileOpen = null;
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mNotificationSetting = null;
    target.mNotificationSettingSectionContainer = null;
    target.mNotificationCheck = null;
    target.mOtherSettingSectionContainer = null;
    target.mImportIcon = null;
    target.mLeaveIcon = null;
    target.mLeaveSetting = null;
    target.mLeaveLabel = null;
  }
}
