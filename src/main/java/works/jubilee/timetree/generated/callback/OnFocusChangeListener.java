/*
 * Adapts Android's focus-change callback to a shared Listener: each instance keeps a source id and
 * forwards every focus change with that id, the view and whether it now has focus.
 */
package works.jubilee.timetree.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnFocusChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onFocusChange(android.view.View callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnFocusChange(mSourceId, callbackArg_0, callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId, android.view.View callbackArg_0, boolean callbackArg_1);
    }
}
