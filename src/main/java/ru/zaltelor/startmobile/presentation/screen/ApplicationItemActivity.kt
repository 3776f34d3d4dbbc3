/*
 * Shows one application's output and input sections in a single scrolling list and lets the user
 * download documents from either section. onCreate builds six adapters, chains them into one list
 * with the output sections first, and observes two view-model LiveData streams. The first stream
 * fills the adapters. The second reports a finished document download, whose file path is passed
 * to saveMediaIntoDownloads to register the file with the device's Downloads. Both observers drive
 * the same progress bar and call resetStatus on each result after handling it.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.ApplicationAttributeAdapter
import ru.zaltelor.startmobile.presentation.adapter.ApplicationDocumentAdapter
import ru.zaltelor.startmobile.presentation.adapter.ApplicationHeaderAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationItemViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationItemViewModelFactory

/**
 * Настройка активности по умолчанию.
 */
private val LAYOUT: Int = R.layout.activity_application_item

/**
 * Заголовок активности для отображения.
 */
private val TITLE: Int = R.string.title_window_application_item

class ApplicationItemActivity : BaseActivity(), LifecycleOwner {

    /**
     * Created lazily on first access through a factory fed with the App's application and document
     * repositories, so the Application class must be App or the cast fails.
     */
    private val mModel: ApplicationItemViewModel by viewModels {
        val app = application as App
        ApplicationItemViewModelFactory(app.applicationRepository, app.applicationDocumentRepository)
    }

    // Коды запросов разрешений
    private val PERMISSION_CODE_WRITE_STORAGE = 100
    /**
     * These codes only tell the two requests apart in onRequestPermissionsResult, which picks the
     * matching denial toast by them.
     */
    private val PERMISSION_CODE_READ_STORAGE = 101

    /**
     * All lateinit adapters are assigned in onCreate; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplicationOutputAttributeAdapter: ApplicationAttributeAdapter
    private lateinit var mApplicationOutputDocumentAdapter: ApplicationDocumentAdapter

    private lateinit var mApplicationOutputHeaderAdapter: ApplicationHeaderAdapter
    private lateinit var mApplicationInputHeaderAdapter: ApplicationHeaderAdapter

    private lateinit var mApplicationInputAttributeAdapter: ApplicationAttributeAdapter
    private lateinit var mApplicationInputDocumentAdapter: ApplicationDocumentAdapter

    private lateinit var downloadManager: DownloadManager

    private lateinit var mProgress: LinearProgressIndicator

    private lateinit var mViewList: RecyclerView
    private lateinit var mAdapter: ConcatAdapter

    private lateinit var mNotificationManager: NotificationManager

    private var mNotificationManagerCompat: NotificationManagerCompat? = null
    private var mNotificationChannel: NotificationChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LAYOUT)
        setTitle(TITLE)

        // Used only by the pre-Q branch of saveMediaIntoDownloads, where the file is registered
        // through addCompletedDownload.
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager

        /**
         * Элементы представления Activity.
         */
        mProgress = findViewById(R.id.progress)

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // вершина
        mApplicationInputHeaderAdapter = ApplicationHeaderAdapter(this)
        // параметры
        mApplicationInputAttributeAdapter = ApplicationAttributeAdapter(this)
        // документы
        mApplicationInputDocumentAdapter =
            ApplicationDocumentAdapter(this@ApplicationItemActivity, object : ApplicationDocumentAdapter.OnItemClickListener {
                // The clicked position is ignored; both document lists funnel into the same
                // download path.
                override fun onItemClick(item: Map, position: Int) {
                    onDownloadItemClick(item)
                }
            })

        // вершина
        mApplicationOutputHeaderAdapter = ApplicationHeaderAdapter(this)
        // параметры
        mApplicationOutputAttributeAdapter = ApplicationAttributeAdapter(this)
        // документы
        mApplicationOutputDocumentAdapter =
            ApplicationDocumentAdapter(this@ApplicationItemActivity, object : ApplicationDocumentAdapter.OnItemClickListener {
                override fun onItemClick(item: Map, position: Int) {
                    onDownloadItemClick(item)
                }
            })
        /**
         * Общий адаптер.
         */
        mAdapter = ConcatAdapter(
            mApplicationOutputHeaderAdapter,
            mApplicationOutputAttributeAdapter,
            mApplicationOutputDocumentAdapter,
            mApplicationInputHeaderAdapter,
            mApplicationInputAttributeAdapter,
            mApplicationInputDocumentAdapter
        )

        /**
         * Элемент передставления RecyclerView для списка приложений.
         */
        mViewList = findViewById(R.id.rwApplicationAttributeList)
        mViewList.layoutManager = LinearLayoutManager(this@ApplicationItemActivity)
        // ConcatAdapter shows its adapters in constructor order, so the output header, attributes
        // and documents always come before the input header, attributes and documents.
        mViewList.adapter = mAdapter

