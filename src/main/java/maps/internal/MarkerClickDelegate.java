/*
 * Binder callback that is given the clicked marker as a MediaItem and may throw RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import works.jubilee.timetree.photopicker.ui.MediaItem;

public interface MarkerClickDelegate extends IInterface {
    void onMarkerClick(MediaItem marker) throws RemoteException;
}
