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
import java.io.File

/** The ID model bundles come from the bundle server's stand-in and are cached on disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenBundleTest {
    private val server = BundleServer(0, listOf("1.0", "1.2"), listOf("Passport", "DriverLicense"))
    private val provider = ServerProjectProvider(RuntimeEnvironment.getApplication(), server.url())

    @After
    fun stop() = server.stop()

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
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val (version, versionError) = await<String> { provider.getHighestVersion("3.2.0", it) }
        assertNull(versionError)
        assertEquals("1.2", version)

        val (project, _) = await<File> { provider.getProject(version, it) }
        assertEquals("[\"Passport\",\"DriverLicense\"]", File(project, "VariantsList.json").readText())

        val (variant, _) = await<File> { provider.getVariant("Passport", version, it) }
        assertEquals("Passport 1.2", File(variant, "variant.txt").readText())

        // Cached: the server is no longer asked.
        server.stop()
        assertEquals(variant, await<File> { provider.getVariant("Passport", version, it) }.first)
        assertEquals("1.2", provider.latestCachedModelDataBuildInfo)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), uncaught)
    }

    @Test
    fun aVariantTheServerLacksFailsWithItsMessage() {
        val (variant, error) = await<File> { provider.getVariant("Unknown", "1.2", it) }

        assertNull(variant)
        assertTrue(error is ProjectProviderException)
        assertEquals("No variant Unknown in CombinedIDs 1.2", error!!.message)
    }
}
