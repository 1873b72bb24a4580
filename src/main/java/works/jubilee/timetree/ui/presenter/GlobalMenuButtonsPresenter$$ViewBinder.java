/*
 * Links the menu presenter to its layout. Each of the five GlobalMenuButton views and the
 * TabLayout is looked up by id in the given source and stored in a field of the target. Each
 * button also gets a debouncing click listener that calls one of the target's open methods. unbind
 * clears the same six fields, so the presenter stops holding the views.
 */
package works.jubilee.timetree.ui.presenter;

import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.GlobalMenuButton;

/**
 * T is limited to GlobalMenuButtonsPresenter and its subtypes, so the package-private view fields
 * and public open methods of that class can be reached from here.
 */
public class GlobalMenuButtonsPresenter$$ViewBinder<T extends GlobalMenuButtonsPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every lookup, so a missing id ends bind with an error instead
    // of leaving a field null; the quoted text only labels that error.
    view = finder.findRequiredView(source, 2131296872, "field 'mButtonInbox' and method 'startInboxActivity'");
    target.mButtonInbox = finder.castView(view, 2131296872, "field 'mButtonInbox'");
    // DebouncingOnClickListener ignores further clicks until the main thread enables it again, so
    // a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openInbox();
      }
    });
    view = finder.findRequiredView(source, 2131296788, "field 'mButtonFriends' and method 'startFriendListActivity'");
    target.mButtonFriends = finder.castView(view, 2131296788, "field 'mButtonFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openFriendList();
      }
    });
    view = finder.findRequiredView(source, 2131297054, "field 'mButtonMySchedule' and method 'openMergedCalendar'");
    target.mButtonMySchedule = finder.castView(view, 2131297054, "field 'mButtonMySchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMergedCalendar();
      }
    });
    view = finder.findRequiredView(source, 2131297086, "field 'mButtonNotification' and method 'startNotificationActivity'");
    target.mButtonNotification = finder.castView(view, 2131297086, "field 'mButtonNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openNotifications();
      }
    });
    view = finder.findRequiredView(source, 2131297271, "field 'mButtonSettings' and method 'startGlobalSettingActivity'");
    target.mButtonSettings = finder.castView(view, 2131297271, "field 'mButtonSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openGlobalSettings();
      }
    });
    // The tab layout gets no listener here; the presenter reads its selected position itself and
    // learns of tab changes through EventBus.
    view = finder.findRequiredView(source, 2131297344, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, 2131297344, "field 'mTabLayout'");
  }

  /**
   * Clears exactly the six fields that bind set, so none of the presenter's update methods may run
   * after this.
   */
  @Override public void unbind(T target) {
    target.mButtonInbox = null;
    target.mButtonFriends = null;
    target.mButtonMySchedule = null;
    target.mButtonNotification = null;
    target.mButtonSettings = null;
    target.mTabLayout = null;
  }
}
