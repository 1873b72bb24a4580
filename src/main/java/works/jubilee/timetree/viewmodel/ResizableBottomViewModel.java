/*
 * Tracks a bottom panel's height between a minimum and a maximum. Every height change emits an
 * inverse-binding packet carrying the shared Args object.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableFloat;

public class ResizableBottomViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_HEIGHT_CHANGED = 1;

    public ObservableFloat height = new ObservableFloat();

    private Args args = new Args();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setMinHeight(float minHeight)
    {
        args.minHeight = minHeight;
        // The bounds clamp the current height only at the moment they are set. setHeight and
        // dragBy store any value they get.
        if (height.get() < args.minHeight) {
            setHeight(args.minHeight);
        }
    }

    public void setMaxHeight(float maxHeight)
    {
        args.maxHeight = maxHeight;
        if (height.get() > args.maxHeight) {
            setHeight(args.maxHeight);
        }
    }

    public float getMinHeight()
    {
        return args.minHeight;
    }

    public float getMaxHeight()
    {
        return args.maxHeight;
    }

    public void dragBy(float dragDist)
    {
        // A positive distance shrinks the panel: a height of 200 becomes 170 after dragBy(30).
        float changeTo = height.get() - dragDist;
        setHeight(changeTo);
    }

    public void setHeight(float height)
    {
        args.height = height;
        this.height.set(height);
        // The same Args instance is emitted each time, carrying the bounds and the new height.
        emit(new InversePacket(INVERSE_BINDING_HEIGHT_CHANGED, args));
    }

    public class Args
    {
        public float minHeight;
        public float maxHeight;
        public float height;
    }
}
