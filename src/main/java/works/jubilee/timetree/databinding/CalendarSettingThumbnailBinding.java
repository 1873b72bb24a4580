/*
 * Binds one preset thumbnail cell. It loads the view model's thumbnail URL into the image and
 * forwards clicks on the square frame to the adapter, together with the cell's position. Each
 * setter stores its variable, sets a dirty bit and requests a rebind. executeBindings later takes
 * the bits under the lock and updates only the views whose inputs changed. Position and adapter
 * never reach a view; they are read only at click time in _internalCallbackOnClick.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel;
import works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.publicevent.SquareFrameLayout;

public class CalendarSettingThumbnailBinding extends BackgroundPresetImageItemBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final SquareFrameLayout contentFrame;

  private final View.OnClickListener clickListener;

  /**
   * Dirty bits: 0x1 position, 0x2 adapter, 0x4 view model, 0x8 full invalidation. The
   * constructor's invalidateAll replaces this all-ones start value with 0x8.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public CalendarSettingThumbnailBinding(DataBindingComponent component, @NonNull View root) {
    // mapBindings gathers two views into data: slot 0 is cast as the frame and slot 1 as the
    // image.
    this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
  }

  private CalendarSettingThumbnailBinding(DataBindingComponent component, View root,
      Object[] data) {
    super(component, root, 0, (OvenGlideImageView)data[1]);
    // Clears the view tag once the view has been mapped; the frame's tag is cleared the same way
    // below.
    this.image.setTag(null);
    this.contentFrame = (SquareFrameLayout)data[0];
    this.contentFrame.setTag(null);
    setRootTag(root);
    // Source id 1 is handed to _internalCallbackOnClick, which does not branch on it.
    this.clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // An unknown id returns false, so the caller knows this binding does not hold that variable. A
    // value of the wrong type fails its cast with ClassCastException.
    boolean variableSet = true;
    if (works.jubilee.timetree.AttrIds.position == variableId) {
      setPosition((Integer)variable);
    } else if (works.jubilee.timetree.AttrIds.adapter == variableId) {
      setAdapter((works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter) variable);
    } else if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
      setViewModel((works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing in one locked step means a setter that runs meanwhile sets its bit
    // afterwards. That change is then handled on the next pass rather than lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel viewModel = mViewModel;
    java.lang.String viewModelThumbnailUrl = null;

    // 0xc covers a view-model change or a full invalidation. Example: after setViewModel alone the
    // flags are 0x4. 0x4 & 0xc = 4, so the image is rebound. 0x4 & 0x8 = 0, so the click listener
    // is left as it was.
    if ((dirtyFlags & 0xcL) != 0) {
      if (viewModel != null) {
        // read viewModel.thumbnailUrl
        viewModelThumbnailUrl = viewModel.getThumbnailUrl();
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // With a null view model the URL stays null, and that null is still passed to bindImageUrl.
      works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.bindImageUrl(this.image, viewModelThumbnailUrl, null);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // The listener object never changes, so it is attached only on a full invalidation.
      this.contentFrame.setOnClickListener(clickListener);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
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
  public void setPosition(Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(works.jubilee.timetree.AttrIds.position);
    super.requestRebind();
  }

  @Override
  public void setAdapter(PresetImageSelectFragment.PresetImageAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(works.jubilee.timetree.AttrIds.adapter);
    super.requestRebind();
  }

  @Override
  public void setViewModel(BackgroundPresetImageSelectViewModel.PresetImageItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // position
    java.lang.Integer position = mPosition;
    // adapter
    works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter adapter = mAdapter;
    // adapter != null
    boolean adapterJavaLangObjectNull = false;



    // Position and adapter are read when the click happens, so a later setPosition takes effect
    // without a rebind. With no adapter the click does nothing. A null position is passed on
    // unchanged.
    adapterJavaLangObjectNull = (adapter) != (null);
    if (adapterJavaLangObjectNull) {




      adapter.onItemClicked(position);
    }
  }
}
