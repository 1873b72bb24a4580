/*
 * Binder interface that hands out map and street view delegates, views and a MapLifecycle, and
 * reports an integer API version. Most calls take MediaItem arguments as context or callback, and
 * initialize and setLayoutType also take an int. Every method crosses a process boundary and can
 * throw RemoteException, so callers must handle failure of the remote side.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.immutable.MapLifecycle;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import works.jubilee.timetree.photopicker.ui.MediaItem;

public interface MapCreatorDelegate extends IInterface {
    int getApiVersion() throws RemoteException;
    AccountRegistrationAction getMapDelegate() throws RemoteException;
    LayoutRes getMapFragmentDelegate(MediaItem callback) throws RemoteException;
    BaseActivity2 getStreetViewFragmentDelegate(MediaItem callback) throws RemoteException;
    void initialize(MediaItem activity, int level) throws RemoteException;
    void setContext(MediaItem activity) throws RemoteException;

    void setLayoutType(MediaItem activity, int _cancelMapRequest) throws RemoteException;
    MapLifecycle getMapLifecycle() throws RemoteException;
    LogEvent createMapView(MediaItem context, GoogleMapOptions options) throws RemoteException;
    BaseFragmentActivity createStreetViewView(MediaItem context, StreetViewPanoramaOptions options) throws RemoteException;
}
