/*
 * Shows a list of KeepOvenInstance items in a RecyclerView, one ViewKeepItemBinding per row.
 * Callers grow or trim the list with the add and delete methods, and each one changes mItems
 * before it sends the matching notify call. onBindViewHolder builds a new KeepItemViewModel on
 * every bind, places the three tag views from the instance's stored rectangles and connects the
 * row click to the listener from setOnEventSelectedListener. Attached holders are tracked in
 * holders so that release can free their view models, and onViewRecycled frees a row's view model
 * when its holder is recycled.
 */
package works.jubilee.timetree.ui.keep;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.ViewKeepItemBinding;
import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.util.AnimationUtils;
import works.jubilee.timetree.util.DataBindingUtils;

public class KeepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every KeepItemViewModel made in createItemViewModel.
     */
    private Context mContext;
    private OnEventInstanceClickListener mEventSelectedListener;
    /**
     * Declared as Object, but every element added is a KeepOvenInstance, and onBindViewHolder
     * casts on that basis.
     */
    private List<Object> mItems = new ArrayList<>();
    /**
     * Holders now attached to the window: added in onViewAttachedToWindow and removed on detach or
     * recycle.
     */
    private List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    public KeepAdapter(Context context) {
        mContext = context;
    }

    /**
     * Frees the view models of attached rows only, because detached rows have already been removed
     * from holders.
     */
    public void release() {
        for (RecyclerView.ViewHolder holder : holders) {
            ((ItemHolder) holder).binding.getViewModel().release();
        }
    }

    public void addInstancesAfter(KeepOvenInstance instance) {
        if (instance == null) {
            return;
        }
        int position = mItems.size();
        mItems.add(instance);
        // If the exact insert notification throws IndexOutOfBoundsException, the whole list is
        // redrawn instead.
        try {
            notifyItemInserted(position);
        } catch (IndexOutOfBoundsException e) {
            notifyDataSetChanged();
        }
    }

    public void addInstancesBefore(KeepOvenInstance instance) {
        if (instance == null) {
            return;
        }
        int position = 0;
        mItems.add(position, instance);
        try {
            notifyItemInserted(position);
        } catch (IndexOutOfBoundsException e) {
            notifyDataSetChanged();
        }
    }

    /**
     * start must lie between 0 and mItems.size(), or List.add throws IndexOutOfBoundsException.
     */
    public void addInstancesIndex(int start, KeepOvenInstance instance) {
        if (instance == null) {
            return;
        }
        if(start > mItems.size() - 1 ){
            int position = start;
            mItems.add(position, instance);
            notifyItemInserted(position);
        }else{
            int position = start;
            mItems.add(position, instance);
            notifyItemInserted(position);
        }
    }

    /**
     * Removes every item from start to the end. Removing from the back keeps the lower indices
     * valid during the loop. For example, with size 5 and start 2 it removes indices 4, 3 and 2,
     * then reports a range of 3 items starting at 2. Nothing happens when start is past the end.
     */
    public void delInstancesAfterIndex(int start) {
        int end = mItems.size() - 1;
        if(start <= end ){
            for(int i = end; i >= start; i--){
                mItems.remove(i);
            }
            notifyItemRangeRemoved(start, end - start + 1);
        }
    }

    public void clear() {
        // The size is read before clearing so that the removal notice covers every row.
        int size = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewKeepItemBinding itemBinding = ViewKeepItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getItemCount()) {
            return;
        }
        KeepOvenInstance keepOvenInstance = (KeepOvenInstance) getItem(position);
        ViewKeepItemBinding binding = ((ItemHolder) holder).binding;
        // Each bind creates a new view model and passes it the image view, so its loaded packet
        // can fade that view in.
        binding.setVariable(41, createItemViewModel(keepOvenInstance, binding.image));
        // Each tag view is sized and placed only when the instance carries its rectangle; if it
        // does not, the view keeps the layout values it had before.
        if (keepOvenInstance.tagCalendar != null) {
            DataBindingUtils.setLayoutWidth(binding.tagCalendar, keepOvenInstance.tagCalendar.width());
            DataBindingUtils.setLayoutHeight(binding.tagCalendar, keepOvenInstance.tagCalendar.height());
            DataBindingUtils.setLeftMargin(binding.tagCalendar, keepOvenInstance.tagCalendar.left);
            DataBindingUtils.setTopMargin(binding.tagCalendar, keepOvenInstance.tagCalendar.top);
        }
        if (keepOvenInstance.tagLabel != null) {
            DataBindingUtils.setLayoutWidth(binding.tagLabel, keepOvenInstance.tagLabel.width());
            DataBindingUtils.setLayoutHeight(binding.tagLabel, keepOvenInstance.tagLabel.height());
            DataBindingUtils.setLeftMargin(binding.tagLabel, keepOvenInstance.tagLabel.left);
            DataBindingUtils.setTopMargin(binding.tagLabel, keepOvenInstance.tagLabel.top);
        }
        if (keepOvenInstance.tagPublicEvent != null) {
            DataBindingUtils.setLayoutWidth(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.width());
            DataBindingUtils.setLayoutHeight(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.height());
            DataBindingUtils.setLeftMargin(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.left);
            DataBindingUtils.setTopMargin(binding.tagPublicEvent, keepOvenInstance.tagPublicEvent.top);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after binding
                // still takes effect.
                if (mEventSelectedListener != null) {
                    if (keepOvenInstance.instance.getStartAt() == 0) {
                        // Instances without a start time are not opened.
                    } else {
                        mEventSelectedListener.onEventInstanceClick(keepOvenInstance.instance);
                    }
                }
            }
        });
    }

    /**
     * Frees the row's view model before the holder is reused, which disposes its event
     * subscriptions and any image load still pending.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ItemHolder) holder).binding.getViewModel().release();
        super.onViewRecycled(holder);
        holders.remove(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holders.remove(holder);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Copies display values from the instance and its OvenEvent into observable fields. A valid
     * public event id also starts a repository subscription that can replace the image and title
     * later, and setImageUrl starts the image load. The subscription fades in the given view
     * whenever the model reports a loaded image.
     */
    private KeepItemViewModel createItemViewModel(KeepOvenInstance keepOvenInstance, View view) {
        KeepItemViewModel viewModel = new KeepItemViewModel(mContext);
        viewModel.setPublicEventId(keepOvenInstance.instance.getOvenEvent().getPublicEventId());
        viewModel.setImageUrl(keepOvenInstance.imageUrl);
        viewModel.titleSize.set(keepOvenInstance.titleSize);
        viewModel.title.set(OvenInstanceDisplayKt.getDisplayTitle(keepOvenInstance.instance, AppServices.getApplicationContext()));
        viewModel.titleLines.set(keepOvenInstance.titleLines);
        viewModel.titleColor.set(OvenEventExtensionsKt.getDisplayColor(keepOvenInstance.instance.getOvenEvent()));
        viewModel.note.set(keepOvenInstance.instance.getOvenEvent().getNote());
        viewModel.tagCalendar.set(keepOvenInstance.calendarName);
        viewModel.tagLabel.set(keepOvenInstance.labelName);
        viewModel.tagPublicEvent.set(keepOvenInstance.publicEventName);
        viewModel.showNewBadge.set(keepOvenInstance.instance.getOvenEvent().getUnreadCount() > 0);
        // Rows for public events start hidden; KeepItemViewModel.applyEvent shows them once the
        // event data arrives.
        viewModel.visible.set(!keepOvenInstance.instance.getOvenEvent().isPublicEvent());
        viewModel.getObservable().subscribe(packet -> KeepAdapter.fadeInOnImageLoaded(view, packet));
        return viewModel;
    }

    /**
     * Reacts only to the image-loaded packet key and ignores every other packet.
     */
    private static void fadeInOnImageLoaded(View view, InverseBindingViewModel.InversePacket packet) throws Exception {
        if (packet.getKey() == KeepItemViewModel.INVERSE_BINDING_IMAGE_LOADED) {
            AnimationUtils.fadeIn(view);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private final ViewKeepItemBinding binding;

        ItemHolder(ViewKeepItemBinding viewEventBinding) {
            super(viewEventBinding.getRoot());
            this.binding = viewEventBinding;
        }
    }

    public void setOnEventSelectedListener(OnEventInstanceClickListener listener) {
        mEventSelectedListener = listener;
    }
}
