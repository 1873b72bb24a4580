/*
 * Binds one font-size choice row: its title, description and radio button reflect a FontSizeItem
 * view model, and a tap on the row reports the item's position to the dialog adapter. setViewModel
 * and setAdapter store values and set dirty bits, and changes in the item's three observables set
 * more bits through onFieldChange. executeBindings then reads and clears the bits and updates only
 * the views whose inputs changed. Bits 0x1, 0x2 and 0x4 track text size, title and selection, 0x8
 * the adapter, 0x10 the view model, and 0x20 a full refresh from invalidateAll.
 */
package works.jubilee.timetree.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.res.ColorResources;
import works.jubilee.timetree.BR;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.globalsetting.FontSizeSettingPresenter;
import works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class GlobalSettingItemBinding extends FontSizeSettingsItemBinding implements ClickCallback.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout boundView0;

  @Nullable
  private final View.OnClickListener mCallback;

  private long mDirtyFlags = -1L;
  public GlobalSettingItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root ConstraintLayout, 1 title, 2 description, 3 radio; no view is
    // located by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GlobalSettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (TextView) bindings[2]
        , (AppCompatRadioButton) bindings[3]
        , (TextView) bindings[1]
        );
    this.description.setTag(null);
    this.boundView0 = (ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    this.radio.setTag(null);
    this.title.setTag(null);

    setRootTag(root);
    // This callback is the row's only click source, and id 1 comes back as sourceId when the row
    // is tapped.
    this.mCallback = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings: 0 text size, 1
    // title, 2 selected; any other slot is reported as unhandled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTextSize((ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTextSize(ObservableInt ViewModelTextSize,
      int fieldId) {
    // Only a whole-object change (BR._all) marks the binding dirty; other field ids are reported
    // as unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableInt ViewModelTitle,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelected(
      ObservableBoolean ViewModelSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Both fields are read at tap time, so the adapter and view model set last are used; a tap
    // before both are set does nothing.
    MonthlyEventFontSizeDialog.Adapter adapter = mAdapter;
    FontSizeSettingPresenter.FontSizeItem viewModel = mViewModel;
    // adapter != null && viewModel != null
    boolean adapterJavaLangObjectNullViewModelJavaLangObjectNull = false;

    adapterJavaLangObjectNullViewModelJavaLangObjectNull = ((adapter) != (null)) && ((viewModel) != (null));
    if (adapterJavaLangObjectNullViewModelJavaLangObjectNull) {
      adapter.onItemSelected(viewModel.getPosition());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x20, which every mask in executeBindings includes, so the next pass
        // re-reads all observables and also attaches the click listener.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so changes arriving during the pass set fresh
      // bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel.isSelected().get()
    boolean viewModelSelected = false;
    FontSizeSettingPresenter.FontSizeItem viewModel = mViewModel;
    // viewModel.getTitle().get()
    int viewModelGetTitleInt = 0;
    // viewModel != null ? viewModel.getTextSize() : null
    ObservableInt viewModelTextSize = null;
    // viewModel != null ? viewModel.isSelected() : null
    ObservableBoolean viewModelIsSelected = null;
    // viewModel != null ? viewModel.getTitle() : null
    ObservableInt viewModelTitle = null;
    // viewModelSelected ? color_surface_light_middle : color_surface
    int viewModelSelectedColorSurfaceLightMiddleColorSurface = 0;
    // viewModelSelected ? "bold" : "normal"
    String viewModelSelectedBoldNormal = null;
    // viewModel.getTextSize().get()
    int viewModelGetTextSizeInt = 0;
    // text color for description, primary when selected
    ColorStateList descriptionGetContextViewModelSelectedTextPrimaryTextSecondary = null;

    // 0x37 covers every bit that affects a view value; a change to only the adapter (0x8) skips
    // all reads, since the adapter is used only on tap.
    if ((dirtyFlags & 0x37L) != 0) {

        // Example: after setViewModel the flags are 0x10, so masks 0x31, 0x32 and 0x34 all match
        // and each observable is fetched again and re-registered; if only the title observable
        // fires, the flags are 0x2 and only the 0x32 branch runs.
        if ((dirtyFlags & 0x31L) != 0) {

            viewModelTextSize = ((viewModel) != (null)) ? viewModel.getTextSize() : null;
            // Registers the current observable in slot 0 so its later changes reach
            // onChangeViewModelTextSize; a null view model yields null and a text size of 0.
            updateRegistration(0, viewModelTextSize);
            viewModelGetTextSizeInt = ((viewModelTextSize) != (null)) ? viewModelTextSize.get() : 0;
        }
        if ((dirtyFlags & 0x32L) != 0) {

            viewModelTitle = ((viewModel) != (null)) ? viewModel.getTitle() : null;
            updateRegistration(1, viewModelTitle);
            viewModelGetTitleInt = ((viewModelTitle) != (null)) ? viewModelTitle.get() : 0;
        }
        if ((dirtyFlags & 0x34L) != 0) {

            viewModelIsSelected = ((viewModel) != (null)) ? viewModel.isSelected() : null;
            updateRegistration(2, viewModelIsSelected);
            viewModelSelected = ((viewModelIsSelected) != (null)) ? viewModelIsSelected.get() : false;
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelSelected) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

            // Selected rows get bold typefaces, the color_surface_light_middle background and
            // text_primary description text; other rows get normal, color_surface and
            // text_secondary.
            viewModelSelectedBoldNormal = ((viewModelSelected) ? ("bold") : ("normal"));
            viewModelSelectedColorSurfaceLightMiddleColorSurface = (viewModelSelected) ? getColorFromResource(boundView0, ColorResources.color_surface_light_middle) : getColorFromResource(boundView0, ColorResources.color_surface);
            descriptionGetContextViewModelSelectedTextPrimaryTextSecondary = i.a_2.getColorStateList(description.getContext(), (viewModelSelected) ? ColorResources.text_primary : ColorResources.text_secondary);
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.description.setTextColor(descriptionGetContextViewModelSelectedTextPrimaryTextSecondary);
        ViewBindingsKt.setTypeface(this.description, viewModelSelectedBoldNormal);
        ViewBindingsKt.backgroundTint(this.boundView0, viewModelSelectedColorSurfaceLightMiddleColorSurface);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio, viewModelSelected);
        // The radio is enabled only while checked, so an unselected row shows a disabled radio.
        this.radio.setEnabled(viewModelSelected);
        ViewBindingsKt.setTypeface(this.title, viewModelSelectedBoldNormal);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        TextViewBindingAdapter.setTextSize(this.description, viewModelGetTextSizeInt);
    }
    // The listener is attached only on a full refresh (0x20), which the constructor triggers
    // through invalidateAll.
    if ((dirtyFlags & 0x20L) != 0) {

        this.boundView0.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // The title is an int passed to setText(int), which treats it as a string resource id.
        this.title.setText(viewModelGetTitleInt);
    }
  }

  /**
   * Sets the variable value
   * @param variableId variable id
   * @param variable variable value
   * @return true if the variable is set, false if id not found
   */
  @Override
  public boolean setVariable(int variableId, @Nullable  Object variable)  {
    boolean variableSet = true;
    switch(variableId) {

        case BR.adapter :
        {
            setAdapter((MonthlyEventFontSizeDialog.Adapter) variable);
            break;
        }
        case BR.viewModel :
        {
            setViewModel((FontSizeSettingPresenter.FontSizeItem) variable);
            break;
        }
        default :
        {
            variableSet = false;
        }
    }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable MonthlyEventFontSizeDialog.Adapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
        // No mask in executeBindings includes 0x8, so this rebind changes no views; the new
        // adapter is picked up on the next tap.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable FontSizeSettingPresenter.FontSizeItem ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // A new view model, even null, makes the next pass fetch all three observables again and
        // move the registrations to the new item's fields.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}
