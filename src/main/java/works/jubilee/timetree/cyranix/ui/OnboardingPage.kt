/*
 * A sealed hierarchy of onboarding pages, each giving a drawable id, a title and a description.
 * AllPages groups three fixed pages in a set order. pageCount reports how many pages a value
 * stands for. CampaignPage is a data class rather than an object because it carries a click
 * callback.
 */
package works.jubilee.timetree.cyranix.ui

internal sealed class OnboardingPage {
    abstract val image: Int
    abstract val title: String
    abstract val description: String

    /**
     * Only AllPages counts its list, so AllPages gives 3; every other case, CampaignPage included,
     * gives 1.
     */
    fun pageCount() = when (this) {
        is AllPages -> items.size
        else -> 1
    }

    data object AllPages : OnboardingPage() {
        /**
         * This list fixes the page order, and CampaignPage is absent from it.
         */
        val items = listOf(PointsPage, ShoppingPlanPage, MissedSessionPage)
        /**
         * These values only fill the abstract members; the pages in items carry the real content.
         */
        override val image: Int = 0
        override val title: String = ""
        override val description: String = ""

        override fun toString(): String = "ALL"
    }

    data object PointsPage: OnboardingPage() {
        override val image: Int = app.resources3.DrawableIds.rakuten_onboarding_a
        override val title: String
            get() = "サンプルポイントが貯まりやすい日やセール情報を見逃さない！"
        override val description: String
            get() = "5と0の日やお買い物マラソンの予定が\nカレンダーから確認できます。"

        override fun toString(): String = "TypeA"
    }

    data object ShoppingPlanPage: OnboardingPage() {
        override val image: Int = app.resources3.DrawableIds.rakuten_onboarding_b
        override val title: String
            get() = "おトクな日に合わせて\n買い物の予定をたてよう"
        override val description: String
            get() = "自分の予定と一緒におトクな日を確認できる\nから、お買い物の予定も立てやすい！"

        override fun toString(): String = "TypeB"
    }

    data object MissedSessionPage: OnboardingPage() {
        override val image: Int = app.resources3.DrawableIds.rakuten_onboarding_c
        override val title: String
            get() = "「セール見逃しちゃった」\nときの後悔なくしませんか？"
        override val description: String
            get() = "フォローするだけでおトクな機会を見逃し\nません。賢く楽に節約をたのしめます。"

        override fun toString(): String = "TypeC"
    }

    /**
     * Data class equality includes onClick, so two instances with different lambdas are unequal.
     */
    data class CampaignPage(val onClick: () -> Unit): OnboardingPage() {
        override val image: Int = app.resources3.DrawableIds.rakuten_onboarding_d
        override val title: String
            get() = "今フォローするとサンプルポイントが当たるキャンペーン実施中"
        override val description: String
            get() = "応募いただいた個人情報は、当選賞品を付与する際に、お客様の代わりに（委託に基づき）サンプルグループ株式会社に提供いたします。\n" +
                    "\n" +
                    "このキャンペーンはメールアドレスの登録が必須、初回フォローの方のみが対象です。"

        /**
         * The label embeds the lambda's own toString text.
         */
        override fun toString(): String = "TypeD(onClick=$onClick)"
    }
}
