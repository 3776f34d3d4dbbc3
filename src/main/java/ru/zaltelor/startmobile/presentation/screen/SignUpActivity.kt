/*
 * Runs a two-step sign-up screen: the user picks a login type on tabs, accepts the listed
 * agreements, requests a confirmation code, then enters that code to finish. onCreate binds the
 * views, builds the mode tabs through AuthViewModel and attaches observers to the sign-up and
 * agreement LiveData before it asks for the agreement list. Both buttons go through
 * onClickRegister, and model.confirmation decides which step a tap performs. Each successful
 * sign-up result goes to getPassword, which moves the flow from the first step to the second, and
 * on the second success saves the user and leaves for AgreementUsageActivity.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageAdapter
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageDocumentAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModelFactory

@Suppress("SpellCheckingInspection")
private const val LAYOUT = R.layout.activity_signup

@Suppress("SpellCheckingInspection")
private const val LAYOUT_AGREEMENT_LIST = R.layout.item_list_agreement

/**
 * Implements the document click callback so that a tapped agreement document is opened through
 * onItemClick.
 */
class SignUpActivity : AppCompatActivity(), LifecycleOwner, AgreementUsageDocumentAdapter.OnItemClickListener {

    private lateinit var progress: CircularProgressIndicator
    private lateinit var loginEditText: EditText
    private lateinit var rememberMeCheckBox: CheckBox
    private lateinit var passwordEditText: EditText
    private lateinit var loginTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var modeTabLayout: TabLayout
    private lateinit var registerButton: MaterialButton
    private lateinit var getPasswordButton: MaterialButton
    private lateinit var mAdapter: AgreementUsageAdapter
    private lateinit var mAgreementUsageRecyclerView: RecyclerView

    /**
     * The factory is built on first access from repositories held by the App instance, so the
     * application class must be App or the cast throws.
     */
    private val model: AuthViewModel by viewModels {
        val myApp = application as App
        AuthViewModelFactory(myApp.authRepository, myApp.authModeRepository, myApp.agreementUsageRepository)
    }

    /**
     * The same code is passed to the list, put and confirmation-list calls, so all three refer to
     * the same agreement set.
     */
    private val agreementCode = "REG"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        progress = findViewById(R.id.progress)
        loginEditText = findViewById(R.id.editTextLogin)
        passwordEditText = findViewById(R.id.editTextPassword)
        rememberMeCheckBox = findViewById(R.id.checkBoxRememberMe)
        loginTextInputLayout = findViewById(R.id.layoutLogin)
        passwordTextInputLayout = findViewById(R.id.layoutPassword)

        modeTabLayout = findViewById(R.id.tabLayoutMode)
        // The tabs are created before the listener is attached, so building them does not trigger
        // onTabSelected.
        model.createAuthModeTab(modeTabLayout)
        modeTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                this@SignUpActivity.onTabSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        model.selectAuthModeTab(modeTabLayout)
        // For mode id "1" the email input setup is run directly here instead of waiting for a tab
        // selection event.
        if (model.getAuthMode().id == "1") {
            onTabSelected()
        }

