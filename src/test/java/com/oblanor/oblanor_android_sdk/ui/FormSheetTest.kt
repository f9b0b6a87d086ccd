package com.oblanor.oblanor_android_sdk.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.translations.TranslationsDialogFragment
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.LabelTextViewComponent
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot.MaximizedScreenshotDialog
import com.oblanor.stub.OblanorServer
import nl.cylator.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.Duration

/** The native form sheet on the launcher, against the servers' stand-in and its sample form (two pages). */
@RunWith(RobolectricTestRunner::class)
class FormSheetTest {
    private lateinit var server: String
    private lateinit var host: FlutterHost
    private val sheetOrNull get() = host.activity.supportFragmentManager.fragments.filterIsInstance<MainFormDialogFragment>().singleOrNull()
    private val sheet get() = sheetOrNull!!
    private fun view(id: Int): View = sheet.requireView().findViewById(id)
    private fun block(i: Int): View = (view(R.id.parentLinearLayout) as ViewGroup).getChildAt(i)
    private fun <T : View> View.at(id: Int, child: Int): T = (findViewById<ViewGroup>(id)).getChildAt(child) as T
    private fun kept(path: String) = JsonParser.parseString(URL(server + path).readText()).asJsonArray.map { it.asString }
    private fun posted(): Map<String, String> = JsonParser.parseString(kept("/api/1/data").last()).asJsonObject["data"].asJsonArray
        .associate { it.asJsonObject["label"].asString to it.asJsonObject["value"].asString }

    /** Opens the sheet as the app does: the oblanor plugin's init_sdk and trigger_event from Flutter. */
    @Before
    fun open() {
        server = OblanorServer.start()
        host = FlutterHost()
        host.call("oblanor_flutter", "init_sdk", mapOf("deploymentKey" to OblanorServer.DEPLOYMENT_KEY, "pluginVersion" to "2.0.0"))
        host.idleUntil { Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.value != DeploymentRulesHttpResponseState.Loading }
        host.call("oblanor_flutter", "trigger_event", mapOf("eventName" to "show_form"))
        host.idleUntil { (sheetOrNull?.view?.findViewById<ViewGroup>(R.id.parentLinearLayout)?.childCount ?: 0) > 0 }
    }

    @After
    fun stop() {
        host.controller.pause().stop().destroy()
        host.idle()
    }

    private fun send() {
        val before = kept("/api/1/data").size
        view(R.id.btnContinueOrSend).performClick()
        host.idleUntil { kept("/api/1/data").size > before }
    }

    private class Case(val label: String, val value: String, val act: (View) -> Unit)

