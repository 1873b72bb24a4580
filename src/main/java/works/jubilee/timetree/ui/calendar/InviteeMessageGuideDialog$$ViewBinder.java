/*
 * Binds the invitee guide dialog's title and message text views by id and nulls both on unbind.
 * Unlike the purpose dialog's binder, it has no parent binder to call.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class InviteeMessageGuideDialog$$ViewBinder<T extends InviteeMessageGuideDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitleView'"), R.id.title, "field 'mTitleView'");
        target.mMessageView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'mMessageView'"), R.id.message, "field 'mMessageView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mMessageView = null;
    }
}
