/*
 * Pairs an input and an output ApplicationDetail, both created empty.
 */
package ru.zaltelor.startmobile.data

class ApplicationItem {
    var input: ApplicationDetail = ApplicationDetail()

    var output: ApplicationDetail = ApplicationDetail()
}
