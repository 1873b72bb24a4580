/*
 * Maps drawable names to integer resource ids for close, replay, skip, volume, play, pause,
 * privacy, star and badge icons used by the SDK.
 */
package com.moloco.sdk;

public final class DrawableResources {
    /**
     * These five ic_round ids run consecutively, from 2131231522 to 2131231526.
     */
    public static int ic_round_close_24 = 2131231522;
    public static int ic_round_replay_24 = 2131231523;
    public static int ic_round_skip_next_24 = 2131231524;
    public static int ic_round_volume_off_24 = 2131231525;
    public static int ic_round_volume_up_24 = 2131231526;
    public static int info_badge = 2131231595;
    /**
     * The moloco ids from here also run consecutively, 2131231632 through 2131231642.
     */
    public static int moloco_close = 2131231632;
    public static int moloco_privacy = 2131231633;
    public static int moloco_replay = 2131231634;
    public static int moloco_skip = 2131231635;
    public static int moloco_star = 2131231636;
    public static int moloco_twotone_pause_24 = 2131231637;
    public static int moloco_twotone_play_arrow_24 = 2131231638;
    public static int moloco_twotone_volume_off_24 = 2131231639;
    public static int moloco_twotone_volume_up_24 = 2131231640;
    public static int moloco_volume_off = 2131231641;
    public static int moloco_volume_on = 2131231642;
}
