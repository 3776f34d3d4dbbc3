/*
 * Builds an application form at run time from field descriptions delivered by
 * ApplicationFormViewModel, inflating one row per field into mLayout and keeping each row's state
 * in an ApplicationTypeView. When the field list loads, handleApplicationTypeViewList creates the
 * rows and enables submission. Edits, picks and dropdown choices call onChangeValue, which asks
 * the model for validation and visibility results; these come back through validLiveData and
 * visionLiveData and update rows found by code. File rows record their target in mModel.data, run
 * the file picker, then post the chosen stream; upload and delete results update that row's
 * adapter.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.database.Cursor
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.io.File
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.ApplicationTypeDescriptionView
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.MapAdapter
import ru.zaltelor.startmobile.presentation.contract.SelectFileContract
import ru.zaltelor.startmobile.presentation.view.ExpandedListView
import ru.zaltelor.startmobile.presentation.view.mask.MaskedEditText
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationFormViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationFormViewModelFactory
import ru.zaltelor.startmobile.presentation.viewmodel.data.ApplicationTypeView

/**
 * Resource ids applied in onCreate as the window title and content layout.
 */
private const val TITLE = R.string.title_window_application_form
private const val LAYOUT = R.layout.activity_application_form

class ApplicationFormActivity : BaseActivity() {

    /**
     * Submit button: disabled at creation, enabled only once the field list loads with SUCCESS,
     * and disabled again after a successful submission.
     */
    private lateinit var mButton: MaterialButton
    private lateinit var mLayout: LinearLayout
    /**
     * File picker launcher. It is registered in onCreate because AndroidX requires registration
     * before the activity is started, and it is launched from onAttachDocument.
     */
    private lateinit var mLauncher: ActivityResultLauncher<String>
    private lateinit var mProgress: LinearProgressIndicator

    /**
     * Created lazily on first access by a factory fed with three repositories from the App
     * instance, so the application object must be an App.
     */
    private val mModel: ApplicationFormViewModel by viewModels {
        ApplicationFormViewModelFactory(
            (application as App).applicationRepository,
            (application as App).applicationTypeRepository,
            (application as App).applicationDocumentRepository
        )
    }