    /** Each component type: a value set by the user reaches the stand-in under the block's label. */
    @Test
    fun everyComponentPostsItsValue() {
        val page1 = listOf(
            Case("Stars", "4") { b -> b.at<ViewGroup>(R.id.linearLayoutStars, 3).getChildAt(0).performClick() },
            Case("Numeric", "7") { b -> b.findViewWithTag<View>("number_7").performClick() },
            Case("Smileys", "4") { b -> b.findViewById<View>(R.id.ivLike).performClick() },
            Case("Bar", "4") { b -> b.findViewById<View>(R.id.viewLike).performClick() },
            Case("NPS", "9") { b -> b.findViewWithTag<View>("nps_9").performClick() },
            Case("CES", "4") { b -> b.at<View>(R.id.llViews, 3).performClick() },
            Case("Goal", "yes") { b -> b.at<Chip>(R.id.gcrChipGroup, 0).performClick() },
            Case("Thumbs", "up") { b -> b.findViewById<View>(R.id.thumbPositive).performClick() })
        page1.forEachIndexed { i, case -> case.act(block(i + 1)); host.idle() }
        send()
        assertEquals(page1.map { it.label to it.value }, page1.map { it.label to posted()[it.label] })
        val page2 = listOf(
            Case("Category", "Service") { b -> b.at<Chip>(R.id.chipGroup, 1).performClick() },
            Case("Product", "Website") { b -> b.findViewById<TextView>(R.id.actvDropDown).text = "Website" },
            Case("Heard", "2") { b -> b.at<RadioButton>(R.id.radioGroup, 1).performClick() },
            Case("Menu", "true") { b -> b.at<CheckBox>(R.id.llCheckBoxes, 1).performClick() },
            Case("Comment", "Nice app") { b -> b.findViewById<TextView>(R.id.etInputText).text = "Nice app" },
            Case("Order", "12345") { b -> b.findViewById<TextView>(R.id.etInput).text = "12345" },
            Case("Email", "ann@shop.example") { businessEmail() },
            Case("Phone", "0612345678") { b -> b.findViewById<TextView>(R.id.etPhoneNumber).text = "0612345678" })
        page2.forEachIndexed { i, case -> case.act(block(minOf(i, 6))); host.idle() }
        block(7).findViewById<View>(R.id.cbSendScreenshot).performClick()
        assertEquals(listOf("More information", "A picture"), listOf(8, 9).map { block(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        send()
        assertEquals(page2.map { it.label to it.value }, page2.map { it.label to posted()[it.label] })
        assertTrue(posted()["Screenshot"]!!.startsWith("iVBORw0KGgo"))
        // the contact's email gets the notification, and the metrics saw the form shown and both pages
        assertTrue(host.idleUntil { kept("/survey/public/notify-user").any { "ann@shop.example" in it } })
        assertTrue(listOf("Form shown", "Next page").all { event -> kept("/datapoints").any { event in it } })
    }

    /** Types a business address into the contact's email (business-only) and waits for the stand-in's check. */
    private fun businessEmail() {
        block(6).findViewById<TextView>(R.id.etEmail).text = "ann@shop.example"
        host.idleUntil { sheet.viewModel.isEmailValidated }
    }

    private fun rateStars() { block(1).at<ViewGroup>(R.id.linearLayoutStars, 4).getChildAt(0).performClick(); host.idle() }

    /** A required block left empty keeps the sheet on its page and shows the form's required text. */
    @Test
    fun requiredFieldLeftEmptyStopsContinue() {
        val before = kept("/api/1/data").size
        view(R.id.btnContinueOrSend).performClick()
        host.idleFor(Duration.ofSeconds(1))
        assertEquals("This field is required", block(1).findViewById<TextView>(R.id.tvError).text.toString())
        assertEquals(View.VISIBLE, block(1).findViewById<View>(R.id.tvError).visibility)
        assertEquals(before, kept("/api/1/data").size)
        assertEquals("Welcome", block(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /** Continue posts the page and moves on (progress 2 of 2), Previous goes back keeping the answers; with a page
     *  break's auto-post, answering the page's last question posts it and moves on by itself. */
    @Test
    fun pagesMoveBothWaysAndAutoPostMovesOn() {
        rateStars()
        send()
        assertEquals(2, (view(R.id.pbHorizontal) as android.widget.ProgressBar).progress)
        assertEquals("What is it about?", block(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        view(R.id.btnPrevious).performClick()
        host.idleUntil { block(0).findViewById<TextView>(R.id.tvTitle).text.toString() == "Welcome" }
        assertEquals(1, (view(R.id.pbHorizontal) as android.widget.ProgressBar).progress)
        assertEquals("5", posted()["Stars"])
        sheet.viewModel.setIsAutoPost(true)
        val before = kept("/api/1/data").size
        block(8).findViewById<View>(R.id.thumbNegative).performClick()
        host.idleFor(Duration.ofSeconds(1))
        host.idleUntil { kept("/api/1/data").size > before && block(0).findViewById<TextView>(R.id.tvTitle).text.toString() == "What is it about?" }
        assertEquals("down", posted()["Thumbs"])
    }

    /** The radio's block rule hides the order number when the third option is chosen; the hidden block posts empty. */
    @Test
    fun blockRuleHidesTheInput() {
        rateStars()
        send()
        block(5).findViewById<TextView>(R.id.etInput).text = "12345"
        block(2).at<RadioButton>(R.id.radioGroup, 2).performClick()
        businessEmail()
        assertEquals(View.GONE, block(5).visibility)
        send()
        assertEquals("3" to "", posted()["Heard"] to posted()["Order"])
    }

    /** The contact's email is business-only: an invalid or a free-mail address, checked by the stand-in, shows the
     *  refusal and keeps the page from being sent. */
    @Test
    fun businessOnlyEmailRefusesABadAddress() {
        rateStars()
        send()
        val email = block(6).findViewById<TextView>(R.id.etEmail).apply { requestFocus() }
        for (address in listOf("piet@", "piet@gmail.com")) {
            email.text = address
            host.idleUntil { kept("/survey/public/validate-business-email").any { java.net.URLDecoder.decode(it, "UTF-8") == "email=$address" } }
            assertTrue(host.idleUntil { email.error?.toString() == "Please use a business email address" })
            val before = kept("/api/1/data").size
            view(R.id.btnContinueOrSend).performClick()
            host.idleFor(Duration.ofSeconds(1))
            assertEquals(address, before, kept("/api/1/data").size)
        }
    }

    /** A last page the server refuses shows the retry Snackbar, and the retry posts the same feedback again. */
    @Test
    fun failedSendShowsSnackbarAndIsRetried() {
        rateStars()
        send()
        businessEmail()
        val before = kept("/api/1/data").size
        OblanorServer.failFeedback = true
        try {
            view(R.id.btnContinueOrSend).performClick()
            host.idleUntil { kept("/api/1/data").size >= before + 2 }
            val bodies = kept("/api/1/data")
            assertEquals(bodies[before], bodies[before + 1])
            val snackbar = sheet.requireView().rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals("Oops, we got an error! We'll retry to send your feedback later.", snackbar.text.toString())
        } finally {
            OblanorServer.failFeedback = false
        }
        // With the server taking it again, the retry's next pass (15 s on) posts it and ends, so no retry outlives the test.
        assertTrue(host.idleUntil(Duration.ofSeconds(25)) { kept("/api/1/data").size >= before + 3 })
        assertEquals(kept("/api/1/data")[before], kept("/api/1/data")[before + 2])
    }

    /** A notification e-mail the server refuses (the form adds the feedback to it) ends the wait with the error Snackbar. */
    @Test
    fun failedNotificationShowsSnackbar() {
        rateStars()
        send()
        businessEmail()
        OblanorServer.failNotify = true
        try {
            send()
            assertTrue(host.idleUntil { sheet.requireView().rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null })
        } finally {
            OblanorServer.failNotify = false
        }
    }

    /** An answer taken back posts empty: the goal's chip tapped again, the comment typed and cleared. */
    @Test
    fun anAnswerTakenBackPostsEmpty() {
        repeat(2) { block(7).at<Chip>(R.id.gcrChipGroup, 0).performClick(); host.idle() }
        rateStars()
        send()
        assertEquals("", posted()["Goal"])
        block(4).findViewById<TextView>(R.id.etInputText).apply { text = "Nice app"; text = "" }
        businessEmail()
        send()
        assertEquals("", posted()["Comment"])
    }

    /** Going back a page and on again keeps the radio's options and answer. */
    @Test
    fun aRevisitedPageKeepsTheRadioAnswer() {
        rateStars()
        send()
        block(2).at<RadioButton>(R.id.radioGroup, 1).performClick()
        view(R.id.btnPrevious).performClick()
        host.idleUntil { block(0).findViewById<TextView>(R.id.tvTitle).text.toString() == "Welcome" }
        send()
        assertTrue(block(2).at<RadioButton>(R.id.radioGroup, 1).isChecked)
        businessEmail()
        send()
        assertEquals("2", posted()["Heard"])
    }

    /** The link's bare href opens in the browser with the form's protocol. */
    @Test
    fun linkOpensItsHrefWithTheFormsProtocol() {
        rateStars()
        send()
        block(8).findViewById<View>(R.id.tvHyperMarkedText).performClick()
        assertEquals("https://www.feedback.example", org.robolectric.Shadows.shadowOf(host.activity).nextStartedActivity.dataString)
    }

    /** Draws the sheet's page (every block, unscrolled) and its window to PNGs under /tmp/shots/h16. */
    private fun shot(name: String) = listOf(view(R.id.parentLinearLayout), sheet.requireDialog().window!!.decorView).forEachIndexed { i, v ->
        val bitmap = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
        v.draw(android.graphics.Canvas(bitmap))
        java.io.File("/tmp/shots/h16").apply { mkdirs() }.resolve("$name-$i.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A view's innermost views, and whether a view draws anything of its own (background or content). */
    private fun View.leaves(): List<View> = if (this is ViewGroup && childCount > 0) (0 until childCount).flatMap { getChildAt(it).leaves() } else listOf(this)
    private fun View.draws() = width > 0 && height > 0 && android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        .also { draw(android.graphics.Canvas(it)) }.let { b -> (0 until width).any { x -> (0 until height).any { y -> b.getPixel(x, y) != 0 } } }

    /** Every block shows as its code lays it out: before a tap each star, number, smiley, bar and effort item draws,
     *  the fields the code shows on demand stay hidden, and the last page's Back and the screenshot box have words. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyBlockShowsBeforeATap() {
        shot("page1")
        val rows = listOf(R.id.linearLayoutStars, R.id.linearLayoutNumericRating, R.id.llSmilesImagesContainer, R.id.llViewsContainer,
            R.id.linearLayoutNumericRating, R.id.llViews).mapIndexed { i, id -> block(i + 1).findViewById<View>(id) }
        assertEquals(emptyList<View>(), rows.flatMap { it.leaves() }.filter { it.isShown && !it.draws() })
        rateStars()
        send()
        shot("page2")
        val onDemand = listOf(6 to R.id.tilPersonTitleDropDown, 6 to R.id.etFirstName, 6 to R.id.etLastName, 6 to R.id.etAlternatePhoneNumber,
            1 to R.id.singleLineInput, 8 to R.id.btnLink)
        assertTrue(onDemand.all { (b, id) -> block(b).findViewById<View>(id).visibility == View.GONE })
        assertEquals(listOf("Back", "Send the screenshot"), listOf(view(R.id.btnPrevious), block(7).findViewById(R.id.cbSendScreenshot)).map { (it as TextView).text.toString() })
    }

    /** The language button lists the form's languages; applying one reloads the page in it. */
    @Test
    fun languageSwitchReloadsThePage() {
        view(R.id.languageButton).performClick()
        host.idle()
        val dialog = (host.activity.supportFragmentManager.fragments.last { it !== sheet } as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView
        dialog.at<RadioButton>(R.id.radioGroup, 1).performClick()
        dialog.findViewById<View>(R.id.btnApplyLanguage).performClick()
        host.idleUntil { block(0).findViewById<TextView>(R.id.tvTitle).text.toString() == "Welkom" }
        assertEquals("Een voorbeeldformulier.", block(0).findViewById<TextView>(R.id.tvDescription).text.toString())
    }

    /** The language dialog, open while the activity is recreated, still applies the chosen language. */
    @Test
    fun theLanguageDialogAppliesAfterARecreate() {
        view(R.id.languageButton).performClick()
        host.idle()
        host.controller.recreate()
        host.idleUntil { sheetOrNull?.view?.findViewById<ViewGroup>(R.id.parentLinearLayout)?.childCount ?: 0 > 0 }
        val dialog = host.activity.supportFragmentManager.fragments.filterIsInstance<TranslationsDialogFragment>().single().requireDialog().window!!.decorView
        dialog.at<RadioButton>(R.id.radioGroup, 1).performClick()
        dialog.findViewById<View>(R.id.btnApplyLanguage).performClick()
        assertTrue(host.idleUntil { block(0).findViewById<TextView>(R.id.tvTitle).text.toString() == "Welkom" })
    }

    /** The maximized screenshot, open while the activity is recreated, still shows the image. */
    @Test
    fun theMaximizedScreenshotShowsAfterARecreate() {
        rateStars()
        send()
        block(7).findViewById<View>(R.id.ivScreenShot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        host.idle()
        host.controller.recreate()
        host.idle()
        val dialog = host.activity.supportFragmentManager.fragments.filterIsInstance<MaximizedScreenshotDialog>().single()
        assertTrue(dialog.requireDialog().isShowing)
        assertTrue(dialog.requireDialog().findViewById<ImageView>(R.id.ivMaximizedScreenshot).drawable != null)
    }

    /** A tapped smiley's data gives its caption as the text rating (the value a field of another type posts). */
    @Test
    fun aTappedSmileyGivesItsCaption() {
        block(3).findViewById<View>(R.id.ivLike).performClick()
        host.idle()
        var text: String? = null
        sheet.viewModel.searchIfViewComponentAlreadyExistsOrShouldBeCreated("4") { _, _, smiley -> smiley?.getData { text = it.textRating } }
        assertEquals("Like", text)
    }

    /** Each tap on a smiley shows its caption with the arrow's tip over that smiley; after the layout that draws the
     *  arrow, no later layout pass reaches the caption again (nothing is left listening from the taps). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captionArrowsLeaveNoLayoutListener() {
        val caption = block(3).findViewById<LabelTextViewComponent>(R.id.labelText)
        for (id in listOf(R.id.ivHate, R.id.ivNeutral, R.id.ivLove)) {
            val smiley = block(3).findViewById<View>(id).apply { performClick() }
            host.idleFor(Duration.ofMillis(100))
            val drawn = android.graphics.Bitmap.createBitmap(caption.width, caption.height, android.graphics.Bitmap.Config.ARGB_8888)
            caption.draw(android.graphics.Canvas(drawn))
            val tip = (0 until drawn.width).filter { drawn.getPixel(it, 0) != 0 }
            assertEquals(smiley.x + smiley.width / 2 - caption.x, tip.average().toFloat(), 1f)
        }
        shadowOf(caption).clearWasInvalidated()
        caption.requestLayout()
        host.idleFor(Duration.ofMillis(100))
        assertFalse(shadowOf(caption).wasInvalidated())
    }
}
