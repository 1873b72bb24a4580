/*
 * Holds state for picking friends when keeping a public event: the event id, a color, a cover
 * flag, a scroll shadow flag and a list of selected user ids. addFriend and delFriend keep that
 * list free of duplicates, and onSubmitClick sends the list to observers in a friend-selected
 * packet.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class PublicEventKeepFragmentModel extends InverseBindingViewModel {
    public static final int INVERSE_BINDING_FRIEND_SELECTED = 1;

    public ObservableLong id = new ObservableLong();
    public ObservableInt color = new ObservableInt();
    public ObservableBoolean isCover = new ObservableBoolean();

    public ObservableBoolean showScrollShadow = new ObservableBoolean();

    private List<Long> friendIds = new ArrayList<>();

    public PublicEventKeepFragmentModel() { }

    @Override
    public void release() {
        super.release();
    }

    public void init(long id, int color, boolean isCover) {
        this.id.set(id);
        this.color.set(color);
        this.isCover.set(isCover);
    }

    public void showScrollShadow(boolean show) {
        if (showScrollShadow.get() != show) {
            showScrollShadow.set(show);
        }
    }

    public void addFriend(long userId) {
        // Adding an id that is already present does nothing, so each user appears at most once.
        if (!friendIds.contains(userId)) {
            friendIds.add(userId);
        }
    }

    public void delFriend(long userId) {
        if (friendIds.contains(userId)) {
            // userId is a long, so it is boxed to Long and calls remove(Object), which removes by
            // value rather than by index.
            friendIds.remove(userId);
        }
    }

    /* View Click Event Listeners */

    public void onSubmitClick(View view) {
        // Sends the selection list as the packet payload, in the order the ids were added.
        onNext(new InversePacket(INVERSE_BINDING_FRIEND_SELECTED, friendIds));
    }
}
