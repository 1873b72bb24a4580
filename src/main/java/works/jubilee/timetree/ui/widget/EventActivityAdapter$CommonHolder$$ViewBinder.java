/*
 * Looks up the views that every activity row shares by resource ID in a source view and stores
 * them in the holder's package-private fields: both containers, time, profile icon, badge, user
 * name, separator and action message. findRequiredView fails when an ID is missing, so each row
 * layout whose holder extends CommonHolder must contain all eight IDs. unbind nulls the same eight
 * fields so the holder stops referencing its views.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EventActivityAdapter$CommonHolder$$ViewBinder<T extends EventActivityAdapter.CommonHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.activityContainer = (View) finder.findRequiredView(source, R.id.activity_container, "field 'activityContainer'");
        target.commonActivityContainer = (View) finder.findRequiredView(source, R.id.common_activity_container, "field 'commonActivityContainer'");
        // castView checks the found view against the field's type and names the field in its error
        // when they do not match.
        target.time = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'"));
        target.icon = ((ProfileImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon,
                "field 'icon'"));
        target.badge = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.badge, "field 'badge'"), R.id.badge,
                "field 'badge'"));
        target.userName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name,
                "field 'userName'"));
        target.actionTimeSeparator = (View) finder.findRequiredView(source, R.id.action_time_separator, "field 'actionTimeSeparator'");
        target.actionMessage = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_message, "field 'actionMessage'"), R.id.action_message,
                "field 'actionMessage'"));
    }

    @Override
    public void unbind(T target) {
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
