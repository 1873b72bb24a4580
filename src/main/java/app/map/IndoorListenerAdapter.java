/*
 * Adapts indoor-state callbacks from OnIndoorStateChangeListenerStub to a
 * GoogleMap.OnIndoorStateChangeListener: clear() is routed to onIndoorBuildingFocused, and
 * setCallback wraps its ParcelableWrapper in an IndoorLevel for onIndoorLevelActivated.
 */
package app.map;

import app.immutable.ParcelableWrapper;

import maps.internal.OnIndoorStateChangeListenerStub;

import com.google.android.gms.maps.model.IndoorLevel;

final class IndoorListenerAdapter extends OnIndoorStateChangeListenerStub {
    final GoogleMap.OnIndoorStateChangeListener listener;

    IndoorListenerAdapter(GoogleMap map, GoogleMap.OnIndoorStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void clear() {
        // The callback carries no argument, so the listener receives only the notification.
        this.listener.onIndoorBuildingFocused();
    }

    @Override
    public final void setCallback(ParcelableWrapper indoorLevelParcel) {
        IndoorLevel indoorLevel = new IndoorLevel(indoorLevelParcel);
        this.listener.onIndoorLevelActivated(indoorLevel);
    }
}
