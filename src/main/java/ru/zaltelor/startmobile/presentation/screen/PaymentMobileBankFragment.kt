/*
 * Lets the user enter a payment sum and start registration of that payment through the
 * PaymentViewModel owned by the hosting PaymentActivity. init() prefills the sum from the model
 * and builds the UI for the model's charge type. For "BASE" it offers a dropdown of debt or
 * penalty, and each choice rewrites the sum. For "KURSK" the dropdown is hidden. The pay button
 * sends the sum and a type id to register(). An observer on the payment LiveData then opens
 * Pay3DSecureActivity on success or shows a toast on error.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.PaymentType
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.PaymentTypeAdapter
import ru.zaltelor.startmobile.presentation.view.DecimalDigitsInputFilter
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentViewModel

private const val LAYOUT =
    R.layout.fragment_payment_mobile_bank


class PaymentMobileBankFragment : Fragment()
{

    //Declare view component...
    private lateinit var mPaymentType: MaterialAutoCompleteTextView
    private lateinit var mEditTextSum: TextInputEditText
    private lateinit var mButtonPay: Button

    //Declare adapters...
    private lateinit var mPaymentTypeAdapter: PaymentTypeAdapter

    //Declare view model...
    private lateinit var mModel: PaymentViewModel


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {

        //Inflate and return the layout...
        val view = inflater.inflate(LAYOUT, container,
                false)

        val context = inflater.context
        init(view, context)
        return view

    }


    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
    }



    private fun init(view: View, context: Context) {

        // The fragment must be hosted by PaymentActivity or this cast throws. The view model is
        // the activity's, so this fragment shares its state with the activity and any other
        // fragment reading the same property.
        mModel = (activity as PaymentActivity).viewModel


        //Sum field accepts up to two decimal digits...
        mEditTextSum = view.findViewById(R.id.editTextSum)
        mEditTextSum.filters = arrayOf(DecimalDigitsInputFilter(2))
        // The stored sum may carry a minus sign, which is stripped for display. For example,
        // "-150.00" shows as "150.00".
        mEditTextSum.setText(mModel.getSumPay().replace("-", ""))


        mPaymentType = view.findViewById(R.id.editTextPaymentType)
        // Only "BASE" and "KURSK" change the UI. Any other charge type leaves the field visible
        // but without an adapter or a preset text.
        when (mModel.chargeType())
        {

            "BASE" -> {

                mPaymentTypeAdapter = PaymentTypeAdapter(context)
                mPaymentType.setAdapter(mPaymentTypeAdapter)

                val list = listOf(
                        PaymentType("MAIN", "Задолженность"),
                        PaymentType("PENI", "Пени")
                )

                mPaymentTypeAdapter.setItems(list)
                // This preselects the first entry, so a user who never opens the dropdown pays
                // with type id "MAIN".
                mPaymentTypeAdapter.selected = list[0]
                // Passing false as the filter argument sets the text without triggering the
                // autocomplete filtering of the dropdown.
                mPaymentType.setText(list[0].name(), false)

            }

            "KURSK" ->
                mPaymentType.visibility = View.GONE

        }


        //set the payment type click listener...
        mPaymentType.setOnItemClickListener { parent, _, position, _ ->

            val selected = parent.getItemAtPosition(position) as PaymentType
            // The pay button reads this stored selection, not the field text.
            mPaymentTypeAdapter.selected = selected

            // Choosing "PENI" fills in the penalty sum; every other type puts back sumPay without
            // its minus sign, as shown on load.
            val sum = when (selected.id()) {
                "PENI" -> mModel.getSumPeni()
                else -> mModel.getSumPay().replace("-", "")
            }

            mEditTextSum.setText(sum)

        }



        //set the pay button click listener...
        mButtonPay = view.findViewById(R.id.buttonPay)
        mButtonPay.setOnClickListener {

            val sum = mEditTextSum.text.toString()
            // An empty field makes the click do nothing, with no message.
            if (sum == "")
                return@setOnClickListener

            // Only "BASE" sends the chosen dropdown id ("MAIN" or "PENI"). Every other charge type
            // sends "ALL".
            val typeID = when (mModel.chargeType()) {
                "BASE" -> mPaymentTypeAdapter.selected.id()
                "KURSK" -> "ALL"
                else -> "ALL"
            }

            mModel.register(sum, typeID)

        }


        mModel.getPaymentLiveData().observe(this) {

            when (it.status) {

                Status.SUCCESS -> {

                    // CLEAR_TOP removes activities above an existing Pay3DSecureActivity in the
                    // task. PaymentActivity is then finished, so Back does not return to the
                    // payment form.
                    val intent = Intent(activity, Pay3DSecureActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    (activity as PaymentActivity).finish()

                }

                Status.ERROR ->
                    Toast.makeText(activity, it.error, Toast.LENGTH_LONG).show()

                else -> {}
            }

            // This runs after the status has been acted on, so each branch sees the value the
            // model delivered.
            it.resetStatus()

        }

    }


}
