/*
 * Shows the agreements for the code in agreementCode, lets the user open each linked document, and
 * confirms them before moving on to the account list. onCreate sets up the adapter and observes
 * two LiveData streams from the view model: one for loading the list and one for the confirmation.
 * The load stream fills the adapter. The confirm button sends the adapter's current items back
 * through the confirmation stream. Either a successful confirmation or an empty loaded list calls
 * onConfirmAgreementUsageList, which replaces this screen.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageAdapter
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageDocumentAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.AgreementUsageViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AgreementUsageViewModelFactory

private const val TITLE = R.string.title_window_agreement_usage

private const val LAYOUT = R.layout.activity_agreement_usage

private const val LAYOUT_AGREEMENT_LIST = R.layout.list_item_agreement_usage

class AgreementUsageActivity : BaseActivity(), LifecycleOwner, AgreementUsageDocumentAdapter.OnItemClickListener {

    private val mModel by viewModels<AgreementUsageViewModel> {
        val app = application as App
        AgreementUsageViewModelFactory(app.agreementUsageRepository)
    }

    /**
     * The same code is passed to the load, the confirmation and both LiveData getters, so every
     * request refers to one agreement set.
     */
    private val agreementCode = "REQUIRED"

    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mConfirmButton: Button
    private lateinit var mAgreementUsageRecyclerView: RecyclerView
    private lateinit var mAdapter: AgreementUsageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)
        mAdapter = AgreementUsageAdapter(this, this, LAYOUT_AGREEMENT_LIST)
        mAgreementUsageRecyclerView = findViewById(R.id.rwAgreementUsageList)

        mAgreementUsageRecyclerView.layoutManager = LinearLayoutManager(this)
        mAgreementUsageRecyclerView.adapter = mAdapter

        mConfirmButton = findViewById(R.id.buttonConfirm)
        mConfirmButton.setOnClickListener {
            // Sends whatever items the adapter holds when the button is clicked. The result
            // arrives through the confirmation stream observed below.
            mModel.postAgreementConfirmList(agreementCode, mAdapter.getItems())
        }

        mModel.getAgreementListGetLiveData(agreementCode).observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    mAdapter.setItems(event.content)
                    // Nothing left to confirm: go straight on
                    if(event.content.isEmpty()){
                        onConfirmAgreementUsageList()
                    }
                }

                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()

                else -> {}
            }
            // The progress bar is shown only for LOADING. SUCCESS, ERROR and any other status hide
            // it.
            if (event.status === Status.LOADING) {
                mProgress.show()
            } else {
                mProgress.hide()
            }
            event.resetStatus()
        }

        // Only SUCCESS moves on. ERROR shows a toast and leaves this screen open, so the button
        // can be pressed again.
        mModel.getAgreementListPutLiveData(agreementCode).observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    onConfirmAgreementUsageList()
                }

                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()

                else -> {}
            }
            if (event.status === Status.LOADING) {
                mProgress.show()
            } else {
                mProgress.hide()
            }
            event.resetStatus()
        }

        // The load is requested only after both observers are attached.
        mModel.getAgreementUsageList(agreementCode)
    }

    private fun onConfirmAgreementUsageList(){
        val intent = Intent(this, AccountListActivity::class.java)
        // If AccountListActivity is already in the task, CLEAR_TOP removes the activities above
        // it. finish() also removes this screen, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onItemClick(item: String) {
        // PDF documents are opened through the Google Docs viewer
        val url: String = if (item.uppercase().contains(".PDF")) {
            "https://docs.google.com/viewer?url=$item"
        } else {
            item
        }
        // Opens the URL in whichever app handles ACTION_VIEW for it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }
}
