/*
 * Binds a native ad layout whose root LinearLayout holds a sponsored label, an ad menu and a
 * NativeAdView with media container, media, icon, headline, body and call-to-action views. The
 * nine inner views are looked up by id and, with the root, handed to the parent's constructor. No
 * variables or observed fields are bound, so executeBindings only clears the dirty flag and the
 * views keep whatever content other code puts into them.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAdBinding2 extends NativeAdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill indices 1 to 9; the root at index 0 is found by its tag.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.rewrite_sponsored, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_menu, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_view, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_media_container, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_media, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_icon, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_headline, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_body, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_call_to_action, 9);
    }

    public NativeAdBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not index order: body (8) comes first and
        // the root (0) last, and each cast must match the view type at that index.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rootContainer is the parent field holding bindings[0]; only that tag-found view has its
        // tag cleared.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single full-refresh bit, cleared by the next executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag ends the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
