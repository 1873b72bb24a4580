/*
 * Fans each lifecycle callback out to a list of presenters, so a screen can hold one presenter and
 * have several react. Every callback walks the list in the same front-to-back order, onDestroy and
 * onDestroyView included, and passes its arguments through unchanged.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class ViewPresenterDispatcher extends ViewPresenter {

    /**
     * Kept by reference, so later changes to the caller's list change who receives callbacks. A
     * null list turns every callback into a no-op.
     */
    private List<ViewPresenter> mDelegates;

    public ViewPresenterDispatcher(List<ViewPresenter> delegates) {
        mDelegates = delegates;
    }

    @Override
    public void onStart() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every delegate sees every result, so each must check requestCode itself to ignore
        // results meant for another.
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All delegates write into the same Bundle, so their keys must not collide.
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every delegate gets the same root view and can look up its own child views from it.
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onViewCreated(view, savedInstanceState);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public void onStop() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onStop();
            }
        }
    }

    @Override
    public void onDetach() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onDetach();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onDestroyView();
            }
        }
    }
}
