/*
 * Forwards camera-change events from the CameraChangeStub callback to a
 * GoogleMap.OnCameraChangeListener, passing each CameraPosition through unchanged.
 */
package app.map;

import com.google.android.gms.maps.model.CameraPosition;

import maps.internal.CameraChangeStub;

final class CameraChangeAdapter extends CameraChangeStub {
    /**
     * Set once in the constructor; every camera change goes to this listener.
     */
    final GoogleMap.OnCameraChangeListener listener;

    CameraChangeAdapter(GoogleMap map, GoogleMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCameraChanged(CameraPosition cameraPosition) {
        this.listener.onCameraChange(cameraPosition);
    }
}
