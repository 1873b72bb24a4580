/*
 * Binds AttendeesSelectDialog's information text view and member RecyclerView by resource id, and
 * reset clears both fields.
 */
package works.jubilee.timetree.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

// Generated code from Butter Knife. Do not modify!
public class AttendeesSelectDialog$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if the id is absent from source. The
   * casts below fail if a view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final works.jubilee.timetree.ui.widget.AttendeesSelectDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.information, "field 'mInformationView'");
    target.mInformationView = (TextView) view;
    view = finder.findRequiredView(source, R.id.members, "field 'mMemberListView'");
    target.mMemberListView = (RecyclerView) view;
  }

  /**
   * Nulls both references so the dialog keeps no views after unbinding.
   */
  public static void reset(works.jubilee.timetree.ui.widget.AttendeesSelectDialog target) {
    target.mInformationView = null;
    target.mMemberListView = null;
  }
}
