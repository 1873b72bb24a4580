/*
 * Binds the image preview layout to an ImagePreviewActivity and an ImagePreviewViewModel. The view
 * model's observable title fills the action title TextView, one icon finishes the activity and the
 * other calls its showActionMenu. Setters and observed-field callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes the flags under the lock, clears
 * them and updates only the views whose inputs changed. On each title pass the title field is
 * registered again, so later changes to it mark the binding dirty.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewViewModel;

public class ActivityImagePreviewBindingImpl extends ActivityImagePreviewBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager and toolbar are found by id and land in slots 4 and 5 of the six-slot bindings
        // array; slot 2 holds the action title.
        sViewsWithIds.put(works.jubilee.timetree.R.id.image_pager, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.toolbar, 5);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final IconTextView mboundView1;
    private final IconTextView mboundView3;
    // variables
    private OnClickListenerImpl mActivityShowActionMenuAndroidViewViewOnClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback33;

    public ActivityImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which updateRegistration(0, ...) uses for the
        // view model's title.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ViewPager) bindings[4]
            , (FrameLayout) bindings[5]
            );
        this.actionTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (IconTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks the bindings that depend on no variable, so the close callback on
                // mboundView1 is attached only on a pass that includes this bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3: activity, 41: viewModel
        if (3 == variableId) {
            setActivity((ImagePreviewActivity) variable);
        }
        else if (41 == variableId) {
            setViewModel((ImagePreviewViewModel) variable);
        }
        else {
            // Any other id is reported as unhandled; a matching id with an object of the wrong
            // type fails in the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(ImagePreviewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only bit 0x2 is set. With dirtyFlags 0x2, 0x2 & 0xa is 0x2, so executeBindings
            // refreshes the menu listener, while 0x2 & 0xd is 0, so the title is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ImagePreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0xd, so a new view model re-reads and re-registers the
            // title but leaves both click listeners untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other property ids of the title field are ignored, so they do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity activity = mActivity;
        works.jubilee.timetree.ui.imagepreview.ImagePreviewViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        works.jubilee.timetree.databinding.ActivityImagePreviewBindingImpl.OnClickListenerImpl activityShowActionMenuAndroidViewViewOnClickListener = null;

        // Mask 0xa combines the activity bit 0x2 with the full-pass bit 0x8. When activity is null
        // the local listener stays null, and mboundView3's listener is cleared below.
        if ((dirtyFlags & 0xaL) != 0) {
                if (activity != null) {
                    // read activity::showActionMenu, reusing the cached listener
                    if (mActivityShowActionMenuAndroidViewViewOnClickListener == null) {
                        mActivityShowActionMenuAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The one cached OnClickListenerImpl is reused, so setting a new activity also
                    // retargets the listener instance already attached to the view.
                    activityShowActionMenuAndroidViewViewOnClickListener = mActivityShowActionMenuAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering slot 0 with the current title field, or with null, starts observing
                // the new field and drops the old one, so later changes reach onTitleChanged.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.actionTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback33);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView3.setOnClickListener(activityShowActionMenuAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ImagePreviewActivity value;
        public OnClickListenerImpl setValue(ImagePreviewActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the view's listener instead
            // of attaching one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showActionMenu(arg0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // sourceId is not checked because only one callback, id 1, is created; the click does
        // nothing when no activity is set.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.finish();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
