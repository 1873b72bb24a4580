/*
 * Gives typed access to the views of the dialog_event_at_picker_container layout: a button row,
 * content area, numeric keyboard, menu container, monthly calendar view and positive and negative
 * buttons. Callers get an instance by inflating the layout or by binding a view that is already
 * inflated. Each overload ends in the base class's bind or inflateInternal with the same layout id
 * and casts the result. Overloads with no component argument pass DataBindingUtil's default
 * component. The fields are final and set once in the constructor, so a subclass must supply every
 * view.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView;
import works.jubilee.timetree.ui.eventedit.NumericKeyboardView;

public abstract class DialogEventAtPickerContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RelativeLayout contents;

  @NonNull
  public final LinearLayout dialogBase;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final NumericKeyboardView keyboard;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final EventMonthlyCalendarView monthly;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * _localFieldCount goes to the base class as the number of observable fields the concrete
   * subclass tracks.
   */
  protected DialogEventAtPickerContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainer, RelativeLayout contents,
      LinearLayout dialogBase, LinearLayout dialogContainer, NumericKeyboardView keyboard,
      FrameLayout menuContainer, EventMonthlyCalendarView monthly, MaterialButton negativeButton,
      MaterialButton positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.contents = contents;
    this.dialogBase = dialogBase;
    this.dialogContainer = dialogContainer;
    this.keyboard = keyboard;
    this.menuContainer = menuContainer;
    this.monthly = monthly;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public static DialogEventAtPickerContainerBinding bind(@NonNull View view) {
    // Same as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEventAtPickerContainerBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The result is cast to this type, so view must be the root of this layout.
    return (DialogEventAtPickerContainerBinding)bind(bindingComponent, view, LayoutIds.dialog_event_at_picker_container);
  }

  @NonNull
  public static DialogEventAtPickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params, and attachToParent decides whether the root is added to
    // it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventAtPickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    // Both inflate paths with a parent end here, with the layout id fixed.
    return (DialogEventAtPickerContainerBinding)inflateInternal(inflater, LayoutIds.dialog_event_at_picker_container, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static DialogEventAtPickerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventAtPickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent and false are fixed here, so the caller must add the returned root to a view
    // itself.
    return (DialogEventAtPickerContainerBinding)inflateInternal(inflater, LayoutIds.dialog_event_at_picker_container, null, false, bindingComponent);
  }
}
