/*
 * Typed holder for the view_daily_seeing_public_event layout, whose only exposed child is a
 * ComposeView for Compose content. Its static bind and inflate methods fill in DataBindingUtil's
 * default component where none is given. They forward to the deprecated overloads, which do the
 * work and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class SeeFollowingPublicEventBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView seeFollowingPublicEvent;

  /**
   * The ComposeView reference is fixed at construction; _localFieldCount tells the base class how
   * many observable fields a subclass tracks.
   */
  protected SeeFollowingPublicEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView seeFollowingPublicEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seeFollowingPublicEvent = seeFollowingPublicEvent;
  }

  public static SeeFollowingPublicEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeeFollowingPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeeFollowingPublicEventBinding bind(@NonNull View view, Object component) {
    return (SeeFollowingPublicEventBinding)ViewDataBinding.bind(component, view, LayoutIds.view_daily_seeing_public_event);
  }

  @Deprecated
  @NonNull
  public static SeeFollowingPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root, when non-null, supplies layout params and receives the new view only if attachToRoot
    // is true.
    return (SeeFollowingPublicEventBinding)inflateInternal(inflater, LayoutIds.view_daily_seeing_public_event, root, attachToRoot, component);
  }

  @NonNull
  public static SeeFollowingPublicEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeeFollowingPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With no parent the layout params stay unset, and the caller must add the returned root view.
    return (SeeFollowingPublicEventBinding)inflateInternal(inflater, LayoutIds.view_daily_seeing_public_event, null, false, component);
  }
}
