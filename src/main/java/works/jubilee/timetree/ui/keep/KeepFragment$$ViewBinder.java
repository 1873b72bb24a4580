/*
 * Binds KeepFragment's views for ButterKnife. bind looks up each required view in source by
 * resource id and stores it in the target's package-visible fields, cast where the field is
 * narrower than View. It also attaches click listeners that call the target's memo, label, expand
 * and empty-state handlers. unbind nulls the same nine fields so the fragment keeps no view
 * references after its view is gone; the fragment's callbacks test mKeepList and the animated
 * views for null for that reason.
 */
package works.jubilee.timetree.ui.keep;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class KeepFragment$$ViewBinder<T extends KeepFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout; the last argument is
    // only the description used in that failure message.
    view = finder.findRequiredView(source, R.id.memo_container, "field 'mMemoContainer'");
    target.mMemoContainer = view;
    view = finder.findRequiredView(source, R.id.memo_layer, "field 'mMemoLayer' and method 'disableMemo'");
    target.mMemoLayer = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap does not run disableMemo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disableMemo();
      }
    });
    view = finder.findRequiredView(source, R.id.memo, "field 'mMemoView' and method 'enableMemo'");
    // The listener is set on the uncast view, which is the same object stored in mMemoView;
    // castView only reports the field description if the type does not match.
    target.mMemoView = finder.castView(view, R.id.memo, "field 'mMemoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enableMemo();
      }
    });
    view = finder.findRequiredView(source, R.id.memo_label, "field 'mMemoLabel' and method 'showLabelPicker'");
    target.mMemoLabel = finder.castView(view, R.id.memo_label, "field 'mMemoLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLabelPicker();
      }
    });
    view = finder.findRequiredView(source, R.id.memo_expand, "field 'mMemoExpandView' and method 'openDetailEditEvent'");
    target.mMemoExpandView = finder.castView(view, R.id.memo_expand, "field 'mMemoExpandView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDetailEditEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.keep, "field 'mKeepList'");
    target.mKeepList = finder.castView(view, R.id.keep, "field 'mKeepList'");
    view = finder.findRequiredView(source, R.id.no_events, "field 'mNoEvents'");
    target.mNoEvents = view;
    view = finder.findRequiredView(source, R.id.no_events_icon, "field 'mNoEventsIcon' and method 'startCreateEventActivity'");
    target.mNoEventsIcon = finder.castView(view, R.id.no_events_icon, "field 'mNoEventsIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startCreateEventActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.no_events_text, "field 'mNoEventsText'");
    target.mNoEventsText = finder.castView(view, R.id.no_events_text, "field 'mNoEventsText'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which are discarded with
   * the layout.
   */
  @Override public void unbind(final T target) {
    target.mMemoContainer = null;
    target.mMemoLayer = null;
    target.mMemoView = null;
    target.mMemoLabel = null;
    target.mMemoExpandView = null;
    target.mKeepList = null;
    target.mNoEvents = null;
    target.mNoEventsIcon = null;
    target.mNoEventsText = null;
  }
}
