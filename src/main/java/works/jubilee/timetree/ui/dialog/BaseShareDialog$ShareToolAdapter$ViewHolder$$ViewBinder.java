/*
 * Binds one share item's views into ShareToolAdapter.ViewHolder: the text that shows the share
 * content, the copy button, and that button's icon and label. Each view is found by resource id in
 * the inflated item passed as source, and unbind clears all four fields.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BaseShareDialog$ShareToolAdapter$ViewHolder$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.BaseShareDialog.ShareToolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131297273, "field 'shareContent'"), 2131297273, "field 'shareContent'");
    target.shareContent = (TextView) view;
    // copyButton is kept as a plain View, so it is not cast; the adapter only sets its visibility,
    // click handler and background tint.
    view = (View) finder.findRequiredView(source, 2131296572, "field 'copyButton'");
    target.copyButton = view;
    // The icon and label are separate views, so the adapter can colour each of them with the base
    // colour.
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131296573, "field 'copyButtonIcon'"), 2131296573, "field 'copyButtonIcon'");
    target.copyButtonIcon = (IconTextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131296574, "field 'copyButtonText'"), 2131296574, "field 'copyButtonText'");
    target.copyButtonText = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    target.shareContent = null;
    target.copyButton = null;
    target.copyButtonIcon = null;
    target.copyButtonText = null;
  }
}
