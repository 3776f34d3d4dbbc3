package ru.zaltelor.startmobile.domain.repository.data

/**
 * One result posted by a repository. An observer handles it, then calls resetStatus() so that the
 * same result, delivered again (for example after recreation), is not handled twice.
 */
class Event<out T>(status: Status, val content: T, val error: String?) {
    var status: Status = status
        private set

    fun resetStatus() {
        status = Status.NODATA
    }
}
