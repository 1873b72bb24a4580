/*
 * Declares the typed binding for the view_public_event_demographics layout. It exposes the root
 * LinearLayout as mainContainer and holds the PublicEventDemographicsViewModel that was last
 * assigned. Every inflate overload ends in DataBindingUtil.inflate with this layout id, and both
 * bind overloads end in ViewDataBinding.bind. When the caller passes no DataBindingComponent,
 * DataBindingUtil's default component is used. The concrete subclass supplies setViewModel, which
 * stores into mViewModel so that getViewModel can return it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventDemographicsViewModel;

public abstract class ViewPublicEventDemographicsBinding extends ViewDataBinding {
  public final LinearLayout mainContainer;

  /**
   * Null until setViewModel runs; getViewModel hands it back unchanged, so callers must allow for
   * null.
   */
  protected PublicEventDemographicsViewModel mViewModel;

  protected ViewPublicEventDemographicsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
  }

  public abstract void setViewModel(PublicEventDemographicsViewModel viewModel);

  public PublicEventDemographicsViewModel getViewModel() {
    return mViewModel;
  }

  public static ViewPublicEventDemographicsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventDemographicsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewPublicEventDemographicsBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_demographics, root, attachToRoot, bindingComponent);
  }

  public static ViewPublicEventDemographicsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventDemographicsBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root gets no parent layout params
    // and is not added anywhere, so the caller must attach it.
    return DataBindingUtil.<ViewPublicEventDemographicsBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_demographics, null, false, bindingComponent);
  }

  public static ViewPublicEventDemographicsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventDemographicsBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from view_public_event_demographics, because
    // the layout id selects the binding class that is returned.
    return (ViewPublicEventDemographicsBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_demographics);
  }
}
