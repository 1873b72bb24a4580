/*
 * Connects the three action bar TextViews of a LabelEditActivity to its fields and routes clicks
 * on back and complete to finishActivity and saveChangedLabels; unbind clears the fields again.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class LabelEditActivity$$ViewBinder<T extends works.jubilee.timetree.ui.LabelEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bind mActionBack
    view = (View) finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'finishActivity'");
    target.mActionBack = (TextView) finder.castView(view, R.id.action_back, "field 'mActionBack'");
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // bind mActionTitle
    view = (View) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = (TextView) finder.castView(view, R.id.action_title, "field 'mActionTitle'");
    // bind mActionComplete
    view = (View) finder.findRequiredView(source, R.id.action_complete, "field 'mActionComplete' and method 'saveChangedLabels'");
    target.mActionComplete = (TextView) finder.castView(view, R.id.action_complete, "field 'mActionComplete'");
    // The complete button gets the same debouncing, which keeps a double tap from starting two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChangedLabels();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mActionBack = null;
    target.mActionTitle = null;
    target.mActionComplete = null;
  }
}
