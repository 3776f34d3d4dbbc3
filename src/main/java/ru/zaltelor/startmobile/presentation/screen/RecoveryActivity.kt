/*
 * Runs a two-stage password recovery on top of the shared AuthViewModel. The first stage sends
 * only the login to model.recovery. On SUCCESS, model.confirmation turns true and display swaps
 * the request block for the confirmation block. The second stage sends the login, the new password
 * and the code, and a second SUCCESS closes the screen. The selected auth-mode tab decides the
 * login input type and whether the password is checked against the regex mask. All results,
 * including the progress indicator and touch blocking, arrive through the recoveryLiveData
 * observer.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AuthViewModelFactory

/**
 * Экран восстановления пароля
 * (см. описание [AuthViewModel.recovery])
 */
class RecoveryActivity : AppCompatActivity() {

    /**
     * Built by the factory from three repositories held on the App application object; the cast
     * fails if the application is not App. Because the view model outlives the activity, its
     * confirmation flag decides which stage display shows when onCreate runs again.
     */
    private val model: AuthViewModel by viewModels {
        val app = application as App
        AuthViewModelFactory(
            app.authRepository,
            app.authModeRepository,
            app.agreementUsageRepository
        )
    }

    // Поле ввода логина
    private lateinit var loginTextLayout: TextInputLayout
    private lateinit var loginEditText: TextInputEditText
    // Поле ввода пароля
    private lateinit var passwordTextLayout: TextInputLayout
    private lateinit var passwordEditText: TextInputEditText
    // Поле ввода кода подтверждения
    private lateinit var confirmEditText: TextInputEditText
    // Кнопка Восстановления
    private lateinit var recoveryButton: MaterialButton
    //  Кнопка Подтверждения
    private lateinit var confirmButton: MaterialButton
    // Индикатор Загрузки
    private lateinit var progress: CircularProgressIndicator
    // Блоки запроса кода и подтверждения
    private lateinit var requestLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    // Выбор режима авторизации
    private lateinit var modeTabLayout: TabLayout

