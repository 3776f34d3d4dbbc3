/*
 * Plain mutable holder of an id, code and name, all set together by its single constructor.
 */
package ru.zaltelor.startmobile.presentation.viewmodel.data

class AccountListItemMenu {

    var id: Int = 0
    var code: String = ""
    var name: String = ""

    constructor(id: Int, code: String, name: String) {
    this.id = id
    this.code = code
    this.name = name
    }
}
