/*
 * Shows the meter logs as a list and opens a log's readings when one is tapped. onCreate stacks
 * the log adapter and an empty-state adapter in one ConcatAdapter, then observes the model's list.
 * Each emitted result either fills the list, shows an error toast, or toggles the progress bar. A
 * tap goes through onItemClick, which hands the item to the model and then starts
 * MeterValueListActivity.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.EmptyAdapter
import ru.zaltelor.startmobile.presentation.adapter.MeterLogAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.MeterLogListViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.MeterLogListViewModelFactory

// Список ведомостей по счетчикам
class MeterLogListActivity: BaseActivity(), LifecycleOwner, MeterLogAdapter.OnItemClickListener {
    private lateinit var mBaseView: View
    private lateinit var mViewMeterLogList: RecyclerView
    private lateinit var mAdapter: ConcatAdapter
    private lateinit var mMeterLogAdapter: MeterLogAdapter
    private lateinit var mEmptyAdapter: EmptyAdapter
    private lateinit var mProgress: LinearProgressIndicator
    /**
     * Built lazily on first access, which happens inside onCreate. The factory takes both
     * repositories from the App instance, so the cast throws if the application is any other
     * class.
     */
    private val mModel: MeterLogListViewModel by viewModels {
        (application as App).let { app ->
            MeterLogListViewModelFactory(
                app.accountRepository,
                app.meterInputRepository
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        mBaseView = findViewById(R.id.viewID)
        mProgress = findViewById(R.id.progress)

        // Инициализация адаптеров
        mEmptyAdapter = EmptyAdapter(this)
        mMeterLogAdapter = MeterLogAdapter(this, this)
        // Log rows come first and the empty-state adapter's rows after them, so anything it adds
        // appears below the items.
        mAdapter = ConcatAdapter(mMeterLogAdapter, mEmptyAdapter)

        // Инициализация списковой площадки
        mViewMeterLogList = findViewById(R.id.rwMeterLogList)

        // Настраиваем RecyclerView
        mViewMeterLogList.layoutManager = LinearLayoutManager(this)
        mViewMeterLogList.adapter = mAdapter

        // Наблюдаем за списком ведомостей
        mModel.getMeterInputList().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    mMeterLogAdapter.setItems(it.content)
                    // Обновляем количество элементов пустого адаптера
                    mEmptyAdapter.setItemCount(
                        newItemCount = mMeterLogAdapter.itemCount
                    )
                }
                Status.ERROR -> {
                    Toast.makeText(
                        this, it.error, Toast.LENGTH_LONG
                    ).show()
                }
                else -> {}
            }

            if (it.status == Status.LOADING)
                mProgress.show()
            else
                mProgress.hide()

            // Сбрасываем статус события для последующих срабатываний
            it.resetStatus()
        }
    }

    /**
     * The intent carries no extras, so setActive is called before startActivity to record the
     * chosen log for the next screen.
     */
    override fun onItemClick(item: MeterInput, position: Int) {
        mModel.setActive(item)
        val intent = Intent(this, MeterValueListActivity::class.java)
        startActivity(intent)
    }
}

@LayoutRes private const val LAYOUT = R.layout.activity_meter_log_list
@StringRes private const val TITLE  = R.string.title_window_meter_log_list
