package ads

/**
 * The network an ad came from; id is the ad type sent in ad logs. TimeTree is the app's own
 * creatives (served through Moloco, as the older Ad named them "moloco"), Moloco the Moloco DSP,
 * and the rest are the mediation networks behind Google Ad Manager.
 */
enum class AdNetwork(val id: String) {
    TimeTree("moloco"),
    Moloco("moloco_dsp"),
    MolocoBidding("moloco_bidding"),
    Adx("adx"),
    Fan("fan"),
    Lap("lap"),
    Pangle("pangle"),
}
