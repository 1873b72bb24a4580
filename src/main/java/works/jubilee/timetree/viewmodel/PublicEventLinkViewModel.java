/*
 * Keeps a map from the URL_* type constants to link strings and sets visible while at least one
 * stored link is non-empty. onUrlClick emits the link stored for the given type.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class PublicEventLinkViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_URL_CLICK = 1;

    public static final int URL_WEB = 1;
    public static final int URL_FACEBOOK = 2;
    public static final int URL_TWITTER = 3;
    public static final int URL_INSTAGRAM = 4;

    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableInt color = new ObservableInt();
    public ObservableArrayMap<Integer, String> urls = new ObservableArrayMap<>();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setUrl(int type, String url)
    {
        urls.put(type, url);
        // Every entry is rescanned on each call. After setUrl(URL_WEB, "x") visible is true. A
        // later setUrl(URL_WEB, "") keeps the key with an empty value, so if no other type has a
        // link, visible turns false.
        boolean hasUrl = false;
        Iterator<Map.Entry<Integer, String>> iterator = urls.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!TextUtils.isEmpty(iterator.next().getValue())) {
                hasUrl = true;
                break;
            }
        }
        if (visible.get() != hasUrl) {
            visible.set(hasUrl);
        }
    }

    public void onUrlClick(int type)
    {
        // A type never passed to setUrl gives a null payload.
        emit(new InversePacket(INVERSE_BINDING_URL_CLICK, urls.get(type)));
    }
}
