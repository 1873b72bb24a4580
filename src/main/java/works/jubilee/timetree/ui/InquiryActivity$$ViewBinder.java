/*
 * Connects the send and cancel views in an InquiryActivity's layout to its sendInquiry and
 * onActionBack methods through debouncing click listeners. findRequiredView gets the quoted method
 * description to use if the view is missing.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class InquiryActivity$$ViewBinder<T extends InquiryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ((View)finder.findRequiredView(source, R.id.action_send, "method 'sendInquiry'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendInquiry();
            }
        });
        ((View)finder.findRequiredView(source, R.id.action_cancel, "method 'onActionBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActionBack();
            }
        });
    }

    /**
     * No fields are bound, so there is nothing to release.
     */
    @Override
    public void unbind(T target) {

    }
}
