package com.studio.gpcpro.iptv.receiver

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import com.studio.gpcpro.WebPlayerApplication
import com.studio.gpcpro.iptv.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 16: auto-start on boot. */
@RunWith(RobolectricTestRunner::class)
class BootTest {

    /**
     * This is the application Robolectric created, so its onCreate has already run before the
     * test.
     */
    private val app = RuntimeEnvironment.getApplication() as WebPlayerApplication
    private val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @Test
    fun bootStartsTheApp() {
        // The app as installed (not debuggable) has been created: its job waits for the next boot.
        assertEquals(0, app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        // Exactly one job is pending, and it is BootJobService.
        assertEquals(listOf(BootJobService::class.java.name), jobs.allPendingJobs.map { it.service.className })

        // The boot broadcast and the job each open the splash screen.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertSplashStarted()

        // The job is run with null parameters.
        Robolectric.buildService(BootJobService::class.java).create().get().onStartJob(null)
        assertSplashStarted()

        // A debuggable build takes the job out again.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Running onCreate again with the debuggable flag set must cancel the pending job.
        app.onCreate()
        assertEquals(0, jobs.allPendingJobs.size)
    }

    @Test
    fun onlyBootsStartTheApp() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertNull(shadowOf(app).nextStartedActivity)
        // The job also runs 5 s after each start of the app: long after a boot it opens nothing.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        Robolectric.buildService(BootJobService::class.java).create().get().onStartJob(null)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun assertSplashStarted() {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        // NEW_TASK is required because the splash screen is started from outside an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
