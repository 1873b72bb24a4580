/*
 * Binds an ad item layout that has no variables or observed fields. The five-slot bindings array
 * holds the card root, the media container and title by tag, and the ad icon and advertiser text
 * by view id, and all of them are passed to the superclass. The constructor clears the view tags
 * and sets the root tag, then calls invalidateAll to mark the single dirty bit and request a
 * rebind. executeBindings only clears that bit, so hasPendingBindings turns false after the first
 * pass.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class AdItemBinding extends MainStreetTopAdItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag are mapped to their slot in the bindings array:
        // ad_icon to 3 and advertiser_text to 4.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.ad_icon, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.advertiser_text, 4);
    }
    // Dirty flag
    private  long mDirtyFlags = -1L;

    public AdItemBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 5 is the size of the bindings array, slots 0 to 4, and matches the indexes cast in
        // the private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private AdItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.adMediaContainer.setTag(null);
        this.textContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here: clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
