/*
 * Shows the payment methods from the shared PaymentViewModel as a two-column grid. A tap on a
 * method opens that method's URL in an external viewer. The PaymentActivity that hosts the
 * fragment owns the model. An observer on the method list pushes each delivered list into the
 * adapter or toasts an error.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.PaymentMethod
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.PaymentMethodAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentViewModel

private const val LAYOUT =
    R.layout.fragment_payment_online_bank


class PaymentOnlineBankFragment: Fragment(), PaymentMethodAdapter.OnItemClickListener {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: PaymentMethodAdapter

    private lateinit var mModel: PaymentViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        //Inflate and return the layout...
        val view = inflater.inflate(LAYOUT, container, false)

        init(view)
        return view

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    private fun init(view: View) {

        // The cast requires PaymentActivity as host. The model instance is the one the activity
        // and the mobile-bank fragment also use.
        mModel = (activity as PaymentActivity).viewModel

        mAdapter = PaymentMethodAdapter(view.context, this)

        //Payment methods are shown in a two-column grid...
        mRecyclerView = view.findViewById(R.id.rwPaymentMethodList)
        mRecyclerView.layoutManager = LinearLayoutManager(view.context)
        // This replaces the linear manager assigned on the line above, so the grid is what takes
        // effect.
        mRecyclerView.layoutManager = GridLayoutManager(view.context, 2,
            GridLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter

        mModel.getPaymentMethodList().observe(this) {

            when (it.status) {

                // Content is applied during LOADING as well as SUCCESS, so any list already
                // carried by a loading update is shown at once.
                Status.LOADING, Status.SUCCESS ->
                    mAdapter.setItems(it.content)

                Status.ERROR ->
                    Toast.makeText(activity, it.error, Toast.LENGTH_LONG).show()

                else -> {}
            }

            it.resetStatus()

        }

    }

    /**
     * The adapter calls this because the fragment was passed to it as its click listener in
     * init().
     */
    override fun onItemClick(item: PaymentMethod, position: Int) {

        //Open a browser to proceed with the payment...
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        // ACTION_VIEW hands the parsed URL to whatever app handles it, usually a browser.
        startActivity(intent)

    }

}
