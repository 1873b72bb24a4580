/*
 * Binds CalendarViewHolder's seven view fields to views found by resource id in the item layout,
 * and clears them again on unbind.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;

public class CalendarListAdapter$CalendarViewHolder$$ViewBinder<T extends CalendarListAdapter.CalendarViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks the id; castView
    // casts the found view to the type of the target field.
    view = finder.findRequiredView(source, 2131296500, "field 'image'");
    target.image = finder.castView(view, 2131296500, "field 'image'");
    view = finder.findRequiredView(source, 2131296504, "field 'icon'");
    target.icon = finder.castView(view, 2131296504, "field 'icon'");
    view = finder.findRequiredView(source, 2131296503, "field 'name'");
    target.name = finder.castView(view, 2131296503, "field 'name'");
    view = finder.findRequiredView(source, 2131296499, "field 'description'");
    target.description = finder.castView(view, 2131296499, "field 'description'");
    view = finder.findRequiredView(source, 2131296501, "field 'members'");
    target.members = finder.castView(view, 2131296501, "field 'members'");
    view = finder.findRequiredView(source, 2131296561, "field 'checkBox'");
    target.checkBox = finder.castView(view, 2131296561, "field 'checkBox'");
    view = finder.findRequiredView(source, 2131296562, "field 'checkBoxMulti'");
    target.checkBoxMulti = finder.castView(view, 2131296562, "field 'checkBoxMulti'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's view references; the fields must be bound again
    // before they are used.
    target.image = null;
    target.icon = null;
    target.name = null;
    target.description = null;
    target.members = null;
    target.checkBox = null;
    target.checkBoxMulti = null;
  }
}
