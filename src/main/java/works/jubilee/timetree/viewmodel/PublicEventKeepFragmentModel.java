/*
 * Collects the friend ids chosen on a keep screen and hands them back in an inverse-binding packet
 * when done is clicked. It also holds the ogp display fields, which setOgpData fills in one call.
 * addFriendId and removeFriendId keep the list free of duplicates, in insertion order.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PublicEventKeepFragmentModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_FRIEND_SELECTED = 1;

    public ObservableInt baseColor = new ObservableInt();
    public ObservableBoolean showScrollShadow = new ObservableBoolean();
    public ObservableField<String> ogpImageUrl = new ObservableField<>();
    public ObservableField<Long> ogpStartDate = new ObservableField<>();
    public ObservableField<Long> ogpEndDate = new ObservableField<>();
    public ObservableField<Long> ogpStartTime = new ObservableField<>();
    public ObservableField<Long> ogpEndTime = new ObservableField<>();
    public ObservableField<String> ogpTitle = new ObservableField<>();
    public ObservableField<String> ogpLocation = new ObservableField<>();

    /**
     * Each id appears at most once, in the order it was first added.
     */
    private List<Long> friendIds = new ArrayList<>();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void addFriendId(long id)
    {
        if (!friendIds.contains(id)) {
            friendIds.add(id);
        }
    }

    public void removeFriendId(long id)
    {
        if (friendIds.contains(id)) {
            // Because id is a long, Java resolves this call to remove(Object) with a boxed Long,
            // not remove(int index). So the element equal to id is removed, not a position.
            friendIds.remove(id);
        }
    }

    public void setOgpData(String imageUrl, Long startDate, Long endDate, Long startTime, Long endTime, String title, String location)
    {
        ogpImageUrl.set(imageUrl);
        ogpStartDate.set(startDate);
        ogpEndDate.set(endDate);
        ogpStartTime.set(startTime);
        ogpEndTime.set(endTime);
        ogpTitle.set(title);
        ogpLocation.set(location);
    }

    public void setShowScrollShadow(boolean showScrollShadow)
    {
        if (this.showScrollShadow.get() != showScrollShadow) {
            this.showScrollShadow.set(showScrollShadow);
        }
    }

    public void onDoneClick(View view)
    {
        // The list itself is the payload, so later add or remove calls change what the receiver
        // holds.
        emit(new InversePacket(INVERSE_BINDING_FRIEND_SELECTED, friendIds));
    }
}
