/*
 * Data binding for the password_match_conditions layout, exposing its length, pattern, complexity
 * and match text views. Each inflate overload passes either the default binding component or one
 * from the caller to ViewDataBinding.inflateInternal, together with that layout id. bind(View)
 * builds PasswordMatchConditionsBindingImpl directly with a null component. The two-argument bind
 * instead resolves the binding by layout id and casts the result.
 */
package ui.password;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("deprecation")
public abstract class PasswordMatchConditionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView pwdComplexity;

  @NonNull
  public final MaterialTextView pwdLength;

  @NonNull
  public final MaterialTextView pwdMatch;

  @NonNull
  public final MaterialTextView pwdPattern;

  /**
   * Only subclasses call this, passing each text view already located in the inflated layout.
   */
  protected PasswordMatchConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView pwdComplexity, MaterialTextView pwdLength, MaterialTextView pwdMatch,
      MaterialTextView pwdPattern) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwdComplexity = pwdComplexity;
    this.pwdLength = pwdLength;
    this.pwdMatch = pwdMatch;
    this.pwdPattern = pwdPattern;
  }

  @NonNull
  public static PasswordMatchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PasswordMatchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated views are added to root.
    return ViewDataBinding.<PasswordMatchConditionsBinding>inflateInternal(inflater, works.jubilee.timetree.R.layout.password_match_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordMatchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PasswordMatchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PasswordMatchConditionsBinding>inflateInternal(inflater, works.jubilee.timetree.R.layout.password_match_conditions, null, false, component);
  }

  public static PasswordMatchConditionsBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new PasswordMatchConditionsBindingImpl(null, view);
  }

  @Deprecated
  public static PasswordMatchConditionsBinding bind(@NonNull View view, Object component) {
    // A null result passes through the cast unchanged.
    return (PasswordMatchConditionsBinding)bind(component, view, works.jubilee.timetree.R.layout.password_match_conditions);
  }
}
