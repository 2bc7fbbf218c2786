/*
 * Checks the VOD player reached from the film details Play button and from an episode row, under
 * Robolectric in a landscape configuration, after a sign-in before each test. The intent those
 * screens queue is fed to a VodPlayerActivity built by the test, and the played URL is read from
 * the player's current media item. After the player is paused and stopped, the matching browser's
 * history category must list only the title just watched, and the other kind's watched ids must
 * stay empty.
 */
package com.studio.gpcpro.iptv.ui.vod

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.Screens
import com.studio.gpcpro.iptv.data.FavoritesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 13: the VOD player, opened by Play on the film and series details, behind the licence check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class VodPlayerTest {

    /**
     * Read once when the test object is created; the tests only use it to build intents.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var xtream: String

    @Before
    fun signIn() {
        xtream = Screens.signIn()
    }

    @Test
    fun filmPlaysAndShowsInFilmsHistory() {
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java, Intent(app, VodDetailsActivity::class.java)
            .putExtra("stream_id", 201).putExtra("stream_name", "Cidade em Chamas (2019)")).setup().get()
        details.findViewById<View>(R.id.btn_play).performClick()
        val controller = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        // Film URLs take the form server/movie/user/password/id.mp4, here for stream 201.
        assertEquals("$xtream/movie/teste/1234/201.mp4", playing(screen))
        assertEquals("Cidade em Chamas (2019)", screen.findViewById<TextView>(R.id.tv_title).text)

        // History is only checked after the player activity has been paused and stopped.
        controller.pause().stop()
        assertEquals(listOf("Cidade em Chamas (2019)"), history(VodBrowserActivity::class.java))
        assertEquals(emptySet<Int>(), FavoritesManager(app).getWatchedSeriesIds())
    }

    @Test
    fun episodeMenuSpeedAndSeriesHistory() {
        val details = Robolectric.buildActivity(EpisodeActivity::class.java, Intent(app, EpisodeActivity::class.java)
            .putExtra("series_id", 301).putExtra("series_name", "Família Silva")).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.rv_episodes)
        // Episodes load asynchronously, so the test waits for the first row before clicking it.
        assertTrue(Screens.waitUntil { "S1.E1" in Screens.textsIn(list) })
        Screens.clickText(list, "S1.E1")
        val controller = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        // Episode S1.E1 plays under the series path as id 3011.
        assertEquals("$xtream/series/teste/1234/3011.mp4", playing(screen))

        val tabs = screen.findViewById<RecyclerView>(R.id.rv_menu_tabs)
        val seasons = screen.findViewById<RecyclerView>(R.id.rv_seasons)
        val content = screen.findViewById<RecyclerView>(R.id.rv_content)
        screen.findViewById<View>(R.id.btn_show_menu).performClick()
        // Opening the menu shows the current season's episodes in rv_content, with the four tabs
        // and two seasons beside them.
        assertTrue(Screens.waitUntil { Screens.textsIn(content) == listOf("S01E001", "S01E002") })
        assertEquals(listOf("Episódios", "Áudio", "Legendas", "Velocidade"), Screens.textsIn(tabs))
        assertEquals(listOf("Temporada 1", "Temporada 2"), Screens.textsIn(seasons))
        Screens.clickText(seasons, "Temporada 2")
        assertTrue(Screens.waitUntil { Screens.textsIn(content) == listOf("S02E001", "S02E002") })
        // Picking an episode in the menu switches the same player to id 3022 and sets the title to
        // the series name followed by S2E2.
        Screens.clickText(content, "S02E002")
        assertEquals("$xtream/series/teste/1234/3022.mp4", playing(screen))
        assertEquals("Família Silva - S2E2", screen.findViewById<TextView>(R.id.tv_title).text)

        screen.findViewById<View>(R.id.btn_show_menu).performClick()
        Screens.clickText(tabs, "Velocidade")
        // The speed tab reuses the content list for its options, so the test waits for the 1.5X
        // row to appear.
        assertTrue(Screens.waitUntil { "1.5X" in Screens.textsIn(content) })
        Screens.clickText(content, "1.5X")
        // Choosing 1.5X sets the player's playback speed to 1.5.
        assertEquals(1.5f, player(screen).playbackParameters.speed)

        controller.pause().stop()
        // The series history lists the show with its year, not the episode that played.
        assertEquals(listOf("Família Silva (2020)"), history(SeriesBrowserActivity::class.java))
        assertEquals(emptySet<Int>(), FavoritesManager(app).getWatchedMovieIds())
    }

    /**
     * !! fails the test if the PlayerView has no player attached.
     */
    private fun player(screen: Activity): Player = screen.findViewById<PlayerView>(R.id.player_view).player!!

    /**
     * Returns the current item's URI as text; with no item, Kotlin's nullable toString gives the
     * string "null".
     */
    private fun playing(screen: Activity) = player(screen).currentMediaItem?.localConfiguration?.uri.toString()

    /** What a browser's history category lists. */
    private fun history(type: Class<out Activity>): List<String> {
        // Builds a fresh browser each call, waits for the history category in the rail, opens it
        // and waits for the count "1 Itens" before returning the grid texts for the caller to
        // compare.
        val browser = Robolectric.buildActivity(type).setup().get()
        val rail = browser.findViewById<RecyclerView>(R.id.rvCategories)
        val grid = browser.findViewById<RecyclerView>(R.id.rvContent)
        assertTrue(Screens.waitUntil { "📺 Histórico" in Screens.textsIn(rail) })
        Screens.clickText(rail, "📺 Histórico")
        Screens.waitUntil { browser.findViewById<TextView>(R.id.tvCount).text == "1 Itens" }
        return Screens.textsIn(grid)
    }
}
