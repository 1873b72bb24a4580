/*
 * Fills BaseShareDialog's information TextView and TabSwitchView fields by looking each up by
 * resource id in the source and casting it. BaseShareDialog triggers this through
 * ButterKnife.bind(this) after its content is set, and unbind clears both fields.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.TabSwitchView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BaseShareDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.BaseShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131296876, "field 'mInformation'"), 2131296876, "field 'mInformation'");
    target.mInformation = (TextView) view;
    // A missing view fails with an error naming the field rather than leaving the field null.
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131297341, "field 'mTabSwitch'"), 2131297341, "field 'mTabSwitch'");
    target.mTabSwitch = (TabSwitchView) view;
  }

  @Override
  public void unbind(T target) {
    target.mInformation = null;
    target.mTabSwitch = null;
  }
}
