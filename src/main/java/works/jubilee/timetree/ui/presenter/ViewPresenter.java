package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A piece of an older screen's behaviour that follows its host's lifecycle: the host's
 * {@link BindPresenterActivity} or {@link BindPresenterFragment} hands each callback on through a
 * {@link ViewPresenterDispatcher}. Every callback is empty here; a presenter overrides the ones it needs.
 */
public abstract class ViewPresenter {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }
}
