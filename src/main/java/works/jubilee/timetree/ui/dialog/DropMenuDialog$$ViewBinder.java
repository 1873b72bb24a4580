/*
 * Fills a DropMenuDialog's view fields from its content. bind looks up six views by numeric id:
 * two containers kept as plain View, plus copy, move and tail views cast to TextView or ImageView.
 * unbind sets all six back to null. DropMenuDialog calls ButterKnife.bind after setContentView, so
 * the content must already be set when bind runs.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DropMenuDialog$$ViewBinder<T extends DropMenuDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The containers go through findRequiredView alone because their fields are plain View, while
   * the others also pass through castView for their typed fields. Any id missing from the content
   * makes findRequiredView fail with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131624213, "field 'mDropMenuSingleContainer'");
    target.mDropMenuSingleContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624214, "field 'mDropMenuSingleCopy'"), 2131624214, "field 'mDropMenuSingleCopy'");
    target.mDropMenuSingleCopy = (TextView) view;
    view = (View) finder.findRequiredView(source, 2131624215, "field 'mDropMenuDoubleContainer'");
    target.mDropMenuDoubleContainer = view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624217, "field 'mDropMenuDoubleCopy'"), 2131624217, "field 'mDropMenuDoubleCopy'");
    target.mDropMenuDoubleCopy = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624216, "field 'mDropMenuDoubleMove'"), 2131624216, "field 'mDropMenuDoubleMove'");
    target.mDropMenuDoubleMove = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131624218, "field 'mDropMenuTail'"), 2131624218, "field 'mDropMenuTail'");
    target.mDropMenuTail = (ImageView) view;
  }

  /**
   * Clears exactly the six fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mDropMenuSingleContainer = null;
    target.mDropMenuSingleCopy = null;
    target.mDropMenuDoubleContainer = null;
    target.mDropMenuDoubleCopy = null;
    target.mDropMenuDoubleMove = null;
    target.mDropMenuTail = null;
  }
}
