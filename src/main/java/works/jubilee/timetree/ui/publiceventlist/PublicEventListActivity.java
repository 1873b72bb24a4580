/*
 * Screen that lists the events of one public calendar, whose title and id arrive as intent extras
 * built by newIntent. onCreate builds a PublicEventListViewModel with this activity as its
 * listener, and the view model reports back through onLoaded, onNorroTiaInitialized, onRefreshEnd,
 * onCreateClick and onCloseClick. Each loaded event goes to the inner adapter's updateEvent, which
 * either defers to CalendarEvent.setList or inserts the event into the list. A scroll listener
 * toggles the action bar shadow and asks the view model for older events as the end of the list
 * nears. The view model must exist before getBaseColor is called, because the base color is read
 * from it.
 */
package works.jubilee.timetree.ui.publiceventlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.PublicEventItemBinding;
import works.jubilee.timetree.databinding.PublicEventListBinding;
import works.jubilee.timetree.db.CalendarEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuDialogFragment;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateActivity;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListViewModel;
import works.jubilee.timetree.util.ScreenUtils;

public class PublicEventListActivity extends BaseActivity implements PublicEventListViewModel.PublicEventListListener {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";

    private PublicEventListBinding binding;
    private PublicEventListViewModel viewModel;
    private PublicEventAdapter adapter;

