/*
 * Assigns the RecyclerView with id label_list to a LabelEditFragment's mLabelList, failing with a
 * field description when the view is missing or of another type, and clears the field on unbind.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class LabelEditFragment$$ViewBinder<T extends works.jubilee.timetree.ui.LabelEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bind mLabelList
    view = (View) finder.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
    target.mLabelList = (RecyclerView) finder.castView(view, R.id.label_list, "field 'mLabelList'");
  }

  @Override
  public void unbind(T target) {
    target.mLabelList = null;
  }
}
