package ru.zaltelor.startmobile.presentation.listener

import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore once the last loaded item scrolls into view. isLoading blocks further calls
 * until setEndLoading is called.
 */
class LazyLoadScrollListener(private val layoutManager: LinearLayoutManager, private val onLoadMoreListener: OnLoadMoreListener) : RecyclerView.OnScrollListener() {

    /**
     * Counts finished loads. loadPage is page + 1, so the first request asks for page 1.
     */
    private var page = 0

    private var isLoading = false
    private var isLastPage = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        // This is -1 when nothing is laid out yet, and the check below skips that case. Example:
        // 10 visible from position 40 of 50 gives 50 >= 50, so a load starts.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // если не в режиме загрузки новых записей и курсор скролла больше последнего загруженного
        // тогда события загрузки данных
        if (!isLoading && !isLastPage && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
            // переключение в режим загрузки данных
            isLoading = true
            // вызов загрузки данных
            loadMore()
        }
    }

    /**
     * Вызов загрузки данных с небольшой задержкой.
     */
    private fun loadMore() {
        // onLoadMore runs about 10 ms later through the timer, not inside the scroll callback.
        object : CountDownTimer(10, 10) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onLoadMoreListener.onLoadMore()
            }
        }.start()
    }

    /**
     * Возвращает номер страницы, которую нужно загрузить
     * @see [setEndLoading] для изменения номера страницы
     */
    val loadPage: Int
        get() = page + 1

    /**
     * Функция должна быть вызвана после окончания загрузки данных для очередной страницы.
     * @param count количество загруженных записей на эту страницу.
     */
    fun setEndLoading(count: Int) {
        isLoading = false
        // The page advances even when count is 0. From then on isLastPage stops new loads, so
        // loadPage is never requested.
        page++

        if (count == 0) this.isLastPage = true
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
