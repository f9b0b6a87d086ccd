/*
 * Decides whether the form bound to an event name should be shown and returns a ShowFormEvent.
 * invoke loads every stored form rule, picks the first rule that lists the event and stores its
 * form key in formKey. showEventType and the shown-timestamp update then read that field, so it
 * must be set before either runs. Passive events go through date, clock, Android-target and
 * optional percentage checks, and ignoring proactive rules skips every check. Proactive events
 * must first clear their session period, and on success their shown timestamp is renewed; only a
 * passing set of checks reaches GetAndSaveFormData, whose result becomes the final event.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic

import com.oblanor.oblanor_android_sdk.core.build.SdkVersionProvider
import com.oblanor.oblanor_android_sdk.core.dispatchers.DefaultDispatchers
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.core.time.TimeProvider
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.domain.events.GetFormDataEvent
import com.oblanor.oblanor_android_sdk.domain.events.Reason
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.model.FormRules
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetAndSaveFormData
import com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic.sealedclasses.TimeOperators
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.oblanor.collectEventOnStart
import com.oblanor.oblanor_android_sdk.ui.oblanor.observeWhileStarted
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every collaborator defaults to a fresh instance, so the no-argument constructor builds a working
 * chain and any one of them can be replaced through its parameter.
 */
internal class ShowEventLogic(
    private val localdb: LocalDatabaseService = LocalDatabaseService(),
    private val sdkProvider: SdkVersionProvider = SdkVersionProvider(),
    private val dispatchers: DefaultDispatchers = DefaultDispatchers(),
    private val timeProvider: TimeProvider = TimeProvider(),
    private val getAndSaveFormData: GetAndSaveFormData = GetAndSaveFormData()
) {


    /**
     * Prepends one zero when the hour string is shorter than five characters, so "9:30" becomes
     * "09:30" for ISO parsing; a string such as "9:5" becomes "09:5", which parseHour then
     * rejects.
     */
    val checkHourStringIsAlwaysFiveChars: (String) -> String = { hour ->
        when {
            hour.length < 5 -> "0$hour"
            else            -> hour
        }
    }

    /**
     * Reads a string with a two-digit day, a two-digit month and a four-digit year, separated by
     * slashes, and returns midnight of that day. Any parse failure is printed and yields null,
     * which playDateLogic treats as a failed rule.
     */
    private fun parseDate(str: String): LocalDateTime? {
        var dateTime: LocalDateTime? = null
        try {
            val dateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
            val date = LocalDate.parse(str, dateFormatter)
            dateTime = date.atStartOfDay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dateTime
    }

    /**
     * Parses an HH:mm string after padding it; on failure the stack trace is printed and null is
     * returned, and playClockLogic then returns false.
     */
    private fun parseHour(str: String): LocalTime? = try {
        LocalTime.parse(checkHourStringIsAlwaysFiveChars(str))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Turns a check outcome into the final event. A false matchesCriteria returns DoNotShow at
     * once without fetching, which is why callers pass rules = null on that path. Otherwise it
     * fetches with the formKey field as the project code and rules.domain as the deployment id,
     * empty when rules is null, and maps FormDoesExists to a web view or fragment event.
     */
    private suspend fun showEventType(
        rules: FormRules? = null,
        matchesCriteria: Boolean,
        doRefresh: Boolean
    ): ShowFormEvent {
        // means form does not matches criteria
        if (!matchesCriteria) {
            logging(
                "ShowEventLogic.kt",
                "Form is not shown, form does not matches criteria."
            )
            return ShowFormEvent.DoNotShow(Reason.DoesNotMatchesProactiveRules)
        }
        // otherwise, form matches criteria, we must show it
        logging("ShowEventLogic.kt", "Form matches criteria to be shown...")
        logging("ShowEventLogic.kt", "Executing form fetching logic...")
        // projectCode comes from the formKey field, not from rules, so invoke must have assigned
        // it first; doRefresh is passed through unchanged.
        val getDataEvent = getAndSaveFormData(
            projectCode = formKey, deploymentId = rules?.domain ?: "", refreshForm = doRefresh
        )

        // return results of getAndSaveFormData execution process.
        return when (getDataEvent) {
            is GetFormDataEvent.FormDoesExists -> {
                when {
                    // isWebView == true is false for null rules or a null flag, so those cases
                    // fall to the fragment branch, which gets an empty key when rules is null.
                    rules?.isWebView == true -> {
                        logging("ShowEventLogic.kt", "Showing web view form...")
                        ShowFormEvent.ShowFormWebView(formKey = rules.formKey)
                    }
                    else -> {
                        logging("ShowEventLogic.kt", "Showing dialog fragment form...")
                        ShowFormEvent.ShowFormFragment(formKey = rules?.formKey ?: "")
                    }
                }
            }
            is GetFormDataEvent.FormDoesNotExist -> {
                logging(
                    "ShowEventLogic.kt",
                    "Not showing form due the form does not exists with the form key provided. It is probable that the form key queried has been deleted."
                )
                ShowFormEvent.DoNotShow(Reason.FormDoesNotExist)
            }
            is GetFormDataEvent.Error       -> {
                logging(
                    "ShowEventLogic.kt",
                    "Not showing form due to error in fetching form logic. Check GetAndSaveFormData.kt"
                )
                // The fetch exception is carried inside the reason so the caller can inspect it.
                ShowFormEvent.DoNotShow(
                    Reason.ErrorWhileFetchingForm(getDataEvent.exception)
                )
            }
        }
    }

    /**
     * Form key of the rule most recently matched by invoke. showEventType and the shown-timestamp
     * update read it, and it keeps its previous value when no rule matches the event.
     */
    var formKey: String = ""

    /**
     * Checks if at least one element of "target" element matches Android OS and any current
     * SDK version application consumer utilizes.
     */
    fun checkIfIsAndroidTarget(rules: FormRules): Boolean {
        // An empty target list accepts every platform. A null target instead ends as false,
        // because both null-safe lookups below fall back to false.
        if (rules.target?.isEmpty() == true) {
            return true
        }

        // groupBy keys elements by whether os equals "android", so a true key exists when at least
        // one element targets Android.
        val groupByPlatform = rules.target?.groupBy { it.os == "android" }
        val isAndroidTargetAvailable = groupByPlatform?.contains(true) ?: false

        // Keeps the elements with at least one non-empty version string, whatever their os.
        val nonEmptyVersions = rules.target?.filter { element ->
            element.version.any { it.isNotEmpty() }
        }

        // With no version constraints, the Android check alone decides. Otherwise the current SDK
        // version, as text, must occur as a substring of some listed version string, and an
        // Android element must also exist. Example: target [{os "android", version ["33", "34"]}]
        // with SDK version 34 finds "34" in "34", so the result is true. With version [""] only,
        // no element has versions and the result is true.
        val result: Boolean = when (nonEmptyVersions?.isEmpty() ?: false) {
            true  -> isAndroidTargetAvailable
            false -> {
                val currentVersion: String = sdkProvider.provideVersion().toString()
                // flatMap scans the version strings of every element that has versions, not only
                // Android ones, so a matching version listed under another os also counts.
                val isTargetVersionAvailable: Boolean = nonEmptyVersions?.flatMap {
                    it.version.filter { version -> version.contains(currentVersion) }
                }?.isNotEmpty() ?: false

                when (isAndroidTargetAvailable && isTargetVersionAvailable) {
                    true  -> true
                    false -> false
                }
            }
        }
        return result
    }

    /**
     * An event's collection while the host is started (an AppCompat host is a FragmentActivity
     * too): each rules state runs this logic, and the form's states go to formStateListener.
     */
    suspend fun collectEventWithListener(activity: FragmentActivity, formStateListener: (FormState) -> Unit, oblanor: Oblanor, eventName: String, ignoreProactiveRules: Boolean) =
        observeWhileStarted(activity, formStateListener, oblanor, eventName, ignoreProactiveRules)

    /**
     * Identical to collectEventWithListener; both pass the same arguments to observeWhileStarted.
     */
    suspend fun collectEventWithListenerFragment(activity: FragmentActivity, formStateListener: (FormState) -> Unit, oblanor: Oblanor, eventName: String, ignoreProactiveRules: Boolean) =
        observeWhileStarted(activity, formStateListener, oblanor, eventName, ignoreProactiveRules)

    /** The same without a listener: the form's states are only logged. */
    suspend fun collectEvent(activity: ComponentActivity, eventName: String, oblanor: Oblanor, ignoreProactiveRules: Boolean) =
        oblanor.collectEventOnStart(activity, eventName, ignoreProactiveRules)

    /**
     * Identical to collectEvent; both delegate to collectEventOnStart.
     */
    suspend fun collectEventFragment(activity: ComponentActivity, eventName: String, oblanor: Oblanor, ignoreProactiveRules: Boolean) =
        oblanor.collectEventOnStart(activity, eventName, ignoreProactiveRules)

    /**
     * Runs the whole decision in a new scope on dispatchers.default and suspends in await until
     * the event is produced. Every outcome ends in showEventType except an unknown event, which
     * returns EventDoesNotExist before formKey is touched.
     */
    suspend operator fun invoke(
        eventName: String, ignoreProactiveRules: Boolean, doRefresh: Boolean
    ): ShowFormEvent = CoroutineScope(dispatchers.default).async {


        // This class keeps no copy of the rules, so the stored rules are read again on every
        // invocation.
        val formDbRules = localdb.getAllFormsRules()

        val allFormRules = formDbRules.map { formRuleDb ->
            formRuleDb.toDomain()
        }

        // When several rules list the same event, the first in the order the database returned
        // wins; the event name must equal a list entry exactly.
        val rules = allFormRules.firstOrNull { formRules ->
            formRules.events.contains(element = eventName)
        }

        if (rules == null) {
            logging("ShowEventLogic.kt", "Error: event not found.")
            return@async ShowFormEvent.DoNotShow(Reason.EventDoesNotExist)
        }

        // Assigned before any check so that the later showEventType call and the timestamp update
        // refer to this rule's form.
        formKey = rules.formKey

        logging("ShowEventLogic.kt", "Event has been found...")

        when {

            // A trigger without "proactive" marks a passive event. Setting ignoreProactiveRules
            // routes proactive events here too, where they skip the session period and never
            // update the shown timestamp.
            !rules.trigger.contains("proactive") || ignoreProactiveRules -> {

                logging(
                    "ShowEventLogic.kt",
                    "The event is passive... Ignore proactive rules is set to: $ignoreProactiveRules..."
                )

                when (ignoreProactiveRules) {
                    // Ignoring proactive rules bypasses the date, clock, target and percentage
                    // checks entirely.
                    true -> showEventType(rules = rules, matchesCriteria = true, doRefresh = doRefresh)
                    else -> {

                        val percentageRule: String? = rules.percentage
                        // A null or empty percentage string disables the random draw. Any other
                        // string goes to playPercentage, which fails the check when the string is
                        // not an integer.
                        val percentageAvailable: Boolean =
                            percentageRule?.isNotEmpty() ?: false

                        when {
                            percentageAvailable -> {

                                logging("ShowEventLogic.kt", "Percentage logic is active...")

                                // All four results are computed before they are combined. The
                                // random draw and every check therefore run even when an earlier
                                // one has already failed, and the log below can report each value.
                                val percentageResult: Boolean = playPercentage(rules)
                                val clockResult: Boolean = playClockLogic(rules)
                                val isAndroidTarget: Boolean = checkIfIsAndroidTarget(rules)
                                val dateResult: Boolean = playDateLogic(rules)

                                val predicate: Boolean =
                                    percentageResult && clockResult &&
                                        isAndroidTarget &&
                                        dateResult

                                when {
                                    predicate -> {
                                        showEventType(
                                            rules = rules,
                                            matchesCriteria = true,
                                            doRefresh = doRefresh
                                        )
                                    }
                                    else      -> {
                                        logging(
                                            "ShowEventLogic.kt",
                                            """Not showing form. One of the following expressions is false: matches clock logic? = $clockResult, is Android target? = $isAndroidTarget, matches date logic? = $dateResult, is percentage chance result true? = $percentageResult"""
                                        )
                                        // Passing rules = null with matchesCriteria false makes
                                        // showEventType return DoesNotMatchesProactiveRules
                                        // without a fetch; passive events report that same reason.
                                        showEventType(
                                            rules = null,
                                            matchesCriteria = false,
                                            doRefresh = doRefresh
                                        )
                                    }
                                }
                            }
                            else                -> {

                                logging("ShowEventLogic.kt", "Percentage logic is NOT active...")

                                // Without a percentage, the form is shown when the date, clock and
                                // target checks all pass.
                                val dateLogic: Boolean = playDateLogic(rules)
                                val clockLogic: Boolean = playClockLogic(rules)
                                val isTargetLogic: Boolean = checkIfIsAndroidTarget(rules)

                                when {
                                    dateLogic && clockLogic && isTargetLogic
                                    -> showEventType(rules = rules, matchesCriteria = true, doRefresh = doRefresh)
                                    else -> {
                                        logging(
                                            "ShowEventLogic.kt",
                                            "Not showing form. One of the following expressions is false: matches clock logic? = $clockLogic, is Android target? = $isTargetLogic, matches date logic? = $dateLogic"
                                        )
                                        showEventType(
                                            rules = null, matchesCriteria = false, doRefresh = doRefresh
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Proactive events must first clear the session period measured from
                // rules.shownTimestamp; only after that are the other checks evaluated.
                logging("ShowEventLogic.kt", "The event is proactive... Ignore proactive rules is set to: $ignoreProactiveRules")

                // if a date has been shown and today - scope period
                // is bigger than the established scope
                when (isDateShownAndTodayPeriodBiggerThanScopeTimeSession(
                    rules, lastTimeFormHasBeenShown = rules.shownTimestamp
                )) {
                    true -> {

                        logging(
                            "ShowEventLogic.kt",
                            "The period between the last time shown and today is bigger than the established scope..."
                        )

                        // These three checks are evaluated before the percentage decision, so they
                        // run in both branches below.
                        val clockResult: Boolean = playClockLogic(formRules = rules)
                        val target: Boolean = checkIfIsAndroidTarget(rules = rules)
                        val date: Boolean = playDateLogic(formRules = rules)
                        val percentAvailable: Boolean = rules.percentage?.isNotEmpty() ?: false

                        when (percentAvailable) {
                            // if there's no percentage logic available in the rule
                            false -> {

                                logging("ShowEventLogic.kt", "Percentage logic is NOT active...")

                                when {
                                    clockResult && target && date -> {
                                        logging("ShowEventLogic.kt", "Updating last time this event has been shown...")
                                        // The timestamp is renewed before the fetch, so the update
                                        // happens even when showEventType then reports
                                        // FormDoesNotExist or an error.
                                        localdb.updateRuleShownTimestampByFormKey(
                                            formKey
                                        )
                                        showEventType(rules = rules, matchesCriteria = true, doRefresh = doRefresh)
                                    }
                                    else                                                -> {
                                        logging(
                                            "ShowEventLogic.kt",
                                            "Not showing form. One of the following expressions is false: matches clock logic? = $clockResult, is Android target? = $target, matches date logic? = $date"
                                        )
                                        showEventType(
                                            rules = null, matchesCriteria = false, doRefresh = doRefresh
                                        )
                                    }
                                }
                            }
                            // else, (if there is a percentage logic available
                            else  -> {

                                logging("ShowEventLogic.kt", "Percentage logic is active...")

                                // The draw happens only here, after the session check has passed,
                                // so a proactive event inside its session period consumes no
                                // random number.
                                val percentageResult: Boolean = playPercentage(rules)

                                when {
                                    percentageResult && clockResult && target &&
                                        date -> {
                                        logging("ShowEventLogic.kt", "Updating last time this event has been shown...")
                                        localdb.updateRuleShownTimestampByFormKey(
                                            formKey
                                        )
                                        showEventType(rules = rules, matchesCriteria = true, doRefresh = doRefresh)
                                    }
                                    else -> {
                                        logging(
                                            "ShowEventLogic.kt",
                                            "Not showing form. One of the following expressions is false: matches clock logic? = $clockResult, is Android target? = $target, matches date logic? = $date, is percentage chance result true? = $percentageResult"
                                        )
                                        showEventType(
                                            rules = null, matchesCriteria = false, doRefresh = doRefresh
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // else
                    else  -> {

                        logging(
                            "ShowEventLogic.kt",
                            "Not showing form. The period between the last time shown and today is NOT bigger than the established scope."
                        )

                        // Inside the session period no check runs and nothing is fetched.
                        showEventType(rules = null, matchesCriteria = false, doRefresh = doRefresh)
                    }
                }
            }
        }
    }.await()

    /**
     * Compares the seconds elapsed since the stored timestamp with the rule's session length in
     * days. The stored string is read as epoch seconds and compared with timeProvider.instantDate
     * taken as UTC. Example: a session of 7 gives 604800 seconds. A timestamp 259200 seconds old
     * gives 259200 >= 604800, which is false, while one 700000 seconds old gives true. A session
     * of 0 passes whenever the elapsed time is not negative.
     */
    suspend fun isDateShownAndTodayPeriodBiggerThanScopeTimeSession(
        rules: FormRules, lastTimeFormHasBeenShown: String?
    ): Boolean {
        return when {
            lastTimeFormHasBeenShown != null -> {
                val lastTimeTimestamp = lastTimeFormHasBeenShown.toLong()
                val periodDate = timeProvider.instantDate?.toEpochSecond(
                    ZoneOffset.UTC
                )?.minus(lastTimeTimestamp)
                val session = rules.session.toDuration(
                    DurationUnit.DAYS
                ).toLong(
                    unit = DurationUnit.SECONDS
                )

                // A missing current instant counts as not elapsed, so the proactive form stays
                // hidden.
                when {
                    periodDate == null -> false
                    else               -> periodDate.compareTo(session) >= 0
                }
            }

            // otherwise, no date is set, so, must show
            else         -> {
                // With no stored timestamp, true is returned. The timestamp is recorded only
                // once the clock, date, target and percentage rules also pass.
                true
            }
        }
    }

    /**
     * Checks the current HH:mm time against the rule's clock entry. No clock rule passes. An
     * unparsable current or rule time fails, and so does an operator that TimeOperators.map does
     * not know. After and Before are strict comparisons. Exactly compares the text of both times,
     * and since both carry only hours and minutes, this amounts to minute-level equality.
     */
    fun playClockLogic(formRules: FormRules): Boolean {

        val hhmm = timeProvider.stringInstantHourFormattedHHmm

        var res = true

        if (formRules.clock != null) {

            val ruleClock = formRules.clock

            val currentTime = parseHour(hhmm) ?: return false
            val notAfterBeforeTime = parseHour(ruleClock!!.time) ?: return false

            when (TimeOperators.map[ruleClock.operator]) {
                // If the current time is AFTER the registered time
                TimeOperators.After -> res = currentTime.isAfter(notAfterBeforeTime)
                // or If the current time is BEFORE the registered time
                TimeOperators.Before -> res = currentTime.isBefore(notAfterBeforeTime)
                // or If the current time is between the 2 registered times
                TimeOperators.Between -> {
                    // time2 is parsed only for Between, so a bad time2 does not affect the other
                    // operators.
                    val timeB = parseHour(ruleClock.time2) ?: return false

                    // Between requires the time to be strictly after time and strictly before
                    // time2 on the same day. With 09:00 and 17:00, 12:30 passes, but 09:00 and
                    // 17:00 do not. A window whose time2 is earlier, such as 22:00 to 06:00, can
                    // never pass.
                    when {
                        currentTime.isAfter(notAfterBeforeTime) -> {
                            when {
                                currentTime.isBefore(timeB) -> res = true
                                else -> res = false
                            }
                        }
                        else                                -> {
                            res = false
                        }
                    }
                }
                // If the current time is EXACTLY the registered time
                TimeOperators.Exactly -> res = currentTime.toString() == notAfterBeforeTime.toString()
                // unknown operator
                null -> res = false
            }
        }
        return res
    }

    /**
     * Checks the current instant against the rule's date entry, where each rule date becomes
     * midnight of the given day. No date rule passes, while a missing current instant, an
     * unparsable date or an unknown operator fails. Because the bound is midnight, After passes on
     * the rule's own day once 00:00 is past and Before fails on that day. Between excludes the day
     * of date2, and Exactly compares calendar days only.
     */
    fun playDateLogic(formRules: FormRules): Boolean {

        var res = true

        if (formRules.date != null) {

            val date = formRules.date
            val currentTime = timeProvider.instantDate ?: return false
            val parsedDate = parseDate(date!!.date) ?: return false

            when (TimeOperators.map[date.operator]) {
                // If the current time is AFTER the registered time
                TimeOperators.After -> res = currentTime.isAfter(parsedDate)
                // or If the current time is BEFORE the registered time
                TimeOperators.Before -> res = currentTime.isBefore(parsedDate)
                // or If the current time is between the 2 registered times
                TimeOperators.Between -> {
                    // fetching date1 and date2 objects from "date"
                    val timeB = parseDate(date.date2) ?: return false

                    // No need to put "res" inside if statements just to
                    // return TRUE or FALSE when the values are TRUE or FALSE
                    // let's avoid unnecessary and redundant code xD
                    res = currentTime.isAfter(parsedDate) && currentTime.isBefore(timeB)
                }
                // If the current time is EXACTLY the registered time
                TimeOperators.Exactly -> res = parsedDate.toLocalDate().isEqual(currentTime.toLocalDate())
                // unknown operator
                null -> res = false
            }
        }
        return res
    }

    /**
     * A null percentage gives false. A non-integer string such as "12.5" makes toInt throw, and
     * the swallowed exception also leaves the result false.
     */
    fun playPercentage(formRules: FormRules): Boolean {

        var res = false

        if (formRules.percentage != null) {

            try {
                // nextInt(0, 100) draws 0..99 and the check is strict, so a percentage of p
                // passes in p of 100 draws: 0 never passes, 50 passes 50 in 100, and 100 or
                // above always passes.
                val rnds = Random.nextInt(0, 100)

                val percentage = formRules.percentage
                val percentageInt = percentage!!.toInt()

                when {
                    rnds < percentageInt -> res = true
                }
            } catch (ex: Exception) {
            }
        }
        return res
    }
}
