package nl.cylator

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: runs the app under Robolectric and stands in for the Dart side. Each line typed is
 * `<channel> <method> [json arguments]` (e.g. `environment setEnvironment {"environment":"test"}`),
 * or `listen <channel>` / `cancel <channel>` for an event channel. Each reply and each event sent is
 * printed. Run with `mvn -q test-compile exec:java` (README).
 */
@RunWith(RobolectricTestRunner::class)
class FlutterConsole {
    @Test
    fun run() {
        // Update check (issue 4): the app's update-priority API stand-in on loopback, and the setting that points the app at it.
        System.setProperty(di.DependencyInjectionContainer.UPDATE_API_URL, hosts.UpdatePriorityApiServer(0).url())
        // Feedback SDK (issue 9): its servers' stand-in on loopback; start() sets oblanor.server, which points the SDK and its web form at it.
        com.oblanor.stub.OblanorServer.start()

        // sign-in (issue 3): the sign-in stand-in on loopback (tenant_authority points at it) and a browser;
        // while `auth activate` waits, the console plays the browser or the DigiD app and logs in.
        val signIn = SignInBrowser()
        val host = FlutterHost()
        host.onWait = { signIn.answer(host) }
        for (channel in listOf("general/events", "auth/events")) host.listen(channel)
        println("Cylator started. Type: <channel> <method> [json arguments], listen <channel>, cancel <channel>, or quit.")
        while (true) {
            print("> ")
            System.out.flush()
            val line = readlnOrNull()?.trim() ?: break
            if (line.isEmpty()) continue
            if (line == "quit") break
            val parts = line.split(Regex("\\s+"), limit = 3)
            try {
                when {
                    parts[0] == "listen" && parts.size > 1 -> println(if (host.listen(parts[1])) "listening" else "no stream handler")
                    parts[0] == "cancel" && parts.size > 1 -> host.dart.cancel(parts[1], null).also { println("cancelled") }
                    parts.size < 2 -> println("usage: <channel> <method> [json arguments]")
                    else -> println(host.call(parts[0], parts[1], parts.getOrNull(2)?.let { toDart(JSONTokener(it).nextValue()) }).let {
                        if (it.done) it.toString() else "no reply yet"
                    })
                }
            } catch (e: Exception) {
                println("bad input: ${e.message}")
            }
            host.idle()
            host.events.forEach { println("event $it") }
            host.events.clear()
        }
    }

    /** JSON as Flutter's standard codec hands it over: maps, lists and plain values. */
    private fun toDart(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { toDart(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { toDart(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
