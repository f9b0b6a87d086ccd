package com.oblanor.oblanor_android_sdk.ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetAndSaveFormData
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import com.oblanor.stub.OblanorServer
import kotlinx.coroutines.runBlocking
import nl.cylator.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** The native form sheet on the launcher, against the servers' stand-in and its sample form (two pages). */
@RunWith(RobolectricTestRunner::class)
class FormSheetTest {
    private lateinit var server: String
    private lateinit var host: FlutterHost
    private val sheet get() = host.activity.supportFragmentManager.findFragmentByTag("form") as MainFormDialogFragment
    private fun view(id: Int): View = sheet.requireView().findViewById(id)
    private fun block(i: Int): View = (view(R.id.parentLinearLayout) as ViewGroup).getChildAt(i)
    private fun <T : View> View.at(id: Int, child: Int): T = (findViewById<ViewGroup>(id)).getChildAt(child) as T
    private fun kept(path: String) = JsonParser.parseString(URL(server + path).readText()).asJsonArray.map { it.asString }
    private fun posted(): Map<String, String> = JsonParser.parseString(kept("/api/1/data").last()).asJsonObject["data"].asJsonArray
        .associate { it.asJsonObject["label"].asString to it.asJsonObject["value"].asString }

    /** Opens the sheet the way the SDK's entry does: the form is fetched into the database, read as pages and shown. */
    @Before
    fun open() {
        server = OblanorServer.start()
        host = FlutterHost()
        AuthorizationHelper.initialize(host.activity.application)
        val data = runBlocking {
            GetAndSaveFormData()(OblanorServer.FORM_KEY, "app.feedback.example", false)
            GetFormDataFromLocalDatabase()(OblanorServer.FORM_KEY, "")
        } as FormData.Success
        MainFormDialogFragment.create(OblanorServer.FORM_KEY, "show_form", MainFormDialogFragment.Action.empty, null, "feedback-id",
            "customer-id", MainFormDialogFragment.Action.empty, "", data.data!!.toMutableList(), data.theme, data.formParameters)
            .show(host.activity.supportFragmentManager, "form")
        host.idleUntil { (view(R.id.parentLinearLayout) as ViewGroup).childCount > 0 }
    }

    private fun send() {
        val before = kept("/api/1/data").size
        view(R.id.btnContinueOrSend).performClick()
        host.idleUntil { kept("/api/1/data").size > before }
    }

    /** Each component type: a value set by the user reaches the stand-in under the block's label. */
    @Test
    fun everyComponentPostsItsValue() {
        val page1 = listOf<Pair<(View) -> Unit, Pair<String, String>>>(
            { b: View -> b.at<View>(R.id.linearLayoutStars, 3).performClick() } to ("Stars" to "4"),
            { b: View -> b.at<View>(R.id.linearLayoutNumericRating, 6).performClick() } to ("Numeric" to "7"),
            { b: View -> b.findViewById<View>(R.id.ivLike).performClick() } to ("Smileys" to "4"),
            { b: View -> b.findViewById<View>(R.id.viewLike).performClick() } to ("Bar" to "4"),
            { b: View -> b.at<View>(R.id.linearLayoutNumericRating, 9).performClick() } to ("NPS" to "9"),
            { b: View -> b.at<View>(R.id.llViews, 3).performClick() } to ("CES" to "4"),
            { b: View -> b.at<Chip>(R.id.gcrChipGroup, 0).performClick() } to ("Goal" to "yes"),
            { b: View -> b.findViewById<View>(R.id.thumbPositive).performClick() } to ("Thumbs" to "up"))
        page1.forEachIndexed { i, (act, _) -> act(block(i + 1)); host.idle() }
        send()
        assertEquals(page1.map { it.second }, page1.map { it.second.first to posted()[it.second.first] })
        val page2 = listOf<Pair<(View) -> Unit, Pair<String, String>>>(
            { b: View -> b.at<Chip>(R.id.chipGroup, 1).performClick() } to ("Category" to "Service"),
            { b: View -> b.findViewById<TextView>(R.id.actvDropDown).text = "Website" } to ("Product" to "Website"),
            { b: View -> b.at<RadioButton>(R.id.radioGroup, 1).performClick() } to ("Heard" to "2"),
            { b: View -> b.at<CheckBox>(R.id.llCheckBoxes, 1).performClick() } to ("Menu" to "true"),
            { b: View -> b.findViewById<TextView>(R.id.etInputText).text = "Nice app" } to ("Comment" to "Nice app"),
            { b: View -> b.findViewById<TextView>(R.id.etInput).text = "12345" } to ("Order" to "12345"),
            { b: View -> b.findViewById<TextView>(R.id.etEmail).text = "ann@shop.example" } to ("Email" to "ann@shop.example"),
            { b: View -> b.findViewById<TextView>(R.id.etPhoneNumber).text = "0612345678" } to ("Phone" to "0612345678"))
        page2.forEachIndexed { i, (act, _) -> act(block(minOf(i, 6))); host.idle() }
        send()
        assertEquals(page2.map { it.second }, page2.map { it.second.first to posted()[it.second.first] })
    }
}