    /**
     * Filled in onCreate from the mask_password string resource and used by matchMaskPassword. It
     * must exist before the password watcher first runs.
     */
    private lateinit var regex : Regex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recovery)
        regex = Regex(resources.getString(R.string.mask_password))

        // Поля ввода логина и пароля, таб-лейаут выбора режимов авторизации;
        // подсказка логина меняется под выбранный таб
        loginTextLayout = findViewById(R.id.layoutInputLogin)
        loginEditText = findViewById(R.id.editTextLogin)
        passwordTextLayout = findViewById(R.id.textLayoutPassword)
        passwordEditText = findViewById(R.id.editTextPassword)
        confirmEditText = findViewById(R.id.editTextCode)
        progress = findViewById(R.id.progress)
        requestLayout = findViewById(R.id.layoutRequest)
        confirmLayout = findViewById(R.id.layoutConfirm)
        modeTabLayout = findViewById(R.id.tabLayoutMode)
        // Создаем табы режимов авторизации
        model.createAuthModeTab(modeTabLayout)
        // The listener is registered before selectAuthModeTab, so a tab selection made by the
        // model also runs onTabSelected. onTabReselected does nothing, so tapping the current tab
        // keeps the typed text.
        modeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabSelected()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })
        // Выбираем текущий режим авторизации
        model.selectAuthModeTab(modeTabLayout)
        // Дополнительно инициализируем поля, если выбран режим "1"
        if (model.getAuthMode().id == "1") onTabSelected()

        // Проверка пароля при каждом изменении текста
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every change, including the clear in onTabSelected. It re-reads the mode
            // each time, so the rule follows the current tab.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Пароль проверяется по маске только в режиме "1"
                passwordTextLayout.isStartIconCheckable = true
                // The password is checked against the mask only in mode "1". In other modes the
                // error is cleared, so the confirm click lets any non-empty password through.
                if (model.getAuthMode().id == "1") {
                    // The error set here is what the confirm click tests. A mismatching password
                    // blocks confirmation until the text matches again.
                    if (!matchMaskPassword(s)) {
                        passwordTextLayout.error = "Текст не соответствует правилу набора"
                        passwordTextLayout.setStartIconDrawable(R.drawable.ic_main_wrong)
                    } else {
                        passwordTextLayout.error = null
                        passwordTextLayout.setStartIconDrawable(R.drawable.ic_main_done)
                    }
                } else passwordTextLayout.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Клик по кнопке Восстановления
        recoveryButton = findViewById(R.id.btnRecovery)
        recoveryButton.setOnClickListener {
            // The request stage needs only a non-empty login; the password and code fields are
            // hidden at this point.
            if (loginEditText.text.toString().isEmpty()) {
                Toast.makeText(this, "Не указана электронная почта", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The same recovery call serves both stages. Empty password and code are passed here,
            // and processRecoveryResult tells the two responses apart by model.confirmation.
            model.recovery(loginEditText.text.toString(), "", "")
        }

        // Клик по кнопке Подтверждения
        confirmButton = findViewById(R.id.btnConfirm)
        confirmButton.setOnClickListener {
            // Confirmation is blocked by an empty password or the error that the password watcher
            // sets.
            if (passwordTextLayout.error == null && passwordEditText.text.toString().isNotEmpty()) {
                // The code is checked only after the password has passed, so an empty password
                // with an empty code reports the password first.
                if (confirmEditText.text.toString().isEmpty()) {
                    Toast.makeText(this, "Не указан код подтверждения", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                model.recovery(loginEditText.text.toString(), passwordEditText.text.toString(), confirmEditText.text.toString())
            } else {
                // Shown both for an empty password and for a password the watcher marked as not
                // matching the mask.
                Toast.makeText(this, "Не заполен пароль", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
        }

        // Обработка результата восстановления
        model.recoveryLiveData.observe(this) { event ->
            when (event.status) {
                // A dialog appears only when the event carries a message; an ERROR without one
                // shows nothing, but the progress still hides below.
                Status.ERROR -> {
                    event.error?.let {
                        MaterialAlertDialogBuilder(this).apply {
                            setTitle("Ошибка")
                            setMessage(it)
                            setPositiveButton("Закрыть") { dialog, _ -> dialog.cancel() }
                            show()
                        }
                    }
                }
                Status.SUCCESS -> processRecoveryResult()
                else -> {}
            }
            // While LOADING, the window ignores touches, so the buttons can't resend a request in
            // flight. Any other status, SUCCESS or ERROR, restores touch and hides the progress.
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
        // Sets the initial block visibility from model.confirmation, which is false until the
        // first successful request, or whatever the view model kept.
        display()
    }

    /**
     * Example: the first SUCCESS arrives with confirmation false, so the "code sent" dialog shows,
     * the flag becomes true and display switches to the confirmation block. The next SUCCESS finds
     * true, shows the saved-password toast and finishes. The flag must be set before display,
     * because display reads it.
     */
    private fun processRecoveryResult() {
        if (!model.confirmation) {
            MaterialAlertDialogBuilder(this).apply {
                setTitle("Сообщение")
                setMessage("Код подтверждения выслан на электронную почту")
                setPositiveButton("Закрыть") { dialog, _ -> dialog.cancel() }
                show()
            }
            model.confirmation = true
            display()
        }
        else {
            Toast.makeText(this, "Сохранен новый пароль", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Exactly one pair is visible: with false, the request block and recovery button; with true,
     * the confirmation block and confirm button.
     */
    private fun display() {
        requestLayout.visibility = if (!model.confirmation ) View.VISIBLE else View.GONE
        confirmLayout.visibility = if (model.confirmation ) View.VISIBLE else View.GONE
        recoveryButton.visibility = if (!model.confirmation ) View.VISIBLE else View.GONE
        confirmButton.visibility = if (!model.confirmation ) View.GONE else View.VISIBLE
    }

    /**
     * containsMatchIn accepts a match anywhere in the text, not only a match of the whole text,
     * unless the pattern itself is anchored.
     */
    fun matchMaskPassword(s: CharSequence) : Boolean {
        return regex.containsMatchIn(s)
    }

    /**
     * Обработка выбора пользователем таба
     */
    private fun onTabSelected() {
        // Stores the selected tab position as the active mode in the model, then reads that mode
        // back. Mode "1" and any mode other than "1" or "2" get email input; "2" gets phone input.
        model.activateIndexAuthMode(modeTabLayout.selectedTabPosition)
        if (model.getAuthMode().id == "1") {
            loginEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            loginTextLayout.hint = "Электронная почта"
        }
        else if (model.getAuthMode().id == "2") {
            loginEditText.inputType = InputType.TYPE_CLASS_PHONE
            loginTextLayout.hint = "Номер телефона"
        } else {
            loginEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            loginTextLayout.hint = "Электронная почта"
        }
        // Очистить сведения после переключения
        loginEditText.text?.clear()
        // Both fields are cleared so a value typed under one mode isn't sent under another.
        // Clearing the password also reruns the watcher for the new mode.
        passwordEditText.text?.clear()
    }
}
