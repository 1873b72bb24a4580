/*
 * Binds the diagnosis-result screen, whose only variable is a DiagnosisResultActivity. Its only
 * binding work is attaching one click callback to actionBack that calls the activity's close
 * handler. No observable fields are tracked, so updates come only from setActivity and
 * invalidateAll.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityDiagnosisResultBindingImpl extends ActivityDiagnosisResultBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression take slots 2 to 5; actionBack in slot 1 and the root in
        // slot 0 are found by binding tags.
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_title, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.webview, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.loading_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Callback methods
    private final android.view.View.OnClickListener mCallback43;

    /**
     * 0x1 means the activity was set and 0x2 means a full bind; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;


    public ActivityDiagnosisResultBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnosisResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.LoadingIconView) bindings[5]
            , (android.webkit.WebView) bindings[4]
            );
        this.actionBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; every other id returns false.
        if (3 == variableId) {
            setActivity((works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 drives no view update here, because the click handler reads mActivity at
            // click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivity activity = mActivity;

        // The listener is attached only in the full pass from invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionBack.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because only one callback, built with id 1, exists; a click with
        // no activity set does nothing.
        works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onCloseButtonClicked();
        }
    }
}
