/*
 * Sign-in screen that takes a login and password, switches the login field between email and phone
 * by auth-mode tab, and offers saved users in an autocomplete list. The sign-in button or the
 * keyboard Done action calls model.signIn. A SUCCESS on signInLiveData leads to onSignIn, which
 * stores the user and requests agreement confirmations. Their result then opens either the account
 * list or the agreement screen. The model's active flag is shared state: onStart sets it to true,
 * it is cleared before leaving for sign-up or the agreement screen, and agreement results are
 * ignored while it is false.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.database.UserEntity
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.UserAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModelFactory

@Suppress("SpellCheckingInspection")
private const val LAYOUT = R.layout.activity_signin

@Suppress("SpellCheckingInspection")
class SignInActivity : AppCompatActivity() {

    private lateinit var loginTextInputLayout: TextInputLayout
    private lateinit var loginEditText: MaterialAutoCompleteTextView
    private lateinit var modeTabLayout: TabLayout

    private lateinit var passwordEditText: TextInputEditText
    private lateinit var signInButton: MaterialButton
    private lateinit var registerLink: MaterialTextView
    private lateinit var forgottenLink: MaterialTextView

    private lateinit var rememberMeCheckBox: CheckBox

    private lateinit var progress: CircularProgressIndicator

    /**
     * The factory casts application to App, so the manifest's application class must be App for
     * this lazy model to be built.
     */
    private val model: AuthViewModel by viewModels {
        val app = application as App
        AuthViewModelFactory(app.authRepository, app.authModeRepository, app.agreementUsageRepository)
    }
    private lateinit var adapter: UserAdapter

    /**
     * The same code is passed to the confirmation request and to the later check, so both refer to
     * the same agreement.
     */
    private val agreementCode = "REQUIRED"

    override fun onStart() {
        super.onStart()
        // Setting this on every start means agreement results are handled again after the user
        // returns from sign-up or the agreement screen.
        model.active = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)

        progress = findViewById(R.id.progress)
        rememberMeCheckBox = findViewById(R.id.checkBoxRememberMe)
        loginTextInputLayout = findViewById(R.id.layoutInputLogin)
        adapter = UserAdapter(this)
        loginEditText = findViewById(R.id.editTextLogin)
        loginEditText.setAdapter(adapter)
        // Picking a suggestion fills the mode, login and password from the stored user.
        loginEditText.setOnItemClickListener { _, _, i, _ ->
            val user = adapter.getItem(i)
            onSelectUser(user)

        }
        passwordEditText = findViewById(R.id.editTextPassword)
        // Done hides the keyboard and signs in with the same fields as the button. Returning true
        // consumes the action, and other actions return false so the default handling still
        // applies.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this@SignInActivity)
                model.signIn(loginEditText.text.toString(), passwordEditText.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        modeTabLayout = findViewById(R.id.tabLayoutMode)
        model.createAuthModeTab(modeTabLayout)
        // The listener is attached before selectAuthModeTab runs, so a selection made there
        // reaches onTabSelected.
        modeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                this@SignInActivity.onTabSelected()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })
        model.selectAuthModeTab(modeTabLayout)

        model.getUserList()
        signInButton = findViewById(R.id.btnLogin)
        signInButton.setOnClickListener {
            model.signIn(
                login = loginEditText.text.toString(),
                password = passwordEditText.text.toString()
            )
        }

        registerLink = findViewById(R.id.lnkRegister)
        registerLink.setOnClickListener {
            model.active = false
            val intent = Intent(this@SignInActivity, SignUpActivity::class.java)
            startActivity(intent)
        }

        forgottenLink = findViewById(R.id.lnkForgotten)
        forgottenLink.setOnClickListener {
            val intent = Intent(this@SignInActivity, RecoveryActivity::class.java)
            startActivity(intent)
        }

        model.signInLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> onSignIn()
                Status.ERROR -> {
                    it.error?.let { error ->
                        val builder = MaterialAlertDialogBuilder(this)
                        builder.setTitle("Ошибка")
                        builder.setMessage(error)
                        builder.setPositiveButton("Закрыть") { dialog, _ ->
                            dialog.cancel()
                        }
                        builder.show()

                    }
                }
                else -> { /* Не обрабатываем */
                }

            }

            // LOADING shows the spinner and blocks touches. SUCCESS leaves both in place because
            // onSignIn goes straight on to the agreement request, whose observer releases them.
            // Any other status releases them here.
            if (it.status == Status.LOADING) {
                progress.show()
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else if (it.status != Status.SUCCESS) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progress.hide()
            }

            // The status is reset after every delivery, whatever branch was taken.
            it.resetStatus()
        }

        model.userListLiveData.observe(this) {
            // Autofill happens only when the login field is empty, for example after onTabSelected
            // clears it.
            if (loginEditText.text.isEmpty()) {
                if (it.isNotEmpty()) {
                    // This picks the user with the latest date. For dates 10, 30, 20 the item
                    // becomes 10, then 30, and stays 30. Because after() is strict, the earliest
                    // of several equal dates wins.
                    var item: UserEntity? = null
                    for (i in it.indices) {
                        if (item == null) {
                            item = it[i]
                        }
                        if (it[i].date.after(item.date)) {
                            item = it[i]
                        }
                    }

                    item?.let { user ->
                        onSelectUser(user)
                    }
                }
            }

            // The adapter is refreshed on every emission, even when autofill was skipped.
            adapter.setItems(it)
        }

        model.getAgreementListLiveData(agreementCode).observe(this) {
            // Results that arrive while another screen was opened from here are dropped.
            if (!model.active) return@observe
            when (it.status) {
                Status.SUCCESS -> statusConfirmation()
                Status.ERROR -> {
                    it.error?.let { error ->
                        val builder = MaterialAlertDialogBuilder(this)
                        builder.setTitle("Ошибка")
                        builder.setMessage(error)
                        builder.setPositiveButton("Закрыть") { dialog, _ ->
                            dialog.cancel()
                        }
                        builder.show()
                    }
                }
                else -> { /* Не обрабатываем */
                }

            }

            // Any settled status, SUCCESS included, clears the touch block and spinner left by the
            // sign-in observer.
            if (it.status != Status.LOADING) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progress.hide()
            }

            it.resetStatus()
        }
    }

    private fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // currentFocus can be null, so a new View stands in to supply a window token.
        val view = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The field texts are read at success time, so edits made during loading would be the ones
     * remembered.
     */
    private fun onSignIn() {
        val login = loginEditText.text.toString()
        val password = passwordEditText.text.toString()

        model.rememberUser(login, password, rememberMeCheckBox.isChecked)

        // The answer arrives through getAgreementListLiveData's observer, not as a return value.
        model.getAgreementConfirmationList(agreementCode)
    }

    private fun statusConfirmation() {
        // If the agreement is confirmed, the account list opens. Otherwise active is cleared
        // before the agreement screen opens, so confirmation results delivered while it is shown
        // are ignored.
        if (model.statusConfirmation(agreementCode)) {
            startActivity(Intent(this, AccountListActivity::class.java))
        } else {
            model.active = false
            startActivity(Intent(this, AgreementUsageActivity::class.java))
        }
    }

    private fun onSelectUser(user: UserEntity) {
        // The mode is activated before the fields are filled.
        model.activateAuthMode(user.mode)
        loginEditText.setText(user.login)
        passwordEditText.setText(user.password)
    }

    private fun onTabSelected() {
        // The tab position is turned into the active mode inside the model, and the mode object is
        // read back from there.
        model.activateIndexAuthMode(modeTabLayout.selectedTabPosition)
        val authMode = model.getAuthMode()

        // Id "1" gives an email field and "2" gives a phone field. Any other id falls back to
        // email.
        when (authMode.id) {
            "1" -> {
                loginEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                loginTextInputLayout.hint = "Электронная почта"
            }

            "2" -> {
                loginEditText.inputType = InputType.TYPE_CLASS_PHONE
                loginTextInputLayout.hint = "Номер телефона"
            }

            else -> {
                loginEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                loginTextInputLayout.hint = "Электронная почта"
            }
        }
        // Clearing both fields empties the login, so when the filtered list below arrives, its
        // most recent user is filled in.
        loginEditText.text.clear()
        passwordEditText.text?.clear()

        // Unlike the call in onCreate, this one passes the mode id.
        model.getUserList(authMode.id)
    }
}
