/*
 * Lists the application types a user can choose from when creating an application, and opens the
 * form for the chosen one. The view model gets only the type repository from App. onCreate
 * subscribes to the LiveData returned by getApplicationTypeList, and a tap stores the chosen type
 * in the model before ApplicationFormActivity starts.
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
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.ApplicationMenuAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationMenuViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.ApplicationMenuViewModelFactory

private const val LAYOUT = R.layout.activity_application_menu
private const val TITLE = R.string.title_window_application_menu

class ApplicationMenuActivity : BaseActivity(), LifecycleOwner, ApplicationMenuAdapter.OnItemClickListener {
    private val mModel: ApplicationMenuViewModel by viewModels {
        val app = application as App
        ApplicationMenuViewModelFactory(app.applicationTypeRepository)
    }

    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mAdapter: ApplicationMenuAdapter
    private lateinit var mViewList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LAYOUT)
        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)

        mAdapter = ApplicationMenuAdapter(this, this)
        mViewList = findViewById(R.id.rwApplicationTypeList)
        mViewList.layoutManager = LinearLayoutManager(this)
        mViewList.adapter = mAdapter

        // The model is asked for the types only here in onCreate, unlike the list screen, which
        // reloads in onStart.
        mModel.getApplicationTypeList().observe(this) { event ->
            when (event.status) {
                // Items carried by a LOADING event are shown too, alongside the visible progress
                // bar.
                Status.LOADING, Status.SUCCESS -> mAdapter.setItems(event.content)
                // On error, the adapter keeps whatever items it already had, and only a toast is
                // shown.
                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
            // Progress visibility is recomputed for each event, so any status other than LOADING
            // hides the bar.
            mProgress.visibility = if (event.status == Status.LOADING) View.VISIBLE else View.GONE
            event.resetStatus()
        }
    }

    override fun onItemClick(item: ApplicationType, position: Int) {
        // The chosen type is recorded in the model before the form screen is launched.
        mModel.setActive(item)
        startActivity(Intent(this, ApplicationFormActivity::class.java))
    }
}
