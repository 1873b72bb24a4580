/*
 * Declares the binding type for the attendee-selection dialog layout, holding its two text views
 * and its member list. It has static factories that inflate or bind that layout through
 * ViewDataBinding and return the binding created for it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class DialogAttendeesSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView information;

  @NonNull
  public final TextView informationDoubleBooking;

  @NonNull
  public final RecyclerView memberList;

  /**
   * The concrete subclass supplies the views already located in the layout; _localFieldCount is
   * the number of observable slots handed to ViewDataBinding.
   */
  protected DialogAttendeesSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView information, TextView informationDoubleBooking, RecyclerView memberList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.information = information;
    this.informationDoubleBooking = informationDoubleBooking;
    this.memberList = memberList;
  }

  /**
   * The non-deprecated factories pass DataBindingUtil's default component on to the deprecated
   * overloads, which do the work.
   */
  @NonNull
  public static DialogAttendeesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAttendeesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAttendeesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the inflated view is added to root; the binding returned is the one
    // ViewDataBinding maps to dialog_attendees_select.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_attendees_select, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static DialogAttendeesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates without a parent, so no container layout params are applied to the root view.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_attendees_select, null, false, _bindingComponent);
  }

  public static DialogAttendeesSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAttendeesSelectBinding bind(@NonNull View view, Object _bindingComponent) {
    // The view is expected to be the root of an inflated dialog_attendees_select layout.
    return (DialogAttendeesSelectBinding)ViewDataBinding.bind(_bindingComponent, view, LayoutIds.dialog_attendees_select);
  }
}
