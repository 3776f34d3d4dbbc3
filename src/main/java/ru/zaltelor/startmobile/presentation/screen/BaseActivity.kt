package ru.zaltelor.startmobile.presentation.screen

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of every screen after sign-in.
 */
open class BaseActivity : AppCompatActivity()
