/*
 * Connects a CalendarActionBarPresenter to the views of its inflated layout through ButterKnife.
 * bind looks up each required view by resource id in the source, casts it into the matching field
 * on the target, and attaches click listeners that forward to the presenter's handlers. unbind
 * clears those fields again. The presenter's takeView calls ButterKnife.bind, which runs bind; its
 * dropView calls ButterKnife.unbind, which runs unbind. Between those two calls the presenter can
 * rely on every bound field being set.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarActionBarPresenter$$ViewBinder<T extends CalendarActionBarPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout, so a layout
    // without this view stops binding here. The description string only names the field in that
    // error.
    view = finder.findRequiredView(source, 2131297546, "field 'mTabView'");
    target.mTabView = finder.castView(view, 2131297546, "field 'mTabView'");
    // A single lookup serves both the field and the click handler, so the view is found once and
    // its listener is attached to the same instance.
    view = finder.findRequiredView(source, 2131296312, "field 'mActionGlobalMenu' and method 'onActionGlobalMenuClick'");
    target.mActionGlobalMenu = finder.castView(view, 2131296312, "field 'mActionGlobalMenu'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the menu icon
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionGlobalMenuClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296329, "field 'mActionRootContainer'");
    target.mActionRootContainer = finder.castView(view, 2131296329, "field 'mActionRootContainer'");
    view = finder.findRequiredView(source, 2131296331, "field 'mActionSearch' and method 'onActionSearchClick'");
    target.mActionSearch = finder.castView(view, 2131296331, "field 'mActionSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionSearchClick(v);
      }
    });
    // onActionOkClick takes no argument, so the clicked view is not forwarded here.
    view = finder.findRequiredView(source, 2131296323, "field 'mActionOk' and method 'onActionOkClick'");
    target.mActionOk = finder.castView(view, 2131296323, "field 'mActionOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionOkClick();
      }
    });
    view = finder.findRequiredView(source, 2131296334, "field 'mActionSetting' and method 'onActionSettingClick'");
    target.mActionSetting = finder.castView(view, 2131296334, "field 'mActionSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionSettingClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296341, "field 'mActionTitle'");
    target.mActionTitle = finder.castView(view, 2131296341, "field 'mActionTitle'");
    view = finder.findRequiredView(source, 2131296337, "field 'mActionSubTitle'");
    target.mActionSubTitle = finder.castView(view, 2131296337, "field 'mActionSubTitle'");
    // The separator field is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, 2131296333, "field 'mActionSeparator'");
    target.mActionSeparator = view;
    // The title container is bound only for its click, and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131296342, "method 'onActionTitleContainerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActionTitleContainerClick();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views, which still point
   * back at the target.
   */
  @Override public void unbind(T target) {
    target.mTabView = null;
    target.mActionGlobalMenu = null;
    target.mActionRootContainer = null;
    target.mActionSearch = null;
    target.mActionOk = null;
    target.mActionSetting = null;
    target.mActionTitle = null;
    target.mActionSubTitle = null;
    target.mActionSeparator = null;
  }
}
