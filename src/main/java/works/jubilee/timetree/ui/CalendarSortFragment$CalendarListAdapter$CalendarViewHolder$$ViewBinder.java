package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the six views of one calendar row. Every ID is required, so item_calendar_sort must
 * contain each one, or binding fails with the field name in the message.
 */
public class CalendarSortFragment$CalendarListAdapter$CalendarViewHolder$$ViewBinder<T extends CalendarSortFragment.CalendarListAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
  /** View ID to which the field will be bound. */
  private static final int __ID_delete = 2131296614;
  /** View ID to which the field will be bound. */
  private static final int __ID_image = 2131296466;
  /** View ID to which the field will be bound. */
  private static final int __ID_name = 2131296469;
  /** View ID to which the field will be bound. */
  private static final int __ID_description = 2131296465;
  /** View ID to which the field will be bound. */
  private static final int __ID_members = 2131296467;
  /** View ID to which the field will be bound. */
  private static final int __ID_drag = 2131296633;

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;

    // Field 'delete'
    view = finder.findRequiredView(source, __ID_delete, "field 'delete'");
    target.delete = finder.castView(view, __ID_delete, "field 'delete'");

    // Field 'image'
    view = finder.findRequiredView(source, __ID_image, "field 'image'");
    target.image = finder.castView(view, __ID_image, "field 'image'");

    // Field 'name'
    view = finder.findRequiredView(source, __ID_name, "field 'name'");
    target.name = finder.castView(view, __ID_name, "field 'name'");

    // Field 'description'
    view = finder.findRequiredView(source, __ID_description, "field 'description'");
    target.description = finder.castView(view, __ID_description, "field 'description'");

    // Field 'members'
    view = finder.findRequiredView(source, __ID_members, "field 'members'");
    target.members = finder.castView(view, __ID_members, "field 'members'");

    // Field 'drag'
    view = finder.findRequiredView(source, __ID_drag, "field 'drag'");
    target.drag = finder.castView(view, __ID_drag, "field 'drag'");
  }

  /**
   * Clears all six references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.delete = null;
    target.image = null;
    target.name = null;
    target.description = null;
    target.members = null;
    target.drag = null;
  }
}
