/*
 * Shows the readings of a meter log as a list, with a progress bar and error toasts. onCreate
 * places the readings adapter ahead of an empty-state adapter in one ConcatAdapter, then observes
 * the model's reading list. Each result updates the rows, shows its error, or toggles the progress
 * bar. The intent is never read, so which readings appear depends only on what the model gets from
 * its repositories.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zaltelor.startmobile.App
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.domain.repository.data.Status
import ru.zaltelor.startmobile.presentation.adapter.EmptyAdapter
import ru.zaltelor.startmobile.presentation.adapter.MeterValueAdapter
import ru.zaltelor.startmobile.presentation.viewmodel.MeterValueListViewModel
import ru.zaltelor.startmobile.presentation.viewmodel.MeterValueListViewModelFactory

// Список показаний счетчика
class MeterValueListActivity : BaseActivity(), LifecycleOwner {
    private lateinit var mViewMeterValueList: RecyclerView
    private lateinit var mAdapter: ConcatAdapter
    private lateinit var mMeterValueAdapter: MeterValueAdapter
    private lateinit var mEmptyAdapter: EmptyAdapter
    private lateinit var mProgress: LinearProgressIndicator
    /**
     * Created lazily on first use in onCreate. The App cast supplies the meter input and meter
     * value repositories, and it fails if the application is another class.
     */
    private val mModel: MeterValueListViewModel by viewModels {
        (application as App).let { app ->
            MeterValueListViewModelFactory(
                app.meterInputRepository,
                app.meterValueRepository
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        mProgress = findViewById(R.id.progress)

        // Инициализация адаптеров
        mMeterValueAdapter = MeterValueAdapter(this)
        mEmptyAdapter = EmptyAdapter(this)
        // Readings come first and the empty-state rows come after them.
        mAdapter = ConcatAdapter(mMeterValueAdapter, mEmptyAdapter)


        // Инициализация списковой площадки
        mViewMeterValueList = findViewById(R.id.rwMeterValueList)

        // Настраиваем RecyclerView
        mViewMeterValueList.layoutManager = LinearLayoutManager(this)
        mViewMeterValueList.adapter = mAdapter

        // Наблюдаем за списком показаний
        mModel.getMeterValueList().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    mMeterValueAdapter.setItems(it.content)
                    // Обновляем количество элементов пустого адаптера
                    mEmptyAdapter.setItemCount(
                        newItemCount = mMeterValueAdapter.itemCount
                    )
                }
                Status.ERROR -> {
                    Toast.makeText(this, it.error, Toast.LENGTH_LONG).show()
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
}

@LayoutRes private const val LAYOUT = R.layout.activity_meter_value_list
private const val    TITLE  =R.string.title_window_meter_log_list
