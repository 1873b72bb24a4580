/*
 * Wires the picker dialog's views for ButterKnife. bind looks up each required view in the source
 * by id, casts it where the field has a narrower type, stores it on the target and attaches
 * debounced click listeners to the two tab views; unbind clears the same fields. bind must run
 * before the dialog touches any of these fields, because the dialog's setup code uses them right
 * after binding.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class EventAtPickerDialog$$ViewBinder<T extends EventAtPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for both tab lookups, so the same view gets both the field assignment
    // and its click listener.
    View view;
    view = finder.findRequiredView(source, R.id.start_at_tab_view, "field 'mStartAtTabView' and method 'startAtTabClick'");
    target.mStartAtTabView = finder.castView(view, R.id.start_at_tab_view, "field 'mStartAtTabView'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after the
    // previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Tapping the start tab runs initViews, which shows the start container and moves the
        // calendar selection to the start value.
        target.initViews();
      }
    });
    view = finder.findRequiredView(source, R.id.end_at_tab_view, "field 'mEndAtTabView' and method 'endAtTabClick'");
    target.mEndAtTabView = finder.castView(view, R.id.end_at_tab_view, "field 'mEndAtTabView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEndAtTabClick();
      }
    });
    // The containers are kept as plain View, because the dialog only reads and sets their
    // visibility.
    target.mStartAtContainer = finder.findRequiredView(source, R.id.start_at_container, "field 'mStartAtContainer'");
    target.mEndAtContainer = finder.findRequiredView(source, R.id.end_at_container, "field 'mEndAtContainer'");
    target.mStartAtPicker = finder.castView(
        finder.findRequiredView(source, R.id.start_at_picker, "field 'mStartAtPicker'"),
          R.id.start_at_picker, "field 'mStartAtPicker'");
    target.mEndAtPicker = finder.castView(
        finder.findRequiredView(source, R.id.end_at_picker, "field 'mEndAtPicker'"),
          R.id.end_at_picker, "field 'mEndAtPicker'");
    target.mKeyboard = finder.castView(
        finder.findRequiredView(source, R.id.numeric_keyboard, "field 'mKeyboard'"),
          R.id.numeric_keyboard, "field 'mKeyboard'");
    target.mMonthly = finder.castView(
        finder.findRequiredView(source, R.id.monthly, "field 'mMonthly'"),
          R.id.monthly, "field 'mMonthly'");
    target.mEventAtPickerContainer = finder.findRequiredView(source, R.id.event_at_picker_container, "field 'mEventAtPickerContainer'");
  }

  /**
   * Nulls every field that bind set, so the dialog no longer holds references to these views.
   */
  @Override
  public void unbind(T target) {
    target.mStartAtTabView = null;
    target.mEndAtTabView = null;
    target.mStartAtContainer = null;
    target.mEndAtContainer = null;
    target.mStartAtPicker = null;
    target.mEndAtPicker = null;
    target.mKeyboard = null;
    target.mMonthly = null;
    target.mEventAtPickerContainer = null;
  }
}
