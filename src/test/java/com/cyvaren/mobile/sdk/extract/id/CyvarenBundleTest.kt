/*
 * Tests ServerProjectProvider, which fetches ID model bundles from a bundle server and caches them
 * under the application's cache directory. Each test starts a BundleServer on a free port that
 * offers versions 1.0 and 1.2 with variants Passport and DriverLicense, and stops it afterwards.
 * Provider calls report through an ICompletionListener; await wraps each call and pumps the main
 * looper until the listener has fired. The tests cover picking the highest version, project and
 * variant downloads, answers from the cache once the server is gone, a partial folder being
 * ignored, chunked answers, and a missing variant.
 */
package com.cyvaren.mobile.sdk.extract.id

import android.app.Application
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import hosts.BundleServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** The ID model bundles come from the bundle server's stand-in and are cached on disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenBundleTest {
    /**
     * Port 0 has the system pick a free port, and the provider below gets its URL from the server.
     */
    private val server = BundleServer(0, listOf("1.0", "1.2"), listOf("Passport", "DriverLicense"))
    private val provider = ServerProjectProvider(RuntimeEnvironment.getApplication(), server.url())

    @After
    fun stop() = server.stop()

    /**
     * Turns a callback-style provider call into its (result, error) pair, waiting at most 10 s for
     * the listener.
     */
    private fun <T> await(call: (ICompletionListener<T>) -> Unit): Pair<T?, Exception?> {
        var outcome: Pair<T?, Exception?>? = null
        call(ICompletionListener { result, error -> outcome = result to error })
        CyvarenCapture.idleUntil { outcome != null }
        return outcome!!
    }

    /** Each download also closes its memory file without an uncaught exception on OkHttp's thread. */
    @Test
    fun downloadsTheHighestVersionsProjectAndVariant() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions thrown on any thread, such as the HTTP client's, so they can be
        // checked at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val (version, versionError) = await<String> { provider.getHighestVersion("3.2.0", it) }
        assertNull(versionError)
        // Of 1.0 and 1.2, the higher one, 1.2, is expected.
        assertEquals("1.2", version)

        val (project, _) = await<File> { provider.getProject(version, it) }
        // The project folder holds the variant names as a JSON array, in the order the server was
        // given them.
        assertEquals("[\"Passport\",\"DriverLicense\"]", File(project, "VariantsList.json").readText())

        val (variant, _) = await<File> { provider.getVariant("Passport", version, it) }
        assertEquals("Passport 1.2", File(variant, "variant.txt").readText())

        // Cached: the server is no longer asked.
        server.stop()
        // With the server stopped, the same folder still comes back, so this answer is served from
        // the cache.
        assertEquals(variant, await<File> { provider.getVariant("Passport", version, it) }.first)
        assertEquals("1.2", provider.latestCachedModelDataBuildInfo)
        // The previous handler is restored before the final assertion.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), uncaught)
    }

    /** A newer download that broke off mid-extraction leaves its partial folder: the older complete one stays the latest. */
    @Test
    fun aPartialDownloadIsNotTheLatestVersion() {
        // Downloads 1.0 completely and expects no error.
        assertNull(await<File> { provider.getProject("1.0", it) }.second)
        // A 1.2 folder with the .part suffix stands for an interrupted download.
        File(RuntimeEnvironment.getApplication().cacheDir, "bundles/CombinedIDs/1.2.part").mkdirs()
        // Only complete folders count, so 1.0 stays the latest cached version.
        assertEquals("1.0", provider.latestCachedModelDataBuildInfo)
    }

    /** A server that sends its answer chunked (no length given). */
    @Test
    fun aChunkedAnswerIsRead() {
        val chunked = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A length of 0 in sendResponseHeaders makes the JDK server send the body chunked; the
        // body is the JSON string "2.0".
        chunked.createContext("/") { exchange -> exchange.sendResponseHeaders(200, 0); exchange.responseBody.use { it.write("\"2.0\"".toByteArray()) } }
        chunked.start()
        val version = await<String> { ServerProjectProvider(RuntimeEnvironment.getApplication(), "http://127.0.0.1:${chunked.address.port}/").getHighestVersion("3.2.0", it) }
        chunked.stop(0)
        // The version comes back without its JSON quotes, and without an error.
        assertEquals("2.0" to null, version)
    }

    @Test
    fun aVariantTheServerLacksFailsWithItsMessage() {
        // "Unknown" is not among the server's variants.
        val (variant, error) = await<File> { provider.getVariant("Unknown", "1.2", it) }

        assertNull(variant)
        assertTrue(error is ProjectProviderException)
        // The error's message names the variant, the bundle and the version.
        assertEquals("No variant Unknown in CombinedIDs 1.2", error!!.message)
    }
}
