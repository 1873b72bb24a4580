/*
 * Binds a setting-section layout to a SettingSectionLayout object, and its only binding expression
 * wires the help icon's click to the section's onHelpClicked. State lives in mDirtyFlags, where
 * bit 0x1 marks a new section object and bit 0x2 marks a full rebind. setView and invalidateAll
 * set bits and request a rebind. executeBindings later takes and clears the bits under the
 * instance lock, then applies the listener. One OnClickListenerImpl is created lazily and reused
 * across rebinds, with only its target replaced.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewSettingSectionBindingImpl extends ViewSettingSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are located by id, and the number is their slot in the
        // array filled by mapBindings. Slots 0 and 1, the root layout and the help icon, are not
        // listed here and are found through their binding tags.
        sViewsWithIds.put(works.jubilee.timetree.R.id.setting_section_icon, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.setting_section_title, 3);
    }
    // views
    private final android.widget.LinearLayout mRootLayout;
    // listeners
    private OnClickListenerImpl mViewOnHelpClickedAndroidViewViewOnClickListener;

    public ViewSettingSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root, help icon, section icon and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSettingSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the binding markers that mapBindings located these two views by.
        this.mRootLayout.setTag(null);
        this.settingSectionHelp.setTag(null);
        setRootTag(root);
        // Forces a first pass so the help listener reflects the current mView even if setView is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-rebind bit already covers the section
                // bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 22 is accepted; any other id returns false so a caller can tell the variable
        // does not belong to this layout.
        if (22 == variableId) {
            setView((works.jubilee.timetree.ui.common.SettingSectionLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(works.jubilee.timetree.ui.common.SettingSectionLayout View) {
        this.mView = View;
        synchronized(this) {
            // After construction the flags are 0x2, so a setView before the first pass leaves 0x3;
            // either bit alone is enough to rebind the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setView arriving during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // view != null
        boolean viewJavaLangObjectNull = false;
        // view
        works.jubilee.timetree.ui.common.SettingSectionLayout view = mView;
        // view.onHelpClicked(view)
        android.view.View.OnClickListener viewOnHelpClickedAndroidViewViewOnClickListener = null;


        viewJavaLangObjectNull = (view) != (null);
        // Mask 0x3 matches either bit. Example: setView(null) leaves 0x1, so the listener stays
        // null and the following statement removes any earlier listener from the help icon.
        if ((dirtyFlags & 0x3L) != 0 && viewJavaLangObjectNull) {

            if (mViewOnHelpClickedAndroidViewViewOnClickListener == null) {
                mViewOnHelpClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            mViewOnHelpClickedAndroidViewViewOnClickListener.setValue(view);

            viewOnHelpClickedAndroidViewViewOnClickListener = mViewOnHelpClickedAndroidViewViewOnClickListener;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.settingSectionHelp.setOnClickListener(viewOnHelpClickedAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.common.SettingSectionLayout value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.common.SettingSectionLayout value) {
            this.value = value;
            // Returns null when given null; executeBindings ignores the return value because it
            // checks the section for null before calling.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here, because executeBindings installs this listener only right
            // after storing a non-null section in it.
            this.value.onHelpClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
