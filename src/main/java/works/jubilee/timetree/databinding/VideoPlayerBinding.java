/*
 * Concrete binding for a media video layout, filling the AdMediaVideoBinding fields under a
 * RelativeLayout root called videoContainer. Those fields are a PlayerView, a play-time TextView,
 * a volume icon, an end card container, the end card image and its play icon. It binds no
 * variables and observes nothing. The constructor sets the single dirty bit through invalidateAll,
 * and the first executeBindings clears it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class VideoPlayerBinding extends AdMediaVideoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six ids take slots 1 to 6, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.video, 1);
        sViewsWithIds.put(ViewIds.playtime, 2);
        sViewsWithIds.put(ViewIds.volume, 3);
        sViewsWithIds.put(ViewIds.end_card_container, 4);
        sViewsWithIds.put(ViewIds.end_card, 5);
        sViewsWithIds.put(ViewIds.end_card_play, 6);
    }

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot numbers: 5, 4, 6, 2, 1, 0, 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            );
        // videoContainer is slot 0, the root. Its tag is cleared before setRootTag attaches this
        // binding.
        this.videoContainer.setTag(null);
        setRootTag(root);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // With nothing to bind, clearing the flags is the whole pass, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