        /**
         * Подписка в ViewModel на открытую группу приложения.
         */
        mModel.getApplicationItem().observe(this) { res ->
            when (res.status) {
                // On success all six adapters are refreshed together from res.content, whose
                // output and input parts each carry headers, attributes and documents.
                Status.SUCCESS -> {
                    mApplicationOutputHeaderAdapter.setItems(res.content.output.headers)
                    mApplicationOutputAttributeAdapter.setItems(res.content.output.attributes)
                    mApplicationOutputDocumentAdapter.setItems(res.content.output.documents)

                    mApplicationInputHeaderAdapter.setItems(res.content.input.headers)
                    mApplicationInputAttributeAdapter.setItems(res.content.input.attributes)
                    mApplicationInputDocumentAdapter.setItems(res.content.input.documents)
                }
                // On error the adapters are not touched, so the list keeps whatever items it
                // showed before and only the message is shown.
                Status.ERROR -> Toast.makeText(this, res.error, LENGTH_LONG).show()
                else -> {}
            }

            // The bar is visible only while the status is LOADING. Both observers write this same
            // bar, so the result that arrived last decides it. For example, a download SUCCESS
            // arriving while the item is still loading hides the bar.
            mProgress.visibility = if (res.status == Status.LOADING) View.VISIBLE else View.GONE

            // resetStatus is called only after the status has been read both for the switch and
            // for the progress bar.
            res.resetStatus()
        }

        /**
         * Подписка в ViewModel на цепочку загруженных документов приложения.
         */
        mModel.getDownloadGroupLiveData().observe(this) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    // On success the content is the saved file's path, shown to the user and then
                    // copied into the device's Downloads.
                    Toast.makeText(this, "Документ сохранен: ${res.content}", LENGTH_LONG).show()
                    onDownloadComplete(res.content)
                }
                Status.ERROR -> Toast.makeText(this, res.error, LENGTH_LONG).show()
                else -> {}
            }

            mProgress.visibility = if (res.status == Status.LOADING) View.VISIBLE else View.GONE

            res.resetStatus()
        }
    }

    /**
     * Both document lists route their clicks here, and only the item's id and name are used,
     * not its position.
     */
    fun onDownloadItemClick(item: Map) {
        // The outcome does not come back from this call; it arrives later through
        // getDownloadGroupLiveData and is handled in onCreate's second observer.
        mModel.downloadGroupFile(item.id, item.name)
    }

    /**
     * Asks for the permission if it is denied and then checks it again at once. The user's answer
     * arrives later in onRequestPermissionsResult, so the second check sees the state from before
     * the dialog: the result is true only when the permission was already held.
     */
    private fun requestPermission(permission: String, requestCode: Int): Boolean {
        var isGranted = false

        // Проверка есть ли права на запись
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            // Пользователь не дал разрешение на запись
            ActivityCompat.requestPermissions(
                this, arrayOf(permission), requestCode
            )
        }

        // Проверка есть ли права на запись
        if (ContextCompat.checkSelfPermission(this@ApplicationItemActivity, permission) != PackageManager.PERMISSION_DENIED) {
            isGranted = true
        }

        return isGranted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is inspected. An empty array, as when the request is
        // cancelled, shows no toast. A grant also shows nothing; only a denial is reported.
        if (requestCode == PERMISSION_CODE_WRITE_STORAGE) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(this, "Доступ на сохранение файла не разрешен", LENGTH_LONG).show()
            }
        }

        if (requestCode == PERMISSION_CODE_READ_STORAGE) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(this, "Доступ на чтение файла не разрешен", LENGTH_LONG).show()
            }
        }
    }

    private fun onDownloadComplete(path: String) {
        /**
         * Обработчик создания файла после скачивания.
         */
        val file = File(path)

        // The MIME type is always application/zip, whatever the downloaded file actually contains.
        saveMediaIntoDownloads(file, "application/zip")
    }

    private fun saveMediaIntoDownloads(file: File, mimeType: String) {
        // From Android Q the file's bytes are copied into a new MediaStore Downloads entry. Older
        // versions register the existing file in place through DownloadManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {

                put(MediaStore.Downloads.TITLE, file.name)
                put(MediaStore.Downloads.DISPLAY_NAME, file.name)
                put(MediaStore.Downloads.MIME_TYPE, mimeType)
                put(MediaStore.Downloads.SIZE, file.length())
            }

            // The new Downloads entry gets the file's bytes.
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            // If insert returns null, no stream is opened and nothing is copied. Otherwise use
            // closes both the input and the output stream, even when the copy throws.
            uri?.let { contentResolver.openOutputStream(it) }?.use { out -> file.inputStream().use { it.copyTo(out) } }

            // The scan broadcast is sent whether or not the insert produced a URI.
            this@ApplicationItemActivity.baseContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                )
            )
        } else {
            // addCompletedDownload does not copy anything. It records the file at its absolute
            // path as a finished download, asks the media scanner to scan it and shows a
            // notification.
            downloadManager.addCompletedDownload(
                file.name,  // title of the file
                file.name,  // description
                true,  // media scanner should scan
                mimeType,  // mime type
                file.absolutePath,  // path to the file
                file.length(),  // length of the file
                true // show a notification
            )
        }
    }
}
