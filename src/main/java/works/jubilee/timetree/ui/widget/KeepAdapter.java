/*
 * Backs a RecyclerView of kept event items, each shown through a ViewKeepItemBinding whose view
 * model is built fresh from a KeepOvenInstance on every bind. Callers change the list through
 * addItem, insertItem and removeItemsFrom, each of which sends a matching range notification. Tag
 * views for the calendar, label and public event are sized and positioned from rectangles carried
 * on the instance. A row click goes to OnEventInstanceClickListener for instances with a non-zero
 * id, and the view model of a recycled row gets complete called in onViewRecycled.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.ViewKeepItemBinding;
import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.util.AnimationUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.KeepItemViewModel;

public class KeepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private OnEventInstanceClickListener mEventSelectedListener;

    /**
     * Typed as Object, but onBindViewHolder casts each item to KeepOvenInstance; every add path
     * accepts only that type.
     */
    private List<Object> mItems;

    /**
     * Truncates the list to startPosition items, removing from the end so the remaining indices
     * stay valid, then sends one range notification. For example, 5 items and start 2 removes
     * indices 4, 3 and 2 and notifies (2, 3). A start past the end does nothing, and startPosition
     * must not be negative.
     */
    public void removeItemsFrom(int startPosition) {
        int lastPosition = mItems.size() - 1;

        if (startPosition <= lastPosition) {
            for (int i = lastPosition; i >= startPosition; i--) {
                mItems.remove(i);
            }

            notifyItemRangeRemoved(startPosition, (lastPosition - startPosition + 1));
        }
    }

    /**
     * Null instances are ignored. position may equal the current size to append, but a larger
     * value makes List.add throw IndexOutOfBoundsException before any notification.
     */
    public void insertItem(int position, KeepOvenInstance instance) {
        if (instance != null) {

            if (position > mItems.size() - 1) {
                mItems.add(position, instance);

                notifyItemInserted(position);
            } else {
                mItems.add(position, instance);

                notifyItemInserted(position);
            }

        }
    }

    /**
     * Appends the item and notifies the old size as the new position; for example, with 3 items
     * the insertion is reported at 3. Null instances are ignored.
     */
    public void addItem(KeepOvenInstance instance) {
        if (instance != null) {
            int lastPosition = mItems.size();

            mItems.add(instance);

            try {
                notifyItemInserted(lastPosition);
            } catch (IndexOutOfBoundsException exception) {
                notifyDataSetChanged();
            }
        }
    }

    public KeepAdapter(Context context) {
        mItems = new ArrayList<Object>();

        mContext = context;
    }

    private Object getItem(int position) {
        return mItems.get(position);
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        mEventSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the list are skipped, and such rows keep whatever they showed before.
        if (position < getItemCount()) {
            final KeepOvenInstance keepOvenInstance = (KeepOvenInstance) getItem(position);
            // The holder is always an ItemHolder, the only holder type onCreateViewHolder makes.
            final ViewKeepItemBinding binding = ((ItemHolder) holder).binding;
            // 28: binding variable id of the view model
            binding.setVariable(28, createViewModel(keepOvenInstance, binding.image));

            // Each tag is sized and placed only when its rectangle is present; a null rectangle
            // leaves the view's previous size and position, which a recycled holder may still
            // carry from another item.
            if (keepOvenInstance.tagCalendar != null) {
                DataBindingUtils.setWidth(binding.tagCalendar, keepOvenInstance.tagCalendar.width());
                DataBindingUtils.setHeight(binding.tagCalendar, keepOvenInstance.tagCalendar.height());

                DataBindingUtils.setLeft(binding.tagCalendar, keepOvenInstance.tagCalendar.left);
                DataBindingUtils.setTop(binding.tagCalendar, keepOvenInstance.tagCalendar.top);
            }

            if (keepOvenInstance.tagLabel != null) {
                DataBindingUtils.setWidth(binding.tagLabel, keepOvenInstance.tagLabel.width());
                DataBindingUtils.setHeight(binding.tagLabel, keepOvenInstance.tagLabel.height());

                DataBindingUtils.setLeft(binding.tagLabel, keepOvenInstance.tagLabel.left);
                DataBindingUtils.setTop(binding.tagLabel, keepOvenInstance.tagLabel.top);
            }

            if (keepOvenInstance.tagPublicEvent != null) {
                DataBindingUtils.setWidth(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.width());
                DataBindingUtils.setHeight(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.height());

                DataBindingUtils.setLeft(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.left);
                DataBindingUtils.setTop(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.top);
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped when no listener is set or the instance id is 0.
                    if (mEventSelectedListener != null && keepOvenInstance.instance.getId() != 0) {
                        mEventSelectedListener.onEventInstanceClick(keepOvenInstance.instance);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater l = LayoutInflater.from(parent.getContext());
        ViewKeepItemBinding b = ViewKeepItemBinding.inflate(l, parent, false);
        return new ItemHolder(b);
    }

    /**
     * Builds a new view model for each bind and copies the instance's title, size, lines, colour,
     * note, tag names, badge and visibility into it. The badge shows when newBadgeCount is above
     * zero, and a hidden event sets visible to false.
     */
    private KeepItemViewModel createViewModel(KeepOvenInstance keepOvenInstance, View image) {
        KeepItemViewModel viewModel = new KeepItemViewModel(mContext);
        viewModel.loadEvent(keepOvenInstance.instance.getEvent().getEventSource());
        viewModel.loadImage(keepOvenInstance.imageUrl);
        viewModel.titleSize.set(keepOvenInstance.titleSize);
        viewModel.title.set(keepOvenInstance.instance.getTitle());
        viewModel.titleLines.set(keepOvenInstance.titleLines);
        viewModel.titleColor.set(keepOvenInstance.instance.getEvent().getTitleColor());
        viewModel.note.set(keepOvenInstance.instance.getEvent().getNote());
        viewModel.tagCalendar.set(keepOvenInstance.calendarName);
        viewModel.tagLabel.set(keepOvenInstance.labelName);
        viewModel.tagPublicEvent.set(keepOvenInstance.publicEventName);
        viewModel.showNewBadge.set(keepOvenInstance.instance.getEvent().getNewBadgeCount() > 0);
        viewModel.visible.set(!keepOvenInstance.instance.getEvent().isHidden());

        // The consumer given here animates this row's image for packet key 1 and ignores every
        // other key.
        viewModel.getInversePackets()
                .c((Consumer<InverseBindingViewModel.InversePacket>) packet -> {
                    switch (packet.getKey()) {
                        case 1:
                            AnimationUtils.animate(image);
                            break;
                        default:
                            break;
                    }
                });
        return viewModel;
    }

    /**
     * Calls complete on the view model bound to this row before the holder is reused; the next
     * onBindViewHolder binds a fresh model.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ItemHolder) holder).binding.getViewModel().complete();
        super.onViewRecycled(holder);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        final private ViewKeepItemBinding binding;

        ItemHolder(ViewKeepItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
