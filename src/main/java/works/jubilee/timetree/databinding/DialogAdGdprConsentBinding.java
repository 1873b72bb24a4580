/*
 * Data-binding class for the dialog_ad_gdpr_consent layout that exposes its gdprButton TextView.
 * It is abstract: inflateInternal and the inherited bind return the concrete binding for this
 * layout ID. Every overload that takes no component argument supplies DataBindingUtil's default
 * component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAdGdprConsentBinding extends ViewDataBinding {
  @NonNull
  public final TextView gdprButton;

  protected DialogAdGdprConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gdprButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gdprButton = gdprButton;
  }

  @NonNull
  public static DialogAdGdprConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdGdprConsentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, so every inflate path reaches
    // inflateInternal with the same layout ID.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdGdprConsentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passes root and attachToRoot through unchanged, so attaching is left to the inflater.
    return ViewDataBinding.<DialogAdGdprConsentBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_ad_gdpr_consent, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAdGdprConsentBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null root with attach set to false returns a detached view that has no layout params from
    // a parent.
    return ViewDataBinding.<DialogAdGdprConsentBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_ad_gdpr_consent, null, false, component);
  }

  public static DialogAdGdprConsentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdGdprConsentBinding bind(@NonNull View view, Object component) {
    // The inherited bind chooses the binding from the layout ID given here, and the cast narrows
    // its ViewDataBinding result to this class.
    return (DialogAdGdprConsentBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_ad_gdpr_consent);
  }
}
