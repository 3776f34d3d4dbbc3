/*
 * Exercises the payment screens reached from the menu: the payments list with its period filter,
 * and downloading a payment document into the PDF viewer. It also covers paying by card through
 * the 3-D Secure page and the status screen, and the online-bank links. openPayment opens the
 * payment screen from the menu's pay button and waits for the debt line; the card, sum and bank
 * tests share it. The card test plays the host's part: it fetches the bank page itself, hands its
 * link to the WebView client, then marks the order paid on the test server.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.adapter.PaymentDocumentAdapter
import ru.zaltelor.startmobile.presentation.screen.PDFViewerActivity
import ru.zaltelor.startmobile.presentation.screen.Pay3DSecureActivity
import ru.zaltelor.startmobile.presentation.screen.PayStatus3DSecureActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentDocumentActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentListActivity

class PaymentTest : AppTest() {
    @Test
    fun paymentsListFiltersByPeriods() {
        val payments = openEntry(openMenu(), 3)
        assertEquals(PaymentListActivity::class.java, payments.javaClass)
        val list = payments.view<RecyclerView>(R.id.rwPaymentList)
        // The period boxes fill after loading, so the end period is waited on before the start is
        // checked.
        waitFor("the periods") { payments.text(R.id.editTextPeriodEnd) == "Ноябрь 2026" }
        assertEquals("Сентябрь 2026", payments.text(R.id.editTextPeriodStart))
        payments.view<View>(R.id.buttonShow).performClick()
        // Both payments in the default range show with their dates and sums.
        waitFor("the payments") { list.texts().containsAll(listOf("15.09.2026", "1520.40", "14.10.2026", "1000.00")) }

        // A range with no payments shows the empty item.
        pick(payments.view(R.id.editTextPeriodStart), 0)
        payments.view<View>(R.id.buttonShow).performClick()
        waitFor("the empty item") { list.texts() == listOf("Нет данных") }
    }

    @Test
    fun paymentDocumentDownloadsAndOpensViewer() {
        // The app's own folder needs no storage permission, and none is granted.
        val documents = openEntry(openMenu(), 4)
        assertEquals(PaymentDocumentActivity::class.java, documents.javaClass)
        val list = documents.view<RecyclerView>(R.id.rwList)
        // BASE shows the charge without penalties.
        waitFor("the documents") { list.texts().containsAll(listOf("Ноябрь 2026", "1705.00", "Сентябрь 2026", "1520.40")) }
        // Tapped after the list is set again, before the next layout, the button does nothing.
        val adapter = (list.adapter as ConcatAdapter).adapters[0] as PaymentDocumentAdapter
        // Setting the same items again leaves the current child views stale until the next layout.
        adapter.setItems(adapter.mItems)
        list.getChildAt(0).findViewById<View>(R.id.btnDownload).performClick()
        // Called only for its effect before the fresh holder is looked up; the result is dropped.
        list.texts()
        // The fresh row's button downloads the document and opens the viewer, passing the file
        // path in the Filename extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDownload).performClick()
        val viewer = follow(documents)
        assertEquals(PDFViewerActivity::class.java, viewer.javaClass)
        val file = File(viewer.intent.getStringExtra("Filename")!!)
        // ISO-8859-1 maps each byte to one char, so the binary file reads without decoding errors
        // and the header compares exactly.
        assertTrue(file.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        // The expected name carries the account number and the document's period as digits.
        waitFor("the message") { snackbarText(viewer) == "Документ сохранен под именем: kvitanciya_100200300_202611.pdf" }
    }

    private fun openPayment(): Activity {
        val menu = openMenu()
        menu.view<View>(R.id.btnPay).performClick()
        val payment = follow(menu)
        assertEquals(PaymentActivity::class.java, payment.javaClass)
        // The debt line fills after loading, and non-empty text is taken as the screen being
        // ready.
        waitFor("the debt") { payment.text(R.id.textViewDebtName).isNotEmpty() }
        return payment
    }

    @Test
    fun payByCardShowsOrderStatus() {
        val payment = openPayment()
        // Debt and penalty show together, separated by a slash.
        assertEquals("2315.20 / 32.40 (долг / пени)", payment.text(R.id.textViewDebtName))
        assertEquals("ООО «Энергосбыт»", payment.text(R.id.textViewCompanyName))
        // The sum box sits in a pager page that is added later, so findViewById can return null
        // until then.
        waitFor("the mobile bank tab") { payment.findViewById<TextView>(R.id.editTextSum) != null }
        // The sum is prefilled with the debt alone, without the penalty.
        assertEquals("2315.20", payment.text(R.id.editTextSum))
        payment.view<View>(R.id.buttonPay).performClick()
        val secure = follow(payment)
        assertEquals(Pay3DSecureActivity::class.java, secure.javaClass)

        // The host's part: the bank's page sends the browser to the register URL.
        val webView = secure.view<WebView>(R.id.webView)
        // The WebView shadow renders nothing and only keeps the URL it was asked to load, so the
        // test fetches that page itself.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // The first href on the page is taken as the register URL.
        val registerUrl = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // true means the app's client takes the URL over instead of the WebView, and that leads to
        // the status screen.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, registerUrl))
        val status = follow(secure)
        assertEquals(PayStatus3DSecureActivity::class.java, status.javaClass)
        waitFor("the status") { status.text(R.id.textViewStatus) == "Не оплачен" }

        // The order id is the last path segment of the register URL.
        server.markPaid(registerUrl.substringAfterLast('/'))
        status.view<View>(R.id.btnRefresh).performClick()
        waitFor("the new status") { status.text(R.id.textViewStatus) == "Оплачен" }
    }

    @Test
    fun sumIsCheckedBeforeRegistering() {
        val payment = openPayment()
        waitFor("the mobile bank tab") { payment.findViewById<TextView>(R.id.editTextSum) != null }
        // An empty sum is not sent, so no order is registered and the server has nothing to refuse.
        payment.view<TextView>(R.id.editTextSum).text = ""
        payment.view<View>(R.id.buttonPay).performClick()
        // There is no condition to wait on here, so the test sleeps and then drains the main
        // looper, letting any late reply be handled before the asserts.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, lastToast())
        // peek leaves any intent in place, so the second check below still looks at the same
        // queue.
        assertTrue(shadowOf(payment).peekNextStartedActivity() == null)
        // A zero sum is refused by the server, whose error shows.
        payment.view<TextView>(R.id.editTextSum).text = "0"
        payment.view<View>(R.id.buttonPay).performClick()
        waitFor("the server's error") { lastToast() == "Некорректная сумма платежа" }
        assertTrue(shadowOf(payment).peekNextStartedActivity() == null)
    }

    @Test
    fun onlineBankOpensBankPage() {
        val payment = openPayment()
        // Page 1 is the online bank, and its list view is created only after the page changes.
        payment.view<ViewPager>(R.id.viewPager).currentItem = 1
        waitFor("the online bank tab") { payment.findViewById<RecyclerView>(R.id.rwPaymentMethodList) != null }
        val methods = payment.view<RecyclerView>(R.id.rwPaymentMethodList)
        waitFor("the payment methods") { methods.texts().contains("Онлайн-банк «Первый»") }
        // The first method's button opens the bank's page in a viewer outside the app.
        methods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonMove).performClick()
        val intent = shadowOf(payment).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1/bank/first", intent.dataString)
    }
}
