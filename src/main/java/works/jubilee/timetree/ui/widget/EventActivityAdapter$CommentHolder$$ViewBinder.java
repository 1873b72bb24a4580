/*
 * Binds the comment bubble view of a text-comment row into its holder, after the parent binder has
 * filled the shared row fields. Unbinding clears the parent's fields first and then nulls the
 * comment.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class EventActivityAdapter$CommentHolder$$ViewBinder<T extends EventActivityAdapter.CommentHolder>
        extends EventActivityAdapter$CommonHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.comment = finder.castView((View) finder.findRequiredView(source, R.id.comment, "field 'comment'"), R.id.comment,
                "field 'comment'");
    }

    @Override
    public void unbind(T target) {
        super.unbind((T) target);
        target.comment = null;
    }
}
