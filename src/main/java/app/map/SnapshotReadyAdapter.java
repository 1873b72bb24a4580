/*
 * Delivers map snapshots from SnapshotReadyStub to an OnSnapshotReadyCallback; both entry points,
 * plain Bitmap and IObjectWrapper, end in the same onSnapshotReady call.
 */
package app.map;

import android.graphics.Bitmap;
import android.os.RemoteException;

import maps.internal.SnapshotReadyStub;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class SnapshotReadyAdapter extends SnapshotReadyStub {
    final GoogleMap.OnSnapshotReadyCallback listener;

    SnapshotReadyAdapter(GoogleMap map, GoogleMap.OnSnapshotReadyCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSnapshotReady(Bitmap bitmap) throws RemoteException {
        // Direct path: the Bitmap is forwarded untouched, with no null check.
        this.listener.onSnapshotReady(bitmap);
    }

    // The bitmap arrives wrapped and is unwrapped before it is handed on.
    @Override
    public final void onSnapshotReadyWrapped(IObjectWrapper bitmapWrapper) throws RemoteException {
        // The cast throws ClassCastException if the wrapped object is not a Bitmap.
        Bitmap bitmap = (Bitmap)ObjectWrapper.unwrap(bitmapWrapper);
        this.listener.onSnapshotReady(bitmap);
    }
}
