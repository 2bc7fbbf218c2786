/*
 * Shows the details screen for one on-demand movie and lets the user play it, mark it as a
 * favorite and browse the cast. onCreate fills placeholders from the intent extras, then asks
 * IptvRepository for the full VodInfo. When that arrives, populateDetails overwrites the fields
 * and starts a TMDB search, then a details call, to fill a horizontal cast list with photos.
 * Tapping an actor starts a third request for that actor's combined credits, shown in a second
 * list. The stored vodInfo is read later by playMovie, and favorite state is kept by
 * FavoritesManager keyed on streamId.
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
import com.studio.gpcpro.iptv.model.VodInfo
import com.studio.gpcpro.iptv.model.tmdb.TmdbCastMember
import com.studio.gpcpro.iptv.ui.vod.adapter.ActorMovieAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.CastAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tela de detalhes de filme.
 * Suporte a elenco via TMDB (fallback: info.cast da API Xtream).
 * A lista horizontal de elenco exibe fotos dos atores via TMDB.
 * Clicar em um ator exibe a filmografia dele.
 */
class VodDetailsActivity : BaseActivity() {

    /**
     * Intent extra keys that callers must use; only the stream id is required, because a missing
     * id closes the screen.
     */
    companion object {
        private const val TAG = "VodDetailsActivity"
        const val EXTRA_STREAM_ID = "stream_id"
        const val EXTRA_STREAM_NAME = "stream_name"
        const val EXTRA_CONTAINER_EXT = "container_extension"
        const val EXTRA_STREAM_ICON = "stream_icon"
        const val EXTRA_STREAM_RATING = "stream_rating"
    }

    private lateinit var session: SessionManager
    private lateinit var repository: IptvRepository
    private lateinit var favoritesManager: FavoritesManager

    private lateinit var ivBackdrop: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvYear: TextView
    private lateinit var tvCategory: TextView
    private lateinit var tvRating: TextView
    private lateinit var tvDuration: TextView
    private lateinit var tvSynopsis: TextView
    private lateinit var tvCastLabel: TextView
    private lateinit var btnPlay: TextView
    private lateinit var btnFavorite: TextView
    private lateinit var loadingOverlay: View

    // Seção de elenco (RecyclerView horizontal com fotos TMDB)
    private lateinit var tvCastSectionTitle: TextView
    private lateinit var rvCast: RecyclerView
    private lateinit var castAdapter: CastAdapter

    // Seção de filmografia do ator (aparece ao clicar num ator)
    private lateinit var llFilmographySection: LinearLayout
    private lateinit var tvFilmographyTitle: TextView
    private lateinit var rvFilmography: RecyclerView
    private lateinit var filmographyAdapter: ActorMovieAdapter

    /**
     * 0 means the id extra was absent, which initData treats as an error.
     */
    private var streamId: Int = 0
    private var streamName: String = ""
    /**
     * Used when the caller passes no extension, so the stream URL is still built.
     */
    private var containerExtension: String = "mp4"
    /**
     * Stays null until loadDetails succeeds, so playMovie falls back to the intent values.
     */
    private var vodInfo: VodInfo? = null
    /**
     * Holds only the most recent filmography request so that a later actor click can cancel it.
     */
    private var filmographyJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Esconder ActionBar, tela cheia e manter a tela ligada
        supportActionBar?.hide()
        // Passing the same value as both flags and mask turns both flags on and leaves every other
        // window flag unchanged.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        
        // Immersive sticky lets a swipe reveal the system bars briefly, after which they hide
        // again.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        setContentView(R.layout.activity_vod_details)

