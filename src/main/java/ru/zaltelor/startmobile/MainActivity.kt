/*
 * Startup screen that requests the app specification, then the auth mode list, and opens sign-in
 * once both succeed. The LiveData from postSpecification feeds onSpecification, whose status id
 * decides whether getAuthModeList is called. The authModeListLiveData observer then starts
 * SignInActivity and finishes this screen. Both observers share the progress bar and the
 * indefinite error snackbar, whose only action closes the activity.
 */
package ru.zaltelor.startmobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import ru.zaltelor.startmobile.data.Specification
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.screen.SignInActivity
import ru.zaltelor.startmobile.presentation.viewmodel.MainViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.MainViewModelFactory

private const val LAYOUT = R.layout.activity_main

class MainActivity : AppCompatActivity() {
    /**
     * Created lazily on first access in onCreate. The cast requires the manifest's application
     * class to be App, which supplies both repositories.
     */
    private val model: MainViewModel by viewModels {
        val application = application as App
        MainViewModelFactory(
            application.specificationRepository,
            application.authModeRepository
        )
    }

    private lateinit var progress: LinearProgressIndicator

    private lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        view = findViewById(R.id.viewID)
        progress = findViewById(R.id.progress)
        // Sends the app name and a fixed version string. getAuthModeList is reached only through
        // onSpecification, so nothing else loads until this result arrives.
        model.postSpecification(getString(R.string.app_name), "1.4.3").observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> onSpecification(result.content)
                Status.ERROR -> result.error?.let { showMessage(it) }
                else -> {}
            }
            // Both observers write the same progress bar, so it reflects whichever one emitted
            // last. Visibility is set before resetStatus so that the current status is still the
            // one read.
            progress.isVisible = result.status == Status.LOADING
            result.resetStatus()
        }
        model.authModeListLiveData.observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> handleAuthModeList()
                Status.ERROR -> event.error?.let { showMessage(it) }
                else -> {}
            }
            progress.isVisible = event.status == Status.LOADING
            event.resetStatus()
        }
    }

    /**
     * Status "0" continues to the auth mode list, "1" shows the message and goes on the same way,
     * anything else is shown as a blocking message.
     */
    private fun onSpecification(specification: Specification) {
        // A missing status gives an empty id and name, which falls to the last branch and shows an
        // empty blocking message.
        val id = specification.status?.id ?: ""
        val name = specification.status?.name ?: ""
        if (id == "0")
            model.getAuthModeList()
        else if (id == "1") {
            // A Toast is used because this activity finishes as soon as the auth modes, which
            // sign-in needs for its tabs, have loaded.
            Toast.makeText(this, name, Toast.LENGTH_LONG).show()
            model.getAuthModeList()
        } else
            showMessage(name)
    }

    private fun handleAuthModeList() {
        sendToStart()
    }

    private fun sendToStart() {
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from sign-in does not return
        // here.
        finish()
    }

    private fun showMessage(text: String) {
        val snackbar: Snackbar =
            Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
        // Because the snackbar never times out, this action is the only way past an error, and it
        // closes the activity rather than retrying.
        snackbar.setAction("Выйти") {
            snackbar.dismiss()
            finish()
        }
        snackbar.show()
    }
}
