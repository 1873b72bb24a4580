/*
 * Declares the typed views and the view-model slot of the activity_public_event_detail layout,
 * plus static factories that inflate or bind it. The toolbar is held as a nested ToolbarBinding
 * for an included layout rather than as a plain view. setViewModel is abstract, so the concrete
 * subclass stores the model in mViewModel and schedules its own rebind; getViewModel reads that
 * field back. The factories without a component supply DataBindingUtil's default component and
 * delegate to overloads that pass the layout id to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import toolbarlayout.ToolbarBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.GridImageView;
import works.jubilee.timetree.ui.common.InterceptLinearLayout;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDetailViewModel;

public abstract class PublicEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final GridImageView overview;

  @NonNull
  public final InterceptLinearLayout overviewContainer;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Holds the binding of an included toolbar layout rather than a view, so the toolbar's views are
   * reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  protected PublicEventDetailViewModel mViewModel;

  protected PublicEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainContainer, GridImageView overview, InterceptLinearLayout overviewContainer,
      LinearLayout rootContainer, ToolbarBinding toolbar) {
    // _localFieldCount is passed up so ViewDataBinding can size its field-observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.overview = overview;
    this.overviewContainer = overviewContainer;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable PublicEventDetailViewModel viewModel);

  @Nullable
  public PublicEventDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PublicEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PublicEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory in this class resolves to the activity_public_event_detail layout id.
    return ViewDataBinding.<PublicEventDetailBinding>inflateInternal(inflater, LayoutIds.activity_public_event_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PublicEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root unattached and without
    // container layout parameters.
    return ViewDataBinding.<PublicEventDetailBinding>inflateInternal(inflater, LayoutIds.activity_public_event_detail, null, false, component);
  }

  @NonNull
  public static PublicEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PublicEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view. The cast relies on the runtime building a binding of this
    // type for the layout id.
    return (PublicEventDetailBinding)bind(component, view, LayoutIds.activity_public_event_detail);
  }
}
