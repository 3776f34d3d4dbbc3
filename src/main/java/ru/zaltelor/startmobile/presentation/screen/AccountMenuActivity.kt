/*
 * Shows one account's screen: a header with the account number, servicer and address, and a
 * non-draggable bottom sheet holding a menu list, the balance sum and a pay button. Once the view
 * model's active-account LiveData reports success, the activity requests the balance and charge
 * periods and marks the model active, which unlocks menu clicks. The sheet state lives in the view
 * model, and after the first layout pass the sheet's peek height is taken from the gap between the
 * main and back containers. Each settled sheet state swaps the toggle icon and resizes the list,
 * errors are shown as toasts, and a failed account load closes the screen.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.AccountMenuAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.AccountMenuViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AccountMenuViewModelFactory
import ru.zaltelor.startmobile.presentation.viewmodel.data.AccountMenuData

private const val LAYOUT = R.layout.activity_account_menu

private const val TITLE = R.string.title_window_account_menu

class AccountMenuActivity : BaseActivity(), LifecycleOwner, AccountMenuAdapter.OnItemClickListener {

    /**
     * The factory takes six repositories from the App instance, and viewModels keeps the same
     * instance across configuration changes, so state and active survive a rotation.
     */
    private val mModel: AccountMenuViewModel by viewModels { AccountMenuViewModelFactory(
        (application as App).accountRepository,
        (application as App).accountOptionRepository,
        (application as App).chargePeriodRepository,
        (application as App).debtRepository,
        (application as App).balanceRepository,
        (application as App).chargeTypeRepository
    ) }

    private lateinit var mMain: CoordinatorLayout
    private lateinit var mBack: ConstraintLayout
    private lateinit var mBottomSheetView: View
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var mHeaderBottomSheetLayout: FrameLayout
    private lateinit var mImageButtonFilter: ImageButton
    private lateinit var mTextViewAccountNum: TextView
    private lateinit var accountServicerTextView: TextView
    private lateinit var accountAddressTextView: TextView
    private lateinit var mTextViewBalanceSum: TextView
    private lateinit var mViewAccountMenu: RecyclerView
    private lateinit var mButtonPay: Button
    private lateinit var mProgress: CircularProgressIndicator

    private lateinit var mAdapter: AccountMenuAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)
        mProgress = findViewById(R.id.progress)
        mMain = findViewById(R.id.containerMain)
        mBack = findViewById(R.id.containerBack)
        mBottomSheetView = findViewById(R.id.layoutBottomSheet)
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetView)
        // Нельзя перетаскивать BottomSheet
        mBottomSheetBehavior.isDraggable = false

        mAdapter = AccountMenuAdapter(this, this)
        // Items are shown before the account has loaded, but onItemClick ignores taps until
        // mModel.active is set by the account observer.
        mAdapter.setItems(mModel.getMenuList())

        mViewAccountMenu = findViewById(R.id.rwAccountMenu)
        mViewAccountMenu.layoutManager = LinearLayoutManager(this)
        mViewAccountMenu.isNestedScrollingEnabled = true
        mViewAccountMenu.adapter = mAdapter

        mTextViewBalanceSum = findViewById(R.id.textViewBalanceSum)
        // The sum stays blank until the balance observer receives a successful result.
        mTextViewBalanceSum.text = ""
        mTextViewAccountNum = findViewById(R.id.textViewAccountNum)
        mTextViewAccountNum.text = mModel.account.number
        accountServicerTextView = findViewById(R.id.textViewAccountServicer)
        accountServicerTextView.text = mModel.account.servicerName()
        accountAddressTextView = findViewById(R.id.textViewAccountAddress)
        accountAddressTextView.text = mModel.account.address

        mHeaderBottomSheetLayout = findViewById(R.id.layoutHeaderBottomSheet)
        mImageButtonFilter = findViewById(R.id.imageButtonFilter)
        mImageButtonFilter.setOnClickListener {
            // The toggle reads the last settled state stored in the model rather than the
            // behavior's live state, and any other state value does nothing.
            when (mModel.state) {
                BottomSheetBehavior.STATE_EXPANDED ->
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED ->
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        val activeAccount = mModel.activeAccount()
        // On success the balance and charge periods are requested and menu clicks are enabled. On
        // error the message is shown, the status is reset, and the activity closes.
        activeAccount.observe(this, Observer {
            when(it.status) {
                Status.LOADING -> mTextViewBalanceSum.text = ""
                Status.SUCCESS -> {
                    mModel.getBalance()
                    mModel.getChargePeriodList()
                    mModel.active = true
                }
                Status.ERROR -> {
                    Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                    it.resetStatus()
                    finish()
                }
                else -> {}
            }
        })

        // Only errors from the charge-period request are shown here; successful results are not
        // used by this screen.
        mModel.getChargePeriodListLiveData().observe(this, Observer {
            when(it.status) {
                Status.ERROR -> {
                    Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                    it.resetStatus()
                }
                else -> {}
            }
        })

        mModel.getBalanceLiveData().observe(this, Observer {
            // The progress indicator is visible only while the balance is loading and is hidden
            // for every other status.
            mProgress.visibility = if( it.status == Status.LOADING) View.VISIBLE else View.GONE
            when (it.status) {
                Status.SUCCESS -> {
                    // Charge periods are requested again after each successful balance, in
                    // addition to the request made by the account observer.
                    mModel.getChargePeriodList()
                    // dolgSumm is the default. Charge type "BASE" replaces it with dolgSummWoPeni,
                    // "KURSK" keeps dolgSumm, and any other type leaves the default in place.
                    mTextViewBalanceSum.text = it.content.dolgSumm

                    when(mModel.getChargeType()) {
                        "BASE" -> mTextViewBalanceSum.text = it.content.dolgSummWoPeni
                        "KURSK" -> mTextViewBalanceSum.text = it.content.dolgSumm
                    }
                }
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            // The status is reset after every emission, including success and loading, not only
            // after errors.
            it.resetStatus()
        })


        mButtonPay = findViewById(R.id.btnPay)
        mButtonPay.setOnClickListener {
            startActivity(Intent(this, PaymentActivity::class.java))
        }

        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging, settling and hidden states are skipped, so the model only ever stores
                // collapsed or expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED)
                    onBottomSheetStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Not used
            }
        })
        configureBackdrop()
    }

    private fun configureBackdrop() {
        // Ожидание отрисовки экрана, чтобы правильно задать настройки BottomSheet
        mBack.post {
            // The peek height must be set before the saved state is applied, or the collapsed
            // sheet would sit at the wrong height. The explicit call then sets the icon and list
            // height even if applying the state fires no callback.
            setPeekHeightBottomSheet()
            mBottomSheetBehavior.state = mModel.state
            onBottomSheetStateChanged(mModel.state)
        }
    }

    private fun setPeekHeightBottomSheet() {
        mBottomSheetBehavior.peekHeight = peekHeightBottomSheet()
    }

    private fun setHeightListView(height: Int) {
        val layoutParams = mViewAccountMenu.layoutParams
        // The height is either a pixel value for the collapsed list or MATCH_PARENT when the sheet
        // is expanded.
        layoutParams.height = height
        mViewAccountMenu.layoutParams = layoutParams
    }

    private fun peekHeightBottomSheet(): Int {
        // This is only meaningful after layout, because both heights are zero before it. For
        // example, a 1600 px main container and a 600 px back container give a peek height of 1000
        // px.
        return mMain.height - mBack.height
    }

    private fun heightListBottomSheet(): Int {
        // This reserves room for the sheet header. With a 1000 px peek height and a 120 px header,
        // the collapsed list gets 880 px, so its items stay within the visible part of the sheet.
        return peekHeightBottomSheet() - mHeaderBottomSheetLayout.height
    }

    private fun onBottomSheetStateChanged(newState: Int) {
        // Меняем значок и размер списка
        mModel.state = newState
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                mImageButtonFilter.setImageResource(R.drawable.ic_main_keyboard_up)
                setHeightListView(heightListBottomSheet())
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                mImageButtonFilter.setImageResource(R.drawable.ic_main_keyboard_down)
                setHeightListView(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * item.menu is used directly as the target class of the intent. Taps are dropped silently
     * until the active account has loaded successfully.
     */
    override fun onItemClick(item: AccountMenuData, position: Int) {
        if(mModel.active) {
            val intent = Intent(this, item.menu)
            startActivity(intent)
        }
    }
}
