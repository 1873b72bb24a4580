/*
 * Connects CalendarUserSettingsFragment's view fields and click handlers to the views found in the
 * given source, and clears those fields again. bind looks up each view by resource id, casts it
 * where the field is narrower than View, and stores it on the target. Five of the views also get a
 * DebouncingOnClickListener that forwards the click to a method on the target. unbind nulls the
 * same fifteen fields that bind set, but the click listeners stay attached to the views
 * themselves.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarUserSettingsFragment$$ViewBinder<T extends works.jubilee.timetree.ui.CalendarUserSettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides how a view is looked up in source; the description string passed with each id
   * only words the exception that findRequiredView or castView throws when the view is absent or
   * of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297408, "field 'mUserProfileSectionContainer'");
    target.mUserProfileSectionContainer = finder.castView(view, 2131297408, "field 'mUserProfileSectionContainer'");
    view = finder.findRequiredView(source, 2131296495, "field 'mProfileSettingContent'");
    // Kept as a plain View, so no cast is needed.
    target.mProfileSettingContent = view;
    view = finder.findRequiredView(source, 2131296487, "field 'mProfileFlagSetting' and method 'toggleProfileSetting'");
    target.mProfileFlagSetting = view;
    // target is final so the anonymous listener can reach it; DebouncingOnClickListener makes
    // rapid repeated taps call the handler once, through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.toggleProfileSetting();
      }
    });
    view = finder.findRequiredView(source, 2131296476, "field 'mProfileFlagCheck'");
    target.mProfileFlagCheck = finder.castView(view, 2131296476, "field 'mProfileFlagCheck'");
    view = finder.findRequiredView(source, 2131296473, "field 'mProfileOpen'");
    target.mProfileOpen = finder.castView(view, 2131296473, "field 'mProfileOpen'");
    view = finder.findRequiredView(source, 2131296471, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, 2131296471, "field 'mProfileImage'");
    view = finder.findRequiredView(source, 2131296472, "field 'mProfileName'");
    target.mProfileName = finder.castView(view, 2131296472, "field 'mProfileName'");
    // This row is stored on the target and also toggles notifications on click; the switch itself
    // is bound separately below.
    view = finder.findRequiredView(source, 2131297097, "field 'mNotificationSetting' and method 'toggleNotificationSetting'");
    target.mNotificationSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.toggleNotificationSetting();
      }
    });
    view = finder.findRequiredView(source, 2131297098, "field 'mNotificationSettingSectionContainer'");
    target.mNotificationSettingSectionContainer = finder.castView(view, 2131297098, "field 'mNotificationSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131297096, "field 'mNotificationCheck'");
    target.mNotificationCheck = finder.castView(view, 2131297096, "field 'mNotificationCheck'");
    view = finder.findRequiredView(source, 2131297112, "field 'mOtherSettingSectionContainer'");
    target.mOtherSettingSectionContainer = finder.castView(view, 2131297112, "field 'mOtherSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131296870, "field 'mImportIcon'");
    target.mImportIcon = finder.castView(view, 2131296870, "field 'mImportIcon'");
    view = finder.findRequiredView(source, 2131296954, "field 'mLeaveIcon'");
    target.mLeaveIcon = finder.castView(view, 2131296954, "field 'mLeaveIcon'");
    view = finder.findRequiredView(source, 2131296952, "field 'mLeaveSetting'");
    target.mLeaveSetting = finder.castView(view, 2131296952, "field 'mLeaveSetting'");
    view = finder.findRequiredView(source, 2131296475, "field 'mLeaveLabel'");
    target.mLeaveLabel = finder.castView(view, 2131296475, "field 'mLeaveLabel'");
    // Views bound only for a click method are not kept in a field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, 2131296486, "method 'openProfileEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openProfileEdit();
      }
    });
    view = finder.findRequiredView(source, 2131296869, "method 'importCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.importCalendar();
      }
    });
    view = finder.findRequiredView(source, 2131296953, "method 'showLeaveConfirmDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showLeaveConfirmDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    // After this the fragment no longer holds the views; any handler that reads these fields later
    // gets null.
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
