/*
 * Attaches the six child views of one calendar list row to its view holder's fields and releases
 * them again. bind resolves each view by resource id through findRequiredView, then casts it to
 * the field's declared type. The fields must not be used before bind runs, and after unbind they
 * read as null.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.view.View;

import butterknife.ButterKnife;

public class CalendarSortFragment$CalendarListAdapter$CalendarViewHolder$$ViewBinder<T extends works.jubilee.timetree.ui.calendarsort.CalendarSortFragment.CalendarListAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field, for the error raised when the row layout
    // lacks that view.
    view = finder.findRequiredView(source, 2131296661, "field 'delete'");
    target.delete = finder.castView(view, 2131296661, "field 'delete'");
    view = finder.findRequiredView(source, 2131296500, "field 'image'");
    target.image = finder.castView(view, 2131296500, "field 'image'");
    view = finder.findRequiredView(source, 2131296503, "field 'name'");
    target.name = finder.castView(view, 2131296503, "field 'name'");
    view = finder.findRequiredView(source, 2131296499, "field 'description'");
    target.description = finder.castView(view, 2131296499, "field 'description'");
    view = finder.findRequiredView(source, 2131296501, "field 'members'");
    target.members = finder.castView(view, 2131296501, "field 'members'");
    view = finder.findRequiredView(source, 2131296691, "field 'drag'");
    target.drag = finder.castView(view, 2131296691, "field 'drag'");
  }

  @Override public void unbind(T target) {
    target.delete = null;
    target.image = null;
    target.name = null;
    target.description = null;
    target.members = null;
    target.drag = null;
  }
}
