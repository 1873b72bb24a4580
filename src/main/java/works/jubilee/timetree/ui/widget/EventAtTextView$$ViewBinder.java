/*
 * Copies the eight child views of an EventAtTextView layout into the target's package-private
 * fields, looking each up by resource id through the ButterKnife finder. Every view except the
 * detail container is cast to its declared field type. unbind clears the same eight fields.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EventAtTextView$$ViewBinder<T extends EventAtTextView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so every id listed here
        // must exist in the inflated layout. The container is stored as a plain View and needs no
        // castView.
        view = (View) finder.findRequiredView(source, R.id.detail_container, "field 'mDetailContainer'");
        target.mDetailContainer = view;
        view = (View) finder.findRequiredView(source, R.id.event_at_sub, "field 'mEventAtSub'");
        target.mEventAtSub = (TextView) finder.castView(view, R.id.event_at_sub, "field 'mEventAtSub'");
        view = (View) finder.findRequiredView(source, R.id.event_at_main, "field 'mEventAtMain'");
        target.mEventAtMain = (TextView) finder.castView(view, R.id.event_at_main, "field 'mEventAtMain'");
        view = (View) finder.findRequiredView(source, R.id.start_at_sub, "field 'mStartAtSub'");
        target.mStartAtSub = (TextView) finder.castView(view, R.id.start_at_sub, "field 'mStartAtSub'");
        view = (View) finder.findRequiredView(source, R.id.start_at_main, "field 'mStartAtMain'");
        target.mStartAtMain = (TextView) finder.castView(view, R.id.start_at_main, "field 'mStartAtMain'");
        view = (View) finder.findRequiredView(source, R.id.end_at_sub, "field 'mEndAtSub'");
        target.mEndAtSub = (TextView) finder.castView(view, R.id.end_at_sub, "field 'mEndAtSub'");
        view = (View) finder.findRequiredView(source, R.id.end_at_main, "field 'mEndAtMain'");
        target.mEndAtMain = (TextView) finder.castView(view, R.id.end_at_main, "field 'mEndAtMain'");
        view = (View) finder.findRequiredView(source, R.id.separator, "field 'mSeparator'");
        target.mSeparator = (IconTextView) finder.castView(view, R.id.separator, "field 'mSeparator'");
    }

    /**
     * Sets to null every reference that bind assigned, so the target keeps no views afterwards.
     * Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mDetailContainer = null;
        target.mEventAtSub = null;
        target.mEventAtMain = null;
        target.mStartAtSub = null;
        target.mStartAtMain = null;
        target.mEndAtSub = null;
        target.mEndAtMain = null;
        target.mSeparator = null;
    }
}
