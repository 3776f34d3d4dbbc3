/*
 * Fetches a contract's charge list and downloads payment documents through the network service,
 * reporting each request on one of two LiveData streams as Event values. Every request first posts
 * LOADING, then SUCCESS, ERROR or NODATA. A 401 response calls accountRepository.logInAgain() and,
 * when that returns true, repeats the same request; otherwise a fixed error text is posted. Other
 * error responses are read as a JSON Message with Gson. Documents are streamed into a file inside
 * the folder the caller passes, named from the X-Filename header.
 */
package ru.zaltelor.startmobile.domain.repository

import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

import ru.zaltelor.startmobile.data.Charge
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class ChargeRepository(private val networkService: NetworkService, private val accountRepository : AccountRepository){

    /**
     * Each charge event carries mList as it is at the moment of posting, so LOADING and ERROR
     * events also hold the cached list.
     */
    private val mLiveData = MutableLiveData<Event<List<Charge>>>()
    val liveData: LiveData<Event<List<Charge>>>
        get() = mLiveData

    private val mPaymentDocumentLiveData = MutableLiveData<Event<String>>()
    val paymentDocumentLiveData: LiveData<Event<String>>
        get() = mPaymentDocumentLiveData

    /**
     * mList and mID hold the last successful list and the contract it came from; an empty mID
     * means nothing is cached.
     */
    private var mList: List<Charge> = mutableListOf()
    private var mID: String = ""

    /**
     * postValue is used rather than setValue, so these helpers can be called from a background
     * coroutine.
     */
    private fun postValue(status: Status, error: String?) {
        val event = Event<List<Charge>>(status,  mList, error)
        mLiveData.postValue(event)
    }

    private fun postPaymentDocumentValue(status: Status, item: String, error: String?) {
        val event = Event<String>(status, item, error)
        mPaymentDocumentLiveData.postValue(event)
    }

    suspend fun getAll(contractID: String) {
        // Switching contracts clears the cache before LOADING is posted, so observers never see
        // another contract's charges; reloading the same contract keeps showing the old list while
        // loading.
        if (mID != contractID)  {
            mList = mutableListOf()
            mID = ""
        }

        postValue(Status.LOADING, null)

        try {
            val response = networkService.getAPIService().getChargeList(contractID)

            if (response.isSuccessful) {
                // A missing body is treated as an empty list and still reported as SUCCESS.
                mList = response.body()?.items ?: mutableListOf()
                mID = contractID
                postValue(Status.SUCCESS, null)

            } else {

                if (response.code() != 401) {
                    try{
                        // A null error body makes fromJson return null, and msg.error then throws,
                        // so both that case and malformed JSON end in the catch below.
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postValue(Status.ERROR, msg.error)
                    } catch (e: Exception) {
                        postValue(Status.ERROR, "Ошибка обработки полученных данных")
                    }
                } else {
                    // The repeated call posts its own LOADING and final event.
                    if (accountRepository.logInAgain()) getAll(contractID) else {
                        postValue(Status.ERROR, "Пользователь не авторизован")
                    }
                }
            }

        } catch(e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is posted as NODATA with the exception text and is not rethrown.
            postValue(Status.NODATA,  e.toString())
        } catch (e: Throwable) {
            postValue(Status.ERROR, e.message)
        }

    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        // MEDIA_MOUNTED is the state in which external storage can be both read and written.
        if (Environment.MEDIA_MOUNTED == state) {
            return true
        }
        return false
    }

    suspend fun getPaymentDocument(contractID: String, accountID: String, period: String, folder: File) {

        // The path is empty until a file has been written.
        postPaymentDocumentValue(Status.LOADING, "", null)

        try {
            val response = networkService.getAPIService().getURLPaymentDocument(contractID, accountID, period)

            if (response.isSuccessful) {

                // Only the header's final path segment is used, so the file stays inside folder.
                val filename = documentFileName(response.headers()["X-Filename"])
                val body = response.body() ?: return

                // The document is written to the folder the caller gives.
                val file = File(folder, filename)

                if (writeResponseBodyToDisk(body, file)) {
                    postPaymentDocumentValue(Status.SUCCESS, file.path, null)
                } else {
                    // A failed write reports the intended path but no error message.
                    postPaymentDocumentValue(Status.ERROR, file.path, null)
                }

            } else {

                if (response.code() != 401) {
                    try{
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postPaymentDocumentValue(Status.ERROR, "", msg.error)
                    } catch (e: Exception) {
                        postPaymentDocumentValue(Status.ERROR, "", "Ошибка обработки полученных данных")
                    }
                } else {
                    if (accountRepository.logInAgain()) getPaymentDocument(contractID, accountID, period, folder) else {
                        postPaymentDocumentValue(Status.ERROR, "", "Пользователь не авторизован")
                    }
                }
            }

        } catch(e: kotlin.coroutines.cancellation.CancellationException) {
            postPaymentDocumentValue(Status.NODATA, "", e.toString())
        } catch (e: Throwable) {
            postPaymentDocumentValue(Status.ERROR, "", e.message)
        }
    }

    private fun documentFileName(header: String?): String {
        // For example "a/b\\c.pdf " becomes "c.pdf"; a missing, blank, "." or ".." name falls back
        // to "document.pdf".
        val name = header?.substringAfterLast('/')?.substringAfterLast('\\')?.trim()
        return if (name.isNullOrEmpty() || name == "." || name == "..") "document.pdf" else name
    }

    private fun writeResponseBodyToDisk(body: ResponseBody, output: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        return try {
            // Copies in 4096-byte chunks until read returns -1, writing only the bytes actually
            // read.
            val fileReader = ByteArray(4096)

            inputStream = body.byteStream()
            outputStream = FileOutputStream(output)

            while (true) {
                val read = inputStream!!.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)
            }

            // The streams are closed here on success and again in finally; an IOException during
            // the copy returns false.
            inputStream.close()
            outputStream.close()

            true
        } catch (e: IOException) {
            false
        } finally {
            // The output stream is closed in finally only when the input stream was opened, and
            // any close failure is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    // close failures are ignored
                }

            }
        }
    }

}
