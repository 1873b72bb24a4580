/*
 * Shows a grid of NorroTia calendar items between a full-width header and a trailing create item,
 * all read from an injected view model. The fragment is the view model's Callback, so the view
 * model decides when to open a calendar, show dialogs or start the create flow, and the fragment
 * carries that out. The adapter watches the view model's observable list and rebuilds the whole
 * grid on each insert or remove. Results from the unsubscribe dialog and the create warning screen
 * come back through onActivityResult by request code. EventBus keys trigger the create tooltip and
 * the calendar-count log.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.FragmentGlobalMenuNorroTiaBinding;
import works.jubilee.timetree.databinding.ViewNorroTiaListItemBinding;
import works.jubilee.timetree.databinding.ViewNorroTiaListItemCreateBinding;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateActivity;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.ListChangedCallbackAdapter;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalMenuNorroTiaFragment extends BaseFragment
        implements GlobalMenuNorroTiaFragmentViewModel.Callback {

    /**
     * Request code given to the unsubscribe dialog as its target, so its result arrives in
     * onActivityResult under this value.
     */
    private static final int REQUEST_CODE_UNSUBSCRIBE = 0;
    /**
     * Request code for the warning screen shown before creating; it must differ from
     * REQUEST_CODE_UNSUBSCRIBE because onActivityResult switches on it.
     */
    private static final int REQUEST_CODE_CREATE_WARNING = 1;

    /**
     * Package-private rather than private because the members injector assigns it directly; it is
     * set in onCreate, so it is ready before onCreateView builds the adapter from it.
     */
    @Inject GlobalMenuNorroTiaFragmentViewModel viewModel;

    private FragmentGlobalMenuNorroTiaBinding binding;

    public static GlobalMenuNorroTiaFragment newInstance() {
        return new GlobalMenuNorroTiaFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onCreateView, which passes viewModel to the adapter, and
        // before any Callback method the view model may call.
        AndroidSupportInjection.inject(this);
    }

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> presenters) {
        super.createViewPresenterDispatcher(presenters);
        // Adds a tooltip presenter for the create tooltip, shown above its anchor with the arrow
        // at the left, plus a banner presenter, alongside the base class presenters.
        presenters.add(new TooltipPopupViewPresenter(
                TooltipType.PUBLIC_CALENDAR_CREATE,
                new TooltipPopupView.Builder(getActivity())
                        .setAbove(true)
                        .setAnchorPosition(TooltipPopupView.ANCHOR_LEFT),
                this));
        presenters.add(new GlobalMenuBannerPresenter(getBaseActivity(), this, 1));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_global_menu_public_calendar, container, false);
        setUpNorroTiaList();
        return binding.getRoot();
    }

    /**
     * Builds the grid: the adapter, per-item spacing, a touch listener that stops flings, and a
     * span lookup that widens the header. All four rely on adapter position 0 being the header.
     */
    private void setUpNorroTiaList() {
        final GlobalMenuNorroTiaAdapter adapter = new GlobalMenuNorroTiaAdapter(viewModel);
        binding.norroTiaList.setAdapter(adapter);

        // Reuses the GridLayoutManager already set on the list, so its span count drives both the
        // spacing and the span lookup below.
        final GridLayoutManager manager = (GridLayoutManager)binding.norroTiaList.getLayoutManager();
        binding.norroTiaList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                // Item spacing in pixels, applied below every non-header item and also above items
                // in the first row.
                final int spacing = getResources().getDimensionPixelSize(R.dimen.public_calendar_list_item_vertical_space);
                // The header gets no offsets at all.
                if (parent.getChildViewHolder(view) instanceof GlobalMenuHeaderViewHolder) {
                    return;
                }
                // Subtracts one so the header is not counted. With a span count of 2, adapter
                // positions 1 and 2 give 0 and 1, both below 2, so the first row gets top spacing;
                // position 3 gives 2 and gets none. When the list is empty, the create item at
                // position 1 gives 0 and also gets top spacing.
                final int position = parent.getChildAdapterPosition(view) - 1;
                if (position < manager.getSpanCount()) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        });
        binding.norroTiaList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
                // A touch down during a fling stops the fling at once. Returning the super value
                // means this listener never claims the event itself.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && e.getAction() == MotionEvent.ACTION_DOWN) {
                    rv.stopScroll();
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Position 0 is the header and spans the full width; every other item takes one
                // column.
                return position == 0 ? manager.getSpanCount() : 1;
            }
        });
        binding.norroTiaList.setLayoutManager(manager);
    }

    /**
     * Detaches the adapter's list callback. The view model outlives the view, and each
     * onCreateView builds a new adapter that registers another callback, so without this the list
     * would keep notifying adapters of destroyed views.
     */
    @Override
    public void onDestroyView() {
        ((GlobalMenuNorroTiaAdapter) binding.norroTiaList.getAdapter()).removeListChangedCallback();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is released only when it was set; it is null if injection never ran.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_UNSUBSCRIBE:
                // The unsubscribe dialog returns the calendar id under "public_calendar_id". A
                // missing extra reads as 0, and only ids above 0 remove the item from the list.
                long calendarId = data.getLongExtra("public_calendar_id", 0L);
                if (calendarId > 0L) {
                    viewModel.deleteNorroTiaItem(calendarId);
                }
                break;
            case REQUEST_CODE_CREATE_WARNING:
                // The create flow continues only when the warning screen ended with RESULT_OK; a
                // cancel leaves the list as it was.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onNorroTiaCreateMenuSelected();
                }
                break;
        }
    }

    @Override
    public void onEvent(@NonNull final EBKey key) {
        switch (key) {
            case SHOW_PUBLIC_CALENDAR_CREATE_TOOLTIP:
                // Posts a show request for the create tooltip, carrying binding.tooltip as the
                // anchor view.
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.PUBLIC_CALENDAR_CREATE, binding.tooltip));
                break;
            case LOG_PUBLIC_CALENDAR_COUNT:
                // Logs the item count without the header and the create item. With 3 calendars the
                // adapter reports 5 items, so 3 is logged.
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_LIST)
                        .addParam("count", binding.norroTiaList.getAdapter().getItemCount() - 2)
                        .log();
                break;
        }
        // The base fragment also gets every key after this switch.
        super.onEvent(key);
    }

    @Override
    public void onNorroTiaItemSelected(final long calendarId) {
        startActivity(NorroTiaActivity.newIntent(getBaseActivity(), calendarId, TrackingPage.PUBLIC_CALENDAR_CALENDAR_LIST));
    }

    @Override
    public void showNorroTiaDisabledDialog(final long calendarId, final boolean isSubscriber, final NorroTiaStatus status) {
        // No fragment manager means the fragment is not attached, so the dialog is skipped rather
        // than shown.
        if (getFragmentManager() == null) {
            return;
        }
        final NorroTiaUnsubscriptionDialogFragment dialogFragment =
                NorroTiaUnsubscriptionDialogFragment.newInstance(calendarId, isSubscriber, status);
        // Targeting this fragment with REQUEST_CODE_UNSUBSCRIBE routes the dialog's result to
        // onActivityResult, which deletes the item.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_UNSUBSCRIBE);
        FragmentUtils.showDialog(getFragmentManager(), dialogFragment, "unsubscribe");
    }

    @Override
    public void onStartNorroTiaCreateWarning() {
        // Started for a result, so the REQUEST_CODE_CREATE_WARNING branch can resume creation
        // through the view model.
        startActivityForResult(NorroTiaWarningActivity.intent(getContext()), REQUEST_CODE_CREATE_WARNING);
    }

    @Override
    public void onStartNorroTiaCreate() {
        startActivity(NorroTiaCreateActivity.newIntent(getContext()));
    }

    @Override
    public void onShowAccountRegistrationDialog() {
        final AccountRegistrationRecommendedDialogFragment fragment =
                AccountRegistrationRecommendedDialogFragment.newInstance(AccountRegistrationRecommendedDialogFragment.Purpose.USE_PUBLIC_CALENDAR);
        FragmentUtils.showDialog(getFragmentManager(), fragment, "account_registration");
    }

    /**
     * Supplies this fragment as the Callback, so the view model's callbacks land on the same
     * fragment that holds it.
     */
    public static GlobalMenuNorroTiaFragmentViewModel.Callback provideCallback(GlobalMenuNorroTiaFragment fragment) {
        return fragment;
    }

    /**
     * Lays out adapter positions as header at 0, create item at the end, and list items in
     * between. With 2 list items the count is 4: 0 is the header, 1 and 2 show list items 0 and 1,
     * and 3 is the create item.
     */
    public static class GlobalMenuNorroTiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_NORMAL = 1;
        static final int VIEW_TYPE_CREATE = 2;

        private GlobalMenuNorroTiaFragmentViewModel viewModel;
        private final ListChangedCallbackAdapter listChangedCallback;

        GlobalMenuNorroTiaAdapter(final GlobalMenuNorroTiaFragmentViewModel viewModel) {
            this.viewModel = viewModel;
            // Insertions and removals refresh the whole grid, not just the changed range, because
            // the header's count text and the create item's position change with them.
            listChangedCallback = new ListChangedCallbackAdapter() {
                @Override
                public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            this.viewModel.norroTiaListItems.addOnListChangedCallback(listChangedCallback);
        }

        /**
         * Must be called before the adapter is dropped; onDestroyView does this.
         */
        private void removeListChangedCallback() {
            viewModel.norroTiaListItems.removeOnListChangedCallback(listChangedCallback);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Any view type other than header or normal gets the create layout.
            if (viewType == VIEW_TYPE_HEADER) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_global_menu_list_header, parent, false);
                return new GlobalMenuHeaderViewHolder(view);
            } else if (viewType == VIEW_TYPE_NORMAL) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_public_calendar_list_item, parent, false);
                return new ViewHolder(view);
            } else {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_public_calendar_list_item_create, parent, false);
                return new NorroTiaCreateViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final Context context = holder.itemView.getContext();
            final int viewType = getItemViewType(position);

            if (viewType == VIEW_TYPE_HEADER) {
                final GlobalMenuHeaderViewHolder view = (GlobalMenuHeaderViewHolder) holder;
                // The header label shows the number of list items, not counting the header or the
                // create item.
                view.binding.label.setText(context.getString(R.string.public_calendar_title_all,
                        String.valueOf(viewModel.norroTiaListItems.size())));
            } else if (viewType == VIEW_TYPE_CREATE) {
                ((NorroTiaCreateViewHolder)holder).binding.setViewModel(viewModel);
            } else {
                final ViewHolder view = (ViewHolder) holder;
                // Subtracts one because the header holds position 0. Position 1 binds list item 0.
                view.binding.setItem(viewModel.norroTiaListItems.get(position - 1));
                view.binding.setViewModel(viewModel);
            }
        }

        @Override
        public int getItemCount() {
            // items plus the header and the create item
            return viewModel.norroTiaListItems.size() + 2;
        }

        @Override
        public int getItemViewType(final int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return VIEW_TYPE_CREATE;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {
            ViewNorroTiaListItemBinding binding;

            public ViewHolder(final View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }
        }

        private static class NorroTiaCreateViewHolder extends RecyclerView.ViewHolder {
            ViewNorroTiaListItemCreateBinding binding;

            NorroTiaCreateViewHolder(final View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
