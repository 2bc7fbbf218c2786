/*
 * Shows a series detail screen. Title, synopsis, cast text and cover come from the launch extras
 * first, then full series info is fetched through IptvRepository to fill a horizontal season row
 * and episode row. Picking a season swaps the episode list. Picking an episode, or Watch, flattens
 * every season's episodes into one list with prebuilt stream URLs and sends it as JSON to
 * VodPlayerActivity, with the index of the chosen one. The title is also searched on TMDB to fill
 * a cast row, and tapping an actor loads that actor's credits. seriesInfo and sortedSeasonKeys are
 * set only when loading succeeds; until then the season and Watch handlers return early.
 */
package com.studio.gpcpro.iptv.ui.vod

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.studio.gpcpro.iptv.ui.BaseActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.api.TmdbClient
import com.studio.gpcpro.iptv.data.FavoritesManager
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.SeriesEpisodeInfo
import com.studio.gpcpro.iptv.model.SeriesInfo
import com.studio.gpcpro.iptv.model.tmdb.TmdbCastMember
import com.studio.gpcpro.iptv.ui.vod.adapter.ActorMovieAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.CastAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.EpisodeDetailAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.SeasonDetailAdapter
import com.studio.gpcpro.iptv.ui.vod.model.VodEpisode

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Expects at least EXTRA_SERIES_ID as an Int extra. A missing ID reads as 0, and the screen then
 * closes itself in initData.
 */
class EpisodeActivity : BaseActivity() {

    companion object {
        /**
         * Extra keys for callers. Only the ID is read with getIntExtra; every other extra here is
         * read as a nullable String.
         */
        const val EXTRA_SERIES_ID       = "series_id"
        const val EXTRA_SERIES_NAME     = "series_name"
        const val EXTRA_SERIES_COVER    = "series_cover"
        const val EXTRA_SERIES_PLOT     = "series_plot"
        const val EXTRA_SERIES_CAST     = "series_cast"
        const val EXTRA_SERIES_GENRE    = "series_genre"
        const val EXTRA_SERIES_RATING   = "series_rating"
        private const val TAG = "EpisodeActivity"
    }

    private lateinit var ivSeriesPoster: ImageView
    private lateinit var ivBackgroundPoster: ImageView
    private lateinit var tvSeriesTitle: TextView
    private lateinit var tvSeriesInfo: TextView
    private lateinit var tvSeriesSynopsis: TextView
    private lateinit var tvCastLabel: TextView
    private lateinit var btnWatch: TextView
    private lateinit var btnFavorite: TextView

    private lateinit var rvSeasons: RecyclerView
    private lateinit var rvEpisodes: RecyclerView
    private lateinit var loadingOverlay: View

    private lateinit var seasonAdapter: SeasonDetailAdapter
    private lateinit var episodeAdapter: EpisodeDetailAdapter

    // TMDB views
    private lateinit var tvCastSectionTitle: TextView
    private lateinit var rvCast: RecyclerView
    private lateinit var llFilmographySection: LinearLayout
    private lateinit var tvFilmographyTitle: TextView
    private lateinit var rvFilmography: RecyclerView

    private lateinit var castAdapter: CastAdapter
    private lateinit var filmographyAdapter: ActorMovieAdapter

    private lateinit var session: SessionManager
    private lateinit var repository: IptvRepository
    private lateinit var favoritesManager: FavoritesManager

    /**
     * Zero means no ID was passed.
     */
    private var seriesId: Int = 0
    private var seriesName: String = ""
    /**
     * Null until the repository call in loadSeriesInfo succeeds; the play and selection methods
     * read it and stop early while it is null.
     */
    private var seriesInfo: SeriesInfo? = null
    /**
     * Keys of the episodes map in numeric order. A position in this list is the season index used
     * by the season adapter and when building the player list.
     */
    private var sortedSeasonKeys: List<String> = emptyList()
    private var currentSeasonIndex = 0
    /**
     * Holds the latest filmography request so a new actor tap can cancel it.
     */
    private var filmographyJob: Job? = null

