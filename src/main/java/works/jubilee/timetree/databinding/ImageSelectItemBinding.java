/*
 * Binds one image tile of a multi-select grid. An ImageSelectItem supplies the image URI, an
 * observable selected flag and an observable selection index, and an ImageMultipleSelectViewModel
 * receives the tile's clicks and long clicks. Setters and observable changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose bits are set. The two observables are registered as local
 * fields 0 and 1, so their changes return through onFieldChange, and the click handlers read the
 * current view models at click time.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.generated.callback.LongClickCallback;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel;
import works.jubilee.timetree.ui.imageselect.ImageSelectItem;
import works.jubilee.timetree.ui.publicevent.SquareFrameLayout;

import adapters.TextBindingAdapter;

public class ImageSelectItemBinding extends ImageSelectItemBaseBinding implements ClickCallback.ClickListener, LongClickCallback.LongClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final View.OnClickListener mCallback7;

  private final View.OnLongClickListener mCallback8;

  public ImageSelectItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 root container, 1 image, 2 selected overlay, 3 number text, matching the casts
    // in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ImageSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (OvenGlideImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (SquareFrameLayout) bindings[0]
        , (android.view.View) bindings[2]
        );
    // The tags are cleared once the views have been mapped into the bindings array.
    this.image.setTag(null);
    this.number.setTag(null);
    this.rootContainer.setTag(null);
    this.selected.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 are handed back to the _internalCallback methods; each handler serves
    // only one source, so neither checks the id.
    mCallback7 = new ClickCallback(this, 1);
    mCallback8 = new LongClickCallback(this, 2);
    // Called last so the first pass runs with all views and both callbacks already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs: 0x10 alone covers every view, because 0x17, 0x14, 0x15 and 0x16
      // each contain it.
      mDirtyFlags = 0x10l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit still awaits executeBindings, which zeroes them all.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 1 are the slots passed to updateRegistration in executeBindings; any other id is
    // reported as no change.
    switch (localFieldId) {
      case 0: {
        return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      }
      case 1: {
        return onSelectedIndexChanged((androidx.databinding.ObservableInt) object, fieldId);
      }
    }
    return false;
  }
  private boolean onSelectedChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
    // Only the whole-object notification AttrIds._all marks bit 0x1; other field ids return false
    // and schedule nothing.
    if (fieldId == AttrIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onSelectedIndexChanged(androidx.databinding.ObservableInt object, int fieldId) {
    if (fieldId == AttrIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Unknown ids return false to tell the caller the variable is not part of this layout; a value
    // of the wrong type for a known id fails at the cast.
    if (AttrIds.itemViewModel == variableId) {
        setItemViewModel((ImageSelectItem) variable);
    }
    else if (AttrIds.fragmentViewModel == variableId) {
        setFragmentViewModel((ImageMultipleSelectViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFragmentViewModel(ImageMultipleSelectViewModel fragmentViewModel) {
    this.mFragmentViewModel = fragmentViewModel;
    synchronized(this) {
        // Bit 0x8 is in none of the masks tested in executeBindings, so this rebind updates no
        // view; the new view model matters only when a click handler reads mFragmentViewModel.
        mDirtyFlags |= 0x8l;
    }
    notifyPropertyChanged(AttrIds.fragmentViewModel);
    super.requestRebind();
  }

  @Override
  public void setItemViewModel(ImageSelectItem itemViewModel) {
    this.mItemViewModel = itemViewModel;
    synchronized(this) {
        // Bit 0x4 is in masks 0x14, 0x15 and 0x16, so a new item refreshes the image, the
        // selection visibility and the number together.
        mDirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(AttrIds.itemViewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock means a change that arrives during binding sets
    // fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxSelectedIndexGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedGet = false;
        ImageSelectItem itemViewModel = mItemViewModel;
        androidx.databinding.ObservableInt selectedIndex = null;
        android.net.Uri itemViewModelImageUri = null;
        androidx.databinding.ObservableBoolean itemViewModelSelected = null;
        int boxInt = 0;

        // 0x17 covers every bit whose branch reads the item; when only 0x8 is set, nothing is read
        // and every view update below is skipped.
        if ((dirtyFlags & 0x17l) != 0) {

            if ((dirtyFlags & 0x14l) != 0) {
                    if (itemViewModel != null) {
                        // read itemViewModel.imageUri
                        itemViewModelImageUri = itemViewModel.getImageUri();
                    }
            }

            if ((dirtyFlags & 0x15l) != 0) {
                    if (itemViewModel != null) {
                        // read itemViewModel.selected
                        itemViewModelSelected = itemViewModel.isSelected();
                    }
                    // Runs even when the item or its flag is null, so slot 0 always tracks the
                    // current ObservableBoolean and later changes to it arrive as onFieldChange id
                    // 0.
                    updateRegistration(0, itemViewModelSelected);

                    if (itemViewModelSelected != null) {
                        androidxDatabindingViewDataBindingSafeUnboxSelectedGet = itemViewModelSelected.get();
                    }
            }
            if ((dirtyFlags & 0x16l) != 0) {
                    if (itemViewModel != null) {
                        // read itemViewModel.selectedIndex
                        selectedIndex = itemViewModel.getSelectedIndex();
                    }
                    // Same as for the selected flag, for slot 1 and the index observable.
                    updateRegistration(1, selectedIndex);

                    if (selectedIndex != null) {
                        boxInt = selectedIndex.get();
                    }

                    // An index of 3 shows as "3"; a null item or null observable leaves boxInt at
                    // 0, so the text becomes "0".
                    androidxDatabindingViewDataBindingSafeUnboxSelectedIndexGet = java.lang.String.valueOf(boxInt);
            }
        }
        if ((dirtyFlags & 0x10l) != 0) {
            // Listeners are attached only on the full pass because the callback objects never
            // change; they look up the view models when fired.
            this.rootContainer.setOnClickListener(mCallback7);
            this.rootContainer.setOnLongClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x14l) != 0) {
            this.image.setImageUri(itemViewModelImageUri);
        }
        if ((dirtyFlags & 0x16l) != 0) {
            TextBindingAdapter.setText(this.number, androidxDatabindingViewDataBindingSafeUnboxSelectedIndexGet);
        }
        if ((dirtyFlags & 0x15l) != 0) {
            // One boolean drives both the number badge and the selected overlay, so a false or
            // missing selected flag hides both together.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(number, androidxDatabindingViewDataBindingSafeUnboxSelectedGet);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.selected, androidxDatabindingViewDataBindingSafeUnboxSelectedGet);
        }
  }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ImageSelectItem itemViewModel = mItemViewModel;
        ImageMultipleSelectViewModel fragmentViewModel = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModelJavaLangObjectNull = fragmentViewModel != null;

        // A click before any fragment view model is set is dropped.
        if (fragmentViewModelJavaLangObjectNull) {
            fragmentViewModel.onItemClicked(itemViewModel);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        boolean result = false;
        // fragmentViewModel.onItemLongClicked(itemViewModel)
        boolean itemViewModelFragmentViewModelOnItemLongClickedInternalItemViewModelResult = false;
        // fragmentViewModel != null
        boolean fragmentViewModelJavaLangObjectNull = false;
        ImageSelectItem itemViewModel = mItemViewModel;
        ImageMultipleSelectViewModel fragmentViewModel = mFragmentViewModel;

        // With no fragment view model the result stays false, so the long click reports that it
        // was not handled.
        fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
        if (fragmentViewModelJavaLangObjectNull) {
            itemViewModelFragmentViewModelOnItemLongClickedInternalItemViewModelResult = fragmentViewModel.onItemLongClicked(itemViewModel);
        }
          result = itemViewModelFragmentViewModelOnItemLongClickedInternalItemViewModelResult;
        return result;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): selectedIndex
        flag 2 (0x4L): itemViewModel
        flag 3 (0x8L): fragmentViewModel
        flag 4 (0x10L): full rebind (listeners)
    flag mapping end*/
}
