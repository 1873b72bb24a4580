/*
 * Hosts the notice screen opened from global settings. It binds its layout to an injected
 * NoticeViewModel, takes the toolbar title from an intent extra, and lists the view model's items
 * in a RecyclerView. Opening the screen clears the notification badge, then asks the view model
 * for the global notice list, passing the activity itself as the listener. Through that listener
 * the view model can close the screen, show the review request dialog or open a link in a custom
 * tab. The nested adapter redraws the whole list whenever items are inserted into or removed from
 * the view model's observable list.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.core.ui.xt.NavigationKt;
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager;
import works.jubilee.timetree.databinding.ActivityNoticeBinding;
import works.jubilee.timetree.databinding.ItemNoticeBinding;
import works.jubilee.timetree.databinding.ItemPickupBinding;
import works.jubilee.timetree.util.CustomTabsLauncher;
import works.jubilee.timetree.util.ObservableListChangedCallback;

public class NoticeActivity extends BaseActivity implements NoticeViewModel.NoticeListener {
    @Inject NoticeViewModel viewModel;
    @Inject FirebaseRemoteConfig firebaseRemoteConfig;
    @Inject NewBadgeManager newBadgeManager;

    private static final String EXTRA_TITLE = "title";
    private ActivityNoticeBinding binding;

    /**
     * Builds the launch intent. The title is resolved from a string resource here and carried as
     * an extra, which onCreate reads back for the toolbar.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_TITLE, context.getString(resources.R.string.settings_notice));
        return intent;
    }

    /**
     * Plain downcast that throws ClassCastException when given any other Activity.
     */
    static NoticeActivity asNoticeActivity(Activity activity) {
        return (NoticeActivity) activity;
    }

    /**
     * Returns the same activity under its listener interface, with no conversion.
     */
    static NoticeViewModel.NoticeListener asNoticeListener(NoticeActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        binding.setViewModel(viewModel);
        NavigationKt.setupWithActivity(binding.toolbar.toolbar, this);
        binding.toolbar.toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The adapter keeps the view model's own items list rather than a copy made here, so later
        // changes to that list reach the screen through the adapter's change callback.
        binding.list.setAdapter(new NoticeAdapter(viewModel.items));
        newBadgeManager.clearNotificationBadge();
        // By this point the adapter's change callback is registered, so items the load adds
        // trigger a refresh. This activity is the target for the close, review and URL callbacks.
        viewModel.getGlobalNoticeList(this);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void openReviewDialog() {
        ReviewRequestDialog.newInstance().show(getSupportFragmentManager(), "review_request");
    }

    @Override
    public void openUrl(@NonNull String title, @NonNull String url) {

        CustomTabsLauncher.launchChromeCustomTabs(this, url);

    }

    /**
     * Shows two row kinds over one observable list. ItemViewModel entries use the notice row, and
     * every other entry is cast to PickupViewModel and uses the pickup row, so the list must hold
     * only those two types or the cast in onBindViewHolder fails.
     */
    private static class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @SuppressWarnings("WeakerAccess")
        ObservableArrayList<Object> items;
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_PICKUP = 1;

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemNoticeBinding binding;

            ItemViewHolder(ItemNoticeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private static class PickupViewHolder extends RecyclerView.ViewHolder {
            private final ItemPickupBinding binding;

            PickupViewHolder(ItemPickupBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        NoticeAdapter(ObservableArrayList<Object> items) {
            this.items = items;
            // Any insert or remove, whatever its range, triggers a full rebind rather than a
            // ranged notify. For example, adding 3 items at position 5 still redraws every row.
            items.addOnListChangedCallback(new ObservableListChangedCallback() {
                @Override
                public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so the RecyclerView shows nothing instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // This type test drives both the layout chosen in onCreateViewHolder and the cast in
            // onBindViewHolder, so the three methods must stay in agreement.
            return items.get(position) instanceof ItemViewModel ? VIEW_TYPE_ITEM : VIEW_TYPE_PICKUP;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {

                case VIEW_TYPE_PICKUP: {
                    ((PickupViewHolder) holder).binding.setViewModel((PickupViewModel) items.get(position));
                    break;
                }
                default:
                    ((ItemViewHolder) holder).binding.setViewModel((ItemViewModel) items.get(position));
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {

                case VIEW_TYPE_PICKUP: {
                    ItemPickupBinding binding = ItemPickupBinding.inflate(layoutInflater, parent, false);
                    return new PickupViewHolder(binding);
                }
            }
            // Reached for VIEW_TYPE_ITEM and for any unknown view type, matching the default
            // branch in onBindViewHolder.
            ItemNoticeBinding binding = ItemNoticeBinding.inflate(layoutInflater, parent, false);
            return new ItemViewHolder(binding);
        }
    }
}
