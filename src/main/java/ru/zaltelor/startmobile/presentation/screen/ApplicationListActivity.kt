/*
 * Shows the user's applications in a list and lets them open one or start a new one. The view
 * model is built from three repositories held by App. onCreate wires the views and subscribes to
 * listLiveData, while onStart asks the model to reload, so the list refreshes each time the screen
 * becomes visible again. Tapping an item marks it active in the model before
 * ApplicationItemActivity opens, and the add button leads to ApplicationMenuActivity.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Application
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.ApplicationAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationListViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationListViewModelFactory

private const val LAYOUT = R.layout.activity_application_list
private const val TITLE = R.string.title_window_application_list

class ApplicationListActivity : BaseActivity(), LifecycleOwner, ApplicationAdapter.OnItemClickListener {
    /**
     * The factory lambda runs lazily on the first access of mModel, which happens in onCreate
     * during the add button check, and it requires the Application to be an App instance.
     */
    private val mModel: ApplicationListViewModel by viewModels {
        val app = application as App
        ApplicationListViewModelFactory(app.accessRepository, app.accountRepository, app.applicationRepository)
    }

    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mAdapter: ApplicationAdapter
    private lateinit var mViewList: RecyclerView
    private lateinit var mActionButton: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LAYOUT)
        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)

        mAdapter = ApplicationAdapter(this, this)
        mViewList = findViewById(R.id.rwApplicationList)
        mViewList.layoutManager = LinearLayoutManager(this)
        mViewList.adapter = mAdapter

        mActionButton = findViewById(R.id.buttonAdd)
        mActionButton.setOnClickListener { onActionButtonClick() }
        // The add button is shown only when the user may write to the "application" module
        mActionButton.visibility = if (mModel.findAccessModule("application").status.write) View.VISIBLE else View.GONE

        mModel.listLiveData.observe(this) { event ->
            when (event.status) {
                // Content is applied during LOADING as well as SUCCESS, so items carried by a
                // loading event are shown while the progress bar is still visible.
                Status.LOADING, Status.SUCCESS -> mAdapter.setItems(event.content)
                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
            // Progress visibility is recomputed for every event, including errors and other
            // statuses, so the bar hides as soon as loading ends.
            mProgress.visibility = if (event.status == Status.LOADING) View.VISIBLE else View.GONE
            event.resetStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not just on creation, so returning from the item or menu
        // screen reloads the list.
        mModel.getApplicationList()
    }

    override fun onItemClick(item: Application, position: Int) {
        // The item is recorded as active before the next screen is launched.
        mModel.setActive(item)
        startActivity(Intent(this, ApplicationItemActivity::class.java))
    }

    private fun onActionButtonClick() {
        startActivity(Intent(this, ApplicationMenuActivity::class.java))
    }
}
