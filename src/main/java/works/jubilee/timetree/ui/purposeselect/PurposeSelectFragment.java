/*
 * Shows a two-column grid of purpose choices and reports a tap on one through the default
 * EventBus. onCreateView inflates the layout, hands this fragment to its binding, and attaches a
 * PurposeAdapter built from the fixed PURPOSE_TYPES array together with an even spacing
 * decoration. Each list item's binding receives its PurposeType and the adapter, so the item
 * layout can call onPurposeSelected, which posts an EBPurposeSelected event for subscribers
 * elsewhere. The back action closes the whole hosting activity.
 */
package works.jubilee.timetree.ui.purposeselect;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBPurposeSelected;
import works.jubilee.timetree.databinding.FragmentPurposeSelectBinding;
import works.jubilee.timetree.databinding.ViewPurposeSelectListItemBinding;
import works.jubilee.timetree.ui.common.BaseFragment;

public class PurposeSelectFragment extends BaseFragment {

    /**
     * The array order sets the grid order, filled row by row across two columns: FAMILY and
     * PRIVATE on the first row, WORK and LOVER on the second, FRIENDS and OTHERS on the third.
     */
    private PurposeType[] PURPOSE_TYPES = {PurposeType.FAMILY, PurposeType.PRIVATE, PurposeType
            .WORK, PurposeType.LOVER, PurposeType.FRIENDS, PurposeType.OTHERS};

    private FragmentPurposeSelectBinding binding;

    public static PurposeSelectFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Both overloads return a fragment with no arguments Bundle.
     */
    public static PurposeSelectFragment newInstance(boolean isEditMode) {
        return new PurposeSelectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purpose_select, container, false);
        // Makes this fragment available to the layout's binding expressions; onActionBackClick
        // takes a View, which is the signature such a click binding calls.
        binding.setFragment(this);

        binding.purposeList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final PurposeAdapter adapter = new PurposeAdapter(getActivity(), PURPOSE_TYPES);
        binding.purposeList.setAdapter(adapter);

        // The offset is applied to all four sides of each item, so neighbouring items are
        // separated by twice the value. With an offset of 8px, the gap between the two columns is
        // 16px and the gap at the outer edges is 8px.
        final int itemOffset = container.getContext().getResources().getDimensionPixelSize(R
                .dimen.purpose_list_item_offset);
        binding.purposeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State state) {
                outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
            }
        });
        return binding.getRoot();
    }

    public void onActionBackClick(View button) {
        // Finishes the activity rather than popping this fragment, so any other screen in the same
        // activity closes too.
        getActivity().finish();
    }

    public static class PurposeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private PurposeType[] mPurposeTypes;

        class PurposeHolder extends RecyclerView.ViewHolder {

            ViewPurposeSelectListItemBinding binding;

            PurposeHolder(View itemView) {
                super(itemView);
                // bind attaches the item binding to the already inflated view, so
                // view_purpose_select_list_item must be a data-binding layout.
                binding = DataBindingUtil.bind(itemView);
            }
        }

        PurposeAdapter(Context context, PurposeType[] purposeTypes) {
            mContext = context;
            mPurposeTypes = purposeTypes;
        }

        /**
         * Reached from the item layout through the adapter set in onBindViewHolder; the adapter
         * itself does not act on the choice.
         */
        public void onPurposeSelected(PurposeType purposeType) {
            EventBus.getDefault().post(new EBPurposeSelected(purposeType));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_purpose_select_list_item, parent, false);
            return new PurposeHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only PurposeHolder instances.
            PurposeHolder purposeHolder = (PurposeHolder) holder;
            final PurposeType calendarPurposeType = mPurposeTypes[position];
            purposeHolder.binding.setPurposeType(calendarPurposeType);
            purposeHolder.binding.setAdapter(this);
        }

        @Override
        public int getItemCount() {
            return mPurposeTypes.length;
        }
    }
}
