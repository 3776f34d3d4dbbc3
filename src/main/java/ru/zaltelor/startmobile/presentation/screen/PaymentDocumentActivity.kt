/*
 * Shows a list of charges and, when one is tapped, asks the view model to save that charge's
 * payment document into a Downloads folder, then opens the result in PDFViewerActivity. Two
 * LiveData streams drive the screen: the charge list fills the list adapters, and the document
 * stream opens the viewer or shows its error in a snackbar. Both observers call resetStatus after
 * handling each event. On API 29 and below, write permission is requested first, and the tapped
 * position is kept so the click can be replayed once access is granted.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Charge
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.EmptyAdapter
import ru.zaltelor.startmobile.presentation.adapter.PaymentDocumentAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentDocumentViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentDocumentViewModelFactory

private const val LAYOUT = R.layout.activity_payment_document

private const val TITLE = R.string.title_window_payment_document

class PaymentDocumentActivity : BaseActivity(), LifecycleOwner, PaymentDocumentAdapter.OnItemClickListener {

    /**
     * The factory takes its repositories from App, so the application object must be an App
     * instance.
     */
    private val mModel: PaymentDocumentViewModel by viewModels {
        val app = application as App
        PaymentDocumentViewModelFactory(app.accountRepository, app.chargeRepository, app.chargeTypeRepository)
    }
    private lateinit var mViewList: RecyclerView
    private lateinit var mSnackbar: Snackbar
    private lateinit var mBaseView: View
    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mPaymentDocumentAdapter: PaymentDocumentAdapter
    private lateinit var mEmptyAdapter: EmptyAdapter
    private lateinit var mAdapter: ConcatAdapter
    /**
     * Position of the last tapped charge, read back when the permission result arrives.
     */
    private var mPos = 0
    private val PERMISSION_CODE_WRITE_STORAGE = 100
    private val PERMISSION_CODE_READ_STORAGE = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)
        mBaseView = findViewById(R.id.viewID)
        mProgress = findViewById(R.id.progress)
        // One indefinite snackbar is reused for errors from both streams, and its action hides it.
        mSnackbar = Snackbar.make(mBaseView, "", Snackbar.LENGTH_INDEFINITE)
            .setAction("Скрыть") {
                mSnackbar.dismiss()
            }
        mPaymentDocumentAdapter = PaymentDocumentAdapter(this, this, mModel.getChargeType())
        mEmptyAdapter = EmptyAdapter(this)
        // The empty-state adapter comes after the charges and is told the charge count only on
        // SUCCESS.
        mAdapter = ConcatAdapter(mPaymentDocumentAdapter, mEmptyAdapter)
        mViewList = findViewById(R.id.rwList)
        mViewList.layoutManager = LinearLayoutManager(this)
        mViewList.adapter = mAdapter

        mModel.getChargeList().observe(this) { event ->
            when (event.status) {
                Status.LOADING -> {
                    // LOADING still passes event.content to the adapter, so the list can change
                    // before loading ends.
                    mPaymentDocumentAdapter.setItems(event.content)
                }
                Status.SUCCESS -> {
                    mPaymentDocumentAdapter.setItems(event.content)
                    mEmptyAdapter.setItemCount(mPaymentDocumentAdapter.itemCount)
                }
                Status.ERROR -> {
                    event.error?.let { mSnackbar.setText(it).show() }
                }
                else -> {}
            }
            // The bar is visible only during LOADING, so SUCCESS, ERROR and any other status all
            // hide it.
            mProgress.visibility = if (event.status == Status.LOADING) View.VISIBLE else View.GONE
            event.resetStatus()
        }

        mModel.getPaymentDocumentLiveData().observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    viewDocument(event.content)
                }
                Status.ERROR -> {
                    event.error?.let {
                        mSnackbar.setText(it)
                        mSnackbar.show()
                    }
                }
                else -> {}
            }
            if (event.status == Status.LOADING) {
                mProgress.show()
            } else {
                // Every status other than LOADING, whether success or error, sets the model's
                // active flag back to true.
                mModel.active = true
                mProgress.hide()
            }
            event.resetStatus()
        }
    }

    override fun onItemClick(item: Charge, position: Int) {
        // API 29 and below write to the public Downloads folder. Newer versions use the
        // app-specific one, which can be null when shared storage is unavailable.
        val path = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
        if (path != null) {
            // The position is stored before the permission check so that
            // onRequestPermissionsResult can repeat this click.
            mPos = position
            // The app's own folder needs no permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_CODE_WRITE_STORAGE)){
                mModel.getPaymentDocument(item, path)
            }
        }
    }

    /**
     * requestPermissions is asynchronous, so right after a first request the second check still
     * fails. The method then returns false and the download waits for onRequestPermissionsResult.
     */
    private fun requestPermission(permission: String, permissionCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), permissionCode)
        }
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested per call, so only the first grant result is checked.
        if (requestCode == PERMISSION_CODE_WRITE_STORAGE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the original click with the charge at mPos. Permission is now held, so
                // requestPermission returns true and the download starts.
                onItemClick(mPaymentDocumentAdapter.getCharge(mPos), mPos)
            } else {
                Toast.makeText(this, "Доступ на сохранение файла не разрешен", Toast.LENGTH_LONG).show()
            }
        }
        if (requestCode == PERMISSION_CODE_READ_STORAGE && grantResults.isNotEmpty()) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Доступ на чтение файла не разрешен", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The name from the document stream is handed to PDFViewerActivity under the "Filename" extra.
     */
    private fun viewDocument(name: String){
        val intent = Intent(this, PDFViewerActivity::class.java).apply {
            putExtra("Filename", name)
        }
        startActivity(intent)
    }
}
