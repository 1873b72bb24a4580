/*
 * Binds a native ad layout of six views that carries no data-binding variables or expressions. The
 * constructor maps the views, passes them to MainStreetTopAdItemBinding2 and marks the binding
 * dirty once. Because nothing is observed or bound, executeBindings only clears the dirty flags,
 * so hasPendingBindings is true only between invalidateAll and the next rebind.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class NativeAdBinding3 extends MainStreetTopAdItemBinding2  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is the
     * root view, so the five ids fill slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding counts as dirty even before invalidateAll runs; any non-zero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public NativeAdBinding3(@NonNull DataBindingComponent component, @NonNull View view) {
        // The count 6 sizes the bindings array: the root plus the five ids registered in the
        // static block.
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private NativeAdBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 0, since no observable fields are tracked; the slots are handed on in
        // the order the parent constructor takes them, not in index order.
        super(component, root, 0
                , (android.widget.TextView) bindings[4]
                , (com.google.android.gms.ads.nativead.MediaView) bindings[1]
                , (com.google.android.gms.ads.nativead.NativeAdView) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tag the root carried from inflation; setRootTag then links the root view to
        // this binding.
        this.adView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_media, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.title, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.text_container, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_icon, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.description, 5);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
