/*
 * Drives the Search and Settings screens under Robolectric in a landscape 1280x720 configuration.
 * Before each test it signs in through Screens.signIn and keeps the returned server address in
 * xtream, which the tests use to build expected stream URLs. Search tests type into the search
 * field and poll with Screens.waitUntil until the loaded catalogue fills the result lists, then
 * click rows and read the next started intent from the application shadow. Settings tests click
 * tabs and buttons directly and check stored state through ParentalManager, SessionManager, the
 * cache directory and the settings_prefs preferences. The logout test briefly swaps the JVM
 * security manager so that the process exit surfaces as an exception.
 */
package com.studio.gpcpro.iptv.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.Screens
import com.studio.gpcpro.iptv.data.ParentalManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.ui.live.LivePlayerActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity
import com.studio.gpcpro.iptv.ui.search.SearchActivity
import com.studio.gpcpro.iptv.ui.settings.SettingsActivity
import com.studio.gpcpro.iptv.ui.vod.EpisodeActivity
import com.studio.gpcpro.iptv.ui.vod.VodDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.Permission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 14-15: Search and Settings, started behind the licence check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class SearchSettingsTest {

    /**
     * A getter, so each use reads the application Robolectric currently provides rather than one
     * captured when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var xtream: String

    @Before
    fun session() {
        // Runs before every test so each screen starts with a session; the catalogue-error test
        // signs in a second time with another user on top of this one.
        xtream = Screens.signIn()
    }

    /**
     * Pops the next intent the application was asked to start, so each call consumes one and
     * returns the following one next time; it is null when none is queued.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** Types [query] until the catalogue has loaded and [shown] holds. */
    private fun typeUntil(screen: SearchActivity, query: String, shown: () -> Boolean) = Screens.waitUntil {
        // Each poll checks shown first, and only when it is false sets the query again and reports
        // false, so the text is re-applied on every poll until results appear, even if the
        // catalogue finishes loading after the first keystroke.
        shown() || false.also { screen.findViewById<TextView>(R.id.etSearch).text = query }
    }

    @Test
    fun searchFindsChannelsFilmsAndSeriesAndOpensEach() {
        // setup() takes the activity through create, start and resume, so the search field and the
        // three lists exist before any query is typed.
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val channels = screen.findViewById<RecyclerView>(R.id.rvChannels)
        val films = screen.findViewById<RecyclerView>(R.id.rvMovies)
        val series = screen.findViewById<RecyclerView>(R.id.rvSeries)
        // The wait ends once the series list has a child; the checks after it expect exactly one
        // match for "ri" in each of the three lists.
        assertTrue(typeUntil(screen, "ri") { series.childCount > 0 })
        assertEquals(listOf("Canal Privê"), Screens.textsIn(channels))
        assertEquals(listOf("Riso Solto (2020)"), Screens.textsIn(films))
        assertEquals(listOf("Mistérios do Vale (2017)"), Screens.textsIn(series))
        // With a single film found, the label still reads "1 resultados", so the count text uses
        // the plural word even for one.
        assertEquals("1 resultados", screen.findViewById<TextView>(R.id.tvMoviesCount).text.toString())

        // Each click is paired with started(), which must pop the intent that click queued; the
        // channel opens the live player with id 106 and a URL shaped server/live/user/password/id
        // for the teste/1234 account.
        Screens.clickText(channels, "Canal Privê")
        started().let {
            assertEquals(LivePlayerActivity::class.java.name, it.component?.className)
            assertEquals(106, it.getIntExtra("stream_id", 0))
            assertEquals("$xtream/live/teste/1234/106", it.getStringExtra("stream_url"))
        }
        // A film opens its details screen rather than the player, carrying the stream id checked
        // here.
        Screens.clickText(films, "Riso Solto (2020)")
        started().let {
            assertEquals(VodDetailsActivity::class.java.name, it.component?.className)
            assertEquals(203, it.getIntExtra("stream_id", 0))
        }
        // A series opens the episode list keyed by series_id, not stream_id.
        Screens.clickText(series, "Mistérios do Vale (2017)")
        started().let {
            assertEquals(EpisodeActivity::class.java.name, it.component?.className)
            assertEquals(302, it.getIntExtra("series_id", 0))
        }
    }

    @Test
    fun searchSaysWhenTheCatalogueCannotLoad() {
        // Signing in again as "expirado" replaces the session from @Before, and the screen reports
        // the failed catalogue load with a toast, which this waits for.
        Screens.signIn("expirado")
        Robolectric.buildActivity(SearchActivity::class.java).setup()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "Erro ao carregar conteúdo" })
    }

    @Test
    fun searchShowsOnlyTheKindsFoundAndHidesShortOrUnmatchedQueries() {
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val results = screen.findViewById<View>(R.id.resultsContainer)
        // Maps a view id to whether that view is VISIBLE; it is used both for the wait and for the
        // three section checks.
        val visible = { id: Int -> screen.findViewById<View>(id).visibility == View.VISIBLE }
        assertTrue(typeUntil(screen, "esporte") { visible(R.id.resultsContainer) })
        // "esporte" should match channels only, so only the channel section shows, and the film
        // and series sections stay hidden.
        assertEquals(listOf(true, false, false), listOf(R.id.sectionChannels, R.id.sectionMovies, R.id.sectionSeries).map(visible))
        // Two channels match this query, as read from the channel count label.
        assertEquals("2 resultados", screen.findViewById<TextView>(R.id.tvChannelsCount).text.toString())

        val search = screen.findViewById<TextView>(R.id.etSearch)
        // Once the catalogue has loaded, setting the text changes visibility at once with no wait:
        // an unmatched four-letter query hides the whole results container.
        search.text = "xyzw"
        assertEquals(View.GONE, results.visibility)
        search.text = "esporte"
        assertEquals(View.VISIBLE, results.visibility)
        // A one-letter query also hides the results, even though "e" appears in "esporte", so a
        // minimum query length is enforced before matching.
        search.text = "e"
        assertEquals(View.GONE, results.visibility)
    }

    @Test
    fun settingsShowsTheAccountChangesThePinClearsTheCacheAndSwitchesLanguage() {
        // A 2048-byte file in the cache directory gives the cache tab a non-zero size to show
        // before clearing.
        File(app.cacheDir, "poster.jpg").writeBytes(ByteArray(2048))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val text = { id: Int -> screen.findViewById<TextView>(id).text.toString() }
        assertEquals("teste", text(R.id.tvAccountUser))
        assertEquals("Ativa", text(R.id.tvAccountStatus))
        // The expectation formats this fixed instant with the pattern dd/MM/yyyy, so any change to
        // the date pattern on the screen breaks this check.
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(Date(4102444800_000L)), text(R.id.tvAccountExpiry))
        // Before the language switch, the screen title is in Portuguese.
        assertTrue("Configurações" in Screens.visibleTexts(screen))

        // PIN 0000 -> 4321
        screen.findViewById<View>(R.id.tabPin).performClick()
        screen.findViewById<TextView>(R.id.etCurrentPin).text = "0000"
        screen.findViewById<TextView>(R.id.etNewPin).text = "4321"
        screen.findViewById<TextView>(R.id.etConfirmPin).text = "4321"
        // Current PIN 0000 and a matching new PIN pass every rule; the success message appears in
        // the same tvPinError view that carries errors.
        screen.findViewById<View>(R.id.btnPinSave).performClick()
        assertEquals("Senha alterada com sucesso!", text(R.id.tvPinError))
        // Fresh ParentalManager instances read the stored PIN, which shows the change was
        // persisted and not just held by the screen.
        assertTrue(ParentalManager(app).verifyPin("4321"))
        assertFalse(ParentalManager(app).verifyPin("0000"))

        // Cache
        screen.findViewById<View>(R.id.tabCache).performClick()
        // The size label must reflect the 2048-byte file written above.
        assertNotEquals("0 B", text(R.id.tvCacheSize))
        screen.findViewById<View>(R.id.btnClearCache).performClick()
        // Clearing deletes the file from app.cacheDir, and the label then reads exactly "0 B".
        assertFalse(File(app.cacheDir, "poster.jpg").exists())
        assertEquals("0 B", text(R.id.tvCacheSize))
        assertEquals("Cache limpo", ShadowToast.getTextOfLatestToast())

        // English, then the next screen speaks it
        screen.findViewById<View>(R.id.tabLanguage).performClick()
        // Choosing English affects screens built afterwards: a new SettingsActivity shows English
        // labels, including "Active" for the status that read "Ativa" before.
        screen.findViewById<View>(R.id.optLangEn).performClick()
        val next = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(Screens.visibleTexts(next).containsAll(listOf("Settings", "Account", "Sign out", "Active")))
    }

    @Test
    fun pinChangeRefusesAWrongCurrentPinAShortOneAMismatchAndTheSamePin() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tabPin).performClick()
        // Fills the three PIN fields, saves, and returns the message only if tvPinError is
        // visible; a hidden message yields "(hidden)", which matches no expected error.
        fun save(current: String, new: String, confirm: String): String {
            screen.findViewById<TextView>(R.id.etCurrentPin).text = current
            screen.findViewById<TextView>(R.id.etNewPin).text = new
            screen.findViewById<TextView>(R.id.etConfirmPin).text = confirm
            screen.findViewById<View>(R.id.btnPinSave).performClick()
            val message = screen.findViewById<TextView>(R.id.tvPinError)
            return if (message.visibility == View.VISIBLE) message.text.toString() else "(hidden)"
        }
        // The attempts run in order on one screen; only this first one uses a wrong current PIN,
        // and the later ones use the correct 0000 so each reaches a different rule.
        assertEquals("Senha atual incorreta", save("1111", "4321", "4321"))
        assertEquals("Nova senha deve ter 4 dígitos", save("0000", "432", "432"))
        assertEquals("As senhas não conferem", save("0000", "4321", "4322"))
        // A new PIN equal to the current one is refused even when both new fields agree.
        assertEquals("Nova senha deve ser diferente da atual", save("0000", "0000", "0000"))
        // After four refused saves, the stored PIN is still the starting 0000.
        assertEquals("0000", ParentalManager(app).pin)
    }

    /** Logout ends the process with System.exit and runs `pm clear`: both are stopped here. */
    private class Stopped : SecurityException()

    @Test
    @Suppress("DEPRECATION", "removal")
    fun logoutClearsTheSessionAndGoesToLogin() {
        /**
         * An entry written to settings_prefs before logout lets the test check afterwards that
         * logout empties those preferences.
         */
        app.getSharedPreferences("settings_prefs", 0).edit().putString("player_type", "external").commit()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        /**
         * The current security manager is kept so the finally block can put it back.
         */
        val before = System.getSecurityManager()
        /**
         * The replacement allows every permission check, so installing and restoring managers is
         * not refused; exec of "pm" throws a plain SecurityException, and any exit throws Stopped.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExec(cmd: String) { if (cmd == "pm") throw SecurityException(cmd) }
            override fun checkExit(status: Int) = throw Stopped()
        })
        try {
            // Only checkExit throws Stopped, so this passes only if the click reaches the exit
            // call; a SecurityException from the pm exec is a different type and would fail this
            // assertion if it escaped the click.
            assertThrows(Stopped::class.java) { screen.findViewById<View>(R.id.tabLogout).performClick() }
        } finally {
            // Restored in finally so a failed assertion does not leave the exit-blocking manager
            // installed for later tests.
            System.setSecurityManager(before)
        }
        assertFalse(SessionManager(app).isLoggedIn())
        assertTrue(app.getSharedPreferences("settings_prefs", 0).all.isEmpty())
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        /**
         * Both NEW_TASK and CLEAR_TASK must be set; masking with fresh ignores any other flags on
         * the intent.
         */
        val fresh = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(fresh, login.flags and fresh)
        assertTrue(screen.isFinishing)
    }
}
