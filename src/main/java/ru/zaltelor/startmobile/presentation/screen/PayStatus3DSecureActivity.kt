/*
 * Shows the result of a 3-D Secure payment and lets the user request it again. The view model is
 * built from the account and payment repositories and returns status data, which onCreate
 * observes. A success writes the status text to the screen, and an error shows a toast.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.viewmodel.PayStatus3DSecureViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.PayStatus3DSecureViewModelFactory

private const val LAYOUT = R.layout.activity_pay_status_3d_secure
private const val TITLE = R.string.title_window_3d_secure_status_pay

class PayStatus3DSecureActivity : BaseActivity(), LifecycleOwner {
    private val mModel by viewModels<PayStatus3DSecureViewModel> {
        PayStatus3DSecureViewModelFactory(
            accountRepository = (application as App).accountRepository,
            paymentRepository = (application as App).paymentRepository
        )
    }

    private lateinit var mTextViewStatus: TextView
    private lateinit var mRefresh: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        mTextViewStatus = findViewById(R.id.textViewStatus)
        mRefresh = findViewById(R.id.btnRefresh)
        // Each tap calls getPaymentStatus again, but the value it returns is not observed here.
        mRefresh.setOnClickListener(View.OnClickListener {
            mModel.getPaymentStatus()
        })

        // The observer is tied to this activity, so updates arrive only while it is started;
        // statuses other than SUCCESS and ERROR are ignored.
        mModel.getPaymentStatus().observe(this) { paymentStatus ->
            when (paymentStatus.status) {
                Status.SUCCESS -> mTextViewStatus.setText(paymentStatus.content.status)
                Status.ERROR -> Toast.makeText(this, paymentStatus.error, Toast.LENGTH_SHORT)
                    .show()

                else -> {}
            }
        }


    }
}
