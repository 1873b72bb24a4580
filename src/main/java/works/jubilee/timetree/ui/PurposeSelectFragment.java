/*
 * Shows six purpose choices in a two-column grid, with each cell bound to its PurposeType and to
 * the adapter. A choice is posted on the default EventBus as EBPurposeSelected for a subscriber to
 * act on, such as PurposeSelectActivity.onEvent. The fragment itself never navigates.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBPurposeSelected;
import works.jubilee.timetree.databinding.FragmentPurposeSelectBinding;
import works.jubilee.timetree.databinding.ViewPurposeSelectListItemBinding;

public class PurposeSelectFragment extends BaseFragment {

  /**
   * The array order is the grid order, filled row by row across two columns: FAMILY and PRIVATE,
   * then WORK and LOVER, then FRIENDS and OTHERS.
   */
  private PurposeType[] PURPOSE_TYPES = new PurposeType[] {
      PurposeType.FAMILY,
      PurposeType.PRIVATE,
      PurposeType.WORK,
      PurposeType.LOVER,
      PurposeType.FRIENDS,
      PurposeType.OTHERS
  };

  public static PurposeSelectFragment newInstance(boolean fromIntroScreen) {
    PurposeSelectFragment fragment = new PurposeSelectFragment();
    return fragment;
  }

  public static PurposeSelectFragment createDefault() {
    return newInstance(false);
  }

  private FragmentPurposeSelectBinding binding;

  public PurposeSelectFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_purpose_select,
            container,
            false);
    binding.purposeList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    binding.purposeList.setAdapter(
            new PurposeAdapter(getActivity(), PURPOSE_TYPES));
    // Every cell is inset on all four sides, so neighbouring cells sit two offsets apart and the
    // outer edge one offset in; an offset of 8 px gives 16 px between cells and 8 px at the edge.
    final int itemOffset = container.getContext().getResources()
            .getDimensionPixelSize(R.dimen.purpose_list_item_offset);
    binding.purposeList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
      }
    });

    return binding.getRoot();
  }

  public static class PurposeAdapter
          extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    private PurposeType[] mPurposeTypes;

    PurposeAdapter(Context context, PurposeType[] purposeTypes) {
      mContext = context;
      mPurposeTypes = purposeTypes;
    }

    /**
     * Each item's binding receives this adapter, which lets the item layout call this method with
     * the cell's type.
     */
    public void onPurposeSelected(PurposeType purposeType) {
      EventBus.getDefault().post(new EBPurposeSelected(purposeType));
    }

    @Override
    public int getItemCount() {
      return mPurposeTypes.length;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates PurposeHolder instances.
      final PurposeHolder purposeHolder = (PurposeHolder) holder;
      final PurposeType purposeType = mPurposeTypes[position];
      purposeHolder.binding.setPurposeType(purposeType);
      purposeHolder.binding.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(mContext);
      View view = inflater.inflate(R.layout.view_purpose_select_list_item, parent, false);
      return new PurposeHolder(view);
    }

    class PurposeHolder extends RecyclerView.ViewHolder {
      ViewPurposeSelectListItemBinding binding;

      PurposeHolder(View itemView) {
        super(itemView);
        // Attaches the item layout's binding to the inflated view so onBindViewHolder can set the
        // type and adapter on it.
        binding = DataBindingUtil.bind(itemView);
      }

    }
  }
}
