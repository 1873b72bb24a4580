/*
 * Shows one public event, chosen by the id in the launching intent, and lets the user like it,
 * share it and keep it into a calendar. onCreate reads the extras and creates the binding and view
 * model. It subscribes to event updates for that id, starts a fetch, wires the listeners, looks up
 * both keep fragments and reports a view. Each matching update rebinds the view model and keep
 * fragment and animates the info panel. View-model packets finish the screen, show the keep
 * snackbar or fade in the background. A visible cover means a keep menu is open, so back or
 * tapping the cover closes both menus.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zendesk.sdk.R;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ActivityPublicEventBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.DraggableVerticalScrollView;
import works.jubilee.timetree.ui.widget.PublicEventMenuView;
import works.jubilee.timetree.ui.widget.ResizableBottomView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.AnimationUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;
import works.jubilee.timetree.viewmodel.PublicEventActivityModel;

public class PublicEventActivity extends BaseThemeActivity {

    /**
     * Intent extra keys, all three written by createIntentWithOptions and read back in onCreate.
     */
    private static final String EXTRA_PUBLIC_EVENT_ID = "public_event_id";
    private static final String EXTRA_OPEN_KEEP = "open_keep";
    private static final String EXTRA_SEND_LIKE = "send_like";

    /**
     * Delegates with both options false, so the screen neither opens the keep menu nor sends a
     * like on its own.
     */
    public static Intent createIntent(BaseActivity activity, long publicEventId) {
        return createIntentWithOptions(activity, publicEventId, false, false);
    }

    /**
     * openKeep makes the update callback open the keep menu and cover. sendLike makes it like the
     * event if it is not already liked.
     */
    public static Intent createIntentWithOptions(BaseActivity activity, long publicEventId, boolean openKeep, boolean sendLike) {
        Intent intent = new Intent(activity, PublicEventActivity.class);
        intent.putExtra(EXTRA_PUBLIC_EVENT_ID, publicEventId);
        intent.putExtra(EXTRA_OPEN_KEEP, openKeep);
        intent.putExtra(EXTRA_SEND_LIKE, sendLike);
        return intent;
    }

    private ActivityPublicEventBinding binding;
    private PublicEventActivityModel viewModel;
    /**
     * Global-layout listener on the title container, registered only for events without an image.
     * It is kept so it can be removed before being replaced and again in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener titleContainerLayout;
    /**
     * Assigned from the fragment manager in onCreate and cleared in onDestroy, so it can be null;
     * onMoreClick checks for that.
     */
    private PublicEventKeepFragment publicEventKeepFragment;
    private PublicEventKeepLabelFragment publicEventKeepLabelFragment;
    /**
     * Set at the end of each update callback when keep wasn't opened and the keep tooltip isn't
     * completed. Cleared once the tooltip event is posted, but a later update can set it again.
     */
    private boolean showKeepTooltip;

    /**
     * id is the public event id from the extras; each menu action uses it or the view model.
     */
    private void bindMenuActions(final long id) {
        binding.menu.setOnActionListener(new PublicEventMenuView.OnActionListener() {
            @Override
            public void onLikeChanged(boolean selected) {
                // The like request is sent for both select and deselect, carrying the selected
                // flag, and its result isn't observed here. Tracking is sent only on select.
                Models.publicEvents().like(id, selected)
                        .a(RxUtils.applyCompletableSchedulers())
                        .b();

                if (selected) {
                    new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.LIKE).send();
                }
            }

            @Override
            public void onCommentClick() {
                // Sharing is skipped when the view model has no share URL, but the SHARE tracking
                // event is sent either way.
                String url = viewModel.getShareUrl();
                if (!TextUtils.isEmpty(url)) {
                    ShareUtils.share(PublicEventActivity.this, 2131624389, url);
                }

                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.SHARE).send();
            }

            @Override
            public void onMoreClick() {
                // Opening the keep menu also fades in the cover, whose visibility onBackPressed
                // and the cover tap rely on to close the menus.
                if (publicEventKeepFragment != null) {
                    publicEventKeepFragment.showMenu();
                    showCover();
                }
            }
        });
    }

    /**
     * Called for packet type 2 with the kept instance. It shows a long snackbar tinted with the
     * event's base color, styles its action and text views when they are found, and gives it an
     * action that opens the kept event.
     */
    private void showKeepSnackbar(final OvenInstance ovenInstance) {
        final Snackbar snackbar = Snackbar.make(binding.getRoot(), getString(2131625142), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(viewModel.baseColor.b());

        // findViewById can return null, so each styling block runs only when its view is found.
        TextView action = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        if (action != null) {
            action.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131165658));
            action.setTypeface(action.getTypeface(), Typeface.BOLD);
            action.setTextColor(AndroidCompatUtils.getColor(this, 2131099887));
        }

        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131165659));
            text.setTextColor(AndroidCompatUtils.getColor(this, 2131099803));
        }

        snackbar.setAction(getString(2131624200), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();

                long calendarId = ovenInstance.getCalendarId();
                long selectedCalendarId = Models.users().getCurrentUser().getSelectedCalendarId();

                // The instance counts as a current-calendar event if its calendar id is -20 or it
                // is the user's selected calendar. The instance's own calendar id is broadcast
                // below.
                boolean isCurrentCalendarEvent = calendarId == -20L || calendarId == selectedCalendarId;
                Intent intent = DetailEventActivity.buildIntentForInstance(PublicEventActivity.this, ovenInstance, isCurrentCalendarEvent);
                // With CLEAR_TOP, if the detail activity is already in the task, the activities
                // above it are closed instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // The calendar select is broadcast before finish(), so listeners can switch to the
                // kept event's calendar while this screen closes.
                EventBus.getDefault().post(
                        new EBCalendarSelect(calendarId));
                finish();

                new TrackingBuilder(TrackingPage.KEEP_DETAIL)
                        .setReferer(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                        .addParam("public_event", true)
                        .send();
            }
        });

        snackbar.show();
    }

    /**
     * Connects the resizable info panel and its scroll view. Panel moves keep the view model's
     * info height and title visibility in step. Scroll drags are turned into panel resizes so that
     * one gesture can move the panel and then scroll.
     */
    private void bindInfoContainer() {
        binding.infoContainer.setOnActionListener(new ResizableBottomView.OnActionListener() {
            @Override
            public void onActionUpdate(float top, float halfHeight, float maxHeight) {
                // Each new top is forwarded, so infoHeight, which onDragAction reads, always
                // follows the panel.
                viewModel.updateMainTitleVisibility(top, binding.titleContainer.getHeight());
                viewModel.setInfoHeight(top);
            }

            @Override
            public void onActionEnd(float top, float halfHeight, float maxHeight) {
                // The keep tooltip is requested only when the panel stops exactly at its half
                // height.
                if (showKeepTooltip && top == halfHeight) {
                    showKeepTooltip = false;
                    EventBus.getDefault().post(
                            new EBShowTooltip(TooltipType.PUBLIC_EVENT_KEEP, binding.menu));
                }
            }
        });

        binding.infoScroll.setOnScrollChangeListener(new DraggableVerticalScrollView.onScrollChangeListener() {
            @Override
            public void onScrollChanged2(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The menu shadow shows whenever the content is scrolled away from the top:
                // scrollY 0 hides it, 12 shows it.
                viewModel.menuShowShadow.a(scrollY != 0);
            }

            @Override
            public boolean onDragAction(int action, float distance, float velocity) {
                // Returns true when the drag was used to resize the panel, so the scroll view
                // doesn't scroll for it. Otherwise it returns false.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While the panel is above its minimum, the move resizes it, clamped at
                        // the minimum. For example, min 300, height 320 and distance -50 give
                        // max(300, 270) = 300.
                        if (viewModel.infoHeight.b() > viewModel.infoMinHeight.b()) {
                            ResizableBottomView.setContainerHeight(binding.infoContainer,
                                    Math.max(viewModel.infoMinHeight.b(), viewModel.infoHeight.b() + distance));
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // While below the maximum, the height is changed by distance and clamped
                        // at the maximum. For example, max 900, height 880 and distance 40 give
                        // min(900, 920) = 900.
                        if (viewModel.infoHeight.b() < viewModel.infoMaxHeight.b()) {
                            ResizableBottomView.setContainerHeight(binding.infoContainer,
                                    Math.min(viewModel.infoMaxHeight.b(), viewModel.infoHeight.b() + distance));
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The panel is settled with the release velocity. The result is false when
                        // infoHeight then equals the minimum or maximum, and true otherwise.
                        ResizableBottomView.settle(binding.infoContainer, velocity);

                        if (viewModel.infoHeight.b() == viewModel.infoMinHeight.b() ||
                            viewModel.infoHeight.b() == viewModel.infoMaxHeight.b()) {
                            return false;
                        }

                        return true;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Opens the overview screen with the color, title, image URLs and summary message that the
     * view model holds for the current event.
     */
    private void bindSummary() {
        binding.summary.setOnActionListener(() -> {
            Intent intent = PublicEventDetailActivity.createIntent(this, viewModel.baseColor.b(), viewModel.actionTitle.b(), viewModel.summaryImageUrls, viewModel.summaryMessage.b());
            startActivity(intent);

            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_OVERVIEW).send();
        });
    }

    private void bindLocation() {
        // The tapped location text is handed to IntentUtils.openExternally.
        binding.location.setOnActionListener(text -> IntentUtils.openExternally(this, text));
    }

    private void bindLink() {
        // The tapped link text is handed to IntentUtils.openExternally.
        binding.link.setOnActionListener(text -> IntentUtils.openExternally(this, text));
    }

    /**
     * Packet types: 3 finishes, 2 shows the keep snackbar with the packet data as an OvenInstance,
     * and 1 fades the background from transparent to opaque over 200 ms. Other types are ignored.
     */
    private void observePackets() {
        viewModel.getChanges()
                .c(packet -> {
                    switch (packet.getType()) {
                        case 3:
                            finish();
                            break;

                        case 2:
                            showKeepSnackbar((OvenInstance) packet.getData());
                            break;

                        case 1:
                            binding.background.setAlpha(0.f);
                            binding.background.animate().setDuration(200).setInterpolator(new FastOutLinearInInterpolator()).alpha(1.f).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The view's animator keeps its listener, so it is cleared
                                    // here to stop later animate() calls on the background from
                                    // running this end callback again.
                                    binding.background.animate().setListener(null);

                                    if (viewModel != null) {
                                        // After the fade, the base color becomes the background
                                        // color and the title shadow is turned on.
                                        viewModel.backgroundColor.b(viewModel.baseColor.b());
                                        viewModel.mainShowTitleShadow.a(true);
                                    }
                                }
                            });

                            break;
                    }
                });
    }

    private void showCover() {
        AnimationUtils.fadeIn(binding.cover);
    }

    private void hideCover() {
        AnimationUtils.fadeOut(binding.cover);
    }

    @Override
    public int getThemeColor() {
        // The theme color is the event's base color held by the view model.
        return viewModel.baseColor.b();
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        // Adds a tooltip presenter for PUBLIC_EVENT_KEEP, the same type that onActionEnd posts in
        // its EBShowTooltip.
        presenters.add(new TooltipPopupViewPresenter(TooltipType.PUBLIC_EVENT_KEEP, new TooltipPopupView.Builder(this), this));
    }

    @Override
    protected void applyWindowBackground() {
        // NOOP
    }

    @Override
    public void onBackPressed() {
        // A visible cover means a keep menu is open, so back closes both menus and the cover
        // instead of leaving the screen.
        if (binding.cover.getVisibility() == View.VISIBLE) {
            publicEventKeepLabelFragment.hideMenu();
            publicEventKeepFragment.hideMenu();
            hideCover();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without extras an empty bundle is used, so the id falls back to 0 and both flags to
        // false.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final long publicEventId = extras.getLong(EXTRA_PUBLIC_EVENT_ID, 0);
        boolean openKeep = extras.getBoolean(EXTRA_OPEN_KEEP, false);
        boolean sendLike = extras.getBoolean(EXTRA_SEND_LIKE, false);

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, 2131427416);
        // The view model is set on the binding before observePackets subscribes to its changes.
        viewModel = new PublicEventActivityModel(this);
        binding.setViewModel(viewModel);

        observePackets();

        // The action bar is shifted for the status bar only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.adjustForStatusBar(binding.actionBar);
        }

        // Updates for other event ids are dropped by the predicate. The subscription is bound to
        // the activity lifecycle, and the callback below reruns for each update that reaches it.
        Models.publicEvents().getUpdates()
                .a(RxUtils.applySchedulers())
                .a(bindToLifecycle())
                .a((Predicate<PublicEvent>) publicEvent -> publicEvent.getId() == publicEventId)
                .a((Function<PublicEvent, Long>) PublicEvent::getUpdatedAt)
                .c(publicEvent -> {
                    // Bind model.
                    float contentHeight = ViewUtils.getScreenHeight(this) - ViewUtils.getStatusBarHeight(this);
                    // For example, a 1920 px screen with a 72 px status bar gives content 1848 and
                    // image 864 (45 %). The border is twice the dimension.
                    float imageHeight = ViewUtils.getScreenHeight(this) * 0.45f;
                    float borderHeight = getResources().getDimensionPixelSize(2131165633) * 2;
                    viewModel.bindPublicEvent(publicEvent, imageHeight, contentHeight, borderHeight);

                    // Bind keep fragments.
                    publicEventKeepFragment.refreshColors();
                    // The keep fragment is refilled with the current title, times, all-day flag,
                    // location, overview and URL, so a keep uses the latest data.
                    publicEventKeepFragment.saveEvent(viewModel.getTitle(), publicEvent.getStartAt(), publicEvent.getEndAt(),
                            publicEvent.isAllDay(), publicEvent.getLocation(), publicEvent.getOverview(), publicEvent.getUrl());

                    // Bind container at first.
                    ResizableBottomView.setContainerHeight(binding.infoContainer, 0);
                    // The panel restarts from height 0 and grows to the minimum height over 400
                    // ms.
                    binding.infoContainer.animateHeight(viewModel.infoMinHeight.b(), 400);

                    // Only for events without an image: the main height is recomputed from the
                    // title container on each layout, and the panel is re-animated when
                    // updateMainHeight returns true. Any earlier listener is removed first so that
                    // repeated updates don't stack listeners.
                    if (TextUtils.isEmpty(publicEvent.getImageUrl())) {
                        if (titleContainerLayout != null) {
                            AndroidCompatUtils.removeOnGlobalLayoutListener(binding.titleContainer, titleContainerLayout);
                        }
                        titleContainerLayout = () -> {
                            if (viewModel.updateMainHeight(binding.titleContainer.getHeight())) {
                                binding.infoContainer.animateHeight(viewModel.infoMinHeight.b(), 400);
                            }
                        };
                        binding.titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(titleContainerLayout);
                    }

                    if (openKeep) {
                        publicEventKeepFragment.showMenu();
                        showCover();
                    }

                    if (sendLike) {
                        // The like is sent only if the event isn't already liked, and the menu's
                        // like state is set locally at once.
                        if (!publicEvent.isLiked()) {
                            Models.publicEvents().like(publicEventId, true)
                                    .a(RxUtils.applyCompletableSchedulers())
                                    .b();
                            viewModel.setMenuCheckLike(true);
                        }
                    }

                    showKeepTooltip = !openKeep &&
                            !TooltipPopupViewPresenter.isTooltipCompleted(TooltipType.PUBLIC_EVENT_KEEP);
                });

        // The fetch is started after the update subscription has been set up.
        Models.publicEvents().fetch(publicEventId);

        bindInfoContainer();
        bindMenuActions(publicEventId);
        bindSummary();
        bindLocation();
        bindLink();

        // Tapping the cover closes both keep menus and fades the cover out.
        binding.cover.setOnClickListener(view -> {
            publicEventKeepFragment.hideMenu();
            publicEventKeepLabelFragment.hideMenu();
            hideCover();
        });

        // Both keep fragments come from the layout. They are assigned after the update
        // subscription is created, and the update callback and onBackPressed use them.
        publicEventKeepFragment = (PublicEventKeepFragment) getSupportFragmentManager().findFragmentById(works.jubilee.timetree.R.id.keep_fragment);
        publicEventKeepFragment.addOnActionListener(new PublicEventKeepFragment.OnActionListener() {
            @Override
            public void onMenuAction() {
                hideCover();
            }

            @Override
            public void onCalendarSelected(OvenCalendar calendar) {
                // Keeping is a two-step flow: a chosen calendar goes to the label fragment, then
                // the keep menu expands for the label choice.
                publicEventKeepLabelFragment.selectCalendar(calendar);
                publicEventKeepFragment.expandMenu();
            }

            @Override
            public void onFriendsSelected(List<Long> friendIds) {
                // Keeping for friends skips the label step and closes the menu and cover at once.
                viewModel.keepEventFromIds(friendIds);

                publicEventKeepFragment.hideMenu();
                hideCover();
            }
        });

        publicEventKeepLabelFragment = (PublicEventKeepLabelFragment) getSupportFragmentManager().findFragmentById(works.jubilee.timetree.R.id.keep_label_fragment);
        publicEventKeepLabelFragment.addOnActionListener(new PublicEventKeepLabelFragment.OnActionListener() {
            @Override
            public void onMenuAction() {
                hideCover();
            }

            @Override
            public void onLabelSelected(OvenCalendar calendar, long labelId) {
                // A chosen label completes the calendar keep; then both menus and the cover are
                // closed.
                viewModel.keepCalendarEvent(calendar, labelId);
                publicEventKeepLabelFragment.hideMenu();
                publicEventKeepFragment.hideMenu();
                hideCover();
            }
        });

        // The view report is sent and its result isn't observed.
        Models.publicEvents().reportView(publicEventId)
                .a(RxUtils.applyCompletableSchedulers())
                .b();
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment reference, removes the title layout listener if one was registered,
        // then destroys the view model.
        super.onDestroy();

        if (publicEventKeepFragment != null) {
            publicEventKeepFragment = null;
        }

        if (titleContainerLayout != null) {
            AndroidCompatUtils.removeOnGlobalLayoutListener(binding.titleContainer, titleContainerLayout);
        }

        viewModel.destroy();
    }
}
