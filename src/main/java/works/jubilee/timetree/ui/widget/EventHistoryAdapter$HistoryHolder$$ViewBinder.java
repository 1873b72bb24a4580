/*
 * Binds the four views of one event history row into a HistoryHolder by resource id. The marker
 * and delete views are stored as plain Views; title and date are cast to TextView. unbind clears
 * all four fields.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class EventHistoryAdapter$HistoryHolder$$ViewBinder<T extends EventHistoryAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131296992, "field 'marker'");
        target.marker = view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, 2131296600, "field 'date'");
        target.date = (TextView) finder.castView(view, 2131296600, "field 'date'");
        view = (View) finder.findRequiredView(source, 2131296615, "field 'delete'");
        target.delete = view;
    }

    /**
     * Nulls every reference assigned in bind, so the holder keeps no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.marker = null;
        target.title = null;
        target.date = null;
        target.delete = null;
    }
}
