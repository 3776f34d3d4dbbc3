/*
 * Shows the 3-D Secure form for the current payment register in a WebView, then hands off to the
 * status screen. The view model supplies the form URL, and the WebView client checks each
 * navigation. When a navigation targets the registers API path, the client starts
 * PayStatus3DSecureActivity and closes this screen.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.presentation.viewmodel.Pay3DSecureViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.Pay3DSecureViewModelFactory

private const val LAYOUT = R.layout.activity_pay_3d_secure
private const val TITLE = R.string.title_window_3d_secure_pay

class Pay3DSecureActivity : BaseActivity(), LifecycleOwner {

    /**
     * The factory passes the view model the payment repository held by App, so this activity's
     * application must be an App instance.
     */
    private val mModel by viewModels<Pay3DSecureViewModel> {
        Pay3DSecureViewModelFactory(
            (application as App).paymentRepository
        )
    }

    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        mWebView = findViewById(R.id.webView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // This is the older callback; a null URL becomes an empty string, which never
                // contains the registers path, so the WebView loads it as usual.
                return shouldOverrideUrlLoading(url ?: "")
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request gives the text "null" here, which also fails the path check and
                // returns false.
                return shouldOverrideUrlLoading(request?.url.toString())
            }

            // Leaves the form for the status screen once the page navigates to a payment register URL
            private fun shouldOverrideUrlLoading(url: String): Boolean {
                return if (isActivityUrl(url)) {
                    val intent = Intent(this@Pay3DSecureActivity, PayStatus3DSecureActivity::class.java)
                    // CLEAR_TOP closes any activities above an existing status screen, and finish
                    // drops this form so Back does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                    // Returning true keeps the WebView from loading the registers URL itself.
                    true
                } else {
                    false
                }
            }

            private fun isActivityUrl(url: String): Boolean {
                return url.contains("/psp/api/payments/registers/")
            }

        }

        // If the register has no form URL, nothing is loaded and the WebView stays empty.
        mModel.currentPaymentRegister.formURL?.let { mWebView.loadUrl(it) }
    }
}