    // region IntentBuilder
    public static Intent newIntent(BaseActivity activity, String title, long norroTiaId) {
        Intent intent = new Intent(activity, PublicEventListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        return intent;
    }
    // endregion

    @Override
    public int getBaseColor() {
        // Valid only after onCreate has created viewModel; onCreate calls this once to hand the
        // adapter its color.
        return viewModel.color.get();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // An intent without extras gets an empty bundle, so the reads below fall back to "" and 0.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String title = bundle.getString(EXTRA_TITLE, "");
        long norroTiaId = bundle.getLong(EXTRA_PUBLIC_CALENDAR_ID, 0);

        // Taken before super.onCreate and passed to the view model as its current-time reference.
        final long nowMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.public_event_list);
        // The activity serves both as the context and as the listener receiving the view model's
        // callbacks.
        viewModel = new PublicEventListViewModel(this, title, Models.localUsers().getUser().getId(), norroTiaId, nowMillis, this);
        binding.setViewModel(viewModel);

        viewModel.statusBarHeight.set(ScreenUtils.getStatusBarHeight());
        final int actionBarHeight = ScreenUtils.getSystemUIHeightCompat(this);
        viewModel.actionBarHeight.set(actionBarHeight);

        // The adapter starts empty; events arrive one by one through onLoaded.
        adapter = new PublicEventAdapter(this, getBaseColor(), new ArrayList<>());
        binding.list.setAdapter(adapter);

        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int offset = getResources().getDimensionPixelOffset(R.dimen.public_event_separate);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                // Every item except the last gets bottom spacing; with 5 items, positions 0 to 3
                // get the offset and position 4 gets none.
                if (position != parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = offset;
                }
            }
        });

        // Removes any earlier listeners so only the listener added below reacts to scrolling.
        binding.list.clearOnScrollListeners();
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // actionbar shadow
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.list.getLayoutManager();
                // The shadow shows for any result other than 0, including when no item is fully
                // visible.
                viewModel.actionBarShadowVisible.set(layoutManager.findFirstCompletelyVisibleItemPosition() != 0);

                // get old
                if (layoutManager.findLastVisibleItemPosition() + 4 > adapter.getItemCount()) {
                    viewModel.requestPrev();
                }
            }
        });
    }

    @Override
    public void onCreateClick(long norroTiaId) {
        startActivity(PublicEventCreateActivity.newIntent(this, norroTiaId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the view model release its own work after the activity's teardown.
        viewModel.onDestroy();
        if (binding.list != null) {
            binding.list.setAdapter(null);
        }
    }

    @Override
    public void onLoaded(CalendarEvent calendarEvent) {
        adapter.updateEvent(calendarEvent);
    }

    @Override
    public void onNorroTiaInitialized() {
        // The calendar's color is known only now, so the refresh indicator and the plus button are
        // tinted here rather than in onCreate.
        binding.refresh.setColorSchemeColors(viewModel.color.get());
        binding.plus.setBackgroundTintList(viewModel.colorStateFab.get());
    }

    @Override
    protected void configureWindow() {
    }

    @Override
    public void onRefreshEnd() {
        // Stops the spinner; 200 ms later the list scrolls by minus half of
        // public_event_create_offset, a negative dy that moves it toward the top.
        binding.refresh.setRefreshing(false);
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            int offset = getResources().getDimensionPixelOffset(R.dimen.public_event_create_offset);
            binding.list.smoothScrollBy(0, -offset / 2);
        }, 200);
    }

    /**
     * Holds the event list and creates a fresh item view model on every bind; it also acts as the
     * listener for those item view models.
     */
    private class PublicEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PublicEventItemViewModel.PublicEventItemListener {
        private List<CalendarEvent> items;
        private ArrayList<NorroTiaMenuDialogFragment.Menu> menus;
        private Context context;
        /**
         * Captured once at construction, so a later change of the base color does not reach the
         * adapter.
         */
        private int color;

        public PublicEventAdapter(Context context, int baseColor, List<CalendarEvent> items) {
            this.context = context;
            this.color = baseColor;
            this.items = items;
            buildMenus();
        }

        /**
         * Builds four menu entries in a fixed order: edit, scheduled, analytics, copy.
         */
        private void buildMenus() {
            menus = new ArrayList<>();
            menus.add(new NorroTiaMenuDialogFragment.Menu(0, 2, 2131756006, R.string.menu_edit));
            menus.add(new NorroTiaMenuDialogFragment.Menu(0, 2, 2131755880, R.string.menu_scheduled));
            menus.add(new NorroTiaMenuDialogFragment.Menu(0, 2, 2131755904, R.string.menu_analytics));
            menus.add(new NorroTiaMenuDialogFragment.Menu(0, 2, 2131755935, R.string.menu_copy));
        }

        private PublicEventItemViewModel createItemViewModel(CalendarEvent calendarEvent) {
            // Each item view model receives the event's calendar id, its event id and this adapter
            // as listener.
            return new PublicEventItemViewModel(PublicEventListActivity.this, calendarEvent.getNorroTiaId(), calendarEvent.getId(), this);
        }

        private CalendarEvent getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BindingViewHolder h = (BindingViewHolder) holder;
            // The binding's viewModel variable is replaced on every bind, so recycled holders
            // never keep an old item's model.
            h.binding.setVariable(BR.viewModel, createItemViewModel(getItem(position)));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PublicEventItemBinding binding = PublicEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            RecyclerView.ViewHolder holder = new BindingViewHolder(binding);
            return holder;
        }

        @Override
        public void onOpenAnalytics(CalendarEvent calendarEvent) {
        }

        @Override
        public void onOpenNorroTia(long norroTiaId) {
            // The cast relies on context being the activity that was passed in when the adapter
            // was constructed.
            PublicEventListActivity.this.startActivity(NorroTiaActivity.newIntent((BaseActivity) context, norroTiaId, null));
        }

        @Override
        public void onOpenPublicEvent(CalendarEvent event) {
            PublicEventListActivity.this.startActivity(PublicEventActivity.newIntent((BaseActivity) context, event.getId(), null));
        }

        @Override
        public void onOpenScheduled(CalendarEvent calendarEvent) {

        }

        @Override
        public void onOpenShare(String categoryName, String subject, String url, int subLabel) {

        }

        void updateEvent(CalendarEvent calendarEvent) {
            // Events without a start time are dropped and never shown.
            if (calendarEvent.getStartAt() == null) {
                return;
            }
            // CalendarEvent.setList is tried first; a non-negative result ends the method with no
            // insertion and no adapter notification.
            if (CalendarEvent.setList(items, calendarEvent) >= 0) {
                return;
            }

            // addList returns the index where the event was placed, which drives the insert
            // animation.
            int pos = CalendarEvent.addList(items, calendarEvent, false);
            notifyItemInserted(pos);
        }

        private class BindingViewHolder extends RecyclerView.ViewHolder {
            /**
             * Kept so onBindViewHolder can set variables on the holder's binding.
             */
            private final PublicEventItemBinding binding;

            BindingViewHolder(PublicEventItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
