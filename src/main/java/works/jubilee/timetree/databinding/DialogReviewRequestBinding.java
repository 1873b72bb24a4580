/*
 * Holds the image, message and title views of the dialog_review_request layout. Inflation goes
 * through ViewDataBinding.inflateInternal with the layout id and DataBindingUtil's default
 * component unless a component is given. The one-argument bind instead builds
 * DialogReviewRequestBindingImpl directly with a null component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class DialogReviewRequestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  protected DialogReviewRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView message, TextView title) {
    // The constructor only stores the views it is given. Each field is final, so the views are
    // fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.message = message;
    this.title = title;
  }

  public static DialogReviewRequestBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new DialogReviewRequestBindingImpl(null, view);
  }

  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component. attachToParent decides whether the root is added to
    // parent or parent only supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReviewRequestBinding bind(@NonNull View view, Object component) {
    // Unlike the one-argument bind, this path resolves the binding by layout id through
    // ViewDataBinding and casts the result to this type.
    return (DialogReviewRequestBinding) ViewDataBinding.bind(component, view, LayoutIds.dialog_review_request);
  }

  @Deprecated
  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<DialogReviewRequestBinding>inflateInternal(inflater, LayoutIds.dialog_review_request, parent, attachToParent, component);
  }

  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent and attach set to false, the root is returned unattached.
    return ViewDataBinding.<DialogReviewRequestBinding>inflateInternal(inflater, LayoutIds.dialog_review_request, null, false, component);
  }
}
