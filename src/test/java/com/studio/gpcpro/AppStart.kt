package com.studio.gpcpro

import android.app.Activity
import android.content.Intent
import com.studio.gpcpro.stubs.Stubs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs the app from the manifest's launcher activity against the stand-ins in
 * stubs/, follows the activities it starts for a bounded time, prints each screen it reaches and saves
 * a picture of the last one as target/start-screen.png. Not part of `mvn test` (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
class AppStart {

    @Test
    fun start() {
        val stubs = Stubs.start()
        println("Stand-ins: panel ${stubs.panelUrl}, Xtream ${stubs.xtreamUrl}, TMDB ${stubs.tmdbUrl}")
        val app = RuntimeEnvironment.getApplication()
        // The run needs a launcher activity in the manifest; without one it stops here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, as the system
        // would.
        var screen: Activity = Robolectric.buildActivity(launcher, Intent(launch)).setup().get()
        // The whole walk is capped at 60 s of real time, and each hop waits up to 10 s.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            var next: Activity? = null
            // Past the deadline there is no wait, so next stays null and the loop ends after
            // printing the current screen.
            if (System.currentTimeMillis() < end) Screens.waitUntil(10_000) { next = Screens.nextStarted(); next != null }
            print(screen)
            // The loop stops at the first screen that starts nothing within 10 s. That screen is
            // the one pictured.
            screen = next ?: break
        }
        val picture = File("target/start-screen.png")
        Screens.savePicture(screen, picture)
        println("Picture of the last screen: ${picture.absolutePath}")
        Stubs.stop()
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        Screens.visibleTexts(activity).forEach { println("   $it") }
    }
}
