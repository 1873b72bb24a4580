/*
 * Exposes the views of the dialog_create_event_multiple_copy layout as typed final fields and
 * offers static bind and inflate factories for it. Each short factory fills in DataBindingUtil's
 * default component and forwards to the overload that takes an explicit component. That overload
 * hands the layout id to ViewDataBinding.bind or inflateInternal and casts the result to this
 * type. Because the class is abstract, the instance those calls return is a subclass that supplies
 * the views to the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class DialogCreateEventMultipleCopyBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout monthContainer;

  @NonNull
  public final ViewPager monthlyPager;

  @NonNull
  public final IconTextView next;

  @NonNull
  public final IconTextView prev;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  /**
   * Stores each view reference unchanged in the field of the same name. Callers must keep this
   * exact order: the three TextViews and the two IconTextViews share types, so swapped arguments
   * still compile but bind the wrong views.
   */
  protected DialogCreateEventMultipleCopyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, TextView month, LinearLayout monthContainer,
      ViewPager monthlyPager, IconTextView next, IconTextView prev, MaterialButton submitButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.month = month;
    this.monthContainer = monthContainer;
    this.monthlyPager = monthlyPager;
    this.next = next;
    this.prev = prev;
    this.submitButton = submitButton;
    this.title = title;
  }

  /**
   * Binds a view already inflated from this layout, using the default binding component.
   */
  public static DialogCreateEventMultipleCopyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * viewGroup may be null; attachToRoot then has no effect and the root is returned unattached.
   */
  @NonNull
  public static DialogCreateEventMultipleCopyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateEventMultipleCopyBinding bind(@NonNull View view,
      Object _bindingComponent) {
    return (DialogCreateEventMultipleCopyBinding)bind(_bindingComponent, view, LayoutIds.dialog_create_event_multiple_copy);
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventMultipleCopyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot, Object _bindingComponent) {
    return (DialogCreateEventMultipleCopyBinding)inflateInternal(inflater, LayoutIds.dialog_create_event_multiple_copy, viewGroup, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static DialogCreateEventMultipleCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventMultipleCopyBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // A null parent with attachToRoot false returns the new hierarchy detached and without parent
    // layout params.
    return (DialogCreateEventMultipleCopyBinding)inflateInternal(inflater, LayoutIds.dialog_create_event_multiple_copy, null, false, _bindingComponent);
  }
}
