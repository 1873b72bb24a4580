/*
 * Holds an observable height for a resizable bottom area, bounded by a minimum and a maximum
 * stored in an Args object. Setting either bound pulls the current height into range. Every height
 * change is pushed to subscribers as an inverse-binding packet that carries that same Args
 * instance.
 */
package works.jubilee.timetree.ui.publicevent;

import androidx.databinding.ObservableFloat;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class ResizableBottomViewModel extends InverseBindingViewModel {
    public ObservableFloat height;
    private Args args;

    public ResizableBottomViewModel() {
        super();

        height = new ObservableFloat();
        args = new Args();
    }

    @Override
    public void release() {
        super.release();
    }

    public void setMinHeight(final float minHeight) {
        args.minHeight = minHeight;
        // setHeight itself does not clamp, so only setting a bound moves an out-of-range height.
        if (height.get() < args.minHeight) {
            setHeight(args.minHeight);
        }
    }

    public float getMinHeight() { return args.minHeight; }

    public void setMaxHeight(final float maxHeight) {
        args.maxHeight = maxHeight;
        if (height.get() > args.maxHeight) {
            setHeight(args.maxHeight);
        }
    }

    public float getMaxHeight() {
        return args.maxHeight;
    }

    public void addHeight(final float addition) {
        setHeight(height.get() - addition);
    }

    public void setHeight(final float newHeight) {
        args.height = newHeight;
        height.set(newHeight);
        // Each packet references the one shared Args, so a subscriber that keeps it sees later
        // changes.
        onNext(new InversePacket(INVERSE_BINDING_HEIGHT_CHANGED, args));
    }

    public class Args {
        public float minHeight;
        public float maxHeight;
        public float height;
    }

    public static final int INVERSE_BINDING_HEIGHT_CHANGED = 1;
}
