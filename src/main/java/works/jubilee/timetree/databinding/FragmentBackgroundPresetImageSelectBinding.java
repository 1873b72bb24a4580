/*
 * Declares the binding type for the preset background image selection layout, which holds a
 * progress bar, a recycler view, an included toolbar and a view model slot. Every inflate overload
 * ends in inflateInternal with the same layout resource. The short forms fill in the default
 * binding component and, where no parent is given, inflate unattached. Subclasses implement
 * setViewModel and store the value in mViewModel, which getViewModel returns.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import toolbarlayout.ToolbarBinding;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel;

@SuppressWarnings("unused")
public abstract class FragmentBackgroundPresetImageSelectBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Holds the last view model stored by a subclass's setViewModel; null until then.
   */
  protected BackgroundPresetImageSelectViewModel mViewModel;

  protected FragmentBackgroundPresetImageSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView,
      ToolbarBinding toolbar) {
    // _localFieldCount is the number of observable fields the concrete subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(BackgroundPresetImageSelectViewModel viewModel);

  public BackgroundPresetImageSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBackgroundPresetImageSelectBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBackgroundPresetImageSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBackgroundPresetImageSelectBinding inflate(
      @NonNull LayoutInflater inflater, Object component) {
    // With no parent and no attachment, the caller adds the root view itself.
    return ViewDataBinding.<FragmentBackgroundPresetImageSelectBinding>inflateInternal(inflater, R.layout.fragment_background_preset_image_select, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBackgroundPresetImageSelectBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<FragmentBackgroundPresetImageSelectBinding>inflateInternal(inflater, R.layout.fragment_background_preset_image_select, root, attachToRoot, component);
  }

  public static FragmentBackgroundPresetImageSelectBinding bind(@NonNull View view) {
    return new CalendarSettingBinding(null, view);
  }

  @Deprecated
  public static FragmentBackgroundPresetImageSelectBinding bind(@NonNull View view,
      Object component) {
    // Looks up the binding for a view already inflated from this layout; the cast assumes the view
    // came from it.
    return (FragmentBackgroundPresetImageSelectBinding)bind(component, view, R.layout.fragment_background_preset_image_select);
  }
}
