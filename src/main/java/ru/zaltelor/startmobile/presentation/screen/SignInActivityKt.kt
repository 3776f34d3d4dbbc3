package ru.zaltelor.startmobile.presentation.screen

import ru.zaltelor.startmobile.R

@Suppress("SpellCheckingInspection")
private const val LAYOUT = R.layout.activity_signin
