/*
 * Binds one preset background image list item. The item view model's thumbnail URL goes into the
 * image view, and clicks on the root FrameLayout go to the adapter along with the item's position.
 * Each setter stores its value in an inherited field, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the instance lock and updates only the
 * views whose inputs changed. Bit 0x1 is position, 0x2 is adapter, 0x4 is view model and 0x8 is a
 * full invalidation, which the constructor triggers once.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKtKt;
import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel;

@SuppressWarnings("deprecation")
public class CalendarSettingItemBinding extends ViewBackgroundColorImageListItemBinding implements OnClickListener.Listener {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null because the layout has no included layouts and no views looked up by id.
    sIncludes = null;
    sViewsWithIds = null;
  }


  /**
   * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x8 before any
   * binding runs.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final FrameLayout boundView0;
  private final android.view.View.OnClickListener callback;

  public CalendarSettingItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps exactly 2 views: index 0 is the root FrameLayout and index 1 is the image view handed
    // to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so a field change never marks bindings dirty.
    return false;
  }

  protected void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags under the lock. A setter running at the same time then sets its
    // bit on the fresh value and gets its own rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    BackgroundPresetImageSelectViewModel.PresetImageItemViewModel viewModel = mViewModel;
    String viewModelThumbnailUrl = null;

    // 0xc means view model (0x4) or full invalidation (0x8). For example, after setViewModel the
    // flags are 0x4, and 0x4 & 0xc = 4, so the URL is reloaded. A null view model leaves the URL
    // null, and that null is still passed to bindImageUrl.
    if ((dirtyFlags & 0xcL) != 0) {



        if (viewModel != null) {
          // read viewModel.thumbnailUrl
          viewModelThumbnailUrl = viewModel.getThumbnailUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

      ViewBindingsKtKt.bindImageUrl(this.image, viewModelThumbnailUrl, null);
    }
    // Only a full invalidation attaches the listener: flags of 0x4 give 0x4 & 0x8 = 0, so the
    // listener is left as it is.
    if ((dirtyFlags & 0x8L) != 0) {

      this.boundView0.setOnClickListener(callback);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Setting 0x8 satisfies both checks in executeBindings, so the image and the listener
            // are both rebound.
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
  public final void _internalCallbackOnClick(int sourceId , android.view.View textHolder) {
    // localize variables for thread safety
    // position
    java.lang.Integer position = mPosition;
    // adapter
    works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter adapter = mAdapter;

    if (adapter != null) {
      adapter.onItemClicked(position);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // An unknown id returns false so the caller can tell the variable was not accepted. A value of
    // the wrong type for a known id fails its cast.
    if (AttrIds.position == variableId) {
      setPosition((Integer) variable);
    } else if (AttrIds.adapter == variableId) {
      setAdapter((works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter) variable);
    } else if (AttrIds.viewModel == variableId) {
      setViewModel((works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel) variable);
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Sets bit 0x2, but executeBindings updates no view for it. The new adapter takes effect on the
   * next click, because the click handler reads mAdapter at that moment.
   */
  public void setAdapter(works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment.PresetImageAdapter adapter) {
    this.mAdapter = adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(AttrIds.adapter);
    super.requestRebind();
  }
  public void setPosition(java.lang.Integer position) {
    this.mPosition = position;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(AttrIds.position);
    super.requestRebind();
  }
  public void setViewModel(works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(AttrIds.viewModel);
    super.requestRebind();
  }
  @SuppressWarnings("unchecked")
  private CalendarSettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields, which matches onFieldChange watching none.
    super(bindingComponent, root, 0
        , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1]
        );
    // Clears the tag that mapBindings used to locate the view.
    this.image.setTag(null);
    this.boundView0 = (android.widget.FrameLayout) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    // listeners
    callback = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
    // Marks bit 0x8 so the first executeBindings loads the image and attaches the click listener.
    invalidateAll();
  }


}
