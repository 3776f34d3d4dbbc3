@file:JvmName("ApplicationFormActivityKt")

package ru.zaltelor.startmobile.presentation.screen

import ru.zaltelor.startmobile.R

/**
 * File-private, so reusing TITLE and LAYOUT elsewhere causes no clash.
 */
private const val TITLE = R.string.title_window_application_form
private const val LAYOUT = R.layout.activity_application_form
