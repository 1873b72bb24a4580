/*
 * Fans every ViewPresenter lifecycle callback out to a list of delegate presenters, so one host
 * can drive several presenters as if they were one. Each override walks the list in its order and
 * passes the same arguments straight through, adding no state or ordering of its own. A null list
 * makes every callback a no-op, and so does an empty one.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * ViewPresenter 一式を委譲するクラス。
 */
public class ViewPresenterDispatcher extends ViewPresenter {

    /**
     * The caller's own list is kept, not a copy, so adding or removing entries later changes which
     * presenters receive the following callbacks; it may be null.
     */
    private List<ViewPresenter> mDelegates;

    public ViewPresenterDispatcher(final List<ViewPresenter> delegates) {
        mDelegates = delegates;
    }

    @Override
    public void onCreated(final Bundle savedInstanceState) {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onCreated(savedInstanceState);
            }
        }
    }

    @Override
    public void takeView(final View view, final Bundle savedInstanceState) {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.takeView(view, savedInstanceState);
            }
        }
    }

    @Override
    public void onStarted() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onStarted();
            }
        }
    }

    @Override
    public void onResumed() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onResumed();
            }
        }
    }

    @Override
    public void onPaused() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onPaused();
            }
        }
    }

    @Override
    public void onPostResume() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onPostResume();
            }
        }
    }

    @Override
    public void onStopped() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onStopped();
            }
        }
    }

    /**
     * All delegates write into the one outState Bundle, so if two delegates use the same key, the
     * one later in the list overwrites the earlier value.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void dropView() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.dropView();
            }
        }
    }

    @Override
    public void onDestroyed() {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onDestroyed();
            }
        }
    }

    /**
     * Every delegate receives every result; any filtering by requestCode is left to each delegate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDelegates != null) {
            for (ViewPresenter delegate : mDelegates) {
                delegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
