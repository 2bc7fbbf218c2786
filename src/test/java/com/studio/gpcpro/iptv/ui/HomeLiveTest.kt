/*
 * Drives HomeActivity, LiveChannelsActivity and LivePlayerActivity under Robolectric on a 1280x720
 * landscape screen, after Screens.signIn saves a session for teste before each test. Tests click
 * views, then turn the main looper with Screens.waitUntil until the app's IO work shows up in the
 * views. They read the activities the app asked to start from the shadow application's queue.
 * started empties that queue, so calling it before a click throws away older intents and lets
 * single() check that exactly one start followed.
 */
package com.studio.gpcpro.iptv.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.studio.gpcpro.R
import com.studio.gpcpro.Screens
import com.studio.gpcpro.iptv.data.FavoritesManager
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.ui.home.HomeActivity
import com.studio.gpcpro.iptv.ui.live.LiveChannelsActivity
import com.studio.gpcpro.iptv.ui.live.LivePlayerActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity
import com.studio.gpcpro.iptv.ui.profile.ProfileSelectorActivity
import com.studio.gpcpro.iptv.ui.search.SearchActivity
import com.studio.gpcpro.iptv.ui.settings.SettingsActivity
import com.studio.gpcpro.iptv.ui.vod.EpisodeActivity
import com.studio.gpcpro.iptv.ui.vod.SeriesBrowserActivity
import com.studio.gpcpro.iptv.ui.vod.VodBrowserActivity
import com.studio.gpcpro.iptv.ui.vod.VodDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 6-8: Home, live channels and the live player, started behind the licence check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class HomeLiveTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set before each test. The expected stream URLs are built from it.
     */
    private lateinit var xtream: String

    @Before
    fun session() {
        xtream = Screens.signIn()
    }

    /**
     * Takes intents until the queue returns null, leaving the queue empty. An empty list means
     * nothing new was started.
     */
    private fun started(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Only the laid-out children, meaning rows on screen, not the adapter's full item count.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Throws NoSuchElementException when no row on screen shows the text.
     */
    private fun row(list: RecyclerView, text: String): View =
        rows(list).first { text in Screens.textsIn(it) }

    /** The channel names a person sees in the list (the numbers left out). */
    private fun names(list: RecyclerView) =
        rows(list).map { it.findViewById<TextView>(R.id.tvChannelName).text.toString() }

    @Test
    fun homeSidebarOpensEachScreenAndTheRefusedLicenceLogsOut() {
        // setup runs create, start and resume, so the licence re-check runs too.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("teste", home.findViewById<TextView>(R.id.tvUserName).text.toString())

        // Each click is followed at once by one read of the queue, so opened[i] is what button i
        // started.
        val opened = listOf(R.id.navChannels, R.id.navMovies, R.id.navSeries, R.id.navSearch, R.id.navSettings, R.id.navUserProfile)
            .map { home.findViewById<View>(it).performClick(); shadowOf(app).nextStartedActivity }
        assertEquals(
            listOf(LiveChannelsActivity::class, VodBrowserActivity::class, SeriesBrowserActivity::class,
                SearchActivity::class, SettingsActivity::class, ProfileSelectorActivity::class).map { it.java.name },
            opened.map { it.component?.className })
        // Only the profile entry, last in the list, is expected to carry from_home true.
        assertTrue(opened.last().getBooleanExtra("from_home", false))
        val intents = mutableListOf<Intent>()
        // The Login start comes later, once the panel answers, so intents are gathered across
        // looper turns and may hold other starts before it.
        assertTrue(Screens.waitUntil { intents += started(); intents.any { it.component?.className == LoginActivity::class.java.name } })

        // The panel refuses: the session ends, Login opens on a fresh task and no content is loaded.
        val login = intents.first { it.component?.className == LoginActivity::class.java.name }
        val fresh = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The mask checks that both flags are set and ignores any others.
        assertEquals(fresh, login.flags and fresh)
        assertTrue(home.isFinishing)
        assertFalse(SessionManager(app).isLoggedIn())
        assertNull(ProfileManager(app).activeProfileId)
        // Refused before anything loaded: the channel row has no adapter and the banner stays
        // hidden.
        assertNull(home.findViewById<RecyclerView>(R.id.rvTopChannels).adapter)
        assertEquals(View.GONE, home.findViewById<View>(R.id.bannerContainer).visibility)
    }

    /**
     * What a passing licence re-check loads: the panel here refuses every licence, so Home is
     * created without being started and the two loaders the check runs are called.
     */
    @Test
    fun homeShowsTheFeaturedFilmTheRowsAndThePanelsBanners() {
        // Created and shown but never started or resumed, so the licence re-check never runs.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().visible().get()
        // The private loaders are looked up by name. Renaming either one breaks this test only
        // when it runs, with NoSuchMethodException.
        listOf("loadContent", "loadBanners").forEach {
            HomeActivity::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(home)
        }
        val channels = home.findViewById<RecyclerView>(R.id.rvTopChannels)
        val films = home.findViewById<RecyclerView>(R.id.rvRecentMovies)
        val series = home.findViewById<RecyclerView>(R.id.rvRecentSeries)
        val banners = home.findViewById<ViewPager2>(R.id.vpBanners)
        // Waits only for the series and banner rows. The channel and film rows are read right
        // after, so they must have arrived by then.
        assertTrue(Screens.waitUntil { series.childCount > 0 && banners.childCount > 0 })
        assertEquals(listOf("Canal Notícias 24h", "Rede Informação", "Esporte Total", "Arena Esportes", "Mundo Kids", "Canal Privê"),
            Screens.textsIn(channels))
        val newestFilms = listOf("O Casamento do Ano (2022)", "Rota de Fuga (2021)", "Cidade em Chamas (2019)",
            "Riso Solto (2020)", "Noite Proibida (2015)")
        assertEquals(newestFilms, Screens.textsIn(films))
        assertEquals(listOf("Família Silva (2020)", "Mistérios do Vale (2017)", "Segredos da Noite (2019)"), Screens.textsIn(series))

        // The featured film is one of the catalogue's, with its year, and Play opens its details
        val featured = home.findViewById<TextView>(R.id.tvFeaturedTitle).text.toString()
        assertTrue(featured, featured in newestFilms)
        // The year is read from the title, the four characters after the first "(". For example,
        // "Rota de Fuga (2021)" gives "2021".
        assertEquals(featured.substringAfter("(").take(4), home.findViewById<TextView>(R.id.tvFeaturedYear).text.toString())
        // Empties the queue so that the next single() sees only what Play started.
        started()
        home.findViewById<View>(R.id.btnPlay).performClick()
        val details = started().single()
        assertEquals(VodDetailsActivity::class.java.name, details.component?.className)
        assertEquals(featured, details.getStringExtra("stream_name"))
        Screens.clickText(series, "Família Silva (2020)")
        val episodes = started().single()
        assertEquals(EpisodeActivity::class.java.name, episodes.component?.className)
        // 301 is Família Silva's series id in the server's catalogue.
        assertEquals(301, episodes.getIntExtra("series_id", 0))

        // The panel's two banners, a dot each, the first page showing its image
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bannerContainer).visibility)
        assertEquals(2, banners.adapter!!.itemCount)
        assertEquals(2, home.findViewById<ViewGroup>(R.id.dotsContainer).childCount)
        // ViewPager2's first child is its inner RecyclerView, and that child's first child is the
        // first page, an ImageView.
        val page = (banners.getChildAt(0) as RecyclerView).getChildAt(0) as ImageView
        // The image arrives asynchronously, hence the wait.
        assertTrue(Screens.waitUntil { page.drawable != null })
    }

    @Test
    fun liveChannelsListPinEpgFavouritesSearchAndOpen() {
        val live = Robolectric.buildActivity(LiveChannelsActivity::class.java).setup().get()
        val categories = live.findViewById<RecyclerView>(R.id.rvCategories)
        val channels = live.findViewById<RecyclerView>(R.id.rvChannels)
        val search = live.findViewById<TextView>(R.id.etSearch)
        // Seven category rows: Favoritos, Histórico, the all-channels entry and four server
        // categories. The six channels all show under the all-channels entry.
        assertTrue(Screens.waitUntil { rows(categories).size == 7 && rows(channels).size == 6 })
        assertEquals(listOf("⭐ Favoritos", "🕘 Histórico", "CANAIS", "Notícias", "Esportes", "Infantil", "Adultos XXX"),
            Screens.textsIn(categories))

        // The filter ignores case: "arena" finds "Arena Esportes". Clearing it brings back all 6.
        search.text = "arena"
        assertTrue(Screens.waitUntil { names(channels) == listOf("Arena Esportes") })
        search.text = ""
        assertTrue(Screens.waitUntil { rows(channels).size == 6 })
        // D-pad down on the last channel keeps the focus there
        val last = rows(channels).last()
        last.requestFocus()
        // focusSearch returning the same row means there is nothing below to move to.
        assertSame(last, last.focusSearch(View.FOCUS_DOWN))

        // EPG of the focused channel
        row(channels, "Canal Notícias 24h").requestFocus()
        val epg = live.findViewById<RecyclerView>(R.id.rvEpg)
        // The guide panel only becomes visible after the focused channel's programmes load.
        assertTrue(Screens.waitUntil { epg.visibility == View.VISIBLE && "Jornal da Manhã" in Screens.textsIn(epg) })
        assertEquals("Canal Notícias 24h", live.findViewById<TextView>(R.id.tvEpgChannelName).text.toString())

        // Long press: favourite (a second press at once is ignored), then listed under Favoritos
        row(channels, "Canal Notícias 24h").performLongClick()
        // If the second press toggled the favourite back, isLiveFavorite(101) below would be
        // false.
        row(channels, "Canal Notícias 24h").performLongClick()
        assertEquals("Canal adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
        assertTrue(FavoritesManager(app).isLiveFavorite(101))
        Screens.clickText(categories, "⭐ Favoritos")
        assertTrue(Screens.waitUntil { names(channels) == listOf("Canal Notícias 24h") })

        // A plain category opens without the PIN
        Screens.clickText(categories, "Esportes")
        assertTrue(Screens.waitUntil { names(channels) == listOf("Esporte Total", "Arena Esportes") })
        // A null latest dialog means no dialog has been shown yet in this test.
        assertNull(ShadowDialog.getLatestDialog())

        // The adult one asks for it: a wrong PIN is refused, 0000 opens it
        Screens.clickText(categories, "Adultos XXX")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Types each digit by clicking the dialog key with that label, then confirms.
        fun type(pin: String) {
            pin.forEach { Screens.clickText(dialog.window!!.decorView, it.toString()) }
            dialog.findViewById<View>(R.id.btn_confirm).performClick()
        }
        type("1234")
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Turns the looper for 500 ms with no exit condition, so a wrongful category load would
        // have had time to show.
        Screens.waitUntil(500) { false }
        assertEquals(listOf("Esporte Total", "Arena Esportes"), names(channels))
        type("0000")
        assertFalse(dialog.isShowing)
        // The dialog closes at once on the right PIN, and the channel list then loads
        // asynchronously.
        assertTrue(Screens.waitUntil { names(channels) == listOf("Canal Privê") })

        // Clicking the channel opens the live player with its stream
        started()
        Screens.clickText(channels, "Canal Privê")
        // The only start after the earlier started() call is the click on the channel.
        val player = started().single()
        assertEquals(LivePlayerActivity::class.java.name, player.component?.className)
        assertEquals(106, player.getIntExtra("stream_id", 0))
        assertEquals("Canal Privê", player.getStringExtra("stream_name"))
        // The channel number travels as a String extra, not an Int.
        assertEquals("6", player.getStringExtra("stream_num"))
        // Built as server/live/username/password/streamId.
        assertEquals("$xtream/live/teste/1234/106", player.getStringExtra("stream_url"))

        // Opened again later, the last channel's adult category is not restored without the PIN
        val again = Robolectric.buildActivity(LiveChannelsActivity::class.java).setup().get()
        // The fresh list shows all 6 channels and keeps the background player hidden, so the adult
        // category and its channel were not restored.
        assertTrue(Screens.waitUntil { rows(again.findViewById(R.id.rvChannels)).size == 6 })
        assertEquals(View.GONE, again.findViewById<View>(R.id.playerViewBg).visibility)
    }

    /**
     * Extras for channel 101 in the same form the channel list sends them.
     */
    private fun playerIntent() = Intent(app, LivePlayerActivity::class.java)
        .putExtra("stream_id", 101).putExtra("stream_name", "Canal Notícias 24h")
        .putExtra("stream_icon", "$xtream/images/live-101.png").putExtra("stream_num", "1")
        .putExtra("stream_url", "$xtream/live/teste/1234/101")

    @Test
    fun livePlayerShowsTheChannelAndProgrammePlaysTheStreamAndItsButtonsWork() {
        // The controller is kept so that pause and stop can be driven later.
        val controller = Robolectric.buildActivity(LivePlayerActivity::class.java, playerIntent()).setup()
        val screen: Activity = controller.get()
        val text = { id: Int -> screen.findViewById<TextView>(id).text.toString() }
        assertEquals("1", text(R.id.tvChannelNumber))
        assertEquals("Canal Notícias 24h", text(R.id.tvChannelName))
        // The programme title comes from the guide asynchronously. Its start time is shown as
        // HH:mm.
        assertTrue(Screens.waitUntil { text(R.id.tvProgramTitle) == "Jornal da Manhã" })
        assertTrue(text(R.id.tvProgramTimeStart).matches(Regex("\\d\\d:\\d\\d")))

        val playerView = screen.findViewById<PlayerView>(R.id.playerView)
        // The player's current item is the stream_url extra.
        assertEquals("$xtream/live/teste/1234/101",
            playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        screen.findViewById<View>(R.id.btnAspectRatio).performClick()
        // One click moves the view to RESIZE_MODE_FILL.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.resizeMode)
        screen.findViewById<View>(R.id.btnPip).performClick()
        // Reads Robolectric's picture-in-picture state after the button.
        assertTrue(screen.isInPictureInPictureMode)

        started()
        screen.findViewById<View>(R.id.btnChannelList).performClick()
        val list = started().single()
        assertEquals(LiveChannelsActivity::class.java.name, list.component?.className)
        val back = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // CLEAR_TOP with SINGLE_TOP brings back an existing channel list instead of stacking a new
        // one.
        assertEquals(back, list.flags and back)
        assertTrue(screen.isFinishing)
        controller.pause().stop()
        // After pause and stop the player is detached from the view.
        assertNull(playerView.player)

        val other = Robolectric.buildActivity(LivePlayerActivity::class.java, playerIntent()).setup().get()
        other.findViewById<View>(R.id.btnClose).performClick()
        // Close finishes the player.
        assertTrue(other.isFinishing)
    }

    @Test
    fun externalPlayerSendsTheStreamToAnotherApp() {
        // commit writes synchronously, so the setting is stored before the activity reads it.
        app.getSharedPreferences("settings_prefs", 0).edit().putString("player_type", "external").commit()
        val screen = Robolectric.buildActivity(LivePlayerActivity::class.java, playerIntent()).setup().get()
        // The only start is the VIEW intent for the stream, sent during setup.
        val view = started().single()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("$xtream/live/teste/1234/101", view.dataString)
        assertEquals("video/*", view.type)
        // The activity finishes itself after handing the stream off.
        assertTrue(screen.isFinishing)
    }
}
