/*
 * Labels an edit as one char typed, one char deleted, or neither.
 */
package ru.zaltelor.startmobile.presentation.view

enum class CursorDirection {
    NONE, LEFT, RIGHT
}
