/*
 * Connects each view field of an EventActivityAdapter.CommonHolder to a view found in the row
 * layout through ButterKnife's finder. ButterKnife.bind in the CommonHolder constructor leads to
 * bind, and unbind clears the same eight fields again.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.ProfileImageView;

public class EventActivityAdapter$CommonHolder$$ViewBinder<T extends EventActivityAdapter.CommonHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the quoted field description when
    // it is absent, so each of these views must exist in every layout used with a CommonHolder.
    view = finder.findRequiredView(source, 2131296345, "field 'activityContainer'");
    target.activityContainer = (View) view;
    view = finder.findRequiredView(source, 2131296601, "field 'commonActivityContainer'");
    target.commonActivityContainer = (View) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    // Typed fields go through castView, which checks the found view against the field's type;
    // plain View fields need only a Java cast.
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, 2131296463, "field 'badge'");
    target.badge = finder.castView(view, 2131296463, "field 'badge'");
    view = finder.findRequiredView(source, 2131297615, "field 'userName'");
    target.userName = finder.castView(view, 2131297615, "field 'userName'");
    view = finder.findRequiredView(source, 2131296340, "field 'actionTimeSeparator'");
    target.actionTimeSeparator = (View) view;
    view = finder.findRequiredView(source, 2131296317, "field 'actionMessage'");
    target.actionMessage = finder.castView(view, 2131296317, "field 'actionMessage'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the holder keeps no view references.
    target.activityContainer = null;
    target.commonActivityContainer = null;
    target.time = null;
    target.icon = null;
    target.badge = null;
    target.userName = null;
    target.actionTimeSeparator = null;
    target.actionMessage = null;
  }
}
