/*
 * Connects the views of an inflated calendar settings layout to the fields of
 * BaseCalendarEditorFragment or a subclass, and sends their clicks to the fragment's methods. bind
 * finds each view by resource id, casts it to its field's type where the field is not a plain
 * View, and attaches click listeners. unbind later sets those fields back to null. bind must run
 * before the fragment reads any bound field. After unbind, the fragment's null checks on
 * mTitleSetting and the profile views turn its refresh methods into no-ops.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.ClickableScrollView;
import works.jubilee.timetree.ui.widget.ColorSelectionView;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProfileImageView;

/**
 * Implements ButterKnife's ViewBinder contract for the fragment type T. It writes straight into
 * T's package-visible fields, so those fields must stay non-private and stay in this package.
 */
public class BaseCalendarEditorFragment$$ViewBinder<T extends BaseCalendarEditorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through the Finder with the given source, so the same code works whatever
   * object the views are found in. The quoted text in each call names the field or method for
   * ButterKnife's error message, and a missing required view stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, so each assignment below must read it before the
    // next lookup replaces it.
    view = finder.findRequiredView(source, 2131296581, "field 'mCoverImageContainer'");
    target.mCoverImageContainer = view;
    view = finder.findRequiredView(source, 2131296584, "field 'mCoverNoteContainer'");
    // castView checks that the found view really is a ClickableScrollView. If the layout declares
    // another class under this id, binding fails here instead of at the first use of the field.
    target.mCoverNoteContainer = finder.<ClickableScrollView>castView(view, 2131296584, "field 'mCoverNoteContainer'");
    view = finder.findRequiredView(source, 2131296580, "field 'mCoverImage'");
    target.mCoverImage = finder.<ImageView>castView(view, 2131296580, "field 'mCoverImage'");
    view = finder.findRequiredView(source, 2131296579, "field 'mEmptyIcon'");
    target.mEmptyIcon = view;
    view = finder.findRequiredView(source, 2131297375, "field 'mTitleSetting'");
    target.mTitleSetting = finder.<TextView>castView(view, 2131297375, "field 'mTitleSetting'");
    // This view is both stored in a field and given a click handler, so the same lookup serves
    // both.
    view = finder.findRequiredView(source, 2131297374, "field 'mTitleSettingClear' and method 'clearTitle'");
    target.mTitleSettingClear = view;
    // The listener captures the final target and calls its public method.
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap clears the
    // title once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearTitle();
      }
    });
    view = finder.findRequiredView(source, 2131297081, "field 'mNoteSetting'");
    target.mNoteSetting = finder.<TextView>castView(view, 2131297081, "field 'mNoteSetting'");
    view = finder.findRequiredView(source, 2131297080, "field 'mNoteSettingClear' and method 'clearNote'");
    target.mNoteSettingClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearNote();
      }
    });
    view = finder.findRequiredView(source, 2131296496, "field 'mProfileSettingTitle'");
    target.mProfileSettingTitle = view;
    view = finder.findRequiredView(source, 2131296495, "field 'mProfileSettingContent'");
    target.mProfileSettingContent = view;
    view = finder.findRequiredView(source, 2131296487, "field 'mProfileFlagSetting' and method 'toggleProfileFlagSetting'");
    target.mProfileFlagSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleProfileFlagSetting();
      }
    });
    view = finder.findRequiredView(source, 2131296476, "field 'mProfileFlagCheck'");
    target.mProfileFlagCheck = finder.<ColorSwitch>castView(view, 2131296476, "field 'mProfileFlagCheck'");
    view = finder.findRequiredView(source, 2131296471, "field 'mProfileImage'");
    target.mProfileImage = finder.<ProfileImageView>castView(view, 2131296471, "field 'mProfileImage'");
    view = finder.findRequiredView(source, 2131296472, "field 'mProfileName'");
    target.mProfileName = finder.<TextView>castView(view, 2131296472, "field 'mProfileName'");
    view = finder.findRequiredView(source, 2131296473, "field 'mProfileOpen'");
    target.mProfileOpen = finder.<IconTextView>castView(view, 2131296473, "field 'mProfileOpen'");
    view = finder.findRequiredView(source, 2131297097, "field 'mNotificationSetting' and method 'toggleNotificationSetting'");
    target.mNotificationSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleNotificationSetting();
      }
    });
    view = finder.findRequiredView(source, 2131297096, "field 'mNotificationCheck'");
    target.mNotificationCheck = finder.<ColorSwitch>castView(view, 2131297096, "field 'mNotificationCheck'");
    view = finder.findRequiredView(source, 2131296870, "field 'mImportIcon'");
    target.mImportIcon = finder.<IconTextView>castView(view, 2131296870, "field 'mImportIcon'");
    view = finder.findRequiredView(source, 2131297331, "field 'mSyncIcon'");
    target.mSyncIcon = finder.<IconTextView>castView(view, 2131297331, "field 'mSyncIcon'");
    view = finder.findRequiredView(source, 2131296954, "field 'mLeaveIcon'");
    target.mLeaveIcon = finder.<IconTextView>castView(view, 2131296954, "field 'mLeaveIcon'");
    view = finder.findRequiredView(source, 2131296952, "field 'mLeaveSetting'");
    target.mLeaveSetting = finder.<TextView>castView(view, 2131296952, "field 'mLeaveSetting'");
    view = finder.findRequiredView(source, 2131297363, "field 'mColorSelector'");
    target.mColorSelector = finder.<ColorSelectionView>castView(view, 2131297363, "field 'mColorSelector'");
    view = finder.findRequiredView(source, 2131296944, "field 'mLabelSettingTitle'");
    target.mLabelSettingTitle = view;
    view = finder.findRequiredView(source, 2131296942, "field 'mLabelSettingContainer'");
    target.mLabelSettingContainer = view;
    view = finder.findRequiredView(source, 2131296943, "field 'mLabelIcon'");
    target.mLabelIcon = finder.<IconTextView>castView(view, 2131296943, "field 'mLabelIcon'");
    view = finder.findRequiredView(source, 2131297099, "field 'mNotificationSettingSectionTitle'");
    target.mNotificationSettingSectionTitle = view;
    view = finder.findRequiredView(source, 2131297098, "field 'mNotificationSettingSectionContainer'");
    target.mNotificationSettingSectionContainer = view;
    view = finder.findRequiredView(source, 2131297113, "field 'mOtherSettingSectionTitle'");
    target.mOtherSettingSectionTitle = view;
    view = finder.findRequiredView(source, 2131297112, "field 'mOtherSettingSectionContainer'");
    target.mOtherSettingSectionContainer = view;
    // Views used only for clicks are looked up but not stored in any field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, 2131296486, "method 'openProfileEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openProfileEdit();
      }
    });
    view = finder.findRequiredView(source, 2131296869, "method 'importCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.importCalendar();
      }
    });
    // The sync click goes to requestSyncCalendar, which deletes cached data before it syncs. The
    // debounce here keeps a double tap from starting that twice in a row.
    view = finder.findRequiredView(source, 2131297330, "method 'requestSyncCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestSyncCalendar();
      }
    });
    view = finder.findRequiredView(source, 2131296953, "method 'showLeaveConfirmDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLeaveConfirmDialog();
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order. The click listeners stay attached to
   * the views themselves, and only the fragment's references are dropped.
   */
  @Override public void unbind(final T target) {
    // Once these are null, refreshViews and updateProfileSection see unbound views and return
    // without touching anything.
    target.mCoverImageContainer = null;
    target.mCoverNoteContainer = null;
    target.mCoverImage = null;
    target.mEmptyIcon = null;
    target.mTitleSetting = null;
    target.mTitleSettingClear = null;
    target.mNoteSetting = null;
    target.mNoteSettingClear = null;
    target.mProfileSettingTitle = null;
    target.mProfileSettingContent = null;
    target.mProfileFlagSetting = null;
    target.mProfileFlagCheck = null;
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileOpen = null;
    target.mNotificationSetting = null;
    target.mNotificationCheck = null;
    target.mImportIcon = null;
    target.mSyncIcon = null;
    target.mLeaveIcon = null;
    target.mLeaveSetting = null;
    target.mColorSelector = null;
    target.mLabelSettingTitle = null;
    target.mLabelSettingContainer = null;
    target.mLabelIcon = null;
    target.mNotificationSettingSectionTitle = null;
    target.mNotificationSettingSectionContainer = null;
    target.mOtherSettingSectionTitle = null;
    target.mOtherSettingSectionContainer = null;
  }
}
