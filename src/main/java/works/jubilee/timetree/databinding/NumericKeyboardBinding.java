/*
 * Declares the views of a numeric keypad layout: ten key text views plus enter, next and previous
 * icon text views. Subclasses hold the binding logic. The static methods only bind or inflate
 * view_numeric_keyboard through ViewDataBinding. Every overload without a component argument
 * passes DataBindingUtil's default component. All fields are final and are set once in the
 * constructor.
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

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class NumericKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  @NonNull
  public final IconTextView keyEnter;

  @NonNull
  public final IconTextView keyNext;

  @NonNull
  public final IconTextView keyPrev;

  /**
   * The thirteen views are stored in parameter order. Swapping two TextView arguments would still
   * compile but would store each view in the other's field.
   */
  protected NumericKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView key0, TextView key1, TextView key2, TextView key3, TextView key4, TextView key5,
      TextView key6, TextView key7, TextView key8, TextView key9, IconTextView keyEnter,
      IconTextView keyNext, IconTextView keyPrev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyEnter = keyEnter;
    this.keyNext = keyNext;
    this.keyPrev = keyPrev;
  }

  public static NumericKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumericKeyboardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // No explicit cast is needed, because ViewDataBinding.bind infers its return type from the
    // assignment. A view from another layout fails only at runtime.
    return ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_numeric_keyboard);
  }

  @Deprecated
  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot has effect only when root is non-null.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_numeric_keyboard, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_numeric_keyboard, null, false, bindingComponent);
  }
}
