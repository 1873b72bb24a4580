/*
 * Binds the purpose-picker views of InviteWithPurposeDialog once the parent binder has bound the
 * shared share-dialog views. It looks up the previous and next buttons and the pager, stores them
 * in the target's fields, and routes taps on the two buttons to the target's clickPrev and
 * clickNext through debouncing listeners. unbind lets the parent clear its fields, then nulls
 * these three.
 */
package works.jubilee.timetree.ui.calendar;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.BaseShareDialog$$ViewBinder;
import works.jubilee.timetree.ui.common.IconTextView;

public class InviteWithPurposeDialog$$ViewBinder<T extends InviteWithPurposeDialog> extends BaseShareDialog$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method that needed it in ButterKnife's error.
        view = (View) finder.findRequiredView(source, 2131296325, "field 'mPrev' and method 'clickPrev'");
        target.mPrev = (IconTextView) finder.castView(view, 2131296325, "field 'mPrev'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrev();
            }
        });
        view = (View) finder.findRequiredView(source, 2131296322, "field 'mNext' and method 'clickNext'");
        target.mNext = (IconTextView) finder.castView(view, 2131296322, "field 'mNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNext();
            }
        });
        target.mPurposePager = (ViewPager) finder.castView((View) finder.findRequiredView(source, 2131297259, "field 'mPurposePager'"), 2131297259, "field 'mPurposePager'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPrev = null;
        target.mNext = null;
        target.mPurposePager = null;
    }
}
