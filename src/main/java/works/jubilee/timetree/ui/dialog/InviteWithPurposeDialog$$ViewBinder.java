/*
 * Binds InviteWithPurposeDialog's previous and next arrows and its purpose pager. The parent
 * share-dialog binder runs first to bind the shared fields, and taps on the two arrows go to
 * clickPrev and clickNext. unbind clears the same three fields after the parent's unbind, so the
 * dialog must not use them afterwards.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class InviteWithPurposeDialog$$ViewBinder<T extends InviteWithPurposeDialog> extends BaseShareDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296321, "field 'mPrev' and method 'clickPrev'");
    target.mPrev = finder.castView(view, 2131296321, "field 'mPrev'");
    // Butter Knife's debouncing listener drops taps that arrive while an earlier click is still
    // being handled, so a quick double tap does not run clickPrev or clickNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPrev();
      }
    });
    view = finder.findRequiredView(source, 2131296319, "field 'mNext' and method 'clickNext'");
    target.mNext = finder.castView(view, 2131296319, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNext();
      }
    });
    view = finder.findRequiredView(source, 2131297151, "field 'mPurposePager'");
    target.mPurposePager = finder.castView(view, 2131297151, "field 'mPurposePager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPrev = null;
    target.mNext = null;
    target.mPurposePager = null;
  }
}
