/*
 * Holds a Class, an image Int and a name; menu has no default, so the constructor must assign it.
 */
package ru.zaltelor.startmobile.presentation.viewmodel.data

class AccountMenuData {

    var menu: Class<*>
    var image: Int = 0
    var name: String = ""

    constructor(menu: Class<*>, image: Int, name:String){
        this.menu = menu
        this.image = image
        this.name = name
    }
}
