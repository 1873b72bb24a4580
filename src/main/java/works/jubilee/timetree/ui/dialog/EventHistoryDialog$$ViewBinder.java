/*
 * Connects EventHistoryDialog's view fields to views in its content by id and wires two click
 * handlers, then clears those fields again on unbind. bind() must run before the dialog touches
 * any of these fields. Each lookup is required, so a missing id fails at bind time rather than
 * leaving a null field.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

import works.jubilee.timetree.ui.widget.InterceptKeyEditText;

public class EventHistoryDialog$$ViewBinder<T extends EventHistoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the container and the base get a debounced click listener, so a quick double tap calls
    // the target method once, not twice.
    view = (View) finder.findRequiredView(source, 2131296627, "field 'mDialogContainer' and method 'clickDialogContainer'");
    target.mDialogContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDialogContainer();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296626, "field 'mDialogBase' and method 'clickDialogBase'");
    target.mDialogBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDialogBase();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    // castView checks the found view's type before the cast. The description string only labels
    // the error raised when the view is absent or of another type.
    target.mTitleView = (InterceptKeyEditText) finder.castView(view, R.id.title, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, 2131296824, "field 'mHistoryList'");
    target.mHistoryList = (RecyclerView) finder.castView(view, 2131296824, "field 'mHistoryList'");
    view = (View) finder.findRequiredView(source, 2131297072, "field 'mNoHistory'");
    target.mNoHistory = (TextView) finder.castView(view, 2131297072, "field 'mNoHistory'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released once the dialog is gone. After this call the
    // dialog must not use these fields.
    target.mDialogContainer = null;
    target.mDialogBase = null;
    target.mTitleView = null;
    target.mHistoryList = null;
    target.mNoHistory = null;
  }
}
