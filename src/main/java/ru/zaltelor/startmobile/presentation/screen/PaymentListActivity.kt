/*
 * Shows a user's payments between two charge periods picked from drop-down lists. onCreate binds
 * the views and then observes two LiveData sources from PaymentListViewModel. The period list
 * fills both drop-downs and picks default periods. The payment list fills a ConcatAdapter of
 * payment rows followed by an empty-state adapter. The chosen periods are kept in the view model
 * rather than read from the text fields, so the button handler checks those model values before
 * asking for payments. Both observers set the same progress bar, so its visibility follows
 * whichever list reported last.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.ChargePeriod
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.EmptyAdapter
import ru.zaltelor.startmobile.presentation.adapter.PaymentAdapter
import ru.zaltelor.startmobile.presentation.adapter.PeriodAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentListViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.PaymentListViewModelFactory

private const val TITLE = R.string.title_window_payment_list
private const val LAYOUT = R.layout.activity_payment_list

/**
 * @see PaymentListViewModel
 */
class PaymentListActivity : BaseActivity(), LifecycleOwner {
    /**
     * Built on first access through the factory, which receives the account, payment and charge
     * period repositories held by App; the viewModels delegate keeps one instance across
     * configuration changes.
     */
    private val mModel by viewModels<PaymentListViewModel> {
        val app = application as App
        PaymentListViewModelFactory(
            app.accountRepository,
            app.paymentRepository,
            app.chargePeriodRepository
        )
    }
    /**
     * Every view and adapter below is assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProgress: LinearProgressIndicator
    private lateinit var mViewList: RecyclerView
    private lateinit var mPeriodStartAdapter: PeriodAdapter
    private lateinit var mPeriodEndAdapter: PeriodAdapter
    private lateinit var mTextLayoutPeriodStart: TextInputLayout
    private lateinit var mTextLayoutPeriodEnd: TextInputLayout
    private lateinit var mEditTextPeriodStart: MaterialAutoCompleteTextView
    private lateinit var mEditTextPeriodEnd: MaterialAutoCompleteTextView
    private lateinit var mButton: Button
    private lateinit var mTextViewDatePayNote: TextView
    private lateinit var mEmptyAdapter: EmptyAdapter
    private lateinit var mPaymentAdapter: PaymentAdapter
    private lateinit var mAdapter: ConcatAdapter

    /**
     * @see [BaseActivity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Установить разметку
        setContentView(LAYOUT)

        // Установить заголовок окна
        setTitle(TITLE)

        // Индикатор выполнения
        mProgress = findViewById(R.id.progress)

        // Адаптеры для выпадающих списоков дат начисления
        mPeriodStartAdapter = PeriodAdapter(this)
        // Each drop-down gets its own adapter instance, and both receive the same period list in
        // the period observer.
        mPeriodEndAdapter = PeriodAdapter(this)

        // Выпадающие списки дат начисления
        mTextLayoutPeriodStart = findViewById(R.id.layoutPeriodStart)
        mTextLayoutPeriodEnd = findViewById(R.id.layoutPeriodEnd)
        mEditTextPeriodStart = findViewById(R.id.editTextPeriodStart)
        mEditTextPeriodEnd = findViewById(R.id.editTextPeriodEnd)
        mEditTextPeriodStart.setAdapter(mPeriodStartAdapter)
        mEditTextPeriodEnd.setAdapter(mPeriodEndAdapter)
        // A choice is written straight to the view model, which is what onButtonClick checks; the
        // text shown in the field is never read back.
        mEditTextPeriodStart.setOnItemClickListener { adapterView, _, position, _ ->
            val selected = adapterView.getItemAtPosition(position) as ChargePeriod
            mModel.periodStart = selected
        }
        mEditTextPeriodEnd.setOnItemClickListener { adapterView, _, position, _ ->
            val selected = adapterView.getItemAtPosition(position) as ChargePeriod
            mModel.periodEnd = selected
        }

        // Кнопка отображения списка оплат
        mButton = findViewById(R.id.buttonShow)
        mButton.setOnClickListener { onButtonClick() }

        // Текст примечания о датах платежа
        mTextViewDatePayNote = findViewById(R.id.mTextViewDatePayNote)
        // Hidden until a payment load succeeds; nothing in this class hides it again after that.
        mTextViewDatePayNote.visibility = View.GONE

        // Адаптер для сообщения при пустом списке
        mEmptyAdapter = EmptyAdapter(this)

        // Спиок оплат и объединение с пустым списком
        mPaymentAdapter = PaymentAdapter(this)
        // Payment rows come first and the empty-state rows after them, so the empty adapter's
        // count is updated from the payment count on each successful load.
        mAdapter = ConcatAdapter(mPaymentAdapter, mEmptyAdapter)
        mViewList = findViewById(R.id.rwPaymentList)
        mViewList.layoutManager = LinearLayoutManager(this)
        mViewList.adapter = mAdapter

        // Подписаться на обновление списка дат начисления
        mModel.getPeriodList().observe(this) {
            // The activity is the lifecycle owner here, so updates arrive only while it is started
            // and stop when it is destroyed.
            when (it.status) {
                // Заполнить адаптеры списка периодов
                Status.SUCCESS -> {
                    mPeriodStartAdapter.setItems(it.content)
                    mPeriodEndAdapter.setItems(it.content)

                    // Если список дат не пуст
                    if (it.content.isNotEmpty()) {
                        // Установить период в выпадающих списках дат
                        val index = (it.content.size - 1).let { value ->
                            if (value > 2) 2 else value
                        }
                        // The default start is the third item, or the last one when there are
                        // fewer: with 5 periods the index is min(4, 2) = 2, with 2 periods it is
                        // 1, and with 1 period start and end are both item 0. The default end is
                        // always item 0.
                        val start = it.content[index]
                        // A period whose name is empty counts as not chosen, so a selection the
                        // view model already holds, for example after rotation, is not
                        // overwritten.
                        if (mModel.periodStart.name().isEmpty()) {
                            // Passing false sets the text without filtering, so the drop-down does
                            // not open by itself.
                            mEditTextPeriodStart.setText(start.name(), false)
                            mModel.periodStart = start
                        }
                        val end = it.content[0]
                        if (mModel.periodEnd.name().isEmpty()) {
                            mEditTextPeriodEnd.setText(end.name(), false)
                            mModel.periodEnd = end
                        }
                    }
                }
                // В случае ошибки вывести сообщение
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_SHORT).show()
                // Иной статус не обрабатывается
                else -> {}
            }

            // Индикатор выполнения
            mProgress.visibility = if (it.status == Status.LOADING) View.VISIBLE else View.GONE

            // Статус представляет одноразовое событие и сбрасывается
            it.resetStatus()
        }

        // Подписаться на обновление списка оплат
        mModel.getPaymentList().observe(this) {
            // LOADING already passes its content to the adapter, while the empty-state count and
            // the date note are updated only on SUCCESS.
            when (it.status) {
                // Заполнить список оплат
                Status.LOADING -> mPaymentAdapter.setItems(it.content)
                Status.SUCCESS -> {
                    // Заполнить список оплат
                    mPaymentAdapter.setItems(it.content)

                    // Установить размер пустого списка
                    mEmptyAdapter.setItemCount(mPaymentAdapter.itemCount)

                    // Показать примечание о датах платежа
                    mTextViewDatePayNote.visibility = View.VISIBLE
                }
                // В случае ошибки вывести сообщение
                Status.ERROR -> Toast.makeText(this, it.error, Toast.LENGTH_SHORT).show()
                // Иной статус не обрабатывается
                else -> {}
            }

            // Индикатор выполнения
            mProgress.visibility = if (it.status == Status.LOADING) View.VISIBLE else View.GONE

            // Кнопка блокируется во время загрузки
            mButton.isEnabled = it.status != Status.LOADING

            // Статус представляет одноразовое событие и сбрасывается
            it.resetStatus()
        }
    }

    /**
     * Обработка события нажатия кнопки
     */
    private fun onButtonClick() {
        // Сбросить ошибки списков
        mTextLayoutPeriodStart.error = null
        // Old errors are cleared first so a field that was fixed since the last click loses its
        // message.
        mTextLayoutPeriodEnd.error = null

        // Проверить старт периода
        val checkStart = mModel.periodStart.name().isEmpty()
        if (checkStart) mTextLayoutPeriodStart.error = "Не выбран период"

        // Проверить конец периода
        val checkEnd = mModel.periodEnd.name().isEmpty()
        // Both checks run before the early return, so one click can mark both fields at once.
        if (checkEnd) mTextLayoutPeriodEnd.error = "Не выбран период"

        // При наличии ошибки выйти
        if (checkEnd || checkStart) return

        // Reached only when both periods have non-empty names.
        mModel.getPaymentList()
    }
}
