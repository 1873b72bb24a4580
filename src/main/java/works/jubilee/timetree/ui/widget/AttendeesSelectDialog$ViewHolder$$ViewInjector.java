/*
 * Binds the four views of one attendee row onto an AttendeesSelectDialog.ViewHolder: profile
 * image, name, birthday and join check box. reset clears them.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendesk.sdk.R;

// Generated code from Butter Knife. Do not modify!
public class AttendeesSelectDialog$ViewHolder$$ViewInjector {
  /**
   * Called from the ViewHolder constructor through ButterKnife.inject(this, itemView), so source
   * is the inflated row view.
   */
  public static void inject(ButterKnife.Finder finder, final works.jubilee.timetree.ui.widget.AttendeesSelectDialog.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ProfileImageView) view;
    view = finder.findRequiredView(source, 2131558760, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, 2131558986, "field 'birthday'");
    target.birthday = (TextView) view;
    view = finder.findRequiredView(source, 2131559063, "field 'joinButton'");
    // Must be a ColorCheckBox because the adapter calls setBaseColor on it right after the holder
    // is built.
    target.joinButton = (ColorCheckBox) view;
  }

  /**
   * Nulls all four references held by the row holder.
   */
  public static void reset(works.jubilee.timetree.ui.widget.AttendeesSelectDialog.ViewHolder target) {
    target.image = null;
    target.name = null;
    target.birthday = null;
    target.joinButton = null;
  }
}
