/*
 * Typed holder for the activity_subscription layout that exposes its main LinearLayout container
 * and its MaterialToolbar. A view is wrapped with bind or built with inflate. Overloads without a
 * component argument substitute DataBindingUtil's default component. The component variants pass
 * the layout id to ViewDataBinding and cast what it returns. The class is abstract, and a concrete
 * subclass supplies both views through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class SubscriptionActivityBinding extends ViewDataBinding {
  protected SubscriptionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainContainer, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The lookup is keyed on activity_subscription, so the view must come from that layout for the
   * cast to hold.
   */
  public static SubscriptionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionActivityBinding bind(@NonNull View view, Object component) {
    return (SubscriptionActivityBinding)bind(component, view, works.jubilee.timetree.LayoutIds.activity_subscription);
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the layout is added to root, but the returned binding still wraps
    // the layout's own root view.
    return (SubscriptionActivityBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.activity_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root comes back unattached and the caller must place it, for
    // example as the content view.
    return (SubscriptionActivityBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.activity_subscription, null, false, component);
  }
}
