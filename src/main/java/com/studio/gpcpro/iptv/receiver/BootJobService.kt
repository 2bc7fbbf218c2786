package com.studio.gpcpro.iptv.receiver

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.util.Log

/**
 * Job de auto-start: agendado por WebPlayerApplication no build de release (persistente, sobrevive
 * ao reboot) e cancelado no build DEBUG; quando roda, abre a SplashActivity.
 */
class BootJobService : JobService() {

    /**
     * Returning false says the work ends on this call, so the job is not kept running.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        // The job is scheduled again at every start of the app: only a run right after a boot
        // opens it, so an app the user has just left is not brought back.
        if (SystemClock.elapsedRealtime() < BOOT_WINDOW_MS) {
            Log.d(TAG, "Job de auto-start executado: iniciando o app")
            BootReceiver.startApp(this)
        }
        return false
    }

    /**
     * Returning false means a stopped job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        private const val TAG = "BootJobService"
        private const val JOB_ID = 1001
        private const val START_DELAY_MS = 5_000L
        /**
         * elapsedRealtime counts uptime since boot, including deep sleep, and 3 * 60_000 gives a
         * window of 180 000 ms.
         */
        private const val BOOT_WINDOW_MS = 3 * 60_000L

        fun schedule(context: Context) {
            // The same JOB_ID makes each schedule replace the pending job instead of adding
            // another. setPersisted needs the RECEIVE_BOOT_COMPLETED permission.
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, BootJobService::class.java))
                .setPersisted(true)
                .setMinimumLatency(START_DELAY_MS)
                .build()
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(job)
            Log.d(TAG, "BootJobService agendado")
        }

        fun cancel(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(JOB_ID)
            Log.d(TAG, "BootJobService cancelado")
        }
    }
}
