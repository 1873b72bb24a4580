/*
 * Connects the marker, name and clear views of an item layout to the matching LabelHolder fields
 * by id, and clears those fields again on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EditableLabelAdapter$LabelHolder$$ViewBinder<T extends EditableLabelAdapter.LabelHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails the bind when the id is missing from the layout, and names the
        // field in its message.
        target.marker = (View) finder.findRequiredView(source, R.id.marker, "field 'marker'");
        target.name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.clearButton = (View) finder.findRequiredView(source, R.id.clear, "field 'clearButton'");
    }

    @Override public void unbind(T target) {
        target.marker = null;
        target.name = null;
        target.clearButton = null;
    }
}
