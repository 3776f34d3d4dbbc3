/*
 * A profile screen for changing the password, editing agreement settings and setting the email
 * used for bill delivery. The ProfileViewModel is built from repositories held by App. Four
 * LiveData streams drive the UI: agreement loading, agreement saving, the signed-in user, and the
 * results of email and password changes. Each observer acts on the status, shows or hides the
 * progress bar, and resets the status. The save, password and user observers also block touches on
 * the window while loading. Text watchers validate fields as the user types. The buttons rely on
 * the error state those watchers leave on the inputs.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageAdapter
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageDocumentAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.ProfileViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.ProfileViewModelFactory

private const val LAYOUT =
    R.layout.activity_profile

private const val LAYOUT_AGREEMENT_LIST =
    R.layout.content_account_agreement_list


private const val TITLE =
    R.string.account

/**
 * Экран Профиль
 */
class ProfileActivity: BaseActivity(), LifecycleOwner, AgreementUsageDocumentAdapter.OnItemClickListener {

    /**
     * The model is created lazily on first access, through a factory fed with the App's auth,
     * account and agreement repositories. The application object must therefore be App.
     */
    private val mModel: ProfileViewModel by viewModels {
        (application as App).let {
            ProfileViewModelFactory(it.authRepository, it.accountRepository, it.agreementRepository)
        }
    }
    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mPasswordTextLayout: TextInputLayout
    private lateinit var mPasswordEditText: TextInputEditText
    /**
     * This is built in onCreate from the mask_password string resource. containsMatchIn accepts
     * any substring match, so the pattern itself must anchor the whole text if that is intended.
     */
    private lateinit var mRegex: Regex
    private lateinit var mConfirmPasswordTextLayout: TextInputLayout
    private lateinit var mConfirmPasswordEditText: TextInputEditText
    private lateinit var mChangingPasswordButton: MaterialButton
    private lateinit var mAdapter: AgreementUsageAdapter
    private lateinit var mAgreementUsageRecyclerView: RecyclerView
    private lateinit var mButtonConfirm: MaterialButton
    private lateinit var mCardAgreements: MaterialCardView
    private lateinit var mCardEmailForSent: MaterialCardView
    private lateinit var mEditTextEmailForSent: TextInputEditText
    private lateinit var mButtonSaveEmailForSent: MaterialButton
    private lateinit var mCheckBoxRememberMe: CheckBox


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)

        setTitle(R.string.title_window_profile)

        mButtonConfirm = findViewById(R.id.btnConfirm)
        mPasswordTextLayout = findViewById(R.id.textLayoutPassword)
        mConfirmPasswordTextLayout = findViewById(R.id.textLayoutConfirmPassword)
        mPasswordEditText = findViewById(R.id.editTextPassword)
        mConfirmPasswordEditText = findViewById(R.id.editTextConfirmPassword)
        mCheckBoxRememberMe = findViewById(R.id.checkBoxRememberMe)
        mProgress = findViewById(R.id.progress)

        mCardAgreements = findViewById(R.id.mcwAgreements)

        val maskExpression = resources.getString(R.string.mask_password)
        mRegex = Regex(maskExpression)
        mPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A valid password also re-checks the confirm field, because editing the first field
            // can make the two equal or unequal. An invalid password leaves the confirm field's
            // state untouched.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (matchMaskPassword(s)) {
                    setErrorPasswordEdit(mPasswordTextLayout, null, R.drawable.ic_main_done)
                    if (mPasswordEditText.text.toString() != mConfirmPasswordEditText.text.toString())
                        setErrorPasswordEdit(mConfirmPasswordTextLayout, "Введен некорректный пароль", R.drawable.ic_main_wrong)
                    else
                        setErrorPasswordEdit(mConfirmPasswordTextLayout, null, R.drawable.ic_main_done)
                } else {
                    setErrorPasswordEdit(mPasswordTextLayout, "Текст не соответствует правилу набора", R.drawable.ic_main_wrong)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mConfirmPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The confirm field first gets the done icon if it fits the mask, then has it
            // overwritten with an error if it differs from the password. Equal and well-formed
            // text ends with no error.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (matchMaskPassword(s)) {
                    setErrorPasswordEdit(mConfirmPasswordTextLayout, null, R.drawable.ic_main_done)
                    if (mPasswordEditText.text.toString() != mConfirmPasswordEditText.text.toString())
                        setErrorPasswordEdit(mConfirmPasswordTextLayout, "Введен некорректный пароль", R.drawable.ic_main_wrong)
                } else {
                    setErrorPasswordEdit(mConfirmPasswordTextLayout, "Текст не соответствует правилу набора", R.drawable.ic_main_wrong)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mAdapter = AgreementUsageAdapter(this, this, R.layout.list_item_agreement_profile)
        mAgreementUsageRecyclerView = findViewById(R.id.rwAgreementList)
        mAgreementUsageRecyclerView.layoutManager = LinearLayoutManager(this)
        mAgreementUsageRecyclerView.adapter = mAdapter

        // INVISIBLE keeps the card's space in the layout until a non-empty agreement list arrives.
        mCardAgreements.visibility = View.INVISIBLE

        mModel.agreementGetLiveData.observe(this) {agreementStatus ->
            when(agreementStatus.status) {
                Status.SUCCESS -> {
                    mCardAgreements.visibility = if (agreementStatus.content.isEmpty()) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                    mAdapter.setItems(agreementStatus.content)
                }
                Status.ERROR -> {
                    Toast.makeText(this, agreementStatus.error, Toast.LENGTH_LONG).show()
                }
                Status.LOADING -> {}
                else -> {}
            }
            // Loading agreements only shows the progress bar. Unlike the other observers, it does
            // not block touches.
            if(agreementStatus.status == Status.LOADING) {
                mProgress.show()
            } else {
                mProgress.hide()
            }
            agreementStatus.resetStatus()
        }
        // The observer is registered first, so the result of this "EDIT" request is handled by the
        // code above.
        mModel.getAgreements("EDIT")

        mModel.agreementPutLiveData.observe(this) {agreementStatus ->
            when(agreementStatus.status) {
                Status.SUCCESS -> {
                    Toast.makeText(this, "Значение установлено", Toast.LENGTH_LONG).show()
                }
                Status.ERROR -> {
                    // The dialog appears only when the error text is non-null. A null error on
                    // ERROR shows nothing.
                    agreementStatus.error?.let {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Ошибка")
                            .setMessage(agreementStatus.error)
                            .setPositiveButton("Закрыть") { dialog, _ ->
                                dialog.cancel()
                            }
                            .show()
                    }
                }
                Status.LOADING -> {}
                else -> {}
            }
            if(agreementStatus.status == Status.LOADING) {
                mProgress.show()
                // FLAG_NOT_TOUCHABLE stops the window receiving touches, so no second save can
                // start while one is loading. Any status other than LOADING clears the flag again.
                this.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mProgress.hide()
            }
            agreementStatus.resetStatus()
        }

        mButtonConfirm.setOnClickListener {
            // This sends whatever state the adapter's items hold at click time.
            mModel.setAgreement(mAdapter.getItems())
        }

        mChangingPasswordButton = findViewById(R.id.btnConfirmChangingPassword)
        mChangingPasswordButton.setOnClickListener {
            // The gate only checks the error text set by the text watchers. It rejects the click
            // with a toast when either field carries an error.
            if (mPasswordTextLayout.error == null) {
                if (mConfirmPasswordTextLayout.error == null) {
                    mModel.changePassword(mPasswordEditText.text.toString())
                } else {
                    Toast.makeText(this, "Не заполены поля", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this, "Не заполены поля", Toast.LENGTH_LONG).show()
            }
        }

        mCardEmailForSent = findViewById(R.id.mcwEmailForSent)
        // The email card stays hidden until the user data reports isEmail4BillSent as "1".
        mCardEmailForSent.visibility = View.GONE
        mEditTextEmailForSent = findViewById(R.id.editTextEmailForSent)
        mEditTextEmailForSent.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty())
                    // The save button below checks this error, so emptying the field blocks
                    // saving.
                    mEditTextEmailForSent.error = "Email не заполнен"
                else
                    mEditTextEmailForSent.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mButtonSaveEmailForSent = findViewById(R.id.btnChangeEmailForSent)
        mButtonSaveEmailForSent.setOnClickListener {
            if (mEditTextEmailForSent.error == null) {
                mModel.changeEmailForSent(mEditTextEmailForSent.text.toString())
            } else {
                Toast.makeText(this, "Не указан email", Toast.LENGTH_LONG).show()
            }
        }

        // NODATA and SUCCESS are both treated as carrying usable user content. The email card's
        // visibility and text are refreshed from it.
        mModel.signInLiveData.observe(this) {eventUser ->
            if (eventUser.status == Status.NODATA || eventUser.status == Status.SUCCESS) {
                if (eventUser.content.isEmail4BillSent == "1") {
                    mCardEmailForSent.visibility = View.VISIBLE
                    mEditTextEmailForSent.setText(eventUser.content.email4Bill)
                } else {
                    mCardEmailForSent.visibility = View.GONE
                }
            }

            if(eventUser.status == Status.LOADING) {
                mProgress.show()
                this.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mProgress.hide()
            }
            eventUser.resetStatus()
        }

        mModel.emailForSentPatchLiveData.observe(this) { eventEmptyReturn ->
            when(eventEmptyReturn.status) {
                Status.SUCCESS -> {
                    mPasswordTextLayout.error = null
                    Toast.makeText(this, "Установлен новый email для рассылки", Toast.LENGTH_LONG).show()
                }
                Status.ERROR -> {
                    eventEmptyReturn.error?.let {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Ошибка")
                            .setMessage(eventEmptyReturn.error)
                            .setPositiveButton("Закрыть") { dialog, _ ->
                                dialog.cancel()
                            }
                            .show()
                    }
                }
                Status.LOADING -> {}
                else -> {}
            }
            if(eventEmptyReturn.status == Status.LOADING) {
                mProgress.show()
                this.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mProgress.hide()
            }
            eventEmptyReturn.resetStatus()
        }

        mModel.authPatchLiveData.observe(this) { eventEmptyReturn ->
            when(eventEmptyReturn.status) {
                Status.SUCCESS -> {
                    // This must run before the fields are cleared below, otherwise an empty string
                    // would be passed as the password.
                    mModel.rememberUser(mPasswordEditText.text.toString(), mCheckBoxRememberMe.isChecked)
                    mPasswordEditText.text?.clear()
                    mPasswordTextLayout.error = null
                    // setErrorPasswordEdit made the start icon checkable when validation ran. This
                    // turns that off again after a successful change.
                    mPasswordTextLayout.isStartIconCheckable = false
                    mConfirmPasswordEditText.text?.clear()
                    mConfirmPasswordTextLayout.error = null
                    mConfirmPasswordTextLayout.isStartIconCheckable = false
                    Toast.makeText(this, "Установлен новый пароль", Toast.LENGTH_LONG).show()
                }
                Status.ERROR -> {
                    eventEmptyReturn.error?.let {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Ошибка")
                            .setMessage(eventEmptyReturn.error)
                            .setPositiveButton("Закрыть") { dialog, _ ->
                                dialog.cancel()
                            }
                            .show()
                    }
                }
                Status.LOADING -> {}
                else -> {}
            }
            if(eventEmptyReturn.status == Status.LOADING) {
                mProgress.show()
                this.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mProgress.hide()
            }
            eventEmptyReturn.resetStatus()
        }

    }

    /**
     * A null error clears the message. resId picks the start icon, the done or wrong drawable in
     * this class, so the icon mirrors the validation result.
     */
    fun setErrorPasswordEdit(layout: TextInputLayout, error: String?, resId: Int) {
        layout.error = error
        layout.isStartIconCheckable = true
        layout.setStartIconDrawable(resId)
    }

    /**
     * Both password watchers call this, and it returns true when any part of s matches the mask
     * regex.
     */
    fun matchMaskPassword(s: CharSequence): Boolean {
        return mRegex.containsMatchIn(s)
    }

    // реализация методов интерфейса OnItemClickListener класса AgreementUsageDocumentAdapter.OnItemClickListener
    override fun onItemClick(item: String) {
        // The ".PDF" check upper-cases with Locale.ROOT, so it is case-insensitive and independent
        // of the device locale. It matches ".pdf" anywhere in the string. Matching items are
        // opened through the Google Docs viewer with the item appended as its url parameter. Other
        // items are opened directly.
        var url = if (item.uppercase(Locale.ROOT).contains(".PDF")) {
            "https://docs.google.com/viewer?url=$item"
        } else
            item
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

}
