/*
 * Connects the six global menu buttons and the tab indicator in the given source to the
 * presenter's fields, failing with the quoted field description when a view is missing or has the
 * wrong type. Each button also gets a click listener that calls the matching presenter method; for
 * example, tapping button_inbox runs startInboxActivity. unbind clears all seven fields.
 */
package works.jubilee.timetree.ui.globalmenu;

import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class GlobalMenuButtonsPresenter$$ViewBinder<T extends GlobalMenuButtonsPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_inbox, "field 'mButtonInbox' and method 'startInboxActivity'");
    target.mButtonInbox = finder.<GlobalMenuButton>castView(view, R.id.button_inbox, "field 'mButtonInbox'");
    // A debouncing listener drops further clicks on debounced views until the main thread's next
    // turn, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startInboxActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.button_friends, "field 'mButtonFriends' and method 'startFriendListActivity'");
    target.mButtonFriends = finder.<GlobalMenuButton>castView(view, R.id.button_friends, "field 'mButtonFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startFriendListActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.button_my_schedule, "field 'mButtonMySchedule' and method 'openMergedCalendar'");
    target.mButtonMySchedule = finder.<GlobalMenuButton>castView(view, R.id.button_my_schedule, "field 'mButtonMySchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMergedCalendar();
      }
    });
    view = finder.findRequiredView(source, R.id.button_notification, "field 'mButtonNotification' and method 'startNotificationActivity'");
    target.mButtonNotification = finder.<GlobalMenuButton>castView(view, R.id.button_notification, "field 'mButtonNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startNotificationActivity();
      }
    });
    // This button's view id is button_public_calendar_blog, while the field and method carry the
    // NorroTia names.
    view = finder.findRequiredView(source, R.id.button_public_calendar_blog, "field 'mButtonNorroTiaBlog' and method 'startNorroTiaBlogActivity'");
    target.mButtonNorroTiaBlog = finder.<GlobalMenuButton>castView(view, R.id.button_public_calendar_blog, "field 'mButtonNorroTiaBlog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startNorroTiaBlogActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.button_settings, "field 'mButtonSettings' and method 'startGlobalSettingActivity'");
    target.mButtonSettings = finder.<GlobalMenuButton>castView(view, R.id.button_settings, "field 'mButtonSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startGlobalSettingActivity();
      }
    });
    // The indicator gets no click listener; the presenter only reads its selected tab position.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.<TabLayout>castView(view, R.id.indicator, "field 'mIndicator'");
  }

  /**
   * After unbind every view field is null, so the presenter must not touch its views once dropView
   * has run.
   */
  @Override public void unbind(T target) {
    target.mButtonInbox = null;
    target.mButtonFriends = null;
    target.mButtonMySchedule = null;
    target.mButtonNotification = null;
    target.mButtonNorroTiaBlog = null;
    target.mButtonSettings = null;
    target.mIndicator = null;
  }
}
