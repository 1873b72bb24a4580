/*
 * Abstract binding for the fragment_public_event_create layout, with twenty final view fields
 * covering the header, the event name, images, period and location inputs, and a bottom sheet. It
 * also declares bindable view model and fragment variables. The constructor stores each view once.
 * The variable setters are abstract for a concrete subclass to implement, and the getters return
 * the protected fields. The static inflate and bind overloads pass this layout id to
 * DataBindingUtil or ViewDataBinding.bind and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.GridImageView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel;

public abstract class FragmentPublicEventCreateBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the argument of the same
   * name.
   */
  @NonNull
  public final RelativeLayout actionRootContainer;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final IconTextView close;

  @NonNull
  public final EditText eventName;

  @NonNull
  public final LinearLayout hidableBottomContainer;

  @NonNull
  public final ClearableEditText holiday;

  @NonNull
  public final OvenGlideImageView iconImage;

  @NonNull
  public final GridImageView images;

  /**
   * The location inputs, together with holiday and periodNote, are ClearableEditText fields, while
   * eventName is a plain EditText.
   */
  @NonNull
  public final ClearableEditText locationAccess;

  @NonNull
  public final ClearableEditText locationAddress;

  @NonNull
  public final ClearableEditText locationName;

  @NonNull
  public final ClearableEditText locationNote;

  @NonNull
  public final ClearableEditText locationUrl;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final ClearableEditText periodNote;

  @NonNull
  public final TextView publicEventPeriod;

  @NonNull
  public final TextView publish;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView title;

  /**
   * Returned by getViewModel; nothing in this class assigns it, so it stays null until a
   * subclass's setViewModel stores one.
   */
  @Bindable
  protected PublicEventCreateViewModel mViewModel;

  /**
   * Same arrangement for the fragment, returned by getFragment.
   */
  @Bindable
  protected PublicEventCreateFragment mFragment;

  /**
   * The twenty view arguments must arrive in this exact order, because each is assigned to the
   * field of the same name; the first three go unchanged to ViewDataBinding.
   */
  protected FragmentPublicEventCreateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionRootContainer, LinearLayout bottomSheet,
      IconTextView close, EditText eventName, LinearLayout hidableBottomContainer,
      ClearableEditText holiday, OvenGlideImageView iconImage, GridImageView images,
      ClearableEditText locationAccess, ClearableEditText locationAddress,
      ClearableEditText locationName, ClearableEditText locationNote,
      ClearableEditText locationUrl, ImageView mainImage, LinearLayout nameContainer,
      ClearableEditText periodNote, TextView publicEventPeriod, TextView publish,
      NestedScrollView scrollview, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRootContainer = actionRootContainer;
    this.bottomSheet = bottomSheet;
    this.close = close;
    this.eventName = eventName;
    this.hidableBottomContainer = hidableBottomContainer;
    this.holiday = holiday;
    this.iconImage = iconImage;
    this.images = images;
    this.locationAccess = locationAccess;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.locationNote = locationNote;
    this.locationUrl = locationUrl;
    this.mainImage = mainImage;
    this.nameContainer = nameContainer;
    this.periodNote = periodNote;
    this.publicEventPeriod = publicEventPeriod;
    this.publish = publish;
    this.scrollview = scrollview;
    this.title = title;
  }

  /**
   * Left to the concrete subclass; accepts null.
   */
  public abstract void setViewModel(@Nullable PublicEventCreateViewModel viewModel);

  @Nullable
  public PublicEventCreateViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable PublicEventCreateFragment fragment);

  @Nullable
  public PublicEventCreateFragment getFragment() {
    return mFragment;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentPublicEventCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_public_event_create under root, attaching only when attachToRoot is true,
   * and casts the result to this type.
   */
  @NonNull
  public static FragmentPublicEventCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPublicEventCreateBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_event_create, root, attachToRoot, component);
  }

  /**
   * Delegates to the overload below with the default component.
   */
  @NonNull
  public static FragmentPublicEventCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attaching; the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPublicEventCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentPublicEventCreateBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_event_create, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static FragmentPublicEventCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding for an existing view through ViewDataBinding.bind with this layout id, then
   * casts it.
   */
  public static FragmentPublicEventCreateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentPublicEventCreateBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_public_event_create);
  }
}
