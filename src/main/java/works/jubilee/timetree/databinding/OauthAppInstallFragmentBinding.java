/*
 * Declares the binding type for the OAuth app install screen: seven view fields plus an
 * OAuthConnectViewModel that subclasses set through setViewModel. The overloads of bind and
 * inflate without a component fill in DataBindingUtil's default and call the deprecated ones. From
 * there bind asks the library by layout ID, while every inflate path ends in one overload that
 * inflates the layout itself and builds OauthAppInstallFragmentBindingImpl directly.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.connect.OAuthConnectViewModel;

public abstract class OauthAppInstallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView appsArrowIcon;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ProgressButton installButton;

  @NonNull
  public final OvenGlideImageView providerIcon;

  @NonNull
  public final TextView scopesDescription;

  @NonNull
  public final TextView scopesTitle;

  @NonNull
  public final TextView title;

  /**
   * Read back by getViewModel; it stays null until a subclass assigns it.
   */
  protected OAuthConnectViewModel mViewModel;

  protected OauthAppInstallFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconTextView appsArrowIcon, MaterialButton cancelButton,
      ProgressButton installButton, OvenGlideImageView providerIcon, TextView scopesDescription,
      TextView scopesTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsArrowIcon = appsArrowIcon;
    this.cancelButton = cancelButton;
    this.installButton = installButton;
    this.providerIcon = providerIcon;
    this.scopesDescription = scopesDescription;
    this.scopesTitle = scopesTitle;
    this.title = title;
  }

  public abstract void setViewModel(OAuthConnectViewModel viewModel);

  public OAuthConnectViewModel getViewModel() {
    return mViewModel;
  }

  public static OauthAppInstallFragmentBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OauthAppInstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OauthAppInstallFragmentBinding bind(@NonNull View rootView, Object component) {
    // Unlike inflate, this goes through the library's lookup by layout ID.
    return (OauthAppInstallFragmentBinding)bind(component, rootView, works.jubilee.timetree.LayoutIds.fragment_oauth_app_install);
  }

  @Deprecated
  @NonNull
  public static OauthAppInstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    View view = inflater.inflate(works.jubilee.timetree.LayoutIds.fragment_oauth_app_install, root, false);
    // The inflater was told not to attach, so view stays the layout root; when attachToRoot is
    // true, root must be non-null.
    if (attachToRoot) {
      root.addView(view);
    }
    // The component argument is not passed on: the binding is built with a null component whatever
    // the caller gives.
    return new OauthAppInstallFragmentBindingImpl(null, view);
  }

  @NonNull
  public static OauthAppInstallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OauthAppInstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent and false leave the view detached; the three-argument overload and this one
    // both reach the same manual inflate path.
    return inflate(inflater, null, false, component);
  }
}
