/*
 * Turns circle-click callbacks from CircleClickStub into OnCircleClickListener calls, wrapping
 * each incoming CircleHandle in a Circle before passing it on.
 */
package app.map;

import app.immutable.CircleHandle;

import com.google.android.gms.maps.model.Circle;

import maps.internal.CircleClickStub;

final class CircleClickAdapter extends CircleClickStub {
    final GoogleMap.OnCircleClickListener listener;

    CircleClickAdapter(GoogleMap map, GoogleMap.OnCircleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCircleClicked(CircleHandle circleHandle) {
        // A new Circle is built on every click, so the listener gets a fresh wrapper object each
        // time.
        Circle circle = new Circle(circleHandle);
        this.listener.onCircleClick(circle);
    }
}
