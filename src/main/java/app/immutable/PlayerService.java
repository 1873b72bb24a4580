/*
 * Binder interface for remote control of a media player. Its getters report state, volume, rate,
 * mode, index, count, the current MediaItem track, the title, and the item, queue and history
 * lists. Matching setters change playback settings such as shuffle, repeat, muting, looping, rate,
 * index and the lists, and reset() clears the state. Every call can throw RemoteException.
 */
package app.immutable;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import works.jubilee.timetree.photopicker.ui.MediaItem;

public interface PlayerService extends IInterface {

    void setSpeed(float speed) throws RemoteException;

    boolean matches(PlayerService other) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    float getVolume() throws RemoteException;

    float getRate() throws RemoteException;

    int getMode() throws RemoteException;

    int getCount() throws RemoteException;

    int getIndex() throws RemoteException;

    int getState() throws RemoteException;

    MediaItem getTrack() throws RemoteException;

    String getTitle() throws RemoteException;

    /**
     * The list methods use raw List types, so element types are not checked at compile time.
     */
    List getItems() throws RemoteException;

    List getQueue() throws RemoteException;

    List getHistory() throws RemoteException;

    void reset() throws RemoteException;

    void setShuffle(boolean enabled) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setItems(List items) throws RemoteException;

    void setQueue(List queue) throws RemoteException;

    void setIndex(int index) throws RemoteException;

    void setPlaybackState(int state) throws RemoteException;

    void setHistory(List history) throws RemoteException;

    void setRateValue(float rate) throws RemoteException;

    void setTrack(MediaItem track) throws RemoteException;

    void setLooping(boolean looping) throws RemoteException;
}
