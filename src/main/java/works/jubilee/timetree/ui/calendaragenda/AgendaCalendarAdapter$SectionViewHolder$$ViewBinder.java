/*
 * Looks up the title and summary views in a section row and stores them on the holder, with the
 * finder reporting a missing view by field name.
 */
package works.jubilee.timetree.ui.calendaragenda;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class AgendaCalendarAdapter$SectionViewHolder$$ViewBinder<T extends AgendaCalendarAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, 2131297505, "field 'summary'");
        target.summary = finder.castView(view, 2131297505, "field 'summary'");
    }

    /**
     * Clears both fields so the holder stops referencing views from an unbound row.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.summary = null;
    }
}