        // The order matters: initData writes into views found by initViews, and loadDetails needs
        // the repository that initData creates.
        initViews()
        initData()
        loadDetails()
    }

    private fun initViews() {
        ivBackdrop          = findViewById(R.id.iv_movie_backdrop)
        tvTitle             = findViewById(R.id.tv_title)
        tvYear              = findViewById(R.id.tv_year)
        tvCategory          = findViewById(R.id.tv_category)
        tvRating            = findViewById(R.id.tv_rating)
        tvDuration          = findViewById(R.id.tv_duration)
        tvSynopsis          = findViewById(R.id.tv_synopsis)
        tvCastLabel         = findViewById(R.id.tv_cast_label)
        btnPlay             = findViewById(R.id.btn_play)
        btnFavorite         = findViewById(R.id.btn_favorite)
        loadingOverlay      = findViewById(R.id.loading_overlay)

        // Elenco
        tvCastSectionTitle  = findViewById(R.id.tv_cast_section_title)
        rvCast              = findViewById(R.id.rv_cast)
        // Each cast row's click is routed to onActorClicked with that row's TmdbCastMember.
        castAdapter         = CastAdapter { actor -> onActorClicked(actor) }
        rvCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCast.adapter       = castAdapter

        // Filmografia
        llFilmographySection = findViewById(R.id.ll_filmography_section)
        tvFilmographyTitle   = findViewById(R.id.tv_filmography_title)
        rvFilmography        = findViewById(R.id.rv_filmography)
        filmographyAdapter   = ActorMovieAdapter()
        rvFilmography.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilmography.adapter       = filmographyAdapter
    }

    private fun initData() {
        session         = SessionManager(this)
        repository      = IptvRepository(session)
        favoritesManager = FavoritesManager(this)

        // Defaults to 0 when the extra is missing, which the check at the end of initData catches.
        streamId        = intent.getIntExtra(EXTRA_STREAM_ID, 0)
        streamName      = intent.getStringExtra(EXTRA_STREAM_NAME) ?: ""
        containerExtension = intent.getStringExtra(EXTRA_CONTAINER_EXT) ?: "mp4"
        val streamIcon  = intent.getStringExtra(EXTRA_STREAM_ICON)
        val rating      = intent.getStringExtra(EXTRA_STREAM_RATING)

        tvTitle.text    = streamName
        tvYear.text     = ""
        tvCategory.text = ""
        // A rating of "7.5" shows as "⭐ 7.5"; a null or empty rating leaves the field blank.
        tvRating.text   = if (!rating.isNullOrEmpty()) "⭐ $rating" else ""
        tvDuration.text = ""
        // Placeholder that populateDetails or the load error message later replaces.
        tvSynopsis.text = "Carregando..."
        tvCastLabel.text = ""

        if (!streamIcon.isNullOrEmpty()) {
            Glide.with(this).load(streamIcon).centerCrop().into(ivBackdrop)
        }

        btnPlay.setOnClickListener       { playMovie() }
        btnFavorite.setOnClickListener   { toggleFavorite() }
        // Shows the stored favorite state before the user toggles anything.
        updateFavoriteButton()
        btnPlay.requestFocus()

        // finish() only schedules the close, so onCreate still goes on to call loadDetails with id
        // 0.
        if (streamId == 0) {
            Toast.makeText(this, "Erro: ID do filme não encontrado", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun loadDetails() {
        loadingOverlay.visibility = View.VISIBLE
        // lifecycleScope cancels this coroutine when the activity is destroyed, and the
        // isDestroyed checks stop view updates on a closing screen.
        lifecycleScope.launch {
            try {
                // Saved before the UI update so that playMovie can use the title, poster and
                // duration even if the user presses play right away.
                val info = repository.getVodInfo(streamId)
                vodInfo  = info
                runOnUiThread {
                    if (!isDestroyed) {
                        populateDetails(info)
                        loadingOverlay.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // After a failure vodInfo stays null, but play still works using the stream id and
                // extension from the intent.
                Log.e(TAG, "Erro ao carregar detalhes: ${e.message}")
                runOnUiThread {
                    if (!isDestroyed) {
                        loadingOverlay.visibility = View.GONE
                        tvSynopsis.text = "Não foi possível carregar detalhes"
                    }
                }
            }
        }
    }

    private fun populateDetails(info: VodInfo) {
        // With no inner info, the caller still hides the overlay, but "Carregando..." stays in the
        // synopsis and no TMDB lookup starts.
        val vodInner = info.info ?: return

        // Title precedence: API name, then API title, then the name passed in the intent.
        val name = vodInner.name ?: vodInner.title ?: streamName
        tvTitle.text    = name
        tvSynopsis.text = vodInner.plot ?: "Sinopse não disponível"
        tvCategory.text = vodInner.genre ?: ""
        tvDuration.text = vodInner.duration ?: ""

        val rating = vodInner.rating
        // "0" is treated as no rating, so the rating from the intent is kept in that case.
        if (!rating.isNullOrEmpty() && rating != "0") tvRating.text = "⭐ $rating"

        val releaseDate = vodInner.releaseDate
        // Keeps the first four characters, so "2019-05-10" shows as "2019".
        if (!releaseDate.isNullOrEmpty()) tvYear.text = releaseDate.take(4)

        // Fallback: exibe elenco bruto da API Xtream enquanto TMDB carrega
        val cast = vodInner.cast
        // Raw cast text shown at once; it stays as the only cast display if the TMDB lookup finds
        // nothing.
        if (!cast.isNullOrEmpty()) tvCastLabel.text = "Elenco: $cast"

        // Backdrop do filme
        val backdrop = vodInner.backdropPath?.firstOrNull()?.takeIf { it != "None" }
        val image = vodInner.movieImage ?: vodInner.coverBig
        val bg = when {
            !backdrop.isNullOrEmpty() -> "https://image.tmdb.org/t/p/w780$backdrop"
            !image.isNullOrEmpty() -> image
            else -> null
        }
        // With no image, the icon loaded from the intent stays as the backdrop.
        if (bg != null) Glide.with(this).load(bg).centerCrop().into(ivBackdrop)

        // Carrega elenco com fotos do TMDB
        loadCastFromTmdb(vodInner.name ?: vodInner.title ?: streamName)
    }

    /**
     * Busca o título do filme no TMDB e preenche a lista horizontal de atores com fotos.
     * Fallback: se TMDB não encontrar, o elenco bruto da API Xtream já foi exibido acima.
     */
    private fun loadCastFromTmdb(movieTitle: String) {
        Log.d(TAG, "loadCastFromTmdb chamado: '$movieTitle'")
        lifecycleScope.launch {
            try {
                // Removes a parenthesized four-digit year to improve the search, so "Dune (2021)"
                // becomes "Dune".
                val cleanTitle = movieTitle.replace("\\(\\d{4}\\)".toRegex(), "").trim()
                Log.d(TAG, "TMDB buscando filme: '$cleanTitle'")

                val searchResponse = TmdbClient.service.searchMovie(cleanTitle)
                // Only the top search result is used, so a title shared by several movies may show
                // the wrong movie's cast.
                val foundMovie     = searchResponse.results?.firstOrNull()
                if (foundMovie == null) {
                    Log.w(TAG, "TMDB: Nenhum filme encontrado para '$cleanTitle'")
                    // Returns without showing the cast list, so only the raw cast label remains.
                    return@launch
                }
                Log.d(TAG, "TMDB filme encontrado: ${foundMovie.title} (ID: ${foundMovie.id})")

                // Os detalhes do filme trazem os créditos com o elenco
                val detailsResponse = TmdbClient.service.getMovieDetails(foundMovie.id)
                val cast = detailsResponse.credits?.cast
                Log.d(TAG, "TMDB cast count: ${cast?.size ?: 0}")

                // The cast section is made visible only when TMDB returns at least one member.
                if (!cast.isNullOrEmpty()) {
                    runOnUiThread {
                        if (!isDestroyed) {
                            tvCastSectionTitle.visibility = View.VISIBLE
                            rvCast.visibility             = View.VISIBLE
                            // At most the first 10 cast members are shown, in the order TMDB
                            // returned them.
                            castAdapter.setCastList(cast.take(10))
                            Log.d(TAG, "TMDB elenco exibido: ${cast.take(10).map { it.name }}")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Erro ao buscar elenco TMDB: ${e.message}", e)
            }
        }
    }

    /**
     * Chamado ao clicar em um ator → busca sua filmografia combinada no TMDB
     * e exibe os títulos na segunda RecyclerView horizontal.
     */
    private fun onActorClicked(actor: TmdbCastMember) {
        // Shows the section, sets the new actor's name and clears the list right away, so the
        // previous actor's titles never appear under this name.
        llFilmographySection.visibility = View.VISIBLE
        tvFilmographyTitle.text = "Filmografia de ${actor.name}"
        filmographyAdapter.setItems(emptyList())   // limpa enquanto carrega

        // A reply for an actor chosen earlier must not replace this one's list.
        filmographyJob?.cancel()
        filmographyJob = lifecycleScope.launch {
            try {
                val credits = TmdbClient.service.getPersonCombinedCredits(actor.id)
                // At most 20 entries, taken in the order that sortedItems provides.
                val items   = credits.sortedItems.take(20)   // mostra até 20 títulos
                runOnUiThread {
                    if (!isDestroyed) filmographyAdapter.setItems(items)
                }
            } catch (e: Exception) {
                // Cancelling an earlier request throws a CancellationException inside that
                // coroutine, which this catch also logs.
                Log.e(TAG, "Erro ao buscar filmografia: ${e.message}")
            }
        }
    }

    private fun toggleFavorite() {
        // The return value is the new state, where true means the title is now a favorite, and it
        // chooses the toast text below.
        val isFav = favoritesManager.toggleFavorite(streamId)
        updateFavoriteButton()
        Toast.makeText(this,
            if (isFav) "Adicionado aos favoritos" else "Removido dos favoritos",
            Toast.LENGTH_SHORT).show()
    }

    private fun updateFavoriteButton() {
        btnFavorite.text = if (favoritesManager.isFavorite(streamId))
            "★  FAVORITO" else "☆  FAVORITAR"
    }

    private fun playMovie() {
        // The URL is built from the stream id and the extension, which defaults to "mp4".
        val url = repository.buildVodStreamUrl(streamId, containerExtension)
        Log.d(TAG, "Playing movie: $url")

        val info = vodInfo?.info
        val intent = Intent(this, VodPlayerActivity::class.java).apply {
            putExtra("vod_url",      url)
            putExtra("vod_title",    info?.name ?: streamName)
            putExtra("vod_poster",
                info?.movieImage ?: info?.coverBig)
            // Sends 0 when details never loaded or gave no duration.
            putExtra("vod_duration", info?.durationSecs ?: 0)
            // The id is sent as text, so "123" rather than 123.
            putExtra("movie_id",     streamId.toString())
        }
        startActivity(intent)
    }

    /**
     * Back closes the screen directly, and returning true consumes the key so no other handler
     * sees it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true }
        return super.onKeyDown(keyCode, event)
    }
}
