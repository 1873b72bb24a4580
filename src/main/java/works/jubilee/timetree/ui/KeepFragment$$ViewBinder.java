/*
 * Looks up each view of KeepFragment by id and stores it in the matching fragment field, and wires
 * click handlers on five of those views to fragment methods. bind fills the fields and listeners
 * in one pass over the root view, and unbind clears every field again. Each click handler goes
 * through DebouncingOnClickListener, so rapid repeated taps reach the fragment once rather than
 * several times.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class KeepFragment$$ViewBinder<T extends KeepFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing, so the layout must
   * contain all nine ids. castView converts the found view to the field's declared type, such as
   * EditText or RecyclerView. The listeners capture target, so clicks keep calling the fragment
   * for as long as the views live.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memo_container, "field 'mMemoContainer'");
    target.mMemoContainer = view;
    view = finder.findRequiredView(source, R.id.memo_layer, "field 'mMemoLayer' and method 'disableMemo'");
    target.mMemoLayer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.disableMemo();
        }
      });
    view = finder.findRequiredView(source, R.id.memo, "field 'mMemoView' and method 'enableMemo'");
    target.mMemoView = finder.castView(view, R.id.memo, "field 'mMemoView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.enableMemo();
        }
      });
    view = finder.findRequiredView(source, R.id.memo_label, "field 'mMemoLabel' and method 'showLabelPicker'");
    target.mMemoLabel = finder.castView(view, R.id.memo_label, "field 'mMemoLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showLabelPicker();
        }
      });
    view = finder.findRequiredView(source, R.id.memo_expand, "field 'mMemoExpandView' and method 'openDetailEditEvent'");
    target.mMemoExpandView = finder.castView(view, R.id.memo_expand, "field 'mMemoExpandView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDetailEditEvent();
        }
      });
    view = finder.findRequiredView(source, R.id.keep_list, "field 'mKeepList'");
    target.mKeepList = finder.castView(view, R.id.keep_list, "field 'mKeepList'");
    view = finder.findRequiredView(source, R.id.no_events, "field 'mNoEvents'");
    target.mNoEvents = view;
    view = finder.findRequiredView(source, R.id.no_events_icon, "field 'mNoEventsIcon' and method 'startCreateEventActivity'");
    target.mNoEventsIcon = finder.castView(view, R.id.no_events_icon, "field 'mNoEventsIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startCreateEventActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.no_events_text, "field 'mNoEventsText'");
    target.mNoEventsText = finder.castView(view, R.id.no_events_text, "field 'mNoEventsText'");
  }

  /**
   * Nulls all nine view fields. The fragment's callbacks test mKeepList, mMemoExpandView and
   * mMemoLayer for null, so work that finishes after this point is dropped instead of touching
   * released views.
   */
  @Override public void unbind(T target) {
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
