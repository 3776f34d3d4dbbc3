/*
 * Downloads a group archive of application documents, uploads a document from a file path or a
 * stream, and deletes a document, publishing each result as an Event with a Status on a separate
 * LiveData. Each operation first posts LOADING, then calls the API service obtained from
 * NetworkService, then posts SUCCESS with the result or ERROR with a message. On a 401 it asks
 * AuthRepository to log in again and, if that works, runs the same operation again by calling
 * itself. Other failing codes have their error body parsed as a JSON Message, and a
 * CancellationException posts NODATA. Because postValue is used, these functions may run off the
 * main thread, but LOADING and the final value posted in quick succession can reach observers as
 * only the last one.
 */
package ru.zaltelor.startmobile.domain.repository

import android.os.Environment

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.io.File
import java.io.InputStream
import java.util.concurrent.CancellationException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

import ru.zaltelor.startmobile.data.ApplicationTypeDocument
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.view.FileDownloader

class ApplicationDocumentRepository(private val networkService: NetworkService,
                                    private val authRepository: AuthRepository) {

    /**
     * On SUCCESS or a failed disk write, the item is the saved file's path. On LOADING and on
     * other errors it is an empty string, with any text in the error field.
     */
    val downloadGroupLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    /**
     * The item is the document returned by the server, or a default ApplicationTypeDocument() for
     * LOADING, for errors, and for a success without a body.
     */
    val uploadLiveData: MutableLiveData<Event<ApplicationTypeDocument>> = MutableLiveData()
    val deleteLiveData: MutableLiveData<Event<ApplicationTypeDocument>> = MutableLiveData()

    private fun postDownloadGroupValue(status: Status, item: String) {
        downloadGroupLiveData.postValue(Event(status, item, null))
    }

    private fun postDownloadGroupErrorValue(status: Status, error: String?) {
        downloadGroupLiveData.postValue(Event(status, "", error))
    }

    private fun  postUploadValue(status: Status, item: ApplicationTypeDocument) {
        uploadLiveData.postValue(Event(status, item, null))
    }

    private fun postUploadErrorValue(status: Status, error: String?) {
        uploadLiveData.postValue(Event(status, ApplicationTypeDocument(), error))
    }

    private fun  postDeleteValue(status: Status, item: ApplicationTypeDocument) {
        deleteLiveData.postValue(Event(status, item, null))
    }

    private fun postDeleteErrorValue(status: Status, error: String?) {
        deleteLiveData.postValue(Event(status, ApplicationTypeDocument(), error))
    }

    //downloads the application document group from API into the Downloads folder
    suspend fun getGroup(id : String, value: String) {
        // A retry after a 401 posts this LOADING again before its own result.
        postDownloadGroupValue(Status.LOADING, "")
        try {
            val apiService = networkService.getAPIService()
            val response: Response<ResponseBody> = apiService.downloadGroupDocument(value)
            if (response.isSuccessful) {

                // Only the last path segment of the X-Filename header is kept, split on both '/'
                // and '\\', so the file stays inside Downloads. For example, "a/b\\c.zip" becomes
                // "c.zip". A header ending in a separator, such as "../", leaves an empty string,
                // which fails the blank check and falls back to "archive.zip", as does a missing
                // header.
                val filename = response.headers().get("X-Filename")
                    ?.substringAfterLast('/')
                    ?.substringAfterLast('\\')
                    ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
                    ?: "archive.zip"

                // A successful response without a body returns without posting again, so observers
                // are left with LOADING.
                val body = response.body() ?: return

                val path: File = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)
                val destinationFile: File = File(path, filename)

                val result = FileDownloader().writeResponseBodyToDisk(body, destinationFile)

                // Both outcomes carry the destination path, and only the Status tells them apart.
                if (result) {
                    postDownloadGroupValue(Status.SUCCESS, destinationFile.path)
                } else {
                    postDownloadGroupValue(Status.ERROR, destinationFile.path)
                }

            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            // The retry runs the whole operation again and posts its own outcome,
                            // so this branch posts nothing itself.
                            getGroup(id, value)
                        } else {
                            postDownloadGroupErrorValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else -> {
                        try {
                            // A missing or malformed error body, or one that Gson turns into null,
                            // throws here and ends in the generic processing-error message below.
                            val message: Message = Gson()
                                .fromJson(response.errorBody()?.string(), Message::class.java)
                            postDownloadGroupErrorValue(Status.ERROR, message.error)
                        } catch (e: Exception) {
                            postDownloadGroupErrorValue(Status.ERROR, "Ошибка обработки полученных данных")
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // This java.util.concurrent type is also what coroutine cancellation throws, so a
            // cancelled call is reported as NODATA instead of being rethrown. It must be caught
            // before Throwable.
            postDownloadGroupErrorValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            // e.message may be null, in which case the error field is null.
            postDownloadGroupErrorValue(Status.ERROR, e.message)
        }
    }

    //for files
    suspend fun insert(uri: String, id : String, group: String) {
        postUploadValue(Status.LOADING, ApplicationTypeDocument())
        try {
            // uri is used as a plain filesystem path, not resolved as a content URI.
            val file = File(uri)
            // The file is read when the request is sent, so a missing or unreadable path fails
            // inside the call and is reported through the Throwable branch.
            val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The server receives the content under the form field "document", using the file's
            // own name.
            val body: MultipartBody.Part = MultipartBody.Part.createFormData(
                "document", file.name, requestFile)
            // Every upload sends the same fixed description text.
            val descr: RequestBody = RequestBody.create(MultipartBody.FORM, "Attached document")
            val apiService = networkService.getAPIService()
            val response = apiService.attachDocument(id, group, descr, body)
            if (response.isSuccessful){
                postUploadValue(Status.SUCCESS,
                    response.body() ?: ApplicationTypeDocument())
            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            insert(uri, id, group)
                        } else {
                            postUploadErrorValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else -> {
                        try {
                            val message: Message = Gson()
                                .fromJson(response.errorBody()?.string(), Message::class.java)
                            postUploadErrorValue(Status.ERROR, message.error)
                        } catch (e: Exception) {
                            postUploadErrorValue(
                                Status.ERROR,
                                "Ошибка обработки полученных данных"
                            )
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            postUploadErrorValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            postUploadErrorValue(Status.ERROR, e.message)
        }
    }

    //for streams
    suspend fun insert(id : String, group: String, filename: String, inputStream: InputStream) {
        postUploadValue(Status.LOADING, ApplicationTypeDocument())
        try {
            // The whole stream is read into memory once, because the stream is used up after
            // reading. This lets the retry after a 401 build a fresh stream from the same bytes.
            val byteArray = inputStream.readBytes()
            val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray)
            val body: MultipartBody.Part = MultipartBody.Part.createFormData(
                "document", filename, requestFile)
            val descr: RequestBody = RequestBody.create(MultipartBody.FORM, "Attached document")
            val apiService = networkService.getAPIService()
            val response = apiService.attachDocument(id, group, descr, body)
            if (response.isSuccessful) {
                postUploadValue(Status.SUCCESS,
                    response.body() ?: ApplicationTypeDocument())
            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            // A new stream over the buffered bytes is passed, since the caller's
                            // stream is already at its end.
                            insert(id, group, filename, byteArray.inputStream())
                        } else {
                            postUploadErrorValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else -> {
                        try {
                            val message: Message = Gson()
                                .fromJson(response.errorBody()?.string(), Message::class.java)
                            postUploadErrorValue(Status.ERROR, message.error)
                        } catch (e: Exception) {
                            postUploadErrorValue(
                                Status.ERROR,
                                "Ошибка обработки полученных данных"
                            )
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            postUploadErrorValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            postUploadErrorValue(Status.ERROR, e.message)
        }
    }

    /**
     * The same flow as the uploads applies, reporting on deleteLiveData. On success the item is
     * the response body, or the default document if the body is absent.
     */
    suspend fun delete(attrID : String, docID: String) {
        postDeleteValue(Status.LOADING, ApplicationTypeDocument())
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.deleteDocument(attrID, docID)
            if (response.isSuccessful) {
                postDeleteValue(Status.SUCCESS,
                    response.body() ?: ApplicationTypeDocument())
            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            delete(attrID, docID)
                        } else {
                            postDeleteErrorValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else -> {
                        try {
                            val message: Message = Gson()
                                .fromJson(response.errorBody()?.string(), Message::class.java)
                            postDeleteErrorValue(Status.ERROR, message.error)
                        } catch (e: Exception) {
                            postDeleteErrorValue(
                                Status.ERROR,
                                "Ошибка обработки полученных данных"
                            )
                        }
                    }
                }

            }
        } catch (e: CancellationException) {
            // Cancellation is reported as NODATA, as in the other operations.
            postDeleteErrorValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            postDeleteErrorValue(Status.ERROR, e.message)
        }
    }

}
