/*
 * Binds and unbinds the seven views of a CalendarViewHolder for ButterKnife. bind looks up each
 * view by id in source through finder.a and casts it to the field's type, passing the field name
 * as its description. unbind sets each of those fields back to null so the holder drops its view
 * references.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarListAdapter$CalendarViewHolder$$ViewBinder<T extends CalendarListAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.a(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.a(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.a(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.a(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.a(source, R.id.members, "field 'members'");
        target.members = finder.castView(view, R.id.members, "field 'members'");
        // The check_box_icon id fills checkBox and the check_box id fills checkBoxMulti, so these
        // field names do not follow their ids.
        view = finder.a(source, R.id.check_box_icon, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.check_box_icon, "field 'checkBox'");
        view = finder.a(source, R.id.check_box, "field 'checkBoxMulti'");
        target.checkBoxMulti = finder.castView(view, R.id.check_box, "field 'checkBoxMulti'");
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.icon = null;
        target.name = null;
        target.description = null;
        target.members = null;
        target.checkBox = null;
        target.checkBoxMulti = null;
    }
}
