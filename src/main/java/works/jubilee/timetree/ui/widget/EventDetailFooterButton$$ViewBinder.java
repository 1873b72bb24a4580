/*
 * Binds the icon and label views of an EventDetailFooterButton into its fields by resource id,
 * casting each to its declared type, and clears both on unbind.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EventDetailFooterButton$$ViewBinder<T extends EventDetailFooterButton> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (IconTextView) finder.castView(view, R.id.icon, "field 'mIcon'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = (TextView) finder.castView(view, R.id.text, "field 'mText'");
    }

    /**
     * Nulls the two references that bind set, so the button holds no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mIcon = null;
        target.mText = null;
    }
}
