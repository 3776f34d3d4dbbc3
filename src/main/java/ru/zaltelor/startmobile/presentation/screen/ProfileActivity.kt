package ru.zaltelor.startmobile.presentation.screen

import ru.zaltelor.startmobile.R

private const val LAYOUT =
    R.layout.activity_profile

private const val LAYOUT_AGREEMENT_LIST =
    R.layout.content_account_agreement_list


/**
 * This string resource is used as the screen title.
 */
private const val TITLE =
    R.string.account