    /**
     * The views are looked up before any observer is attached because every observer writes to
     * mProgress, and some also use mButton or mLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LAYOUT)
        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)
        mLayout = findViewById(R.id.layoutView)
        mButton = findViewById(R.id.buttonSubmit)
        mButton.setOnClickListener { onSubmit() }
        mButton.isEnabled = false

        // A null URI means the picker returned nothing, and the callback stops without touching
        // the model.
        mLauncher = registerForActivityResult(SelectFileContract()) {
            it ?: return@registerForActivityResult
            // The stream is opened before the name is resolved. Each error exit closes it, and on
            // success it is handed to postDocument along with the name.
            val fileContent = baseContext.contentResolver.openInputStream(it)
            if (null == fileContent) {
                Toast.makeText(this, "Ошибка чтения данных файла", Toast.LENGTH_LONG).show()
                return@registerForActivityResult
            }
            // The query is made only to read the display name column of the picked document.
            val cursor: Cursor? = contentResolver.query(it, null, null, null, null, null)
            try {
                // The name comes from DISPLAY_NAME in the first row. If there is no cursor or no
                // row, it falls back to the last segment of the URI path, e.g. a path
                // "/docs/a.pdf" gives "a.pdf".
                val name: String = if (null != cursor && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 when the provider does not expose the column.
                    if (index < 0) {
                        Toast.makeText(this, "Ошибка чтения атрибутов документа", Toast.LENGTH_LONG)
                            .show()
                        fileContent.close()
                        return@registerForActivityResult
                    }
                    cursor.getString(index)
                } else {
                    File(it.path).name
                }

                if (name.isNotEmpty()) {
                    mModel.postDocument(name, fileContent)
                } else {
                    Toast.makeText(this, "Ошибка чтения атрибутов документа", Toast.LENGTH_LONG)
                        .show()
                    fileContent.close()
                    return@registerForActivityResult
                }
            } catch (e: Exception) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
            } finally {
                // Runs on every exit, including the early returns for a missing name column or an
                // empty name, which close the stream themselves.
                cursor?.close()
            }
        }

        // On SUCCESS the rows are built, submit is enabled and mModel.ready is set, so later
        // rebuilds keep each row's stored description instead of replacing it.
        mModel.applicationTypeItem.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    handleApplicationTypeViewList(it.content.views)
                    mButton.isEnabled = true
                    mModel.ready = true
                }
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            // Every observer sets the bar the same way, so it reflects the most recent update from
            // any stream: shown only while it is LOADING.
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }

        mModel.validLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> handleApplicationTypeValidationList(it.content)
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }

        mModel.visionLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> handleApplicationTypeVisionList(it.content)
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }

        mModel.uploadDocumentLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val view: ApplicationTypeView =
                        mModel.newApplicationTypeViewByID(it.content.id)
                    view.desc.group = it.content.type
                    view.adapter.addItem(it.content.document)
                    Toast.makeText(this, "Документ прикреплен", Toast.LENGTH_LONG).show()
                }
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }

        mModel.deleteDocumentLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val view: ApplicationTypeView =
                        mModel.newApplicationTypeViewByID(it.content.id)
                    view.adapter.removeItem(it.content.document.id)
                    Toast.makeText(this, "Документ удален", Toast.LENGTH_LONG).show()
                    // Forces a redraw of the row after its list shrinks.
                    view.view.invalidate()
                }
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }

        mModel.postApplicationLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The button is disabled before finish so a second tap cannot resubmit while
                    // the activity closes.
                    Toast.makeText(this, it.content.name, Toast.LENGTH_LONG).show()
                    mButton.isEnabled = false
                    finish()
                }
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            mProgress.visibility = if (Status.LOADING == it.status) View.VISIBLE else View.GONE
            it.resetStatus()
        }
    }

    /**
     * Applies validation results by field code, skipping codes that have no row. Rows with a map
     * adapter receive new items and reselect their default; a found selection is shown and fed
     * back into onChangeValue, which can start further validation and visibility requests. Other
     * rows only receive the default as text.
     */
    private fun handleApplicationTypeValidationList(items: List<ApplicationTypeDescriptionView>) {
        for (i in items) {
            val validView: ApplicationTypeView =
                mModel.findApplicationTypeViewByCode(i.code) ?: continue
            if (validView.isMapAdapterInitialized) {
                validView.adapter.items = i.items
                validView.findItem(i.default)
                val selected: Map = validView.selected ?: continue
                onSelectDropdownItem(validView.view as MaterialAutoCompleteTextView, selected)
                onChangeValue(validView)
            } else {
                validView.text = i.default
            }
        }
    }

    /**
     * Stores each result's visibility flag on the matching row and lets the model apply it;
     * unknown codes are skipped.
     */
    private fun handleApplicationTypeVisionList(items: List<ApplicationTypeDescriptionView>) {
        for (i in items) {
            val visionView: ApplicationTypeView =
                mModel.findApplicationTypeViewByCode(i.code) ?: continue
            visionView.desc.visible = i.visible
            mModel.handleApplicationTypeViewVisibleState(visionView)
        }
    }

    fun handleApplicationTypeViewList(items: List<ApplicationTypeDescriptionView>) {
        for (i in items) {
            // The row is obtained by id. Before ready its description is replaced by the incoming
            // one; afterwards the existing description is kept.
            val typeView: ApplicationTypeView = mModel.newApplicationTypeViewByID(i.id)
            if (!mModel.ready) {
                typeView.desc = i
            }
            when (i.type) {
                "S", "T", "N", "D", "P", "E" -> handleApplicationTypeViewEditText(typeView)
                "I" -> handleApplicationTypeViewTextView(typeView)
                "L" -> handleApplicationTypeViewDropdown(typeView)
                "F" -> handleApplicationTypeViewFileForm(typeView)
                else -> continue
            }
            // These run only after the view is inflated, since they act on the row's layout,
            // wrapper and field.
            mModel.handleApplicationTypeViewVisibleState(typeView)
            mModel.handleApplicationTypeViewEnableState(typeView)
            mModel.handleApplicationTypeViewRequiredState(typeView)
        }
    }

