package ru.zaltelor.startmobile.stubs
fun main() {}
