package ru.zaltelor.startmobile.presentation.screen

import ru.zaltelor.startmobile.R

@Suppress("SpellCheckingInspection")
private const val LAYOUT = R.layout.activity_signup

@Suppress("SpellCheckingInspection")
private const val LAYOUT_AGREEMENT_LIST = R.layout.item_list_agreement
