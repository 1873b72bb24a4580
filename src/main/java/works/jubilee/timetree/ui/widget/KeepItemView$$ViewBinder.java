/*
 * Assigns the keep item view's container, title, note and new-mark fields through finder.a and
 * finder.castView using their ids, with the title id taken from the imported R class, and nulls
 * all four in unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class KeepItemView$$ViewBinder<T extends KeepItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.mKeepContainer = finder
                .castView((View) finder.a(source, 2131624762, "field 'mKeepContainer'"),
                        2131624762, "field 'mKeepContainer'");
        target.mTitleView = finder.castView((View) finder.a(source, R.id.title, "field 'mTitleView'"),
                R.id.title, "field 'mTitleView'");
        target.mNoteView = finder.castView((View) finder.a(source, 2131624763, "field 'mNoteView'"),
                2131624763, "field 'mNoteView'");
        target.mNewMark = finder.castView((View) finder.a(source, 2131624764,
                "field 'mNewMark'"), 2131624764, "field 'mNewMark'");
    }

    @Override
    public void unbind(final T target) {
        target.mKeepContainer = null;
        target.mTitleView = null;
        target.mNoteView = null;
        target.mNewMark = null;
    }
}
