/*
 * Connects the action bar presenter to its layout. bind looks up each required view by id, stores
 * it in the presenter's package-visible fields and attaches debounced click listeners that forward
 * to presenter methods. unbind clears the stored references again. ButterKnife.bind and
 * ButterKnife.unbind in the presenter reach these two methods, so the fields are only usable
 * between those two calls.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.SelectTabView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.InterceptLinearLayout;

public class CalendarActionBarPresenter$$ViewBinder<T extends CalendarActionBarPresenter> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with the quoted description instead of leaving a null field. source is the view handed to
   * ButterKnife.bind, and finder searches inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.select_tab_view, "field 'mTabView'"), R.id.select_tab_view, "field 'mTabView'");
    target.mTabView = (SelectTabView) view;
    view = (View) finder.findRequiredView(source, R.id.action_global_menu, "field 'mActionGlobalMenu' and method 'onActionGlobalMenuClick'");
    target.mActionGlobalMenu = (IconTextView) finder.castView(view, R.id.action_global_menu, "field 'mActionGlobalMenu'");
    // DebouncingOnClickListener ignores repeat taps until the main thread re-enables clicks, so
    // one quick double tap on the menu icon reaches openDrawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openDrawer(v);
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_root_container, "field 'mActionRootContainer'"), R.id.action_root_container, "field 'mActionRootContainer'");
    target.mActionRootContainer = (InterceptLinearLayout) view;
    view = (View) finder.findRequiredView(source, R.id.action_search, "field 'mActionSearch' and method 'onActionSearchClick'");
    target.mActionSearch = (IconTextView) finder.castView(view, R.id.action_search, "field 'mActionSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openSearch(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.action_ok, "field 'mActionOk' and method 'onActionOkClick'");
    target.mActionOk = (IconTextView) finder.castView(view, R.id.action_ok, "field 'mActionOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.postSaveEvent();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.action_setting, "field 'mActionSetting' and method 'onActionSettingClick'");
    target.mActionSetting = (IconTextView) finder.castView(view, R.id.action_setting, "field 'mActionSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openEventEdit(v);
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'"), R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_sub_title, "field 'mActionSubTitle'"), R.id.action_sub_title, "field 'mActionSubTitle'");
    target.mActionSubTitle = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.action_separator, "field 'mActionSeparator'");
    target.mActionSeparator = view;
    // The title container gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.action_title_container, "method 'onActionTitleContainerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showStatGraph();
      }
    });
  }

  /**
   * Only the nine field references are cleared; the click listeners set in bind stay attached to
   * their views.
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
