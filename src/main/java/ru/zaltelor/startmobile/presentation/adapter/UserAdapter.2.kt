package ru.zaltelor.startmobile.presentation.adapter

import ru.zaltelor.startmobile.R

/**
 * Layout resource id for a single user row in the list.
 */
private const val LAYOUT = R.layout.list_item_user
