/*
 * Shows a vertical list of search menus: a heading row followed by rows for the user's own events,
 * attendees and labels. updateMenus builds the four Menu entries and a text color list from the
 * base color, then hands the list to the inner Adapter, which binds one holder per row. A click on
 * any row except the heading is routed by its menu id to one of the OnMenuSelectListener
 * callbacks. updateMenus must run before rows appear, because the adapter starts with an empty
 * list and reads the color state it builds.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSearchEventMenuSelectBinding;
import works.jubilee.timetree.databinding.ViewSearchEventMenuSelectItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventSelectCommonTitleItemBinding;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * 予定検索のメニュー選択画面
 */
public class SearchEventMenuSelectView extends LinearLayout {

    /** タイトル */
    private static final int MENU_TITLE = 1;
    /** 自分 */
    private static final int MENU_MINE = 2;
    /** 参加者 */
    private static final int MENU_ATTENDEE = 3;
    /** ラベル */
    private static final int MENU_LABEL = 4;

    /**
     * Inflated with attachToRoot true in the constructor, so the layout's views become children of
     * this LinearLayout and stay reachable through this binding.
     */
    private ViewSearchEventMenuSelectBinding mBinding;

    private Adapter mAdapter;

    private OnMenuSelectListener mOnMenuSelectListener;

    /**
     * Set by updateMenus and used as the icon text color for the attendee and label rows.
     */
    private int mBaseColor;

    /**
     * Null until updateMenus runs; every row is bound after it, since before that the adapter
     * holds an empty list.
     */
    private ColorStateList mColorStateList;

    public SearchEventMenuSelectView(Context context) {
        this(context, null);
    }

