/*
 * Feeds a RecyclerView a friend list made of one header row followed by section titles and friend
 * rows. The constructor flattens the friends into mItems once, with the recommendations list at
 * index 0. getItemViewType then classifies each row by position and object type, and
 * onBindViewHolder dispatches to the matching bind method. The header shows counts and a
 * horizontal recommendation list; user rows show profile details and play a one-time color fade
 * for new friends. Click listeners live in fields that the bound lambdas read at click time.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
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
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.ColorUtils;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the header, whatever object it holds.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_SECTION = 2;
    private static final int VIEW_TYPE_USER = 3;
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
    /**
     * animator keeps the fade started for this row so a later rebind can cancel it.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendListItemBinding binding;
        ValueAnimator animator;
        UserViewHolder(ViewFriendListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private View.OnClickListener mRecommendSeeAllClickListener;
    private OnUserClickListener mRecommendUserClickListener;
    private OnUserClickListener mFriendClickListener;
    private OnUserClickListener mFriendLongClickListener;
    /**
     * One evaluator is shared by every row's fade.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    /**
     * Flat row model: index 0 is the recommendations list, then section Strings and CalendarUser
     * rows; getItemViewType tells them apart by type.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final List<CalendarUser> mRecommendFriends;
    private final int mBaseColor;
    private final boolean mShowTopBorder;
    /**
     * Number of friends, excluding section rows; shown in the header title.
     */
    private final int mFriendCount;
    /**
     * Ids of friends whose highlight has already played; it lives as long as the adapter, so each
     * new friend fades at most once per adapter instance.
     */
    private final List<Long> mAnimatedFriendIds;

    /**
     * A section is inserted only when a friend's letter differs from the previous friend's, so
     * friends must arrive grouped by letter. Alice, Amy, Bob yields [recommendations, "A", Alice,
     * Amy, "B", Bob], while Alice, Bob, Amy would yield a second "A" section.
     */
    public FriendListAdapter(Context context,
                             List<CalendarUser> friends,
                             List<CalendarUser> recommendFriends,
                             int baseColor,
                             boolean showTopBorder) {
        mRecommendFriends = recommendFriends;
        mItems.add(mRecommendFriends);
        mAnimatedFriendIds = new ArrayList<>();

        String prevSection = null;
        for (CalendarUser user : friends) {
            String section = getSectionLetter(context, user.getName());
            if (!TextUtils.equals(prevSection, section)) {
                mItems.add(section);
                prevSection = section;
            }
            mItems.add(user);
        }

        mBaseColor = baseColor;
        mFriendCount = friends.size();
        mShowTopBorder = showTopBorder;
    }

    /**
     * Null, empty or blank names go under the localized other-friends label. Otherwise the first
     * character of the untrimmed, uppercased name is used, so a name with leading spaces gets a
     * space as its section.
     */
    private static String getSectionLetter(Context context, String name) {
        return (TextUtils.isEmpty(name) || name.trim().length() == 0)
            ? context.getString(R.string.dgt_label_other_friends)
            : name.toUpperCase().substring(0, 1);
    }

    /**
     * Listeners are read when a click happens, not at bind time, so setting them after rows are
     * bound still takes effect.
     */
    public void setRecommendSeeAllClickListener(View.OnClickListener listener) {
        mRecommendSeeAllClickListener = listener;
    }

    public void setFriendClickListener(OnUserClickListener listener) {
        mFriendClickListener = listener;
    }

    public void setFriendLongClickListener(OnUserClickListener listener) {
        mFriendLongClickListener = listener;
    }

    public void setRecommendUserClickListener(OnUserClickListener listener) {
        mRecommendUserClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Anything that is neither the header nor a String is bound as a user, so every other entry in
     * mItems must be a CalendarUser.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        Object item = mItems.get(position);
        if (item instanceof String) {
            return VIEW_TYPE_SECTION;
        }
        return VIEW_TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                ViewFriendListHeaderBinding headerBinding = DataBindingUtil.inflate(inflater,
                    R.layout.view_friend_list_header, parent, false);
                // The spacing decoration is added once per created holder, so rebinding the header
                // doesn't stack extra spacing.
                int margin = headerBinding.recommendList.getResources().getDimensionPixelSize(R.dimen.spacing_half);
                headerBinding.recommendList.addItemDecoration(new HorizontalRecommendFriendsAdapter.SpaceItemDecoration(margin));

                holder = new HeaderViewHolder(headerBinding);
                break;

            case VIEW_TYPE_SECTION:
                ViewFriendListSectionHeaderBinding sectionHeaderBinding = DataBindingUtil.inflate(inflater,
                    R.layout.view_friend_list_section_header, parent, false);
                holder = new SectionViewHolder(sectionHeaderBinding);
                break;

            // Unknown view types fall back to the user row layout.
            case VIEW_TYPE_USER:
            default:
                ViewFriendListItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.view_friend_list_item, parent, false);
                holder = new UserViewHolder(binding);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                bindHeaderView(holder);
                break;
            case VIEW_TYPE_SECTION:
                bindSectionView(holder, position);
                break;
            case VIEW_TYPE_USER:
                bindUserView(holder, position);
                break;
        }

    }

    /**
     * Friend title background: with a top border or any recommendations, a bottom border when
     * there are friends and a top-and-bottom border when there are none; otherwise the plain
     * header background.
     */
    private void bindHeaderView(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        final ViewFriendListHeaderBinding binding = headerHolder.binding;
        final Context context = binding.getRoot().getContext();
        binding.friendListTitleIcon.setTextColor(mBaseColor);
        binding.friendListTitleText.setTextColor(mBaseColor);
        binding.friendListTitleText.setText(context.getString(R.string.dgt_friend_longpress_to_add_calendar_description, String.valueOf(mFriendCount)));
        binding.recommendListTitleIcon.setTextColor(mBaseColor);
        binding.recommendListTitleText.setTextColor(mBaseColor);
        if (mShowTopBorder || mRecommendFriends.size() != 0) {
            if (mFriendCount > 0) {
                binding.friendListTitleContainer.setBackgroundResource(R.drawable.bg_friend_list_border_bottom);
            } else {
                binding.friendListTitleContainer.setBackgroundResource(R.drawable.bg_friend_list_border_top_bottom);
            }
        } else {
            binding.friendListTitleContainer.setBackgroundResource(R.drawable.bg_friend_list_header);
        }

        // An empty recommendation list hides its title and list; only a non-empty one is
        // populated.
        if (mRecommendFriends.size() == 0) {
            binding.recommendListTitleContainer.setVisibility(View.GONE);
            binding.recommendList.setVisibility(View.GONE);
        } else {
            binding.recommendListTitleContainer.setVisibility(View.VISIBLE);
            binding.recommendList.setVisibility(View.VISIBLE);
            bindRecommendFriends(context, binding);
        }
    }

    private void bindRecommendFriends(Context context, ViewFriendListHeaderBinding binding) {

        // A new horizontal adapter is created on every header bind and replaces the previous one
        // on the list.
        HorizontalRecommendFriendsAdapter adapter = new HorizontalRecommendFriendsAdapter(context, mRecommendFriends);
        adapter.setOnUserClickListener(user -> {
            if (mRecommendUserClickListener != null) {
                mRecommendUserClickListener.onUserClick(user);
            }
        });
        binding.recommendList.setAdapter(adapter);
        binding.recommendListTitleText.setText(context.getString(R.string.dgt_button_list_friends_recommendation, String.valueOf(mRecommendFriends.size())));
        binding.recommendListSeeAll.setOnClickListener(view -> {
            if (mRecommendSeeAllClickListener != null) {
                mRecommendSeeAllClickListener.onClick(view);
            }
        });

        if (mShowTopBorder) {
            binding.recommendListTitleContainer.setBackgroundResource(R.drawable.bg_friend_list_border_top_bottom);
        } else {
            binding.recommendListTitleContainer.setBackgroundResource(2131230829);
        }
    }

    private void bindSectionView(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder sectionHolder = (SectionViewHolder) holder;
        final ViewFriendListSectionHeaderBinding binding = sectionHolder.binding;
        // The cast holds because getItemViewType reports a section only for String items.
        final String section = (String) mItems.get(position);
        binding.sectionTitle.setText(section);
        binding.sectionTitle.setTextColor(mBaseColor);
    }

    /**
     * Click and long click both pass the same user to their listeners.
     */
    private void bindUserView(RecyclerView.ViewHolder holder, int position) {
        final CalendarUser user = (CalendarUser) mItems.get(position);
        UserViewHolder userHolder = (UserViewHolder) holder;

        final ViewFriendListItemBinding binding = userHolder.binding;
        binding.name.setText(user.getDisplayName());
        binding.image.setUser(user);
        binding.image.setNewBadgeEnabled(user.isNew());
        binding.image.setBirthdayEnabled(user.isBirthday());
        binding.getRoot().setOnClickListener(view -> {
            if (mFriendClickListener != null) {
                mFriendClickListener.onUserClick(user);
            }
        });
        // Returning true consumes the long press, so no click is delivered on release.
        binding.getRoot().setOnLongClickListener(view -> {
            if (mFriendLongClickListener != null) {
                mFriendLongClickListener.onUserClick(user);
            }
            return true;
        });
        // Status 2 swaps the one-word text for the friend status label; any other status shows the
        // one-word text only when it is non-empty.
        switch (user.getStatus()) {
            case 2:
                binding.oneWord.setVisibility(View.GONE);
                binding.friendStatus.setVisibility(View.VISIBLE);
                binding.friendStatus.setTextColor(mBaseColor);
                break;
            default:
                binding.friendStatus.setVisibility(View.GONE);
                if (TextUtils.isEmpty(user.getOneWord())) {
                    binding.oneWord.setVisibility(View.GONE);
                } else {
                    binding.oneWord.setVisibility(View.VISIBLE);
                    binding.oneWord.setText(user.getOneWord());
                }
                break;
        }

        // A recycled holder may still be running a fade for the user it showed before; cancelling
        // it and restoring the normal background keeps that color off this row. This also runs for
        // finished fades, since the field is not cleared when a fade ends.
        if (userHolder.animator != null) {
            userHolder.animator.cancel();
            userHolder.animator = null;
            binding.getRoot().setBackgroundResource(R.drawable.bg_friend_item);
        }

        // Highlight a new friend once, fading from a tint of the base color to white
        if (user.isNew() && !mAnimatedFriendIds.contains(user.getId())) {
            mAnimatedFriendIds.add(user.getId());
            final int startColor = ColorUtils.blend(mBaseColor, Color.WHITE, 0.2f);
            final int endColor = Color.WHITE;
            userHolder.animator = ObjectAnimator.ofFloat(0f, 1f);
            userHolder.animator.addUpdateListener(animation -> {
                float m = (float) animation.getAnimatedValue();
                if (m < 1f) {
                    int backgroundColor = (int) mArgbEvaluator.evaluate(m, startColor, endColor);
                    binding.getRoot().setBackgroundColor(backgroundColor);
                } else {
                    binding.getRoot().setBackgroundResource(R.drawable.bg_friend_item);
                }
            });
            userHolder.animator.setDuration(2500);
            userHolder.animator.start();
        }

        // A user whose id is -1 anchors the friend-list-item tooltip on its avatar.
        if (user.getId() == -1) {
            TooltipPopupViewPresenter.showTooltip(TooltipType.FRIEND_LIST_ITEM, binding.image);
        }
    }
}
