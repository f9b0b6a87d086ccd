package nl.cylator

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The start: runs the app under Robolectric and stands in for the Dart side. Each line typed is
 * `<channel> <method> [json arguments]` (e.g. `environment setEnvironment {"environment":"test"}`),
 * or `listen <channel>` / `cancel <channel>` for an event channel. Each reply and each event sent is
 * printed as it arrives: the app runs on while the console waits for a line. Run with
 * `mvn -q test-compile exec:java` (README).
 */
@RunWith(RobolectricTestRunner::class)
class FlutterConsole {
    @Test
    fun run() {
        // Update check: the app's update-priority API stand-in on loopback, and the setting that points the app at it.
        System.setProperty(di.DependencyInjectionContainer.UPDATE_API_URL, hosts.UpdatePriorityApiServer(0).url())
        // Feedback SDK: its servers' stand-in on loopback; start() sets oblanor.server, which points the SDK and its web form at it.
        com.oblanor.stub.OblanorServer.start()

        // sign-in: the sign-in stand-in on loopback (tenant_authority points at it) and a browser;
        // while `auth activate` waits, the console plays the browser or the DigiD app and logs in;
        // another screen that a call opens (camera, edit image...) is shown, and the call waits for it.
        val signIn = SignInBrowser()
        val host = FlutterHost()
        host.onWait = {
            signIn.answer(host) || false.also {
                val screen = shadowOf(host.activity).nextStartedActivity
                println("opened ${screen.component?.className ?: "${screen.action} ${screen.dataString ?: ""}"}")
            }
        }
        for (channel in listOf("general/events", "auth/events")) host.listen(channel)
        // Lines are read on a thread of their own, so that the app's main looper runs while none is typed.
        val lines = LinkedBlockingQueue<String>()
        thread(isDaemon = true) { generateSequence(::readlnOrNull).forEach(lines::put); lines.put("quit") }
        val waiting = mutableListOf<Pair<String, FlutterHost.Reply>>()
        println("Cylator started. Type: <channel> <method> [json arguments], listen <channel>, cancel <channel>, or quit.")
        while (true) {
            print("> ")
            System.out.flush()
            var next = lines.poll(50, TimeUnit.MILLISECONDS)
            while (next == null) {
                // replies that came later and events, as they arrive
                host.idle()
                val arrived = waiting.filter { it.second.done }.map { "${it.first}: ${it.second}" } + host.events.map { "event $it" }
                waiting.removeAll { it.second.done }
                host.events.clear()
                if (arrived.isNotEmpty()) print(arrived.joinToString("\n", "\n", "\n> ")).also { System.out.flush() }
                next = lines.poll(50, TimeUnit.MILLISECONDS)
            }
            val line = next.trim()
            if (line.isEmpty()) continue
            if (line == "quit") break
            val parts = line.split(Regex("\\s+"), limit = 3)
            try {
                when {
                    parts[0] == "listen" && parts.size > 1 -> println(if (host.listen(parts[1])) "listening" else "no stream handler")
                    parts[0] == "cancel" && parts.size > 1 -> host.dart.cancel(parts[1], null).also { println("cancelled") }
                    parts.size < 2 -> println("usage: <channel> <method> [json arguments]")
                    else -> println(host.call(parts[0], parts[1], parts.getOrNull(2)?.let { toDart(JSONTokener(it).nextValue()) }).let {
                        if (it.done) it.toString() else "no reply yet".also { _ -> waiting.add(line to it) }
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