        // A SUCCESS result writes back the login from the response and then advances the step in
        // getPassword. An error dialog appears only when the error text is non-null.
        model.signUpLiveData.observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    loginEditText.setText(event.content.login)
                    getPassword()
                }
                Status.ERROR -> {
                    event.error?.let {
                        MaterialAlertDialogBuilder(this).run {
                            setTitle("Ошибка")
                            setMessage(event.error)
                            setPositiveButton("Закрыть") { dialog, _ ->
                                dialog.cancel()
                            }
                            show()
                        }
                    }
                }
                else -> {}
            }
            // While a request is in flight the window ignores all touches, so the user cannot tap
            // a button a second time. Any status other than LOADING lifts this block again.
            if (event.status == Status.LOADING) {
                progress.show()
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progress.hide()
            }
            event.resetStatus()
        }

        // Both buttons share one handler; model.confirmation, not the button, selects the step.
        getPasswordButton = findViewById<MaterialButton>(R.id.btnCodeRegister).apply {
            setOnClickListener { onClickRegister() }
        }
        registerButton = findViewById<MaterialButton>(R.id.btnRegister).apply {
            setOnClickListener { onClickRegister() }
        }

        mAdapter = AgreementUsageAdapter(this, this,
            R.layout.list_item_agreement_signup)
        mAgreementUsageRecyclerView = findViewById<RecyclerView>(R.id.rwAgreementList).apply {
            layoutManager = LinearLayoutManager(this@SignUpActivity)
            adapter = mAdapter
        }
        // Each time the adapter reports its items, for example after an agreement is ticked, the
        // button state is computed again.
        mAdapter.itemsLiveData.observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    checkGetPasswordButton()
                }
                else -> {
                }
            }
        }

        model.getAgreementListLiveData(agreementCode).observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    // With no agreements the button is enabled at once. Otherwise it stays
                    // disabled until checkGetPasswordButton finds every item accepted.
                    getPasswordButton.isEnabled = event.content.isEmpty()
                    mAdapter.setItems(event.content)
                }
                Status.ERROR -> {
                    event.error?.let {
                        MaterialAlertDialogBuilder(this).run {
                            setTitle("Ошибка")
                            setMessage(event.error)
                            setPositiveButton("Закрыть") { dialog, _ ->
                                dialog.cancel()
                            }
                            show()
                        }
                    }
                }
                else -> {
                }
            }
            // This observer never shows the progress indicator. It only clears the touch block and
            // the indicator once loading ends.
            if (event.status != Status.LOADING) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progress.hide()
            }
            event.resetStatus()
        }

        // Failures from the put call are shown as a toast instead of a dialog, and the progress
        // indicator toggles without blocking touches.
        model.getAgreementListPutLiveData(agreementCode).observe(this) { event ->
            when (event.status) {
                Status.ERROR -> {
                    Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                }
                else -> {
                }
            }
            if (event.status == Status.LOADING)
                progress.show()
            else progress.hide()
            event.resetStatus()
        }

        // Loading is requested only after all observers are attached, so the result is delivered
        // to them.
        model.getAgreementConfirmationList(agreementCode)

        // Visibility follows the current step, which keeps a confirmation step that is already
        // active when the screen is recreated.
        displayRegistration()
    }

    /**
     * Starts disabled and returns on the first item whose value is false. For example, [true,
     * false] leaves the button disabled, while [true, true] or an empty list enables it.
     */
    private fun checkGetPasswordButton() {
        getPasswordButton.isEnabled = false
        if (mAdapter.getItems().isNotEmpty()) {
            mAdapter.getItems().forEach {
                if (!it.value) {
                    return
                }
            }
        }
        getPasswordButton.isEnabled = true
    }

    /**
     * In the confirmation step an empty code is reported as a field error and nothing is sent.
     * Otherwise the code is sent together with the adapter's agreement items.
     */
    private fun onClickRegister() {
        if (model.confirmation) {
            if (passwordEditText.text.isEmpty()) {
                passwordEditText.error = "Не введен код подтверждения"
            } else {
                val login = loginEditText.text.toString()
                val password = passwordEditText.text.toString()
                model.signUp(login, password, mAdapter.getItems())
            }
        } else {
            // In the first step the password text is sent together with an empty agreement list.
            val login = loginEditText.text.toString()
            model.signUp(login, passwordEditText.text.toString(),
                emptyList())
        }
    }

    /**
     * On the first successful sign-up this switches to the confirmation step and tells the user a
     * code was sent. On the second it saves the credentials with the remember-me choice and opens
     * the agreement screen.
     */
    private fun getPassword() {
        if (!model.confirmation) {
            model.confirmation = true
            MaterialAlertDialogBuilder(this).run {
                setTitle("Сообщение")
                setMessage(R.string.msg_confirmation_code)
                setPositiveButton("Закрыть") { dialog, _ ->
                    dialog.cancel()
                }
                show()
            }
        } else {
            val login = loginEditText.text.toString()
            val password = passwordEditText.text.toString()
            model.rememberUser(login, password, rememberMeCheckBox.isChecked)
            val intent = Intent(this, AgreementUsageActivity::class.java)
            // CLEAR_TOP removes any activities above an existing AgreementUsageActivity in the
            // task, and finish() takes this screen off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
        displayRegistration()
    }

    /**
     * The code field and the register button are shown only in the confirmation step.
     */
    private fun displayRegistration() {
        // the comparison result is not used; the login field and the code button keep their visibility
        loginTextInputLayout.visibility == if (model.confirmation) View.VISIBLE else View.GONE
        passwordTextInputLayout.visibility = if (model.confirmation) View.VISIBLE else View.GONE
        getPasswordButton.visibility == if (model.confirmation) View.GONE else View.VISIBLE
        registerButton.visibility = if (model.confirmation) View.VISIBLE else View.GONE
    }

    private fun onTabSelected() {
        // The tab index is stored as the active mode first, so getAuthMode() below returns the
        // mode that was just chosen. An unknown id falls back to the email setup.
        model.activateIndexAuthMode(modeTabLayout.selectedTabPosition)
        when (model.getAuthMode().id) {
            "1" -> {
                loginEditText.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                loginTextInputLayout.hint = "Электронная почта"
            }
            "2" -> {
                loginEditText.inputType =  InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE
                loginTextInputLayout.hint = "Номер телефона"
            }
            else -> {
                loginEditText.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                loginTextInputLayout.hint = "Электронная почта"
            }
        }
        // Both fields are cleared so that text typed for one login type is not sent under another.
        loginEditText.text.clear()
        passwordEditText.text?.clear()
    }

    override fun onItemClick(item: String) {
        // The match ignores case and looks for ".PDF" anywhere in the string. For example,
        // "…/terms.pdf" is opened through an online document viewer URL, while any other link is
        // passed to ACTION_VIEW unchanged.
        val resource = if (item.uppercase().contains(".PDF"))
            "https://docs.google.com/viewer?url=$item"
        else item
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resource)))
    }
}
