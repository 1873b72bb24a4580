package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ui.presenter.Presenter;

/**
 * Lifecycle callbacks with empty defaults, so subclasses override only the ones they need. As a
 * {@link Presenter} it also joins the presenter list of the built fragments (initPresenters).
 */
public abstract class ViewPresenter extends Presenter {
    public void takeView(View view, Bundle savedInstanceState) {
    }

    public void dropView() {
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    public void onStarted() {
    }

    public void onResumed() {
    }

    public void onPostResume() {
    }

    public void onPaused() {
    }

    public void onStopped() {
    }

    public void onDestroyed() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
