/*
 * Handles an incoming authorize URI. newIntent places the URI in the intent data, and onCreate
 * checks it with ApiUrls.isOAuthAppAuthorizeURI and parses it into an AuthorizeRequestBody. A
 * valid request adds an AuthorizeFragment to R.id.container. A URI that fails either step makes
 * the activity finish at once.
 */
package works.jubilee.timetree.ui.connect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.R.attr as ThemeAttrs
import designsystem.obtainThemeColor
import timber.log.Timber
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ConnectAppsBinding as ActivityConnectAppsBinding
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody

class ConnectAppsActivity : ConnectAppsActivityBase(R.layout.activity_connect_apps) {
    // The binding is looked up reflectively through the generated static bind(View) method.
    private val binding by viewBinding {
        // getMethod throws NoSuchMethodException if the generated class has no static bind(View),
        // and invoke takes null because the method is static.
        ActivityConnectAppsBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, it) as ActivityConnectAppsBinding
    }

    override fun getBaseColor(): Int {
        return this.obtainThemeColor(ThemeAttrs.colorSurface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.actionClose.setOnClickListener {
            finish()
        }
        if (savedInstanceState == null) {
            // The !! throws a NullPointerException when the activity starts without intent data,
            // for example from an intent not built by newIntent.
            val data = intent.data!!
            if (ApiUrls.isOAuthAppAuthorizeURI(data)) {
                val requestBody = AuthorizeRequestBody.createFromUri(data)
                if (requestBody == null) {
                    // 不正なURIです。
                    Timber.d("Invalid authorize uri: $data")
                    finish()
                } else {
                    // The fragment is added only on first creation, so a recreated activity does
                    // not stack a second AuthorizeFragment.
                    supportFragmentManager
                        .beginTransaction()
                        .add(R.id.container, AuthorizeFragment.newInstance(requestBody))
                        .commit()
                }
            } else {
                // 予期しない URI です。
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, data: Uri): Intent {
            return Intent(context, ConnectAppsActivity::class.java).apply {
                this.data = data
            }
        }
    }
}
