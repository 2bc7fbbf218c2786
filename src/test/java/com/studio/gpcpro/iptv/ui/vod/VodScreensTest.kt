/*
 * Robolectric tests, run on a 1280x720 landscape screen, for the films and series browsers and the
 * film and series details screens. Before each test, Screens.signIn passes the licence check and
 * returns the base URL that every expected play URL starts with. Favourites are seeded through
 * FavoritesManager, and watch history through progress keys in the "vod_progress" preferences. The
 * browse helper walks a browser's categories, PIN dialog and search, then returns the intent that
 * opening an item started. The details tests wait for the asynchronous cast rows before reading
 * texts, then check the intent sent to VodPlayerActivity.
 */
package com.studio.gpcpro.iptv.ui.vod

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.Screens
import com.studio.gpcpro.iptv.data.FavoritesManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** Jobs 9-12: the films and series browsers and the film and series details, behind the licence check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class VodScreensTest {

    /**
     * One application context is shared by FavoritesManager, the progress preferences and the
     * shadow that records started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var xtream: String

    @Before
    fun signIn() {
        // Each test signs in afresh, and the returned base prefixes the vod_url values checked in
        // filmDetails and seriesDetails.
        xtream = Screens.signIn()
    }

    @Test
    fun filmsBrowser() {
        // Film 203 is expected to show under "⭐ Favoritos" as "Riso Solto (2020)".
        FavoritesManager(app).toggleFavorite(203)
        // The films history should hold only the plain id "202" (Rota de Fuga), since "301_s1_e1"
        // is a series key that only the series history reads.
        watched("202", "301_s1_e1")
        // In the categories list, the first two rows are favourites and history, and the third is
        // the all-items row with the total of 5.
        val open = browse(
            VodBrowserActivity::class.java, total = 5,
            categories = listOf("⭐ Favoritos", "📺 Histórico", "FILMES", "Ação", "Comédia", "Adultos XXX"),
            plain = "Comédia" to listOf("Riso Solto (2020)", "O Casamento do Ano (2022)"),
            adult = listOf("Noite Proibida (2015)"),
            favourites = listOf("Riso Solto (2020)"), history = listOf("Rota de Fuga (2021)"),
            search = "ROTA" to listOf("Rota de Fuga (2021)"),
        )
        // Opening the search hit goes to the film details, carrying stream 202's id, name and its
        // "mkv" extension.
        assertEquals(VodDetailsActivity::class.java.name, open.component?.className)
        assertEquals(202, open.getIntExtra("stream_id", 0))
        assertEquals("Rota de Fuga (2021)", open.getStringExtra("stream_name"))
        assertEquals("mkv", open.getStringExtra("container_extension"))
    }

    @Test
    fun seriesBrowser() {
        // Series 302 is expected under favourites as "Mistérios do Vale (2017)", while "301_s1_e1"
        // makes series 301 the only one in the history.
        FavoritesManager(app).toggleSeriesFavorite(302)
        watched("202", "301_s1_e1")
        val open = browse(
            SeriesBrowserActivity::class.java, total = 3,
            categories = listOf("⭐ Favoritos", "📺 Histórico", "SÉRIES", "Drama", "Suspense", "Adultos XXX"),
            plain = "Suspense" to listOf("Mistérios do Vale (2017)"),
            adult = listOf("Segredos da Noite (2019)"),
            favourites = listOf("Mistérios do Vale (2017)"), history = listOf("Família Silva (2020)"),
            search = "silva" to listOf("Família Silva (2020)"),
        )
        // Series open EpisodeActivity rather than a details screen named for series.
        assertEquals(EpisodeActivity::class.java.name, open.component?.className)
        assertEquals(301, open.getIntExtra("series_id", 0))
        assertEquals("Família Silva (2020)", open.getStringExtra("series_name"))
    }

    /** The server refuses an expired account's catalogue: each browser says so, with no crash. */
    @Test
    fun browsersSayWhenTheCatalogueCannotLoad() {
        // The "expirado" account is the one whose catalogue the server refuses.
        Screens.signIn("expirado")
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on background threads reach the default handler, not the test thread,
        // so they are collected here and asserted empty at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            for (type in listOf(VodBrowserActivity::class.java, SeriesBrowserActivity::class.java)) {
                // Without this reset, the toast left by the first browser would satisfy the wait
                // for the second.
                ShadowToast.reset()
                Robolectric.buildActivity(type).setup()
                assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "Erro ao carregar conteúdo" })
            }
        } finally {
            // The handler is restored in finally, so later tests keep it even when an assertion
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun filmDetails() {
        val screen = Robolectric.buildActivity(VodDetailsActivity::class.java, Intent(app, VodDetailsActivity::class.java)
            .putExtra("stream_id", 201).putExtra("stream_name", "Cidade em Chamas (2019)")
            .putExtra("container_extension", "mp4")).setup().get()
        val cast = screen.findViewById<RecyclerView>(R.id.rv_cast)
        // Cast rows arrive after the screen loads, so the test waits for them before reading any
        // visible text.
        assertTrue(Screens.waitUntil { Screens.textsIn(cast).isNotEmpty() })
        val texts = Screens.visibleTexts(screen)
        // "01:52:30" is the runtime that reaches the player as 6750 seconds: 1×3600 + 52×60 + 30.
        for (shown in listOf("Cidade em Chamas (2019)", "2019", "Ação, Drama", "01:52:30", "⭐ 7.4",
                "Uma bombeira enfrenta o maior incêndio da história da cidade.",
                "Elenco: Ana Ribeiro, Bruno Costa, Carla Mendes", "Assistir")) assertTrue(shown, shown in texts)
        // The cast rows alternate actor and character.
        assertEquals(listOf("Ana Ribeiro", "Helena Duarte", "Bruno Costa", "Capitão Rocha", "Carla Mendes", "Júlia"),
            Screens.textsIn(cast))

        // Clicking a cast member opens that person's filmography on the same screen.
        Screens.clickText(cast, "Ana Ribeiro")
        assertFilmography(screen)

        // The button label flips from "☆  FAVORITAR" to "★  FAVORITO", and the favourite is stored
        // for film 201.
        Screens.clickText(screen.window.decorView, "☆  FAVORITAR")
        assertEquals("★  FAVORITO", screen.findViewById<TextView>(R.id.btn_favorite).text)
        assertTrue(FavoritesManager(app).isFavorite(201))

        screen.findViewById<View>(R.id.btn_play).performClick()
        // nextStartedActivity takes the intent that the play button started.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, play.component?.className)
        // The URL is the signed-in base, then movie/teste/1234/, then the stream id and the
        // extension from the launching intent, giving 201.mp4.
        assertEquals("$xtream/movie/teste/1234/201.mp4", play.getStringExtra("vod_url"))
        assertEquals("201", play.getStringExtra("movie_id"))
        assertEquals(6750, play.getIntExtra("vod_duration", 0))
    }

    @Test
    fun seriesDetails() {
        val screen = Robolectric.buildActivity(EpisodeActivity::class.java, Intent(app, EpisodeActivity::class.java)
            .putExtra("series_id", 301).putExtra("series_name", "Família Silva (2020)")).setup().get()
        val cast = screen.findViewById<RecyclerView>(R.id.rv_cast)
        val seasons = screen.findViewById<RecyclerView>(R.id.rv_seasons)
        val episodes = screen.findViewById<RecyclerView>(R.id.rv_episodes)
        // The details and cast load asynchronously, so the test waits on the cast before the
        // visible texts are read.
        assertTrue(Screens.waitUntil { Screens.textsIn(cast).isNotEmpty() })
        // Two seasons of two episodes each give "2 temporadas • 4 episódios".
        assertTrue(Screens.visibleTexts(screen).containsAll(listOf("2 temporadas • 4 episódios", "Assistir")))
        assertEquals(listOf("Temporada 1", "Temporada 2"), Screens.textsIn(seasons))
        // Season 1 is selected first, and its rows alternate an "S<n>.E<n>" code and the episode
        // title.
        assertEquals(listOf("S1.E1", "Família Silva - S01E01 - A Mudança", "S1.E2", "Família Silva - S01E02 - Vizinhos"),
            Screens.textsIn(episodes))
        assertEquals(listOf("Ana Ribeiro", "Rosa Silva", "Fernanda Luz", "Clara Silva"), Screens.textsIn(cast))

        Screens.clickText(seasons, "Temporada 2")
        // Switching season reloads the episode list, so the test waits until its first row becomes
        // "S2.E1".
        assertTrue(Screens.waitUntil { Screens.textsIn(episodes).firstOrNull() == "S2.E1" })
        assertEquals(listOf("S2.E1", "Família Silva - S02E01 - O Casamento", "S2.E2", "Família Silva - S02E02 - A Viagem"),
            Screens.textsIn(episodes))

        Screens.clickText(screen.window.decorView, "☆  FAVORITAR")
        assertTrue(FavoritesManager(app).isSeriesFavorite(301))

        Screens.clickText(episodes, "S2.E2")
        val play = shadowOf(app).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, play.component?.className)
        // Series URLs use the episode's own id (3022) under series/, not the series id 301.
        assertEquals("$xtream/series/teste/1234/3022.mp4", play.getStringExtra("vod_url"))
        assertEquals("Família Silva (2020) - S2E2", play.getStringExtra("vod_title"))
        assertEquals("301", play.getStringExtra("series_id"))
        assertEquals(2, play.getIntExtra("season_number", 0))
        assertEquals(2, play.getIntExtra("episode_number", 0))
        assertEquals("[1,2]", play.getStringExtra("seasons_json"))
        val list = JSONArray(play.getStringExtra("episodes_json"))
        // The URLs cover episodes 3011, 3012, 3021 and 3022 in season order, which is why S2E2
        // sits at index 3.
        assertEquals((0 until list.length()).map { list.getJSONObject(it).getString("url").substringAfterLast('/') },
            listOf("3011.mp4", "3012.mp4", "3021.mp4", "3022.mp4"))
        // The player's list is flat over the seasons: S2E2 is the 4th.
        assertEquals(3, play.getIntExtra("current_episode_index", -1))
    }

    /** The history lists read the player's progress keys: a film's id, a series' "<id>_s<n>_e<n>". */
    @Test
    fun historyKeys() {
        // Only "202" is a film key, and a series key needs digits, "_s", digits, "_e", digits.
        // Numbers of several digits pass (302_s10_e11), while "303_s1e2", "_s1_e1", "abc" and
        // "304_s1_e2_x" match neither form.
        watched("202", "301_s1_e2", "302_s10_e11", "303_s1e2", "_s1_e1", "abc", "304_s1_e2_x")
        val favourites = FavoritesManager(app)
        assertEquals(setOf(202), favourites.getWatchedMovieIds())
        assertEquals(setOf(301, 302), favourites.getWatchedSeriesIds())
    }

    private fun watched(vararg keys: String) {
        // Each key gets the value 60_000, which makes the history lists count it as watched.
        val progress = app.getSharedPreferences("vod_progress", 0).edit()
        keys.forEach { progress.putLong(it, 60_000L) }
        // commit writes synchronously, so the keys are stored before a screen is built and reads
        // them.
        progress.commit()
    }

    private fun assertFilmography(screen: Activity) {
        val films = screen.findViewById<RecyclerView>(R.id.rv_filmography)
        assertTrue("Filmografia de Ana Ribeiro" in Screens.visibleTexts(screen))
        // The filmography fills in later, and four credits are expected for Ana Ribeiro.
        assertTrue(Screens.waitUntil { films.childCount == 4 })
        val titles = (0 until films.childCount).map {
            val row = films.getChildAt(it)
            // Each row is read as "title / media type", so films and series can be told apart in
            // one list.
            row.findViewById<TextView>(R.id.tv_title).text.toString() + " / " + row.findViewById<TextView>(R.id.tv_media_type).text
        }
        // The credits mix films and one series, in the order the filmography lists them.
        assertEquals(listOf("Cidade em Chamas / Filme", "Família Silva / Série", "O Casamento do Ano / Filme",
            "Ondas do Sul / Filme"), titles)
    }

    /**
     * A browser's walk: all items and the categories, a plain category (no PIN), the adult one (PIN
     * 0000 first), favourites, history, search over the whole list; then opens the searched item and
     * returns the intent it started.
     */
    private fun browse(
        type: Class<out Activity>, total: Int, categories: List<String>, plain: Pair<String, List<String>>,
        adult: List<String>, favourites: List<String>, history: List<String>, search: Pair<String, List<String>>,
    ): Intent {
        // setup() drives the activity through create, start and resume, so its loading begins
        // here.
        val screen = Robolectric.buildActivity(type).setup().get()
        val rail = screen.findViewById<RecyclerView>(R.id.rvCategories)
        val grid = screen.findViewById<RecyclerView>(R.id.rvContent)
        val count = screen.findViewById<TextView>(R.id.tvCount)
        // A category is shown once the grid holds exactly these titles and the counter reads "<n>
        // Itens".
        fun shows(items: List<String>) = Screens.waitUntil { Screens.textsIn(grid) == items } &&
            count.text == "${items.size} Itens"

        // The test waits for both the full count and every rail row, because these load
        // separately.
        assertTrue(Screens.waitUntil { count.text == "$total Itens" && Screens.textsIn(rail).size == categories.size })
        assertEquals(categories, Screens.textsIn(rail))

        Screens.clickText(rail, plain.first)
        assertTrue(shows(plain.second))
        // A plain category opens with no PIN dialog.
        assertNull(ShadowDialog.getLatestDialog())

        Screens.clickText(rail, "Adultos XXX")
        val pin = ShadowDialog.getLatestDialog()
        assertTrue(pin.isShowing)
        // Until the PIN is confirmed, the grid keeps the previous category.
        assertTrue(shows(plain.second))
        // The PIN typed is 0000, four presses of the 0 key.
        repeat(4) { pin.findViewById<View>(R.id.btn_0).performClick() }
        pin.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(shows(adult))

        Screens.clickText(rail, "⭐ Favoritos")
        assertTrue(shows(favourites))
        Screens.clickText(rail, "📺 Histórico")
        assertTrue(shows(history))

        // categories[2] is the all-items row, so the search that follows filters the whole list
        // rather than the history.
        Screens.clickText(rail, categories[2])
        assertTrue(Screens.waitUntil { count.text == "$total Itens" })
        // Setting the text alone triggers the filter; no search button is pressed.
        screen.findViewById<EditText>(R.id.etSearch).setText(search.first)
        assertTrue(shows(search.second))

        Screens.clickText(grid, search.second.first())
        return shadowOf(app).nextStartedActivity
    }
}
