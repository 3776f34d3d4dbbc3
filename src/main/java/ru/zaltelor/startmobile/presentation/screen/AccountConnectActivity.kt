/*
 * Lets the user attach an account by entering its number and a last name. A click on the add
 * button reads both fields and passes them to the view model's attachAccount. The outcome comes
 * back through the view model's live data: SUCCESS shows a confirmation toast and closes the
 * screen, and ERROR shows the error text and keeps the screen open. After handling either status,
 * the observer calls resetStatus on the result.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.viewmodel.AccountConnectViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AccountConnectViewModelFactory

/**
 * Private top-level constants are scoped to this file, so the same names in other screen files do
 * not clash.
 */
private const val TITLE = R.string.title_window_account_connect
private const val LAYOUT = R.layout.activity_account_connect

class AccountConnectActivity : BaseActivity() {

    /**
     * The view model is built lazily on first access and kept across configuration changes. The
     * factory needs the application object to be App; otherwise the cast throws.
     */
    private val mModel: AccountConnectViewModel by viewModels {
        val app = application as App
        AccountConnectViewModelFactory(
            app.authRepository, app.accountConnectionRepository
        )
    }

    private lateinit var mAccount: EditText

    private lateinit var mLastname: EditText

    private lateinit var mAdd: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)

        setTitle(TITLE)

        // обнаружение ЛС
        mAccount = findViewById(R.id.textViewAccountNum)
        // обнаружение Фамилии
        mLastname = findViewById(R.id.textViewLastName)
        // обнаружение Кнопки Подключить
        mAdd = findViewById(R.id.buttonAdd)
        // обработка нажатия на кнопку  Подключить
        mAdd.setOnClickListener { onClickSignIn() }

        // подключение к обновлению в определённом формате
        mModel.getLiveData().observe(this) {
            // Any status other than SUCCESS or ERROR is ignored, so the screen stays unchanged
            // while waiting.
            when (it.status) {
                Status.SUCCESS -> {
                    Toast.makeText(this, "Лицевой счет успешно привязан", Toast.LENGTH_SHORT).show()
                    it.resetStatus()
                    finish()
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
    }

    /**
     * Обработка нажатия кнопки Подключить
     */
    private fun onClickSignIn() {
        // Text is passed exactly as typed, with no trimming, so empty fields reach the model
        // unchanged.
        val account = mAccount.text.toString()
        val lastname = mLastname.text.toString()
        mModel.attachAccount(account, lastname)
    }

}
