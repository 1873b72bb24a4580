/*
 * Plain holder for two notification flags, whether notices are pushed and whether notifications
 * vibrate; both start false and change only through the setters.
 */
package works.jubilee.timetree.model;

public class Device {

    /**
     * お知らせを通知するか
     */
    public boolean isPushAlert() {
        return pushAlert;
    }

    public void setPushAlert(boolean pushAlert) {
        this.pushAlert = pushAlert;
    }

    /**
     * 通知時にバイブレーションを実行するか
     */
    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    private boolean pushAlert;
    private boolean vibrationEnabled;
}
