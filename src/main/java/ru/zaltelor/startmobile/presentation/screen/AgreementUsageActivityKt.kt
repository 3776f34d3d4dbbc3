@file:JvmName("AgreementUsageActivityKt")

package ru.zaltelor.startmobile.presentation.screen

import ru.zaltelor.startmobile.R

/**
 * Private to this file, so these names cannot clash package-wide.
 */
private const val TITLE = R.string.title_window_agreement_usage

private const val LAYOUT = R.layout.activity_agreement_usage

private const val LAYOUT_AGREEMENT_LIST = R.layout.list_item_agreement_usage
