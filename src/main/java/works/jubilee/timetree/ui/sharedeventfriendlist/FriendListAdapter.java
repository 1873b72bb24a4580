/*
 * Feeds a RecyclerView with a header, letter section titles and friend rows from one flat item
 * list built in the constructor. Position 0 is always the header, which shows the friend count
 * and, when there are any, a horizontal list of recommended friends. Each later item is either a
 * String, bound as a section title, or a CalendarUser, bound as a friend row. Row and
 * recommendation clicks go through private handlers to listeners set by the caller, and a friend
 * marked new gets a single background highlight animation, tracked by id across rebinds.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.databinding.ViewFriendListHeaderBinding;
import works.jubilee.timetree.databinding.ViewFriendListItemBinding;
import works.jubilee.timetree.databinding.ViewFriendListSectionHeaderBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.ui.common.OnUserClickListener;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.ColorUtils;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_SECTION = 2;
    private static final int VIEW_TYPE_USER = 3;
    /**
     * Index 0 holds the recommended-friends list, which only occupies the header slot and is never
     * read by getItemViewType; after it come section Strings and CalendarUser rows in input order.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final List<CalendarUser> mRecommendFriends;
    /**
     * Ids of new friends whose highlight has already run, so scrolling a row away and back does
     * not replay it.
     */
    private final List<Long> mAnimatedFriendIds;
    /**
     * Taken from the friends list size, not mItems, so section titles and the header are not
     * counted.
     */
    private final int mFriendCount;
    private final int mBaseColor;
    private final boolean mShowTopBorder;
    /**
     * One evaluator is shared by every running highlight animation; it keeps no state between
     * calls.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private OnUserClickListener mFriendClickListener;
    private OnUserClickListener mFriendLongClickListener;
    private OnUserClickListener mRecommendUserClickListener;
    private View.OnClickListener mRecommendSeeAllClickListener;

    public FriendListAdapter(Context context, List<CalendarUser> friends,
                             List<CalendarUser> recommendFriends, int baseColor, boolean showTopBorder) {
        mRecommendFriends = recommendFriends;
        // Adding the recommendations first puts the header at position 0 and makes the item count
        // friends plus section titles plus one.
        mItems.add(mRecommendFriends);
        mAnimatedFriendIds = new ArrayList<>();
        String before = null;
        // A section title is inserted only when the letter differs from the previous friend's, so
        // friends must arrive grouped by letter for one title per letter. Example: Amy, alice, Bob
        // gives [recs, A, Amy, alice, B, Bob]; Amy, Bob, Al gives a second A title before Al.
        for (CalendarUser user : friends) {
            String letter = getSectionLetter(context, user.getName());
            if (!TextUtils.equals(before, letter)) {
                mItems.add(letter);
            }
            mItems.add(user);
            before = letter;
        }
        mBaseColor = baseColor;
        mFriendCount = friends.size();
        mShowTopBorder = showTopBorder;
    }

    private static String getSectionLetter(Context context, String userName) {
        // Null, empty or all-whitespace names fall into the shared other section; any other name
        // uses its first character upper-cased, so a name starting with a space gets a space as
        // its title.
        if (TextUtils.isEmpty(userName) || userName.trim().length() == 0) {
            return context.getString(R.string.friend_list_section_other);
        } else {
            return userName.toUpperCase().substring(0, 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Header and section types get their own layouts; any other type, including
        // VIEW_TYPE_USER, inflates a friend row.
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                ViewFriendListHeaderBinding headerBinding = ViewFriendListHeaderBinding.bind(layoutInflater.inflate(R.layout.view_friend_list_header, parent, false));
                int space = headerBinding.recommendList.getResources().getDimensionPixelSize(R.dimen.recommend_friend_item_horizontal_padding);
                // The spacing decoration is added once, when the holder is created, so rebinding
                // the header does not stack decorations.
                headerBinding.recommendList.addItemDecoration(new HorizontalRecommendFriendsAdapter.SpaceItemDecoration(space));
                return new HeaderViewHolder(headerBinding);
            }
            case VIEW_TYPE_SECTION: {
                ViewFriendListSectionHeaderBinding sectionBinding = ViewFriendListSectionHeaderBinding.bind(layoutInflater.inflate(R.layout.view_friend_list_section_header, parent, false));
                return new SectionViewHolder(sectionBinding);
            }
            default: {
                ViewFriendListItemBinding itemBinding = ViewFriendListItemBinding.bind(layoutInflater.inflate(R.layout.view_friend_list_item, parent, false));
                return new UserViewHolder(itemBinding);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Context context = holder.itemView.getContext();
        switch (type) {
            case VIEW_TYPE_HEADER:
                ViewFriendListHeaderBinding binding = ((HeaderViewHolder) holder).binding;
                binding.friendListTitleIcon.setTextColor(mBaseColor);
                binding.friendListTitleText.setTextColor(mBaseColor);

                binding.friendListTitleText.setText(context.getString(R.string.friend_list_title, String.valueOf(mFriendCount)));

                binding.recommendListTitleIcon.setTextColor(mBaseColor);
                binding.recommendListTitleText.setTextColor(mBaseColor);

                // With no top border and no recommendations the title sits on plain white;
                // otherwise it uses the vertical card wrapper when there are friends and the
                // bottom-rounded variant when there are none.
                if (!mShowTopBorder && mRecommendFriends.size() == 0) {
                    binding.friendListTitleContainer.setBackgroundResource(R.color.white);
                } else if (mFriendCount > 0) {
                    binding.friendListTitleContainer.setBackgroundResource(R.drawable.card_container_vertical_wrapper);
                } else {
                    binding.friendListTitleContainer.setBackgroundResource(R.drawable.card_container_vertical_wrapper_with_bottom_radio);
                }

                // recommend friends
                if (mRecommendFriends.size() == 0) {
                    // With no recommendations both recommendation views are hidden and the break
                    // leaves the switch, skipping the adapter setup below.
                    binding.recommendListTitleContainer.setVisibility(View.GONE);
                    binding.recommendList.setVisibility(View.GONE);
                    break;
                }
                binding.recommendListTitleContainer.setVisibility(View.VISIBLE);
                binding.recommendList.setVisibility(View.VISIBLE);
                // A fresh recommendation adapter is made on every header bind, fed the same list
                // held since construction.
                HorizontalRecommendFriendsAdapter adapter = new HorizontalRecommendFriendsAdapter(context, mRecommendFriends);
                adapter.setRecommendUserClickListener(this::onRecommendUserClick);
                binding.recommendList.setAdapter(adapter);

                binding.recommendListTitleText.setText(context.getString(R.string.friend_recommend_list_title, String.valueOf(mRecommendFriends.size())));
                binding.recommendListSeeAll.setOnClickListener(this::onRecommendSeeAllClick);

                // With a top border the recommendation title is rounded at the bottom; without one
                // it gets the top card shape.
                if (mShowTopBorder) {
                    binding.recommendListTitleContainer.setBackgroundResource(R.drawable.card_container_vertical_wrapper_with_bottom_radio);
                } else {
                    binding.recommendListTitleContainer.setBackgroundResource(R.drawable.card_container_top);
                }
                break;
            case VIEW_TYPE_SECTION:
                ViewFriendListSectionHeaderBinding headerBinding = ((SectionViewHolder) holder).binding;
                // The stored string is already the section label, so it is shown as is. This
                // applies to the "other" label too.
                String letter = (String) mItems.get(position);
                headerBinding.sectionTitle.setText(letter);
                headerBinding.sectionTitle.setTextColor(mBaseColor);
                break;
            case VIEW_TYPE_USER:
                CalendarUser user = (CalendarUser) mItems.get(position);
                UserViewHolder userHolder = (UserViewHolder) holder;

                ViewFriendListItemBinding viewBinding = userHolder.binding;
                viewBinding.name.setText(user.getName());
                viewBinding.image.setCalendarUser(user);
                viewBinding.image.setNewBadgeEnabled(user.getIsNew());
                viewBinding.image.setBirthdayEnabled(UserExtensionsKt.isBirthDaySoon(user));

                // The listeners capture this row's user, so a recycled holder never reports the
                // user it showed before.
                viewBinding.getRoot().setOnClickListener(v -> onFriendClick(user, v));
                viewBinding.getRoot().setOnLongClickListener(v -> onFriendLongClick(user, v));
                // Friend status 2 replaces the one-word line with the status label in the base
                // color; any other status shows the one-word text, hidden when it is empty.
                boolean isPending = user.getFriendStatus() == 2;
                if (isPending) {
                    viewBinding.oneWord.setVisibility(View.GONE);
                    viewBinding.friendStatus.setVisibility(View.VISIBLE);
                    viewBinding.friendStatus.setTextColor(mBaseColor);
                } else {
                    viewBinding.friendStatus.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(user.getOneWord())) {
                        viewBinding.oneWord.setVisibility(View.GONE);
                    } else {
                        viewBinding.oneWord.setVisibility(View.VISIBLE);
                        viewBinding.oneWord.setText(user.getOneWord());
                    }
                }

                // cancel animator if it has
                if (userHolder.animator != null) {
                    // A recycled holder may still be running another row's highlight; cancelling
                    // it and restoring the card background keeps that animation from painting this
                    // row.
                    userHolder.animator.cancel();
                    userHolder.animator = null;
                    viewBinding.getRoot().setBackgroundResource(R.drawable.card_container_top);
                }

                // add animator
                if (user.getIsNew() && !mAnimatedFriendIds.contains(user.getId())) {
                    mAnimatedFriendIds.add(user.getId());
                    // The start colour is ColorUtils.mixTwoColors of the base color and white with
                    // factor 0.2; the animation then fades from it to white.
                    int highlightColor = ColorUtils.mixTwoColors(mBaseColor, Color.WHITE, 0.2f);
                    userHolder.animator = ObjectAnimator.ofFloat(0f, 1f);
                    userHolder.animator.addUpdateListener(
                            animation -> updateHighlightColor(highlightColor, Color.WHITE, viewBinding, animation)
                    );
                    // The animator runs from 0 to 1 over 2500 ms, and updateHighlightColor turns
                    // each value into a background colour.
                    userHolder.animator.setDuration(2500);
                    userHolder.animator.start();
                }

                if (user.getId() == -1L) {
                    // Only a row whose user id is -1 is passed to showTooltipOnAttached, with its
                    // image view as the anchor.
                    TooltipPopupViewPresenter.showTooltipOnAttached(TooltipType.FRIEND_LIST_ITEM, viewBinding.image);
                }
        }
    }

    /**
     * Each of these handlers ignores the event when no listener is set.
     */
    private void onRecommendUserClick(CalendarUser user) {
        if (mRecommendUserClickListener != null) mRecommendUserClickListener.onUserClick(user);
    }

    private void onRecommendSeeAllClick(View view) {
        if (mRecommendSeeAllClickListener != null) mRecommendSeeAllClickListener.onClick(view);
    }

    private void onFriendClick(CalendarUser user, View v) {
        if (mFriendClickListener != null) mFriendClickListener.onUserClick(user);
    }

    /**
     * The long press is consumed only when a long click listener handled it; otherwise the view
     * also performs its normal click when the press is released.
     */
    private boolean onFriendLongClick(CalendarUser user, View v) {
        if (mFriendLongClickListener != null) mFriendLongClickListener.onUserClick(user);
        return mFriendLongClickListener != null;
    }

    private void updateHighlightColor(int highlightColor, int defaultColor,
                                      ViewFriendListItemBinding holder, ValueAnimator animation) {
        // Below 1 the colour is interpolated from highlight to default, e.g. 0.5 gives the colour
        // halfway between them; at 1 the card drawable replaces the flat colour so the row ends
        // with its usual shape.
        float value = (float) animation.getAnimatedValue();
        if (value < 1) {
            int color = (int) mArgbEvaluator.evaluate(value, highlightColor, defaultColor);
            holder.getRoot().setBackgroundColor(color);
        } else {
            holder.getRoot().setBackgroundResource(R.drawable.card_container_top);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever mItems holds there; later positions are sections when
        // the item is a String and friend rows otherwise.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        Object obj = mItems.get(position);
        if (obj instanceof String) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_USER;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnFriendClickListener(OnUserClickListener listener) {
        mFriendClickListener = listener;
    }

    public void setOnFriendLongClickListener(OnUserClickListener listener) {
        mFriendLongClickListener = listener;
    }

    public void setOnRecommendUserClickListener(OnUserClickListener listener) {
        mRecommendUserClickListener = listener;
    }

    public void setOnRecommendSeeAllClickListener(View.OnClickListener listener) {
        mRecommendSeeAllClickListener = listener;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendListHeaderBinding binding;

        HeaderViewHolder(ViewFriendListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendListSectionHeaderBinding binding;

        SectionViewHolder(ViewFriendListSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendListItemBinding binding;
        /**
         * Highlight animation running on this row, or null; onBindViewHolder cancels and clears it
         * before binding the next user.
         */
        ValueAnimator animator;

        UserViewHolder(ViewFriendListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
