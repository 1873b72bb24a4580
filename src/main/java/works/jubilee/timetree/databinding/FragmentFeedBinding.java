/*
 * Holds typed references to the views of the feed fragment layout and creates or attaches its
 * binding. The inflate overloads that omit arguments fill in the default binding component, or a
 * null parent with no attach, before inflating the feed layout through DataBindingUtil. The bind
 * overloads wrap a view that is already inflated. A subclass finds and casts each view, including
 * the nested placeholder binding, and passes them to the protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.feed.DetectableKeyboardEventRecyclerView;

public abstract class FragmentFeedBinding extends ViewDataBinding {
  public final TextView failureInfo;

  public final DetectableKeyboardEventRecyclerView feedList;

  public final TextView newFeedsCountButton;

  /**
   * This is a nested binding for an included layout rather than a plain view, so it keeps its own
   * pending bindings and dirty state.
   */
  public final ViewFeedPlaceholderBinding placeholder;

  public final ConstraintLayout rootContainer;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The view arguments follow field order, not slot order. The int sizes the parent's table of
   * observed fields.
   */
  protected FragmentFeedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView failureInfo, DetectableKeyboardEventRecyclerView feedList,
      TextView newFeedsCountButton, ViewFeedPlaceholderBinding placeholder,
      ConstraintLayout rootContainer, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failureInfo = failureInfo;
    this.feedList = feedList;
    this.newFeedsCountButton = newFeedsCountButton;
    this.placeholder = placeholder;
    // Registers the placeholder as contained in this binding so its refreshes are driven from
    // here. It runs after the field is assigned, so the registered object is the one exposed to
    // callers.
    setContainedBinding(this.placeholder);
    this.rootContainer = rootContainer;
    this.swipeRefresh = swipeRefresh;
  }

  public static FragmentFeedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<FragmentFeedBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_feed, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static FragmentFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<FragmentFeedBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_feed, null, false, component);
  }

  /**
   * Maps an already inflated feed view using the default binding component.
   */
  public static FragmentFeedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedBinding bind(View view, DataBindingComponent component) {
    return (FragmentFeedBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_feed);
  }
}
