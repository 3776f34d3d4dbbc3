/*
 * Shows the recipient details of a debt and builds the payment-method tabs for it. onCreate wires
 * a ViewPager to a PaymentPageAdapter and a TabLayout, then observes the debt from
 * PaymentViewModel. Each event is routed by status: SUCCESS fills the tabs and text views, ERROR
 * shows a toast, and the progress bar is visible only while LOADING. The view model is built
 * through a factory from the App's repositories.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import kotlin.Lazy
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Debt
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.PaymentPageAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentViewModelFactory

class PaymentActivity : BaseActivity(), LifecycleOwner {

    /**
     * The factory lambda runs on the first access to mModel, which happens in onCreate, so
     * `application` is already set by then.
     */
    private val mModel: PaymentViewModel by viewModels {
        val app = application as App
        PaymentViewModelFactory(
                app.accountRepository,
                app.debtRepository,
                app.paymentRepository,
                app.paymentMethodRepository,
                app.chargeTypeRepository
        )
    }

    private lateinit var mPageAdapter: PaymentPageAdapter
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mTextViewINN: TextView
    private lateinit var mTextViewCompany: TextView
    private lateinit var mTextViewBIK: TextView
    private lateinit var mTextViewBank: TextView
    private lateinit var mTextViewAccount: TextView
    private lateinit var mTextViewDebt: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setTitle(R.string.title_window_payment)

        mTabLayout = findViewById(R.id.tabLayout)
        mViewPager = findViewById(R.id.viewPager)
        // The adapter starts with no pages, and pages are added only in setDebtUI once a debt
        // arrives.
        mPageAdapter = PaymentPageAdapter(supportFragmentManager)
        mViewPager.adapter = mPageAdapter
        mTabLayout.setupWithViewPager(mViewPager)

        mProgress = findViewById(R.id.progress)
        mTextViewINN = findViewById(R.id.textViewINNName)
        mTextViewCompany = findViewById(R.id.textViewCompanyName)
        mTextViewBIK = findViewById(R.id.textViewBIKName)
        mTextViewBank = findViewById(R.id.textViewBankName)
        mTextViewAccount = findViewById(R.id.textViewAccountName)
        mTextViewDebt = findViewById(R.id.textViewDebtName)

        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // the activity is active.
        mModel.getDebt().observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> setDebtUI(event.content)
                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            // This runs after the `when` for every event, so SUCCESS and ERROR both hide the
            // progress bar.
            mProgress.visibility = if (event.status == Status.LOADING) View.VISIBLE else View.GONE
            event.resetStatus()
        }
    }

    /**
     * Exposes the same activity-scoped PaymentViewModel instance that backs mModel.
     */
    val viewModel: PaymentViewModel
        get() = mModel

    /**
     * The mobile bank tab is added only when `isAcquiring()` is true, while the online bank tab is
     * always added. notifyDataSetChanged lets the ViewPager and TabLayout pick up the new pages.
     */
    private fun setDebtUI(debt: Debt) {
        if (debt.isAcquiring())
            mPageAdapter.addFragment(PaymentMobileBankFragment(), "Мобильный Банк")
        mPageAdapter.addFragment(PaymentOnlineBankFragment(), "Онлайн Банк")
        mPageAdapter.notifyDataSetChanged()
        mTextViewINN.text = debt.recipient.inn
        mTextViewCompany.text = debt.recipient.name
        mTextViewBIK.text = debt.recipient.bik
        mTextViewBank.text = debt.recipient.bank
        mTextViewAccount.text = debt.recipient.account
        // The debt text depends on the charge type. For "BASE", a sum of 100 and peni of 5 give
        // "100 / 5 (долг / пени)". "KURSK" shows the sum alone, and any other value leaves the
        // text unchanged.
        val chargeType = mModel.chargeType()
        if ("BASE" == chargeType) {
            mTextViewDebt.text = """${debt.sum} / ${debt.peni} (долг / пени)"""
        } else if ("KURSK" == chargeType) {
            mTextViewDebt.text = debt.sum
        }
    }
}
