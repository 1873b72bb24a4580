/*
 * Typed holder for the view_label_and_message layout, exposing a label text view, two message text
 * views and their LinearLayout container, plus the PublicEventItemViewModel they show. Subclasses
 * implement setViewModel, and getViewModel returns whatever is stored in mViewModel. The static
 * bind and inflate entry points pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads bind or inflate the layout and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.publicevent.PublicEventItemViewModel;

public abstract class LabelAndMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView fullMessage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView message;

  /**
   * Stays null until a view model is stored.
   */
  protected PublicEventItemViewModel mViewModel;

  protected LabelAndMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fullMessage, TextView labelText, LinearLayout mainContainer, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullMessage = fullMessage;
    this.labelText = labelText;
    this.mainContainer = mainContainer;
    this.message = message;
  }

  public abstract void setViewModel(@Nullable PublicEventItemViewModel viewModel);

  @Nullable
  public PublicEventItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * bind attaches to an already inflated view instead of inflating a new one.
   */
  public static LabelAndMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LabelAndMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelAndMessageBinding bind(@NonNull View view, Object _bindingComponent) {
    return (LabelAndMessageBinding)ViewDataBinding.bind(_bindingComponent, view, LayoutIds.view_label_and_message);
  }

  @Deprecated
  @NonNull
  public static LabelAndMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // root supplies layout params when non-null and receives the new view only when attachToRoot
    // is true.
    return (LabelAndMessageBinding)inflateInternal(inflater, LayoutIds.view_label_and_message, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static LabelAndMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelAndMessageBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    return (LabelAndMessageBinding)inflateInternal(inflater, LayoutIds.view_label_and_message, null, false, _bindingComponent);
  }
}
