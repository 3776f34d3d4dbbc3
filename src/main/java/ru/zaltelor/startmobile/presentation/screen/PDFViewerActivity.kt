/*
 * Opens a PDF file whose path comes in the "Filename" intent extra, shows it from the first page,
 * and reports the saved file's name in a snackbar that stays until it is hidden. Without the extra
 * the viewer stays empty and no snackbar appears.
 */
package ru.zaltelor.startmobile.presentation.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.snackbar.Snackbar
import java.io.File
import ru.zaltelor.startmobile.R

class PDFViewerActivity : BaseActivity(), LifecycleOwner {
    private lateinit var mBaseView: View
    private lateinit var mViewer: PDFView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LAYOUT)
        setTitle(TITLE)

        // This is the anchor view for the snackbar, so it must be found before the snackbar is
        // made.
        mBaseView = findViewById(R.id.viewID)

        // Инициализация просмотрщика
        mViewer = findViewById(R.id.pdfView)

        // Имя файла передаётся из предыдущего окна
        val filename = this.intent.getStringExtra("Filename")   // Имя файла
        if (filename != null) {

            // Связывание файла с просмотрщиком и загрузка
            mViewer.fromFile(File(filename))
                .defaultPage(0)
                .load()

            // Показываем имя сохранённого файла
            val snackBar = Snackbar.make(mBaseView, "", Snackbar.LENGTH_INDEFINITE)
            snackBar.setAction("Скрыть") { snackBar.dismiss() }
            // Only the last path segment is shown, e.g. "/data/docs/act.pdf" becomes "act.pdf".
            snackBar.setText("Документ сохранен под именем: ${File(filename).name}")
            snackBar.show()
        }
    }
}

@LayoutRes private const val LAYOUT = R.layout.activity_pdf_viewer
@StringRes private const val TITLE  = R.string.title_window_viewer
