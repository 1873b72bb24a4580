/*
 * Hosts a two-page pager for keeping a public event: page 0 lists calendars and page 1 lists
 * friends, and a bottom submit container slides into view only while the friend page is selected.
 * Choices made on the child pages flow out to the registered OnActionListeners. Calendar picks are
 * forwarded as they happen, while friend toggles are first gathered in the view model and then
 * arrive as key-1 packets on its change stream. onCreate must run before the view callbacks,
 * because it creates the listener list and view model that they read. The listener list and view
 * model live as long as the fragment, while the change subscription and pager adapter are torn
 * down with each view.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventKeepBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.viewmodel.PublicEventKeepFragmentModel;

public class PublicEventKeepFragment extends BaseFragment {
  /**
   * Pager positions used by getItem, onPageSelected and the tab titles, so the calendar page is
   * always position 0 and the friend page position 1.
   */
  private static final int FRIEND_LIST_TAB_INDEX = 1;
  private static final int CALENDAR_LIST_TAB_INDEX = 0;
  /**
   * Listeners in registration order, created in onCreate; adding one before onCreate hits a null
   * list, and a listener added twice gets every callback twice.
   */
  private List<OnActionListener> onActionListener;
  private FragmentPublicEventKeepBinding binding;
  private PublicEventKeepFragmentModel viewModel;
  /**
   * Assigned in the pager's instantiateItem, so it stays null until the pager creates that page.
   */
  private PublicEventKeepCalendarFragment publicEventKeepCalendarFragment;
  private PublicEventKeepFriendFragment publicEventKeepFriendFragment;
  /**
   * Kept so onDestroyView can end the subscription made in onActivityCreated.
   */
  private Disposable changesDisposable;

  /**
   * Making the view visible first lets the slide back to translation 0 over 200 ms be seen;
   * clearing the animator's listener stops an unfinished hide from setting GONE after this show
   * has started.
   */
  private void showSubmitContainer() {
    binding.submitContainer.setVisibility(View.VISIBLE);
    binding.submitContainer.animate()
            .setListener(null)
            .setDuration(200L)
            .setInterpolator(new FastOutLinearInInterpolator())
            .translationY(0.0f);
  }

  /**
   * Slides down by the container's own height so it ends fully below its laid-out spot, then marks
   * it GONE; if the height is still 0 the slide moves nothing, which is why the first hide waits
   * for layout.
   */
  private void hideSubmitContainer() {
    binding.submitContainer.animate()
            .setDuration(200L)
            .setInterpolator(new FastOutLinearInInterpolator())
            .translationY(binding.submitContainer.getHeight())
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // The listener removes itself from the shared animator so later animations on this
                // view do not also end in GONE.
                binding.submitContainer.animate().setListener(null);
                binding.submitContainer.setVisibility(View.GONE);
              }
            });
  }

  public void saveEvent(String title, Long start, Long end,
                        Long startDatetime, Long endDatetime,
                        String description, String url) {
    // Only stores the data in the view model, so it needs onCreate to have run first.
    viewModel.setOgpData(title, start, end,
            startDatetime, endDatetime,
            description, url);
  }

  public void addOnActionListener(OnActionListener listener) {
    this.onActionListener.add(listener);
  }

  /**
   * Requires the friend page to exist already, since publicEventKeepFriendFragment is assigned
   * only in the pager's instantiateItem.
   */
  public void refreshColors() {
    viewModel.baseColor.set(getThemeColor());
    publicEventKeepFriendFragment.refreshAdapter();
  }

  public void showMenu() {
    binding.menu.show();
  }

  public void hideMenu() {
    binding.menu.hide();
  }

  public void expandMenu() {
    binding.menu.expand(400);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel.baseColor.set(getThemeColor());

    // Places the menu 18% of the screen height from the top, truncated to whole pixels; a 2000 px
    // tall screen gives a 360 px margin.
    int height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.18f);
    DataBindingUtils.setMarginTop(binding.menu, height);
    // Each menu action fans out to every registered listener in order.
    binding.menu.setOnActionListener(() -> {
      for (OnActionListener listener : onActionListener) {
        listener.onMenuAction();
      }
    });

    binding.ogpContainer.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
      // The shadow shows whenever the app bar has scrolled away from its resting offset of 0.
      viewModel.setShowScrollShadow(verticalOffset != 0);
    });

    // The child fragment manager makes this fragment own the pages, so they are saved and restored
    // along with it.
    binding.viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Only position 0 hides the container; any other position, which with two pages means the
        // friend page, shows it.
        if (position == CALENDAR_LIST_TAB_INDEX) {
          hideSubmitContainer();
        } else {
          showSubmitContainer();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Selecting the page that is already current does not reach onPageSelected, so the first
    // hidden state comes from the layout listener at the end of this method.
    binding.viewPager.setCurrentItem(CALENDAR_LIST_TAB_INDEX);
    // Tabs are built from the adapter's two pages here, so getTabAt(0) and getTabAt(1) exist only
    // after this call.
    binding.tabView.setupWithViewPager(binding.viewPager);

    binding.tabView.getTabAt(CALENDAR_LIST_TAB_INDEX)
            .setText(getString(R.string.public_event_keep_tab_title_calendar));
    binding.tabView.getTabAt(FRIEND_LIST_TAB_INDEX)
            .setText(getString(R.string.public_event_keep_tab_title_friend));

    // Packets are dropped while no listener is registered, so earlier selections reach nobody.
    // Disposed in onDestroyView, so a recreated view subscribes only once.
    changesDisposable = viewModel.getChanges()
            .filter(packet -> onActionListener.size() > 0)
            .subscribe(packet -> {
              // Only key 1 is handled; packets with any other key are ignored.
              switch (packet.getKey()) {
                case 1:
                  // the packet carries the selected friend ids
                  for (OnActionListener listener : onActionListener) {
                    // The unchecked cast runs once per listener, but each listener receives the
                    // same list object.
                    List<Long> selected = (List<Long>) packet.getValue();
                    listener.onFriendsSelected(selected);
                  }
                  break;
              }
            });
    // Runs after the first layout pass, when the container has a measured height, so the hide
    // slides it out by its full height.
    binding.getRoot().getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Removed before hiding so that later layouts do not hide the container again
                // while the friend page is showing.
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), this);
                hideSubmitContainer();
              }
            });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here rather than with the view, so listeners and friend selections outlive a
    // recreated view.
    this.onActionListener = new ArrayList<>();
    this.viewModel = new PublicEventKeepFragmentModel();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_public_event_keep,
            container,
            false);
    binding.setViewModel(viewModel);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the view model for good when the fragment itself goes away, after any view teardown.
    viewModel.complete();
  }

  @Override
  public void onDestroyView() {
    // Drops the pager's adapter, and with it the page fragments it manages, before the view is
    // released.
    binding.viewPager.setAdapter(null);
    // The check covers a view destroyed before onActivityCreated ever subscribed.
    if (changesDisposable != null) {
      changesDisposable.dispose();
    }
    super.onDestroyView();
  }

  /**
   * onMenuAction comes from the menu, onCalendarSelected straight from the calendar page, and
   * onFriendsSelected from the view model's key-1 packets.
   */
  public interface OnActionListener {
    void onMenuAction();

    void onFriendsSelected(List<Long> selected);

    void onCalendarSelected(OvenCalendar selected);
  }

  /**
   * An inner class, so it can write the outer page fields and read the outer listener list.
   */
  private class PagerAdapter extends FragmentStatePagerAdapter {
    private static final int MAX_ITEM_COUNT = 2;

    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Any position other than 0 yields a friend page; with getCount at 2 that is only position
      // 1.
      if (position == CALENDAR_LIST_TAB_INDEX) {
        return PublicEventKeepCalendarFragment.newInstance();
      } else {
        return PublicEventKeepFriendFragment.newInstance();
      }
    }

    // Also covers pages restored from saved state, which do not pass through getItem.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object item = super.instantiateItem(container, position);
      // The listeners are set here rather than in getItem so that pages the fragment manager
      // restores also get them.
      if (item instanceof PublicEventKeepCalendarFragment) {
        publicEventKeepCalendarFragment = (PublicEventKeepCalendarFragment) item;
        // Calendar picks go straight to every listener without passing through the view model, so
        // if none is registered the pick reaches nobody.
        publicEventKeepCalendarFragment.setOnCalendarSelectedListener((selected) -> {
          for (OnActionListener listener : onActionListener) {
            listener.onCalendarSelected(selected);
          }
        });
      } else if (item instanceof PublicEventKeepFriendFragment) {
        publicEventKeepFriendFragment = (PublicEventKeepFriendFragment) item;
        // Friend toggles only update the view model's id set; listeners hear about friends only
        // through the key-1 packets handled in onActivityCreated.
        publicEventKeepFriendFragment.setOnFriendSelectedListener(
                (selected, index, friend) -> {
                  if (selected) {
                    viewModel.addFriendId(friend.getUserId());
                  } else {
                    viewModel.removeFriendId(friend.getUserId());
                  }
                });
      }
      return item;
    }

    @Override
    public int getCount() {
      return MAX_ITEM_COUNT;
    }
  }
}