    public SearchEventMenuSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEventMenuSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_search_event_menu_select, this, true);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new SearchEventSelectDividerItemDecoration(getContext()));
        mAdapter = new Adapter(getContext());
        mBinding.list.setAdapter(mAdapter);
    }

    /**
     * Rebuilds all four rows on each call and replaces the adapter's list, so the whole list is
     * bound again with the new color and user.
     */
    public void updateMenus(int baseColor, IUser user) {
        mBaseColor = baseColor;
        // The resource color and the base color are merged into one state list for the row titles;
        // it is rebuilt here, so a new baseColor reaches rows only through this call.
        int normalColor = AndroidCompatUtils.getColor(getContext(), 2131099873);
        mColorStateList = ColorUtils.createColorStateList(normalColor, mBaseColor);

        List<Menu> items = new ArrayList<>();
        // The heading must stay at index 0: getItemViewType gives position 0 the title holder,
        // while onBindViewHolder casts the holder by menu id, so moving it would throw
        // ClassCastException.
        items.add(new Menu(MENU_TITLE, getResources().getString(R.string.search_event_month_title_format), null));
        items.add(new Menu(MENU_MINE, getResources().getString(R.string.menu_mine), user));
        // The third argument for attendee and label rows is an Integer string resource id, read
        // back by getIconResId and shown as the icon's text.
        items.add(new Menu(MENU_ATTENDEE, getResources().getString(R.string.menu_attendees), 2131624645));
        items.add(new Menu(MENU_LABEL, getResources().getString(R.string.menu_labels), 2131624627));
        mAdapter.setItems(items);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener onMenuSelectListener) {
        mOnMenuSelectListener = onMenuSelectListener;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_ITEM = 2;

        private Context mContext;
        private List<Menu> mItems;

        public Adapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        /**
         * Keeps the caller's list as it is, and notifyDataSetChanged rebinds every visible row.
         */
        public void setItems(List<Menu> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends on the index and not on the menu id.
            return position == 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Stays null for the heading row, so the click listener below is only attached to
            // selectable rows.
            ViewSearchEventMenuSelectItemBinding binding = null;
            switch (mItems.get(position).getMenuId()) {
                case MENU_TITLE:
                    final ViewSearchEventSelectCommonTitleItemBinding titleBinding = ((TitleHolder) holder).binding;
                    titleBinding.title.setText(mItems.get(position).getTitle());
                    break;
                case MENU_MINE:
                    binding = ((ItemHolder) holder).binding;
                    binding.title.setText(mItems.get(position).getTitle());
                    binding.title.setTextColor(mColorStateList);
                    binding.image.setVisibility(View.VISIBLE);
                    // Both visibilities are set in every branch because holders are recycled;
                    // INVISIBLE keeps the hidden view's space, so all item rows keep the same
                    // layout.
                    binding.icon.setVisibility(View.INVISIBLE);
                    binding.image.setUser(mItems.get(position).getUser());
                    break;
                case MENU_ATTENDEE:
                case MENU_LABEL:
                    binding = ((ItemHolder) holder).binding;
                    binding.title.setText(mItems.get(position).getTitle());
                    binding.title.setTextColor(mColorStateList);
                    binding.image.setVisibility(View.INVISIBLE);
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.icon.setTextColor(mBaseColor);
                    // getIconResId unboxes the stored Integer, so this branch needs a non-null
                    // resource id in the Menu.
                    binding.icon.setText(mContext.getString(mItems.get(position).getIconResId()));
                    break;
                default:
                    //要素は全て網羅されているのでここに入ることはないはず
                    break;
            }

            if (binding != null) {
                // A new listener replaces the previous one on every bind of this holder.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mOnMenuSelectListener != null) {
                            // The position is read when the click happens and not taken from the
                            // bind call, since the row may have moved or been rebound since then;
                            // NO_POSITION means it is no longer in the adapter, so the click is
                            // ignored.
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            switch (mItems.get(position).getMenuId()) {
                                case MENU_MINE:
                                    mOnMenuSelectListener.onMineSelected();
                                    break;
                                case MENU_LABEL:
                                    mOnMenuSelectListener.onLabelSelected();
                                    break;
                                case MENU_ATTENDEE:
                                    mOnMenuSelectListener.onAttendeeSelected();
                                    break;
                                default:
                                    //要素は全て網羅されているのでここに入ることはないはず
                                    break;
                            }
                        }
                    }
                });
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            if (viewType == VIEW_TYPE_TITLE) {
                final ViewSearchEventSelectCommonTitleItemBinding binding =
                        ViewSearchEventSelectCommonTitleItemBinding.inflate(inflater, parent, false);
                holder = new TitleHolder(binding);
            } else {
                final ViewSearchEventMenuSelectItemBinding binding =
                        ViewSearchEventMenuSelectItemBinding.inflate(inflater, parent, false);
                holder = new ItemHolder(binding);
            }
            return holder;
        }

        private class TitleHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventSelectCommonTitleItemBinding binding;

            TitleHolder(final ViewSearchEventSelectCommonTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventMenuSelectItemBinding binding;

            ItemHolder(final ViewSearchEventMenuSelectItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }

    public interface OnMenuSelectListener {
        void onMineSelected();

        void onAttendeeSelected();

        void onLabelSelected();
    }

    /**
     * One menu row: mObject holds an IUser for the "mine" row, an Integer resource id for attendee
     * and label rows, and null for the heading.
     */
    private class Menu {
        private int mMenuId;
        private String mTitle;
        private Object mObject;

        Menu(int menuId, String title, Object object) {
            mMenuId = menuId;
            mTitle = title;
            mObject = object;
        }

        int getMenuId() {
            return mMenuId;
        }

        String getTitle() {
            return mTitle;
        }

        /**
         * The cast throws ClassCastException if the entry stores an Integer rather than a user.
         */
        IUser getUser() {
            return (IUser) mObject;
        }

        /**
         * Unboxing throws NullPointerException on the heading's null object and ClassCastException
         * on a user.
         */
        int getIconResId() {
            return (Integer) mObject;
        }

    }

}
