/*
 * Converts between screen pixels and LatLng by calling a ProjectionDelegate, moving Point values
 * across in ObjectWrapper form. Each method turns a RemoteException into the unchecked
 * RuntimeRemoteException, so callers face no checked exceptions.
 */
package app.map;

import android.graphics.Point;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

import com.facebook.ads.internal.util.common.Preconditions;

import maps.internal.ProjectionDelegate;

import works.jubilee.timetree.photopicker.ui.MediaItem;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class Projection {
    private final ProjectionDelegate delegate;

    Projection(ProjectionDelegate projectionDelegate) {
        this.delegate = projectionDelegate;
    }

    @NonNull
    public LatLng fromScreenLocation(@NonNull Point point) {
        // The result of checkNotNull is not used; the call sits before the try, so whatever it
        // raises is not mixed up with remote errors.
        Preconditions.checkNotNull(point);

        try {
            // The delegate takes the point in wrapped form, so it is passed through
            // ObjectWrapper.wrap first.
            MediaItem wrappedPoint = ObjectWrapper.wrap(point);
            return this.delegate.fromScreenLocation(wrappedPoint);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public VisibleRegion getVisibleRegion() {
        try {
            return this.delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public Point toScreenLocation(@NonNull LatLng location) {
        Preconditions.checkNotNull(location);

        try {
            MediaItem wrappedPoint = this.delegate.toScreenLocation(location);
            // The delegate returns the point wrapped; the cast throws ClassCastException if the
            // unwrapped object is not a Point.
            return (Point)ObjectWrapper.unwrap(wrappedPoint);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
