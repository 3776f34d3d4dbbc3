/*
 * Drives a dynamic application form: it keeps one ApplicationTypeView per field, reads each
 * field's current value from its Android widget by the field's type code, and hands work to the
 * repositories on the IO dispatcher. Nothing is returned to callers; outcomes arrive through the
 * repository LiveData exposed here. Validation and vision requests send the changed field together
 * with a snapshot of every registered field. submitApplication checks required visible fields,
 * marks errors on their TextInputLayout wrappers, and posts only when none fail. Document uploads
 * use the id and group held in data, so data must be set before posting.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.data.ApplicationTypeDescriptionView
import ru.zaltelor.startmobile.data.ApplicationTypeDetailView
import ru.zaltelor.startmobile.data.ApplicationTypeDocument
import ru.zaltelor.startmobile.data.ApplicationValidationFunction
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.domain.repository.ApplicationDocumentRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationTypeRepository
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.presentation.view.mask.MaskedEditText
import ru.zaltelor.startmobile.presentation.viewmodel.data.ApplicationTypeView

class ApplicationFormViewModel(private val applicationRepository: ApplicationRepository, private val applicationTypeRepository: ApplicationTypeRepository, private val applicationDocumentRepository: ApplicationDocumentRepository
) : ViewModel() {
    /**
     * Filled only through newApplicationTypeViewByID; every snapshot and submission walks it in
     * insertion order, so the items sent follow the order in which fields were registered.
     */
    private val views: MutableList<ApplicationTypeView> = ArrayList()
    /**
     * Both postDocument overloads read id and group from here; if nothing was assigned, the empty
     * defaults are sent.
     */
    var data: IntentData = IntentData()
    var ready: Boolean = false
    /**
     * Each of these getters forwards the repository's LiveData, so observers see whatever the
     * repository publishes after the asynchronous calls below.
     */
    val validLiveData: LiveData<Event<List<ApplicationTypeDescriptionView>>>
        get() = applicationTypeRepository.validLiveData
    val visionLiveData: LiveData<Event<List<ApplicationTypeDescriptionView>>>
        get() = applicationTypeRepository.visionLiveData
    val uploadDocumentLiveData: LiveData<Event<ApplicationTypeDocument>>
        get() = applicationDocumentRepository.uploadLiveData
    val deleteDocumentLiveData: LiveData<Event<ApplicationTypeDocument>>
        get() = applicationDocumentRepository.deleteLiveData
    val postApplicationLiveData: LiveData<Event<Map>>
        get() = applicationRepository.postLiveData

    /**
     * Returns the registered entry whose desc.id matches. Otherwise it creates and registers a
     * fresh entry without giving it this id, so a later call finds that entry only after the
     * caller has set its desc to one with this id.
     */
    fun newApplicationTypeViewByID(id: String): ApplicationTypeView {
        for (view in views) {
            if (view.desc.id == id) {
                return view
            }
        }
        val view = ApplicationTypeView()
        views.add(view)
        return view
    }

    /**
     * Linear search that returns the first entry with a matching code, or null when none matches.
     */
    fun findApplicationTypeViewByCode(code: String): ApplicationTypeView? {
        for (view in views) {
            if (view.desc.code == code) {
                return view
            }
        }
        return null
    }

    /**
     * Every read of this property starts a fresh load of the active application type on IO and
     * returns the LiveData at once; the loaded item arrives later, and repeated reads trigger
     * repeated loads.
     */
    val applicationTypeItem: LiveData<Event<ApplicationType>>
        get() {
            viewModelScope.launch(Dispatchers.IO) {
                applicationTypeRepository.get(applicationTypeRepository.active.id)
            }
            return applicationTypeRepository.itemLiveData
        }

    /**
     * Skipped for fields with no validation procedure or that are hidden. value is first set to
     * the selected item's id, then overwritten with the widget text for text and masked types.
     */
    fun getValidationFunction(desc: ApplicationTypeView) {
        if (desc.desc.validation.isEmpty()) return
        if (!desc.desc.visible) return
        val function = ApplicationValidationFunction()
        function.code = desc.desc.code
        function.type = desc.desc.type
        function.proc = desc.desc.validation
        desc.selected?.let { function.value = it.id }
        // The casts assume that the codes "D", "E", "N", "S" and "T" are bound to a
        // TextInputEditText and "P" to a MaskedEditText; any other widget throws
        // ClassCastException.
        function.type?.let {
            when (it) {
                "D", "E", "N", "S", "T" -> {
                    function.value = (desc.view as TextInputEditText).text.toString()
                }
                "P" -> {
                    function.value = (desc.view as MaskedEditText).text.toString()
                }
            }
        }
        // Sends the whole form as context, so the repository procedure can see the values of other
        // fields.
        function.items = collectApplicationTypeDetailView()
        viewModelScope.launch(Dispatchers.IO) {
            applicationTypeRepository.getValidationFunction(
                applicationTypeRepository.active.id,
                function
            )
        }
    }

    /**
     * Mirrors getValidationFunction but uses the field's vision procedure and the repository's
     * vision call.
     */
    fun getVisionFunction(desc: ApplicationTypeView) {
        if (desc.desc.vision.isEmpty()) return
        if (!desc.desc.visible) return
        val function = ApplicationValidationFunction()
        function.code = desc.desc.code
        function.type = desc.desc.type
        function.proc = desc.desc.vision
        desc.selected?.let { function.value = it.id }
        function.type?.let {
            when (it) {
                "D", "E", "N", "S", "T" -> {
                    function.value = (desc.view as TextInputEditText).text.toString()
                }
                "P" -> {
                    function.value = (desc.view as MaskedEditText).text.toString()
                }
            }
        }
        function.items = collectApplicationTypeDetailView()
        viewModelScope.launch(Dispatchers.IO) {
            applicationTypeRepository.getVisionFunction(
                applicationTypeRepository.active.id,
                function
            )
        }
    }

    /**
     * Inserts the document by uri under the current data.id and data.group.
     */
    fun postDocument(uri: String) {
        viewModelScope.launch(Dispatchers.IO) {
            applicationDocumentRepository.insert(
                uri,
                data.id,
                data.group
            )
        }
    }

    fun postDocument(filename: String, inputStream: InputStream) {
        viewModelScope.launch(Dispatchers.IO) {
            applicationDocumentRepository.insert(
                data.id,
                data.group,
                filename,
                inputStream
            )
            // The stream is closed here once insert returns, so callers hand over ownership and
            // must not reuse it.
            inputStream.close()
        }
    }

    /**
     * Identifies the deletion by the field's desc.id and the document's id.
     */
    fun deleteDocument(desc: ApplicationTypeView, document: Map) {
        viewModelScope.launch(Dispatchers.IO) {
            applicationDocumentRepository.delete(desc.desc.id, document.id)
        }
    }

    /**
     * GONE removes the whole field layout from the flow, not only its input.
     */
    fun handleApplicationTypeViewVisibleState(desc: ApplicationTypeView) {
        desc.layout.visibility =
            if (desc.desc.visible) View.VISIBLE else View.GONE
    }

    /**
     * Only the listed type codes are toggled; "F" fields and unknown codes keep their current
     * enabled state.
     */
    fun handleApplicationTypeViewEnableState(desc: ApplicationTypeView) {
        when (desc.desc.type) {
            "L" -> {
                desc.view.isEnabled = desc.desc.editable
            }
            "D", "E", "N", "S", "T" -> {
                desc.view.isEnabled = desc.desc.editable
            }
            "P" -> {
                desc.view.isEnabled = desc.desc.editable
            }
        }
    }

    /**
     * Shows the required-field hint only for required fields of the listed types; the cast assumes
     * wrap is a TextInputLayout.
     */
    fun handleApplicationTypeViewRequiredState(desc: ApplicationTypeView) {
        if (!desc.desc.required) return
        val types = listOf(
            "L",
            "N",
            "P",
            "S",
            "T",
            "D",
            "E",
            "F"
        )
        if (!types.contains(desc.desc.type)) return
        (desc.wrap as TextInputLayout).helperText = "* Поле обязательное для заполнения"
    }

    /**
     * Builds the snapshot used by the validation and vision calls. Unlike submitApplication,
     * masked "P" values keep their "_" placeholders, and an "L" field with no selection is sent as
     * an empty string.
     */
    private fun collectApplicationTypeDetailView(): List<ApplicationTypeDetailView> {
        val items: MutableList<ApplicationTypeDetailView> = ArrayList()
        for (view in views) {
            var value = ""
            when (view.desc.type) {
                "D", "E", "N", "S", "T" -> value = (view.view as TextInputEditText).text.toString()
                "P" -> value = (view.view as MaskedEditText).text.toString()
                "L" -> if (view.selected != null) value = (view.selected?.id ?: value)
                "F" -> value = view.desc.group.id
                else -> continue
            }
            val item = ApplicationTypeDetailView()
            item.type = view.desc.type
            item.code = view.desc.code
            item.value = value
            item.required = view.desc.required
            items.add(item)
        }
        return items
    }

    /**
     * Collects every field, then checks only the required visible ones. For example, a required
     * "P" field showing "+7 (___)" contains "_", so its error is set, result becomes false, and
     * nothing is posted. An optional "P" field with the same text is sent as "".
     */
    fun submitApplication() {
        val list: MutableList<ApplicationTypeDetailView> = ArrayList()
        var result = true
        for (view in views) {
            var value = ""
            when (view.desc.type) {
                "L" -> value = view.selected?.id ?: value
                "D", "E", "N", "S", "T" -> {
                    value = (view.view as TextInputEditText).text.toString()
                }
                "P" -> {
                    value = (view.view as MaskedEditText).text.toString()
                    // an incomplete mask of an optional field is sent as empty
                    if (!view.desc.required && value.contains("_")) {
                        value = ""
                    }
                }
                "F" -> value = view.desc.group.id
                else -> continue
            }
            val item = ApplicationTypeDetailView()
            item.type = view.desc.type
            item.code = view.desc.code
            item.value = value
            item.required = view.desc.required
            list.add(item)
            // Optional or hidden fields stay in the list but are never checked.
            if (!view.desc.required || !view.desc.visible) continue
            handleApplicationTypeViewRequiredState(view)
            (view.wrap as TextInputLayout).error = null
            if (item.value.isEmpty()) {
                (view.wrap as TextInputLayout).error = "Не заполнено поле"
            }
            // An "L" field whose selected id equals "-9.11" is treated as having no choice made.
            if ("L" == view.desc.type && "-9.11" == item.value) {
                (view.wrap as TextInputLayout).error = "Не выбрано значение"
            }
            // An "F" field whose group id is "0" is treated as having no document attached.
            if ("F" == view.desc.type && "0" == item.value) {
                (view.wrap as TextInputLayout).error = "Не прикреплен документ"
            }
            if ("P" == view.desc.type && item.value.contains("_")) {
                (view.wrap as TextInputLayout).error = "Не заполнено поле"
            }
            // No early exit is taken, so every failing field shows its error in the same pass.
            if ((view.wrap as TextInputLayout).error != null) result = false
        }
        if (!result) return
        // Posts the full list under the active application type id; the outcome arrives through
        // postApplicationLiveData.
        viewModelScope.launch(Dispatchers.IO) {
            applicationRepository.insert(
                applicationTypeRepository.active.id,
                list
            )
        }
    }

    /**
     * Holds the id and group passed into document uploads.
     */
    inner class IntentData {
        var id: String = ""
        var group: String = ""
    }
}
