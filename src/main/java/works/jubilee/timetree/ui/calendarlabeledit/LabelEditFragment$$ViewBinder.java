/*
 * Looks up the label_list view in the fragment's layout, casts it to RecyclerView and stores it in
 * mLabelList, failing with the quoted field name if it is absent; unbind resets the field to null.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class LabelEditFragment$$ViewBinder<T extends LabelEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
    target.mLabelList = (RecyclerView) finder.castView(view, R.id.label_list, "field 'mLabelList'");
  }

  @Override public void unbind(T target) {
    target.mLabelList = null;
  }
}
