/*
 * Shows the active account's number, display name, address and servicer name, all read once from
 * the view model when the screen is created. The edit icon opens a prompt whose confirmed text
 * goes to the view model's setAccountDisplay. The result comes back through the view model's live
 * data. On SUCCESS, the observer shows the new display name and passes the returned account to
 * updateActiveAccount. On ERROR, it shows the error text in a toast.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.viewmodel.AccountItemViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AccountItemViewModelFactory

private const val TITLE = R.string.title_window_account_item

private const val LAYOUT = R.layout.activity_account_item

/**
 * Layout for the rename prompt. It must contain the editTextInput field that the click handler
 * reads.
 */
private const val DIALOG = R.layout.prompt_input

class AccountItemActivity : BaseActivity() {

    private val mModel: AccountItemViewModel by viewModels {
        val app = application as App
        AccountItemViewModelFactory(
            app.accountRepository, app.accountDisplayRepository
        )
    }

    private lateinit var mViewAccountNumber: TextView

    private lateinit var mViewAccountDisplay: TextView

    private lateinit var mViewAddressText: TextView

    private lateinit var mViewServicer: TextView

    private lateinit var mImageViewEdit: ImageView

    private lateinit var mProgress: LinearProgressIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)

        setTitle(TITLE)

        mImageViewEdit = findViewById(R.id.imageViewEdit)
        mViewAccountNumber = findViewById(R.id.textViewAccountNumber)
        mViewAccountDisplay = findViewById(R.id.textViewAccountDisplay)
        mViewAddressText = findViewById(R.id.textViewAccountAddress)
        mViewServicer = findViewById(R.id.textViewAccountServicer)
        mProgress = findViewById(R.id.progress)

        // The active account is read only once here. Afterwards, only the display name is
        // refreshed, through the SUCCESS branch below.
        val account = mModel.getActive()

        mViewAccountNumber.text = account.number
        mViewAccountDisplay.text = account.display
        mViewAddressText.text = account.address
        mViewServicer.text = account.servicerName()

        mModel.getLiveData().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Like ERROR, SUCCESS is reset, so the next card does not take this name again.
                    mViewAccountDisplay.text = it.content.display
                    // The shown name is taken from the returned content, not from the typed text,
                    // so the screen displays what the model produced.
                    mModel.updateActiveAccount(it.content)
                    it.resetStatus()
                }

                Status.ERROR -> {
                    Toast.makeText(
                        this, it.error, Toast.LENGTH_SHORT
                    ).show()
                    it.resetStatus()

                }

                else -> {}
            }
        }

        // Each click inflates a fresh prompt view and builds a new dialog, so earlier dialogs are
        // not reused.
        mImageViewEdit.setOnClickListener {
            val context = this
            // Inflating with a null parent means layout attributes on the prompt's root view are
            // not applied.
            val promptsView: View = LayoutInflater.from(context).inflate(DIALOG, null)
            val mDialogBuilder = AlertDialog.Builder(context)
            mDialogBuilder.setView(promptsView)
            val userInput = promptsView.findViewById<EditText>(R.id.editTextInput)
            // setCancelable(false) blocks dismissal by back press or outside tap, so the dialog
            // closes only through its two buttons. The input is read when the positive button is
            // pressed and sent on even if it is empty.
            mDialogBuilder.setCancelable(false).setPositiveButton(
                "Подтвердить",
            ) { _, _ ->
                setContractDisplay(userInput.text.toString())
            }.setNegativeButton(
                "Отмена"
            ) { dialog, _ ->
                dialog.cancel()
            }
            val alertDialog = mDialogBuilder.create()
            alertDialog.show()

        }
    }

    /**
     * Forwards the new name to the view model. The result arrives later through the live data
     * observer in onCreate.
     */
    private fun setContractDisplay(name: String) {
        mModel.setAccountDisplay(name)
    }
}