    /**
     * P fields use the masked-input layout; all other text types use the plain edit text layout.
     */
    private fun handleApplicationTypeViewEditText(desc: ApplicationTypeView) {
        val v: View = if (desc.desc.type == "P") {
            layoutInflater.inflate(R.layout.layout_application_editmask, mLayout, false)
        } else {
            layoutInflater.inflate(R.layout.layout_application_edittext, mLayout, false)
        }
        desc.layout = v
        mLayout.addView(desc.layout)
        val wrap = desc.layout.findViewById<TextInputLayout>(R.id.layoutText)
        val field: AppCompatEditText = if (desc.desc.type == "P") {
            desc.layout.findViewById(R.id.editText) as MaskedEditText
        } else {
            desc.layout.findViewById(R.id.editText) as TextInputEditText
        }
        wrap.hint = desc.desc.name
        // The stored text wins over the default. For example, default "0" with empty text shows
        // "0", while text "12" shows "12".
        if (desc.desc.default.isNotEmpty() && desc.text.isEmpty()) {
            field.setText(desc.desc.default)
        }
        if (desc.text.isNotEmpty()) {
            field.setText(desc.text)
        }
        desc.wrap = wrap
        desc.view = field
        // Sets the keyboard type per code: multi-line text, single-line text, signed decimal
        // number or email.
        when (desc.desc.type) {
            "T" -> field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            "S" -> field.inputType = InputType.TYPE_CLASS_TEXT
            "N" -> field.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
            "E" -> field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "D" -> {
                // TYPE_NULL keeps the keyboard hidden; instead, gaining focus opens a date picker.
                field.inputType = InputType.TYPE_NULL
                field.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) return@setOnFocusChangeListener
                    val picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Выберите дату").build()
                    // The picker returns its selection as epoch milliseconds, which is written as
                    // dd.MM.yyyy.
                    picker.addOnPositiveButtonClickListener {
                        field.setText(
                            DateFormat.format("dd.MM.yyyy", Date(it)).toString()
                        )
                    }
                    // Focus is cleared on dismissal so the next tap on the field gains focus again
                    // and reopens the picker.
                    picker.addOnDismissListener { field.clearFocus() }
                    // The tag includes the field code, so pickers for different date fields get
                    // distinct fragment tags.
                    picker.show(supportFragmentManager, "datePicker_" + desc.desc.code)
                }
            }
            else -> {}
        }
        field.addTextChangedListener(object : TextWatcher {
            private var timer = Timer()
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // the value is applied only after a 600 ms pause in typing
            override fun afterTextChanged(s: Editable) {
                // A cancelled Timer cannot schedule again, so a new one is created each time. Only
                // the last edit before the pause fires: typing "abc" quickly yields one
                // onChangeValue with "abc".
                timer.cancel()
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    // This runs on the Timer's background thread, not on the main thread.
                    override fun run() {
                        // s is read when the task runs, so it holds the field's content at that
                        // moment.
                        desc.text = s.toString()
                        onChangeValue(desc)
                    }
                }, 600)
            }
        })
    }

    /**
     * Read-only row showing the description's default. It has no listener, so it never calls
     * onChangeValue.
     */
    private fun handleApplicationTypeViewTextView(desc: ApplicationTypeView) {
        desc.layout = layoutInflater.inflate(R.layout.layout_application_textview, mLayout, false)
        mLayout.addView(desc.layout)
        val view = desc.layout.findViewById(R.id.editText) as MaterialTextView
        view.text = desc.desc.default
        desc.view = view
    }

    /**
     * File row: its adapter lists the attached documents, the add button starts the picker for
     * this row, and tapping a listed item asks the model to delete that document.
     */
    private fun handleApplicationTypeViewFileForm(desc: ApplicationTypeView) {
        desc.layout = layoutInflater.inflate(R.layout.layout_application_fileform, mLayout, false)
        mLayout.addView(desc.layout)
        val listView = desc.layout.findViewById(R.id.listView) as ExpandedListView
        desc.setMapAdapter(MapAdapter(this, R.layout.list_item_document_attached))
        listView.adapter = desc.adapter
        desc.view = desc.layout.findViewById(R.id.editText) as MaterialTextView
        desc.wrap = desc.layout.findViewById(R.id.layoutText)
        (desc.view as MaterialTextView).text = desc.desc.name
        (desc.layout.findViewById(R.id.buttonAdd) as MaterialButton).setOnClickListener {
            onAttachDocument(
                desc
            )
        }
        desc.adapter.setOnItemClickListener(object : MapAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getItem must return a document for the tapped position, or the !! throws.
                mModel.deleteDocument(desc, desc.adapter.getItem(position)!!)
            }
        })
    }

    /**
     * Dropdown row: the adapter is filled from the description's items.
     */
    private fun handleApplicationTypeViewDropdown(desc: ApplicationTypeView) {
        desc.layout = layoutInflater.inflate(R.layout.layout_application_dropdown, mLayout, false)
        desc.view = desc.layout.findViewById(R.id.editText)
        desc.adapter = MapAdapter(this, R.layout.list_item_map)
        desc.adapter.items = desc.desc.items
        (desc.view as MaterialAutoCompleteTextView).setAdapter(desc.adapter)
        mLayout.addView(desc.layout)
        val wrap = desc.layout.findViewById(R.id.layoutText) as TextInputLayout
        wrap.hint = desc.desc.name
        desc.wrap = wrap
        // An existing selection is kept. Only when there is none is one looked up from the default
        // value.
        if (null == desc.selected) {
            desc.findItem(desc.desc.default)
        }
        // A found selection is shown and passed through onChangeValue at build time, so building a
        // dropdown can already trigger validation and visibility requests.
        if (null != desc.selected) {
            onSelectDropdownItem(desc.view as MaterialAutoCompleteTextView, desc.selected!!)
            onChangeValue(desc)
        }
        (desc.view as MaterialAutoCompleteTextView).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                desc.selected = desc.adapter.getItem(i)
                // getItem may give no item for the index, in which case the click is ignored.
                if (null != desc.selected) {
                    onSelectDropdownItem(
                        desc.view as MaterialAutoCompleteTextView,
                        desc.selected!!
                    )
                    onChangeValue(desc)
                }
            }
    }

    /**
     * Shows the item's name as the dropdown's text.
     */
    private fun onSelectDropdownItem(view: MaterialAutoCompleteTextView, item: Map) {
        view.setText(item.name)
    }

    /**
     * Called from the UI thread, and for text fields from the debounce timer thread. Results
     * arrive through validLiveData and visionLiveData.
     */
    fun onChangeValue(desc: ApplicationTypeView) {
        mModel.getValidationFunction(desc)
        mModel.getVisionFunction(desc)
    }

    /**
     * The picker result carries only a URI, so the target row's id and group are stored in the
     * shared mModel.data first. A second attach before the result arrives would overwrite them.
     */
    private fun onAttachDocument(desc: ApplicationTypeView) {
        mModel.data.id = desc.desc.id
        mModel.data.group = desc.desc.group.id
        // The string is the launcher input passed to SelectFileContract.
        mLauncher.launch("Выберите файл")
    }

    /**
     * The outcome comes back through postApplicationLiveData.
     */
    private fun onSubmit() {
        mModel.submitApplication()
    }
}
