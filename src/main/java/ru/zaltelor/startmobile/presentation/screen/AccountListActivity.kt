/*
 * Shows the user's accounts in a list, backed by a view model built from the application's access,
 * account and charge-type repositories. onCreate sets up the views and observes two LiveData
 * streams of Event objects. onStart asks the model to reload accounts, access modules and charge
 * type each time the screen becomes visible. Account events fill the adapter and drive the
 * progress bar. Access-module events toggle the applications menu item, which works only once the
 * options menu exists. Item clicks, the floating button and menu entries open other screens.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import ru.zaltelor.startmobile.data.AccessModule
import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.AccountAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.AccountListViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.AccountListViewModelFactory

private const val LAYOUT: Int = R.layout.activity_account_list

private const val MENU: Int = R.menu.menu_main

private const val TITLE: Int = R.string.title_window_account_list

class AccountListActivity: BaseActivity(), LifecycleOwner,
    AccountAdapter.OnItemClickListener {

    /**
     * The factory lambda runs only on first access to mModel, which happens in onCreate after the
     * application object is available; viewModels keeps one model instance across configuration
     * changes.
     */
    private val mModel by viewModels<AccountListViewModel> {
        val app = application as App
        AccountListViewModelFactory(
            app.accessRepository,
            app.accountRepository,
            app.chargeTypeRepository,
        )
    }

    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mViewAccountList: RecyclerView
    private lateinit var mAdapter: AccountAdapter
    /**
     * Nullable because access-module events can arrive before onCreateOptionsMenu runs;
     * handleAccessModuleList ignores events until this is set.
     */
    private var mMenu: Menu? = null
    private lateinit var mActionButton: FloatingActionButton

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(MENU, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each private handler returns true to mark the item as consumed; unrecognised ids fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.itemApplication -> onApplicationItemClick()
        R.id.itemProfile -> onProfileItemClick()
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)

        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)

        mAdapter = AccountAdapter(this, this)

        mViewAccountList = findViewById(R.id.rwAccountList)
        mViewAccountList.layoutManager = LinearLayoutManager(this)
        mViewAccountList.adapter = mAdapter

        mActionButton = findViewById(R.id.btnConnectAccount)
        mActionButton.setOnClickListener { view: View -> connectAccount() }

        mModel.getAccountListLiveData().observe(this) { event: Event<List<Account>> ->
            when (event.status) {
                // LOADING events also carry content, so the current items stay on screen while a
                // reload is in progress.
                Status.LOADING, Status.SUCCESS -> mAdapter.setItems(event.content)
                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            // The bar is visible only during LOADING; SUCCESS, ERROR and any other status hide it.
            mProgress.visibility =
                if (event.status == Status.LOADING) View.VISIBLE else View.GONE
            event.resetStatus()
        }

        mModel.accessModuleListLiveData.observe(this) { event: Event<List<AccessModule>?> ->
            when (event.status) {
                // As with accounts, content from a LOADING event is applied at once, so the menu
                // item can be updated before loading finishes.
                Status.LOADING, Status.SUCCESS -> handleAccessModuleList(event.content)
                Status.ERROR -> Toast.makeText(this, event.error, Toast.LENGTH_LONG).show()
                else -> {}
            }
            event.resetStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every onStart, returning here from a screen opened by this activity
        // triggers a fresh load of all three data sets.
        mModel.getAccountList()
        mModel.getAccessModuleList()
        mModel.getChargeType()
    }

    private fun connectAccount() {
        val intent = Intent(this, AccountConnectActivity::class.java)
        startActivity(intent)
    }

    override fun onItemClick(item: Account, position: Int) {
        // The chosen account is handed to the model before AccountMenuActivity starts.
        mModel.setActive(item)
        val intent = Intent(this, AccountMenuActivity::class.java)
        startActivity(intent)
    }

    private fun onProfileItemClick() : Boolean {
        val intent = Intent(this, ProfileActivity::class.java)
        startActivity(intent)
        return true
    }

    private fun onApplicationItemClick() : Boolean {
        val intent = Intent(this, ApplicationListActivity::class.java)
        startActivity(intent)
        return true
    }

    // Shows the applications menu item only if the "application" module is readable.
    private fun handleAccessModuleList(items: List<AccessModule>?) {
        // Without a menu the event is dropped, and the item keeps its visibility from the menu
        // resource until a later event arrives.
        val menu = mMenu ?: return
        items?.forEach {
            // Every entry with code "application" updates the item, so if there are duplicates the
            // last one in the list decides visibility.
            if (it.code == "application") {
                val menuItem = menu.findItem(R.id.itemApplication)
                menuItem.isVisible = it.status.read
            }
        }
    }

}