    /**
     * Order matters. Views must be bound before initData writes into them, and initData must set
     * seriesId and repository before loadSeriesInfo uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullscreen()
        setContentView(R.layout.activity_vod_episodio)

        initViews()
        initData()
        loadSeriesInfo()
    }

    /**
     * Hides the action bar and system bars and keeps the screen on while this screen is shown;
     * immersive sticky lets the bars reappear briefly on swipe.
     */
    private fun setupFullscreen() {
        supportActionBar?.hide()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    private fun initViews() {
        ivBackgroundPoster = findViewById(R.id.iv_background_poster)
        ivSeriesPoster     = findViewById(R.id.iv_series_poster)
        tvSeriesTitle      = findViewById(R.id.tv_series_title)
        tvSeriesInfo       = findViewById(R.id.tv_series_info)
        tvSeriesSynopsis   = findViewById(R.id.tv_series_synopsis)
        tvCastLabel        = findViewById(R.id.tv_cast_label)
        btnWatch           = findViewById(R.id.btn_watch)
        btnFavorite        = findViewById(R.id.btn_favorite)

        rvSeasons          = findViewById(R.id.rv_seasons)
        rvEpisodes         = findViewById(R.id.rv_episodes)
        loadingOverlay     = findViewById(R.id.loading_overlay)

        // Season adapter
        seasonAdapter = SeasonDetailAdapter(this) { seasonIndex ->
            onSeasonSelected(seasonIndex)
        }
        // Keeps D-pad focus inside the season row at its ends. For example, with 5 seasons,
        // pressing Right on position 4 or Left on position 0 returns the focused view itself, so
        // focus does not jump to other views.
        rvSeasons.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val position = getPosition(focused)
                val lastPosition = itemCount - 1

                if ((direction == View.FOCUS_RIGHT && position == lastPosition)
                    || (direction == View.FOCUS_LEFT && position == 0)
                ) {
                    return focused // Bloqueia o foco
                }

                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        rvSeasons.adapter = seasonAdapter

        // Episode adapter
        episodeAdapter = EpisodeDetailAdapter(this) { episode, pos ->
            playEpisode(episode, pos)
        }
        // Same edge focus trap as the season row, applied to the episode row.
        rvEpisodes.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val position = getPosition(focused)
                val lastPosition = itemCount - 1

                if ((direction == View.FOCUS_RIGHT && position == lastPosition)
                    || (direction == View.FOCUS_LEFT && position == 0)
                ) {
                    return focused // Bloqueia o foco
                }

                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        rvEpisodes.adapter = episodeAdapter

        // TMDB cast + filmography
        tvCastSectionTitle    = findViewById(R.id.tv_cast_section_title)
        rvCast                = findViewById(R.id.rv_cast)
        llFilmographySection  = findViewById(R.id.ll_filmography_section)
        tvFilmographyTitle    = findViewById(R.id.tv_filmography_title)
        rvFilmography         = findViewById(R.id.rv_filmography)

        // Cast items open the filmography section; the filmography row itself takes no clicks.
        castAdapter = CastAdapter { actor -> onActorClicked(actor) }
        rvCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCast.adapter = castAdapter

        filmographyAdapter = ActorMovieAdapter()
        rvFilmography.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilmography.adapter = filmographyAdapter
    }

    /**
     * Fills the header from extras right away so the screen is not empty while the network call
     * runs. The "Carregando..." placeholder is later replaced by populateSeriesInfo or by the
     * error text.
     */
    private fun initData() {
        session = SessionManager(this)
        repository = IptvRepository(session)
        favoritesManager = FavoritesManager(this)

        seriesId = intent.getIntExtra(EXTRA_SERIES_ID, 0)
        seriesName = intent.getStringExtra(EXTRA_SERIES_NAME) ?: ""
        val cover = intent.getStringExtra(EXTRA_SERIES_COVER)
        val plot = intent.getStringExtra(EXTRA_SERIES_PLOT)
        val cast = intent.getStringExtra(EXTRA_SERIES_CAST)
        val genre = intent.getStringExtra(EXTRA_SERIES_GENRE)
        val rating = intent.getStringExtra(EXTRA_SERIES_RATING)

        tvSeriesTitle.text = seriesName
        tvSeriesInfo.text = "Carregando..."
        tvSeriesSynopsis.text = plot ?: ""
        // With no cast extra the label is blanked rather than showing an empty "Elenco:" prefix.
        tvCastLabel.text = if (!cast.isNullOrEmpty()) "Elenco: $cast" else ""

        // The same cover goes to both poster and background; populateSeriesInfo may later replace
        // the background with a TMDB backdrop.
        if (!cover.isNullOrEmpty()) {
            Glide.with(this).load(cover).centerCrop().into(ivSeriesPoster)
            Glide.with(this).load(cover).centerCrop().into(ivBackgroundPoster)
        }

        btnWatch.setOnClickListener { playFirstEpisode() }
        btnFavorite.setOnClickListener { toggleFavorite() }
        updateFavoriteButton()

        // Gives D-pad users a starting focus on the Watch button.
        btnWatch.requestFocus()

        // Runs after the views are filled. finish() does not stop onCreate, so loadSeriesInfo is
        // still called afterwards.
        if (seriesId == 0) {
            Toast.makeText(this, "Erro: ID da série não encontrado", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Shows the overlay until the fetch ends. On any exception the overlay is hidden, the info
     * line shows an error and seriesInfo stays null.
     */
    private fun loadSeriesInfo() {
        loadingOverlay.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val info = repository.getSeriesInfo(seriesId)
                seriesInfo = info

                // The isDestroyed check keeps a late reply from touching views of a screen that is
                // already gone.
                runOnUiThread {
                    if (isDestroyed) return@runOnUiThread
                    populateSeriesInfo(info)
                    loadingOverlay.visibility = View.GONE
                }
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao carregar série: ${e.message}")
                runOnUiThread {
                    if (isDestroyed) return@runOnUiThread
                    loadingOverlay.visibility = View.GONE
                    tvSeriesInfo.text = "Erro ao carregar episódios"
                }
            }
        }
    }

    /**
     * Server values replace the extras only when present. A null name keeps seriesName, and a null
     * plot keeps whatever synopsis is already shown.
     */
    private fun populateSeriesInfo(info: SeriesInfo) {
        info.info?.let { si ->
            tvSeriesTitle.text = si.name ?: seriesName
            tvSeriesSynopsis.text = si.plot ?: tvSeriesSynopsis.text
            if (!si.cast.isNullOrEmpty()) tvCastLabel.text = "Elenco: ${si.cast}"

            // Backdrop do TMDB se disponível
            val backdrop = si.backdropPath?.firstOrNull()?.takeIf { it != "None" && it.isNotEmpty() }
            if (!backdrop.isNullOrEmpty()) {
                // The backdrop is treated as a TMDB path and appended to the TMDB image base at
                // width 780.
                val backdropUrl = "https://image.tmdb.org/t/p/w780${backdrop}"
                Glide.with(this).load(backdropUrl).centerCrop().into(ivBackgroundPoster)
            }

            // Poster
            if (!si.cover.isNullOrEmpty()) {
                Glide.with(this).load(si.cover).centerCrop().into(ivSeriesPoster)
            }
        }

        // Setup seasons
        val episodes = info.episodes
        if (!episodes.isNullOrEmpty()) {
            // Keys are sorted as numbers, so "1","10","2" becomes "1","2","10". Non-numeric keys
            // count as 0 and sort first.
            sortedSeasonKeys = episodes.keys.sortedBy { it.toIntOrNull() ?: 0 }

            val seasonNames = sortedSeasonKeys.map { "Temporada $it" }
            // Counts episodes across all seasons, including ones with no id that cannot be played.
            val totalEpisodes = episodes.values.sumOf { it.size }
            tvSeriesInfo.text = "${sortedSeasonKeys.size} temporadas • $totalEpisodes episódios"

            seasonAdapter.setSeasons(seasonNames)
            // Selects the first season so the episode row is filled right after loading.
            onSeasonSelected(0)

            // Buscar elenco do TMDB usando o título real da série
            val realTitle = info.info?.name ?: seriesName
            loadCastFromTmdb(realTitle)
        } else {
            // With no episodes, the season row is never filled and no TMDB lookup happens.
            tvSeriesInfo.text = "Nenhum episódio disponível"
        }
    }

    /** Busca elenco da série no TMDB pelo título */
    private fun loadCastFromTmdb(seriesTitle: String) {
        // Failures and empty results are only logged. The cast title and list are made visible
        // only in this method, when at least one cast member comes back.
        Log.d(TAG, "loadCastFromTmdb chamado: '$seriesTitle'")
        lifecycleScope.launch {
            try {
                // Strips a four-digit year in parentheses before searching, for example "Dark
                // (2017)" becomes "Dark".
                val cleaned = seriesTitle.replace(Regex("""\(\d{4}\)"""), "").trim()
                Log.d(TAG, "TMDB buscando série: '$cleaned'")
                val service = TmdbClient.service

                val search = service.searchTv(cleaned)
                // Only the first search hit is used; with no hit the coroutine ends and nothing is
                // shown.
                val tvResult = search.results?.firstOrNull() ?: run {
                    Log.w(TAG, "TMDB: Nenhuma série encontrada para '$cleaned'")
                    return@launch
                }
                Log.d(TAG, "TMDB série encontrada: ${tvResult.name} (ID: ${tvResult.id})")

                val detail = service.getTvShowDetails(tvResult.id)
                val cast = detail.credits?.cast
                Log.d(TAG, "TMDB cast count: ${cast?.size ?: 0}")

                if (!cast.isNullOrEmpty()) {
                    runOnUiThread {
                        if (isDestroyed) return@runOnUiThread
                        tvCastSectionTitle.visibility = View.VISIBLE
                        rvCast.visibility = View.VISIBLE
                        // At most the first 10 cast members are shown.
                        castAdapter.setCastList(cast.take(10))
                        Log.d(TAG, "TMDB elenco exibido: ${cast.take(10).map { it.name }}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao buscar elenco TMDB: ${e.message}", e)
            }
        }
    }

    /**
     * Shows the section and clears the old list at once, so the previous actor's titles never
     * appear under the new actor's heading while the request runs.
     */
    private fun onActorClicked(actor: TmdbCastMember) {
        llFilmographySection.visibility = View.VISIBLE
        tvFilmographyTitle.text = "Filmografia de ${actor.name}"
        filmographyAdapter.setItems(emptyList())

        // A reply for an actor chosen earlier must not replace this one's list.
        filmographyJob?.cancel()
        filmographyJob = lifecycleScope.launch {
            try {
                val credits = TmdbClient.service
                    .getPersonCombinedCredits(actor.id)
                // Keeps the first 20 entries in the order sortedItems gives; on failure the list
                // stays empty and the error is only logged.
                val items = credits.sortedItems.take(20)
                runOnUiThread {
                    if (!isDestroyed) filmographyAdapter.setItems(items)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao buscar filmografia: ${e.message}")
            }
        }
    }

    /**
     * Records and highlights the index even before data arrives. An index at or beyond the number
     * of season keys leaves the episode row unchanged.
     */
    private fun onSeasonSelected(seasonIndex: Int) {
        currentSeasonIndex = seasonIndex
        seasonAdapter.setSelectedSeason(seasonIndex)

        val info = seriesInfo ?: return
        val episodes = info.episodes ?: return

        if (seasonIndex < sortedSeasonKeys.size) {
            val seasonKey = sortedSeasonKeys[seasonIndex]
            val episodeList = episodes[seasonKey] ?: emptyList()
            // Episodes are ordered by episodeNum, with a missing number counted as 0 so those come
            // first.
            val sorted = episodeList.sortedBy { it.episodeNum ?: 0 }
            // Debug: log primeiro episódio para verificar campos de imagem
            sorted.firstOrNull()?.let { ep ->
                Log.d(TAG, "Episode: title=${ep.title}, info=${ep.info}, " +
                        "movieImage=${ep.info?.movieImage}, coverBig=${ep.info?.coverBig}")
            }
            episodeAdapter.setEpisodes(sorted)
        }
    }

    /**
     * An episode with no id is ignored silently. A missing extension defaults to mp4, a missing
     * season to 1, and a missing episode number to its position plus one.
     */
    private fun playEpisode(episode: SeriesEpisodeInfo, position: Int) {
        val ext = episode.containerExtension ?: "mp4"
        val episodeId = episode.id ?: return

        val streamUrl = repository.buildSeriesStreamUrl(episodeId, ext)

        val seasonNum = episode.season ?: 1
        val episodeNum = episode.episodeNum ?: (position + 1)
        val episodeTitle = episode.title

        Log.d(TAG, "Playing: S${seasonNum}E${episodeNum} - $streamUrl")

        // Build episodes list with stream URLs pre-built for all episodes
        val vodEpisodes = mutableListOf<VodEpisode>()
        var globalIndex = 0
        var currentEpisodeInPlayerIndex = 0

        seriesInfo?.let { info ->
            info.episodes?.let { allEpisodes ->
                for (seasonKey in sortedSeasonKeys) {
                    val sNum = seasonKey.toIntOrNull() ?: 1
                    val seasonEpisodes = allEpisodes[seasonKey] ?: continue
                    for ((indexInSeason, ep) in seasonEpisodes.sortedBy { it.episodeNum ?: 0 }.withIndex()) {
                        val eNum = ep.episodeNum ?: (indexInSeason + 1)
                        val id = ep.id ?: continue
                        val extension = ep.containerExtension ?: "mp4"
                        val url = repository.buildSeriesStreamUrl(id, extension)

                        // The id joins series, season and episode, for example series 42, season
                        // 2, episode 3 gives "42_s2e3".
                        vodEpisodes.add(VodEpisode(
                            id = "${seriesId}_s${sNum}e${eNum}",
                            seasonNumber = sNum,
                            episodeNumber = eNum,
                            title = ep.title ?: "Episódio $eNum",
                            url = url,
                            duration = (ep.info?.durationSecs ?: 0).toLong(),
                            poster = info.info?.cover ?: "",
                            backdropImage = ep.info?.movieImage ?: ""
                        ))

                        // The start index is found by matching season and episode numbers. With
                        // season 1 holding 3 episodes, choosing S2E1 gives index 3. If nothing
                        // matches, it stays 0; if several match, the last one wins.
                        if (sNum == seasonNum && eNum == episodeNum) {
                            currentEpisodeInPlayerIndex = globalIndex
                        }
                        globalIndex++
                    }
                }
            }
        }

        // Build JSON for episodes
        val episodesJsonArray = JSONArray()
        vodEpisodes.forEach { episodesJsonArray.put(it.toJson()) }

        // Build JSON for sorted season keys (numbers)
        val seasonsJsonArray = JSONArray()
        // Season keys are sent as numbers; a non-numeric key is sent as 1.
        sortedSeasonKeys.forEach { seasonsJsonArray.put(it.toIntOrNull() ?: 1) }

        // vod_url is the chosen episode's stream, while episodes_json and current_episode_index
        // give the player the whole list and where to start in it.
        val intent = Intent(this, VodPlayerActivity::class.java).apply {
            putExtra("vod_url", streamUrl)
            putExtra("vod_title", "$seriesName - S${seasonNum}E${episodeNum}")
            putExtra("vod_poster", seriesInfo?.info?.cover)
            putExtra("vod_duration", episode.info?.durationSecs ?: 0)
            putExtra("episodes_json", episodesJsonArray.toString())
            putExtra("seasons_json", seasonsJsonArray.toString())
            putExtra("current_episode_index", currentEpisodeInPlayerIndex)
            // series_id is sent as a String, while the season and episode numbers go as Int
            // extras.
            putExtra("series_id", seriesId.toString())
            putExtra("series_name", seriesName)
            putExtra("season_number", seasonNum)
            putExtra("episode_number", episodeNum)
        }
        startActivity(intent)
    }


    /**
     * The toggle returns the new state, which picks the toast text; the button label is then
     * re-read from the favorites store.
     */
    private fun toggleFavorite() {
        val isFav = favoritesManager.toggleSeriesFavorite(seriesId)
        updateFavoriteButton()
        Toast.makeText(
            this,
            if (isFav) "Adicionado aos favoritos" else "Removido dos favoritos",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun updateFavoriteButton() {
        if (favoritesManager.isSeriesFavorite(seriesId)) {
            btnFavorite.text = "★  FAVORITO"
        } else {
            btnFavorite.text = "☆  FAVORITAR"
        }
    }

    /**
     * Plays the lowest-numbered episode of the first season in numeric order. Position 0 means an
     * episode with no number is labeled E1.
     */
    private fun playFirstEpisode() {
        val info = seriesInfo ?: return
        val episodes = info.episodes ?: return
        if (sortedSeasonKeys.isEmpty()) return

        val firstSeasonKey = sortedSeasonKeys[0]
        val firstSeasonEpisodes = episodes[firstSeasonKey]?.sortedBy { it.episodeNum ?: 0 }
        if (!firstSeasonEpisodes.isNullOrEmpty()) {
            playEpisode(firstSeasonEpisodes[0], 0)
        }
    }

    /**
     * Back always closes this screen directly, without passing the key on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
