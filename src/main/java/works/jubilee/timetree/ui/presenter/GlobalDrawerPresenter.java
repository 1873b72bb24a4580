/*
 * Drives the start-side navigation drawer of the decor view. onViewCreated binds mDrawerLayout,
 * registers for EventBus events, and attaches drawer and touch listeners. Bus events open the
 * drawer at once or close it after a 350 ms delay, and onDestroyView unbinds and unregisters. The
 * lock mode keeps the drawer locked open once it opens, and a touch down unlocks it so the user
 * can close it again.
 */
package works.jubilee.timetree.ui.presenter;

import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalDrawerPresenter extends ViewPresenter {

    /**
     * Package-private so the generated view binder can assign and clear it.
     */
    DrawerLayout mDrawerLayout;

    private void setupDrawer() {
        final DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                EventBus.getDefault().post(EBKey.GLOBAL_MENU_CLOSED);
                // Unlocks after closing so the drawer can be swiped open again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            }

            @Override
            public void onDrawerOpened(View view) {
                Models.usage().onGlobalMenuOpened();
                EventBus.getDefault().post(EBKey.GLOBAL_MENU_OPENED);
                // Locked open so stray swipes cannot close it; the touch listener below unlocks it
                // on a touch down.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }

            @Override
            public void onDrawerSlide(View view, float v) {
                EventBus.getDefault().post(EBKey.GLOBAL_MENU_SLIDE);
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // Relocks when the drawer settles open, since a touch down may have unlocked it
                // without closing it.
                if (i == DrawerLayout.STATE_IDLE) {
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    }
                }
            }
        };

        mDrawerLayout.addDrawerListener(listener);

        mDrawerLayout.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                // Unlocking on touch down lets the following drag or tap close the drawer;
                // returning false leaves the touch to the drawer's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                }
            }
            return false;
        });
    }

    private void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
        new TrackingBuilder(TrackingPage.GLOBAL_MENU).send();
    }

    private void closeDrawerDelayed() {
        Observable.a(350, TimeUnit.MILLISECONDS)
                .a(RxUtils.applySchedulers())
                .c(integer -> {
                    // The delayed callback may run after onDestroyView has set the field to null
                    // through unbind.
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawers();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        ButterKnife.bind(this, decorView);
        // Registration must pair with the unregister in onDestroyView, or the bus keeps delivering
        // to a destroyed presenter.
        EventBus.getDefault().register(this);
        setupDrawer();
    }

    public void onEvent(EBCalendarSelect ebCalendarSelect) {
        // Selecting a calendar closes the drawer after the same delay as CLOSE_DRAWER.
        closeDrawerDelayed();
    }

    public void onEvent(EBKey key) {
        // Keys other than OPEN_DRAWER and CLOSE_DRAWER are ignored here.
        switch (key) {
            case OPEN_DRAWER:
                openDrawer();
                break;
            case CLOSE_DRAWER:
                closeDrawerDelayed();
                break;
        }
    }

}
