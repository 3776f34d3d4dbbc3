package ru.zaltelor.startmobile.domain.repository.data

// Loading state of data retrieved from the network.
enum class Status {
    /**
     * Also posted when a request is cancelled.
     */
    NODATA,
    LOADING,
    SUCCESS,
    ERROR
}
