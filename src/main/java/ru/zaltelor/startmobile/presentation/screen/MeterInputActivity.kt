/*
 * An activity screen that loads meter input entries through the view model and lists them in a
 * RecyclerView, with an empty-state adapter after the rows. The save button posts the adapter's
 * current items back to the view model. Each LiveData event carries a status that its observer
 * acts on and then resets. After a successful save, the returned items are checked for errors: if
 * every item with an error requires confirmation, a dialog can confirm them and save again.
 * Otherwise the confirmation flags are cleared and a snackbar reports the outcome.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar

import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.EmptyAdapter
import ru.zaltelor.startmobile.presentation.adapter.MeterInputAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.MeterInputViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.MeterInputViewModelFactory

private const val TITLE = R.string.title_window_meter_input

/**
 * Страница ввода показаний ПУ и контроллера
 */
private const val LAYOUT = R.layout.activity_meter_input

class MeterInputActivity : BaseActivity(), LifecycleOwner {

    private lateinit var mBaseView: View
    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mEmptyAdapter: EmptyAdapter
    private lateinit var mMeterInputAdapter: MeterInputAdapter
    private lateinit var mAdapter: ConcatAdapter
    private lateinit var mViewMeterInputList: RecyclerView
    private lateinit var mSaveButton: MaterialButton

    /**
     * The factory lambda casts the application to App so it can pass both the account and the
     * meter input repositories to the view model.
     */
    private val mModel: MeterInputViewModel by viewModels() {
        val app = application as App

        MeterInputViewModelFactory(
            app.accountRepository, app.meterInputRepository
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LAYOUT)
        setTitle(TITLE)

        mBaseView = findViewById(R.id.viewID)
        mProgress = findViewById(R.id.progress)

        mMeterInputAdapter = MeterInputAdapter(this@MeterInputActivity)
        mEmptyAdapter = EmptyAdapter(this@MeterInputActivity)

        // Meter rows come first and the empty adapter follows; the empty adapter receives the row
        // count after each successful load.
        mAdapter = ConcatAdapter(
            mMeterInputAdapter,
            mEmptyAdapter
        )

        mViewMeterInputList = findViewById(R.id.rwMeterInputList)
        mViewMeterInputList.layoutManager = LinearLayoutManager(this@MeterInputActivity)
        mViewMeterInputList.adapter = mAdapter

        mSaveButton = findViewById(R.id.buttonSave)
        // Saving stays disabled until a successful load returns a non-empty list.
        mSaveButton.isEnabled = false
        mSaveButton.setOnClickListener(View.OnClickListener {
            // The items sent carry whatever confirmation flags setConfirmItems last set on them.
            mModel.postMeterValueList(mMeterInputAdapter.getItems())
        })

        mModel.getMeterInputList().observe(this@MeterInputActivity) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    mMeterInputAdapter.setItems(event.content)
                    mEmptyAdapter.setItemCount(mMeterInputAdapter.itemCount)
                    mSaveButton.isEnabled = event.content.isNotEmpty()
                }
                Status.ERROR -> Toast.makeText(
                    this@MeterInputActivity,
                    event.error,
                    Toast.LENGTH_SHORT
                ).show()
                else -> {}
            }

            // The progress bar is shown only for LOADING; SUCCESS, ERROR and any other status hide
            // it.
            if (event.status === Status.LOADING) mProgress.show() else mProgress.hide()
            event.resetStatus()
        }

        mModel.getSaveLiveData().observe(this@MeterInputActivity) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    mMeterInputAdapter.setItems(event.content)
                    setItemsAdapter(event.content)
                }
                Status.ERROR -> event.error?.let { showErrorDialog(it) }
                else -> {}
            }
            // Every non-LOADING status clears the untouchable flag, so the screen stays blocked
            // until a following SUCCESS or ERROR event arrives.
            if (event.status === Status.LOADING) {
                mProgress.show()
                // Block touches while saving is in progress
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mProgress.hide()
            }
            event.resetStatus()
        }
    }

    /**
     * Scans the saved items for errors and chooses between a confirmation dialog and the result
     * snackbar. Example: A has an error and requires confirmation, and B has no error, so isError
     * and allRequired are both true and the dialog opens. If B also had an error but did not
     * require confirmation, allRequired would become false and the items would go straight to
     * setConfirmItems with confirm false.
     */
    private fun setItemsAdapter(items: List<MeterInput>) {

        var isError = false
        var allRequired = true
        var errorText = ""

        for (meterInput in items) {
            val error = meterInput.error
            if (error != null) {
                isError = true

                if (!meterInput.confirmation.required) {
                    allRequired = false
                }

                if (meterInput.confirmation.required) {
                    // When several required items have errors, only the last one's text is shown
                    // in the dialog.
                    errorText = error
                }
            }
        }

        // The dialog appears only if at least one item has an error and every item with an error
        // requires confirmation.
        if (isError && allRequired) {

            val builder = AlertDialog.Builder(this)
            builder.setMessage(errorText)
                .setCancelable(false)
                .setPositiveButton("\u041e\u041a",
                    DialogInterface.OnClickListener { dialog, id ->
                        setConfirmItems(items, isError, true)
                        // The programmatic click posts the adapter's items again, now with
                        // required entries confirmed, which starts a new save cycle.
                        mSaveButton.performClick()
                    })
                .setNegativeButton("Отмена", DialogInterface.OnClickListener { dialog, id ->
                    setConfirmItems(items, isError, false)
                    dialog.cancel()
                })
            val alert: AlertDialog = builder.create()
            alert.show()
        } else {
            setConfirmItems(items, isError, false)
        }
    }

    /**
     * Every item's confirmed flag is first reset to false. Items that require confirmation then
     * take the value of confirm. The message switches to the error text if any item still has an
     * error.
     */
    private fun setConfirmItems(items: List<MeterInput>, error: Boolean, confirm: Boolean) {
        var text = "Показания сохранены"

        for (meterInput in items) {
            meterInput.confirmation.confirmed = false

            if (meterInput.confirmation.required) {
                meterInput.confirmation.confirmed = confirm
            }

            if (meterInput.error != null) text = "Ошибка при сохранении показаний"
        }

        mMeterInputAdapter.setItems(items)

        // No snackbar is shown when confirming, because the repeated save produces its own result.
        // The indefinite snackbar stays until the user taps Скрыть.
        if (!confirm) {
            val snackbar = Snackbar.make(mBaseView, text, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction("Скрыть"
            ) {
                snackbar.dismiss()
            }
            snackbar.show()
        }
    }


    /**
     * Shows the save error in a dialog that the user closes with Закрыть.
     */
    private fun showErrorDialog(text: String) {

        val builder = AlertDialog.Builder(this)
        builder.setMessage(text)
            .setPositiveButton("Закрыть",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.cancel()
                })
        val alert: AlertDialog = builder.create()
        alert.show()
    }
}
