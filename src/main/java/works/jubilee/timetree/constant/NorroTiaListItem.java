/*
 * Holds one list row's values, with name, cover image URL, status, manager and new-badge flags and
 * color wrapped in data-binding observables so bound views see later set calls, while id and
 * updatedAt are plain longs that notify nothing. The constructor copies every argument in, so the
 * ENABLED default on status is replaced by whatever is passed, null included.
 */
package works.jubilee.timetree.constant;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;

public class NorroTiaListItem {

    public long id;
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> coverImageUrl = new ObservableField<>();
    public ObservableField<NorroTiaStatus> status = new ObservableField<>(NorroTiaStatus.ENABLED);
    public ObservableBoolean isManager = new ObservableBoolean(false);
    public ObservableBoolean isNewBadge = new ObservableBoolean(false);
    public long updatedAt;
    public ObservableInt color = new ObservableInt();

    public NorroTiaListItem(long id, String name, int color, String coverImageUrl, boolean isManager, boolean isNewBadge, long updatedAt, NorroTiaStatus status) {
        this.id = id;
        this.name.set(name);
        this.coverImageUrl.set(coverImageUrl);
        this.color.set(color);
        this.isManager.set(isManager);
        this.isNewBadge.set(isNewBadge);
        this.updatedAt = updatedAt;
        this.status.set(status);
    }

}
