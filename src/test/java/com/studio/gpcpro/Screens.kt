package com.studio.gpcpro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.stubs.Stubs
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** Drives Robolectric's main looper while the app's IO coroutines talk to the stand-ins. */
object Screens {

    /** Starts the stand-ins and puts a stand-in user's session in place; returns the Xtream URL. */
    fun signIn(username: String = "teste"): String {
        val xtream = Stubs.start().xtreamUrl
        val auth = runBlocking { ApiClient.createXtreamService(xtream).authenticate(username, "1234") }
        SessionManager(RuntimeEnvironment.getApplication()).saveSession(xtream, username, "1234", "", auth)
        return xtream
    }

    /** Runs the main looper (and its clock) until [done] holds or [timeoutMs] of real time pass. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round moves Robolectric's clock 100 ms and runs the main-looper tasks that are
            // due, so posted delays make progress.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return true
            // A short real sleep lets the IO coroutine threads finish and post their results to
            // the main looper.
            Thread.sleep(30)
        }
        // One last check after time runs out, so a result that arrived in the final round still
        // counts.
        return done()
    }

    /** The next activity the app started, if any, created and resumed like the system would. */
    fun nextStarted(): Activity? {
        // nextStartedActivity consumes the intent, so each started activity is returned once.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val name = intent.component?.className ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> = textsIn(activity.window.decorView)

    /** The texts shown under [root] (a list, a dialog's view...), in layout order. */
    fun textsIn(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view hides its whole subtree, so nothing below it is read.
            if (view.visibility != View.VISIBLE) return
            // Blank texts are skipped and the rest are trimmed.
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().trim()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Clicks the text [text] shown under [root], as a person would: on the row or button that holds it. */
    fun clickText(root: View, text: String) {
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            // The match is exact, after trimming.
            if (view is TextView && view.text.toString().trim() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = find(root) ?: error("\"$text\" is not on screen: ${textsIn(root)}")
        // The walk climbs to the nearest ancestor with a click listener, the way a touch on a row
        // reaches it.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: error("nothing clickable holds \"$text\"")).performClick()
    }

    fun savePicture(activity: Activity, file: File) {
        val root = activity.window.decorView
        // The size is at least 1×1 because createBitmap throws on a zero width or height, as with
        // a view never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
