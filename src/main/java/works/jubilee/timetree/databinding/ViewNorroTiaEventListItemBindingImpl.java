/*
 * Keeps one public event preview view in step with a view model, using the model's
 * ogpPublicEventId (an ObservableLong), its cover flag (an ObservableBoolean) and its onClick
 * handler. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock and updates just the view
 * properties that depend on them. Bit 0x1 stands for the event id, 0x2 for the cover flag, 0x4 for
 * the view model and 0x8 for a full refresh.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public class ViewNorroTiaEventListItemBindingImpl extends ViewNorroTiaEventListItemBinding {

  /**
   * Both tables are null: the layout includes no other layouts and no view is looked up by id, so
   * the two views are found without an id table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final PublicEventOgpView mboundView1;
  // listeners
  private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x8.
   */
  private long mDirtyFlags = -1L;
  public ViewNorroTiaEventListItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Two binding slots: the root RelativeLayout and the PublicEventOgpView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ViewNorroTiaEventListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed up is the number of observable fields this binding can watch, matching local
    // ids 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (PublicEventOgpView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings sets all four view properties.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside every mask tested in executeBindings (0xf, 0xd, 0xe, 0xc, 0x8), so
        // every step runs.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings clears the flags, and again after
        // any setter call or observed change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 41 is the id of the viewModel variable
    if (41 == variableId) {
      setViewModel((works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in masks 0xd, 0xe and 0xc, so a new model refreshes the event id, the height and
      // the click listener, but not the animation setting.
      mDirtyFlags |= 4L;
    }
    // Tells observers of this binding's viewModel property that it changed.
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the event-id observable and 1 the cover observable, matching the first
    // arguments paired with each in executeBindings; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onOgpPublicEventIdChanged((ObservableLong) object, fieldId);
      case 1 :
        return onCoverChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onOgpPublicEventIdChanged(ObservableLong ViewModelOgpPublicEventId, int fieldId) {
    // Only a change reported with field id 0 marks the id dirty; any other field id returns false
    // and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCoverChanged(ObservableBoolean ViewModelCover, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x2 lies only in masks 0xe and 0xf, so a cover change recomputes just the height.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives while the views are
      // updated sets fresh bits and gets its own later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    long ViewModelOgpPublicEventIdGet = 0;
    // Read once into a local so every step of this pass uses the same model even if setViewModel
    // runs meanwhile.
    NorroTiaEventListItemViewModel ViewModel = mViewModel;
    boolean ViewModelCoverGet = false;
    ObservableLong ViewModelOgpPublicEventId = null;
    float sizeDimen = 0;
    OnClickListenerImpl ViewModelOnClickAndroidViewViewOnClickListener = null;
    ObservableBoolean ViewModelCover = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd = id (0x1) + model (0x4) + full refresh (0x8).
      if ((dirtyFlags & 0xdL) != 0) {

            // With a null model the observable stays null and the id stays 0, so setInit later
            // receives 0.
            if (ViewModel != null) {
              // read ViewModel.ogpPublicEventId
              ViewModelOgpPublicEventId = ViewModel.getOgpPublicEventId();
            }
            a(0, ViewModelOgpPublicEventId);


            if (ViewModelOgpPublicEventId != null) {
              // read ViewModel.ogpPublicEventId.get()
              ViewModelOgpPublicEventIdGet = ViewModelOgpPublicEventId.get();
            }
      }
      // 0xe = cover (0x2) + model (0x4) + full refresh (0x8).
      if ((dirtyFlags & 0xeL) != 0) {

            if (ViewModel != null) {
              // read ViewModel.cover
              ViewModelCover = ViewModel.isCover();
            }
            a(1, ViewModelCover);


            if (ViewModelCover != null) {
              // read ViewModel.cover.get()
              ViewModelCoverGet = ViewModelCover.get();
            }
        if((dirtyFlags & 0xeL) != 0) {
          if(ViewModelCoverGet) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
            // cover height when the view model is a cover, otherwise WRAP_CONTENT (-2)
            sizeDimen = (ViewModelCoverGet) ? (mboundView1.getResources().getDimension(works.jubilee.timetree.premium.R.dimen.size_dimen_cover)) : (-2.0F);
      }
      // 0xc = model (0x4) + full refresh (0x8): the listener depends only on which model is set.
      if ((dirtyFlags & 0xcL) != 0) {


            // With a null model the local listener stays null, so the view's click listener is
            // cleared further down.
            if (ViewModel != null) {
              // read ViewModel::onClick
              ViewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(ViewModel));
            }
      }
    }
    // View updates run only after all values are computed, each under the same mask that produced
    // its value.
    if ((dirtyFlags & 0xeL) != 0) {

      works.jubilee.timetree.util.DataBindingUtils.setLayoutHeight(this.mboundView1, sizeDimen);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.mboundView1.setOnClickListener(ViewModelOnClickAndroidViewViewOnClickListener);
    }
    // Only a full refresh reaches this, so the animation flag is set after construction or
    // invalidateAll, not on each model change.
    if ((dirtyFlags & 0x8L) != 0) {

      works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView.setAnimationIn(this.mboundView1, false);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Runs when the id, the model or everything changed; a missing model passes id 0.
      works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView.setInit(this.mboundView1, ViewModelOgpPublicEventIdGet, false);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * The model that clicks go to; setValue replaces it on each rebind.
     */
    private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel value;
    public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel value) {
      this.value = value;
      // Returning null for a null model lets the caller clear the view's click listener instead of
      // installing one with no target.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onClick(view); 
    }
  }
}
