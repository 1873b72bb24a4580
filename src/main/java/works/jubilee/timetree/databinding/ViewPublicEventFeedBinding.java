/*
 * Declares the typed binding for the view_public_event_feed layout. It exposes the ImageView image
 * and the CardView root as mainContainer, and holds the PublicEventFeedViewModel that was last
 * assigned. setViewModel is left to the concrete subclass, which stores into mViewModel so that
 * getViewModel can return it. The inflate overloads go to DataBindingUtil.inflate with this layout
 * id and the bind overloads to ViewDataBinding.bind. Both fall back to DataBindingUtil's default
 * DataBindingComponent when none is passed.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel;

public abstract class ViewPublicEventFeedBinding extends ViewDataBinding {
  public final ImageView image;

  public final CardView mainContainer;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  protected PublicEventFeedViewModel mViewModel;

  protected ViewPublicEventFeedBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, CardView mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mainContainer = mainContainer;
  }

  public abstract void setViewModel(PublicEventFeedViewModel viewModel);

  public PublicEventFeedViewModel getViewModel() {
    return mViewModel;
  }

  public static ViewPublicEventFeedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventFeedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // root supplies layout params; with attachToRoot true the inflated card is also added to it.
    return DataBindingUtil.<ViewPublicEventFeedBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_feed, root, attachToRoot, bindingComponent);
  }

  public static ViewPublicEventFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventFeedBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the caller has to attach the returned root view.
    return DataBindingUtil.<ViewPublicEventFeedBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_feed, null, false, bindingComponent);
  }

  public static ViewPublicEventFeedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventFeedBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The view must come from view_public_event_feed for this cast to hold.
    return (ViewPublicEventFeedBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_feed);
  }
}
