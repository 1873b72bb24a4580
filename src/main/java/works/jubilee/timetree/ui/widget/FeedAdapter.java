/*
 * Feeds a RecyclerView with event instances and native ads mixed in one list. mItems holds
 * FeedOvenInstance and Ad objects, and getItemViewType picks the view type by instanceof.
 * onCreateViewHolder builds a FeedItemView or a FeedAdItemView, and onBindViewHolder binds each
 * with the calendar id (-20 for the merged calendar) and the base color. appendInstances turns ads
 * on once at least ten event instances exist, and inserts each Ad whose position equals the list
 * size just before the next instance. The other mutators edit mItems directly and notify the
 * matching range.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.FeedOvenInstance;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.Ad;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {

    public List< OvenEvent > ovenEvents;

    private static final int TYPE_OVEN_INSTANCE = 0;

    private static final int TYPE_AD = 1;

    private static final int MIN_FEED_ITEM_COUNT = 10;

    /**
     * Mixed list of FeedOvenInstance and Ad objects; indexes into it are adapter positions.
     */
    private List< Object > mItems;

    private Context mContext;

    private OvenCalendar mCalendar;

    /**
     * Ads whose getPosition is an absolute index into mItems; only appendInstances consults them.
     */
    private final List< Ad > mAds;

    private int mBaseColor;

    /**
     * Turned on at most once and never turned off, so once it is on, later appends skip the count
     * check.
     */
    private boolean mIsAdEnabled;

    /**
     * True when no calendar was given; binding then uses calendar id -20 instead of mCalendar.
     */
    private boolean mIsMergedCalendar;

    private FeedVisibleItemListener mFeedVisibleItemListener;

    private OnEventInstanceClickListener mEventSelectedListener;

    private static class EventViewHolder extends RecyclerView.ViewHolder {
        EventViewHolder( FeedItemView mFeedItemView ) {
            super( mFeedItemView );
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder( final FeedAdItemView itemView ) {
            super( itemView );
        }
    }

    public FeedAdapter( final Context context, final OvenCalendar calendar, final int baseColor, final List< Ad > ads ) {
        mItems = new ArrayList<>();
        mContext = context;
        mCalendar = calendar;
        mBaseColor = baseColor;
        mIsMergedCalendar = mCalendar == null;
        mAds = ads;
    }

    private Object getItem( final int i ) {
        return mItems.get( i );
    }

    public void removeItem( final int index ) {
        mItems.remove( index );
        notifyItemRemoved( index );
    }

    /**
     * Null items are ignored; an IndexOutOfBoundsException from the notify call falls back to a
     * full refresh.
     */
    public void updateItem( final int index, final FeedOvenInstance item ) {
        if ( null != item ) {
            mItems.set( index, item );
            try {
                notifyItemChanged( index );
            } catch ( IndexOutOfBoundsException e ) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first row with that event id; an unknown id does nothing.
     */
    public void removeEvent( final String eventId ) {
        int index = findEventPosition( eventId );
        if ( index >= 0 ) {
            mItems.remove( index );
            notifyItemRemoved( index );
        }
    }

    /**
     * Append new events to the list and notify adapter. Check count of event instances in the mItems to see if ads can
     * be enabled.
     *
     * @param newInstances List of new event instances which should be added
     */
    public void appendInstances( final List< FeedOvenInstance > newInstances ) {
        if ( newInstances.size() == 0 ) {
            return;
        }

        // Ads already in mItems are not counted. Example: 3 existing instances plus 6 new ones
        // give 9, which is below 10, so ads stay off and an AD_LOAD_FAILED event is sent.
        if ( !mIsAdEnabled ) {
            int currentItemSize = newInstances.size() + ( int ) Stream.of( mItems )
                    .filter( o -> o instanceof FeedOvenInstance )
                    .count();
            mIsAdEnabled = currentItemSize >= MIN_FEED_ITEM_COUNT;

            if ( !mIsAdEnabled ) {
                Logger.debug( String.format( "ad: There is not enough items for displaying ads. items: %s", currentItemSize ) );
                TrackingPage page = mIsMergedCalendar ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
                new TrackingBuilder( page, TrackingAction.AD_LOAD_FAILED )
                        .put( "error_code", -5 ).send();
            }
        }

        int beforeSize = mItems.size();
        // Before each instance is added, every ad whose position equals the size captured here is
        // appended, so two ads with the same position are both added in list order. Example: with
        // 4 items, an ad at position 4 goes to index 4 and the instance to index 5. An ad whose
        // position is reached only after the last new instance waits for a later append.
        for ( FeedOvenInstance feedOvenInstance : newInstances ) {
            if ( mIsAdEnabled ) {
                final int size = mItems.size();
                for ( Ad ad : mAds ) {
                    if ( ad.getPosition() == size ) {
                        mItems.add( ad );

                        TrackingPage page = mIsMergedCalendar ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
                        new TrackingBuilder( page, TrackingAction.AD_INSERTED )
                                .put( "success", ad.getPosition() + 1 ).send();
                    }
                }
            }
            mItems.add( feedOvenInstance );
        }

        // The inserted count includes ads, so a batch of 6 instances with one ad notifies 7 rows
        // starting at the old size.
        final int insertedCount = mItems.size() - beforeSize;
        int index = beforeSize;
        try {
            notifyItemRangeInserted( Math.max( 0, index ), insertedCount );
        } catch ( IndexOutOfBoundsException e ) {
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends without touching ads, so every existing row, ads included, moves down by one.
     */
    public void insertInstance( final FeedOvenInstance instance ) {
        if ( null != instance ) {
            mItems.add( 0, instance );
            try {
                notifyItemInserted( 0 );
            } catch ( IndexOutOfBoundsException e ) {
                notifyDataSetChanged();
            }
        }
    }

    public void setFeedVisibleItemListener( final FeedVisibleItemListener listener ) {
        mFeedVisibleItemListener = listener;
    }

    public void setEventInstanceClickListener( final OnEventInstanceClickListener listener ) {
        mEventSelectedListener = listener;
    }

    /**
     * Linear scan; the index is incremented before the check, so the first item is 0. eventId must
     * be non-null because equals is called on it.
     */
    public int findEventPosition( final String eventId ) {
        int index = -1;
        for ( Object item : mItems ) {
            index++;
            if ( item instanceof FeedOvenInstance && eventId.equals( ( ( FeedOvenInstance ) item ).instance.getEventId() ) ) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Compares against the creative_id text of each ad's native ad and returns -1 when none
     * matches.
     */
    public int findAdPosition( final String creativeId ) {
        int index = -1;
        for ( Object item : mItems ) {
            index++;
            if ( item instanceof Ad && creativeId.equals( ( ( Ad ) item ).getNativeAd().getText( "creative_id" ) ) ) {
                return index;
            }
        }
        return - 1;
    }

    public void dismissItemTooltip( final String eventId ) {
        FeedItemView.evictLikeCache( eventId );
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType( final int position ) {
        final Object item = mItems.get( position );
        return ( item instanceof Ad ) ? TYPE_AD : TYPE_OVEN_INSTANCE;
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int i ) {
        // Positions at or past the end of the list are ignored.
        if ( i < getItemCount() ) {
            final int nativeType = getItemViewType( i );
            final Object item = mItems.get( i );

            // -20 is the calendar id of the merged calendar
            switch ( nativeType ) {
                case TYPE_AD:
                    FeedAdItemView itemView = ( FeedAdItemView ) ( ( AdViewHolder ) holder ).itemView;
                    itemView.setAd( ( Ad ) item,
                            ( !mIsMergedCalendar ? mCalendar.getId() : -20L ),
                            mBaseColor );
                    itemView.setTag( item );
                    break;
                default:
                    EventViewHolder eventViewHolder = ( EventViewHolder ) holder;
                    final FeedOvenInstance instance = ( FeedOvenInstance ) getItem( i );
                    final FeedItemView mFeedItemView = ( FeedItemView ) eventViewHolder.itemView;
                    mFeedItemView.bind( instance, ( !mIsMergedCalendar ? mCalendar.getId() : -20L ),
                            mBaseColor );
                    mFeedItemView.setOnClickListener( v -> {
                        if ( null != mEventSelectedListener ) {
                            mEventSelectedListener.onEventInstanceClick( instance.instance );
                        }
                    } );
                    // Called on every event-row bind without a null check, so the visible-item
                    // listener must be set before the list binds.
                    mFeedVisibleItemListener.onItemVisible( instance.instance );
                    // Deleted events post a delete tooltip, anchored to this row, 100 ms after
                    // binding.
                    if ( null != instance.instance.getEvent().getDeletedAt() ) {
                        mFeedItemView.postDelayed( () -> EventBus.getDefault().post( new EBShowTooltip( TooltipType.EVENT_DELETE, mFeedItemView ) ), 100L );
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup viewGroup, final int viewType ) {
        RecyclerView.ViewHolder viewHolder = null;

        // Both view types are built in code with full width and wrapped height; any type other
        // than TYPE_AD gets an event row.
        switch ( viewType ) {
            case TYPE_AD:
                final FeedAdItemView feedAdItemView = new FeedAdItemView( mContext );
                feedAdItemView.setLayoutParams( new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT ) );
                viewHolder = new AdViewHolder( feedAdItemView );
                break;
            default:
                final FeedItemView feedItemView = new FeedItemView( mContext );
                feedItemView.setLayoutParams( new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT ) );
                viewHolder = new EventViewHolder( feedItemView );
                break;
        }
        return viewHolder;
    }

    /**
     * Notified with the instance of each event row as it is bound.
     */
    public interface FeedVisibleItemListener extends EventListener {

        void onItemVisible( OvenInstance instance );

    }

}
