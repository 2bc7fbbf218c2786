/*
 * Provides a search screen that loads the full live channel, movie and series catalogs once when
 * it opens, then filters them locally as the user types. Fetched lists sit in three fields that
 * the text listener reads through filterResults, which fills three horizontal rows and shows or
 * hides each section. Tapping a result starts the matching player, details or episode screen,
 * passing the item's fields as intent extras. Until loading finishes, every search finds nothing,
 * and the current query is not filtered again when the data arrives.
 */
package com.studio.gpcpro.iptv.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.studio.gpcpro.databinding.ActivitySearchBinding
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.LiveStream
import com.studio.gpcpro.iptv.model.SeriesItem
import com.studio.gpcpro.iptv.model.VodStream
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.home.adapter.ChannelAdapter
import com.studio.gpcpro.iptv.ui.home.adapter.ContentAdapter
import com.studio.gpcpro.iptv.ui.home.adapter.SeriesAdapter
import com.studio.gpcpro.iptv.ui.live.LivePlayerActivity
import com.studio.gpcpro.iptv.ui.vod.EpisodeActivity
import com.studio.gpcpro.iptv.ui.vod.VodDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pantalla de búsqueda unificada.
 */
class SearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var repository: IptvRepository
    
    /**
     * Full catalogs, written only by loadData and read on each keystroke by filterResults; they
     * start empty so a search typed before loading finishes returns no results.
     */
    private var allChannels: List<LiveStream> = emptyList()
    private var allMovies: List<VodStream> = emptyList()
    private var allSeries: List<SeriesItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The same repository both fetches the catalogs and builds live stream URLs in
        // openChannel.
        repository = IptvRepository(SessionManager(this))

        setupRecyclerViews()
        setupSearch()

        binding.btnBack.setOnClickListener { finish() }
        
        // Pre-cargar datos para búsqueda instantánea
        loadData()
    }

    private fun setupRecyclerViews() {
        // All three result rows scroll sideways, one item after another.
        binding.rvChannels.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSeries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null editable becomes an empty query, and trimming means "  a " counts as one
                // character.
                val query = s?.toString()?.trim() ?: ""
                // Filtering starts at two characters: "a" hides the results, "ab" searches. Hiding
                // only the outer container leaves the sections and adapters from the last search
                // in place until the next filter resets them.
                if (query.length >= 2) {
                    filterResults(query)
                } else {
                    binding.resultsContainer.visibility = View.GONE
                }
            }
        })
        
        // Focus automático en el campo de búsqueda
        binding.etSearch.requestFocus()
    }

    private fun loadData() {
        lifecycleScope.launch {
            try {
                // Cargar todo el contenido para búsqueda instantánea
                val channels = withContext(Dispatchers.IO) { repository.getLiveStreams() }
                val movies = withContext(Dispatchers.IO) { repository.getVodStreams() }
                val series = withContext(Dispatchers.IO) { repository.getSeries() }
                
                // The lists are replaced only after all three fetches succeed. If any fetch
                // throws, all three stay empty, every search finds nothing and a message says so.
                allChannels = channels
                allMovies = movies
                allSeries = series
                
            } catch (e: Exception) {
                Toast.makeText(this@SearchActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun filterResults(query: String) {
        // Matching is a case-insensitive substring test, so "Ne" matches both "News 24" and "Cnn
        // Network".
        val lowerQuery = query.lowercase()
        
        // An item with a null name never matches. take(20) caps each section, so 35 matching
        // channels show as "20 resultados".
        val channelResults = allChannels.filter { 
            it.name?.lowercase()?.contains(lowerQuery) == true 
        }.take(20)
        
        val movieResults = allMovies.filter { 
            it.name?.lowercase()?.contains(lowerQuery) == true 
        }.take(20)
        
        val seriesResults = allSeries.filter { 
            it.name?.lowercase()?.contains(lowerQuery) == true 
        }.take(20)
        
        // Mostrar resultados de canales
        if (channelResults.isNotEmpty()) {
            binding.sectionChannels.visibility = View.VISIBLE
            binding.tvChannelsCount.text = "${channelResults.size} resultados"
            // Each keystroke that finds channels installs a new adapter, replacing the previous
            // list rather than updating it.
            binding.rvChannels.adapter = ChannelAdapter(channelResults) { channel ->
                openChannel(channel)
            }
        } else {
            binding.sectionChannels.visibility = View.GONE
        }
        
        // Mostrar resultados de películas
        if (movieResults.isNotEmpty()) {
            binding.sectionMovies.visibility = View.VISIBLE
            binding.tvMoviesCount.text = "${movieResults.size} resultados"
            binding.rvMovies.adapter = ContentAdapter(movieResults) { movie ->
                openMovieDetails(movie)
            }
        } else {
            binding.sectionMovies.visibility = View.GONE
        }
        
        // Mostrar resultados de series
        if (seriesResults.isNotEmpty()) {
            binding.sectionSeries.visibility = View.VISIBLE
            binding.tvSeriesCount.text = "${seriesResults.size} resultados"
            binding.rvSeries.adapter = SeriesAdapter(seriesResults) { series ->
                openSeriesDetails(series)
            }
        } else {
            binding.sectionSeries.visibility = View.GONE
        }
        
        // Mostrar/ocultar contenedor de resultados
        binding.resultsContainer.visibility = if (channelResults.isEmpty() && movieResults.isEmpty() && seriesResults.isEmpty()) {
            View.GONE
        } else View.VISIBLE
    }

    private fun openChannel(channel: LiveStream) {
        // A channel without a stream id is ignored silently. Otherwise, the playback URL is built
        // here and passed along with the id.
        val streamId = channel.streamId ?: return
        val url = repository.buildStreamUrl(streamId)
        
        startActivity(Intent(this, LivePlayerActivity::class.java).apply {
            putExtra("stream_id", streamId)
            // Name and icon are passed as they are and may be null, unlike the movie and series
            // extras, which replace nulls.
            putExtra("stream_name", channel.name)
            putExtra("stream_icon", channel.streamIcon)
            // The channel number is sent as text, or as an empty string when it is missing.
            putExtra("stream_num", channel.num?.toString() ?: "")
            putExtra("stream_url", url)
        })
    }

    private fun openMovieDetails(movie: VodStream) {
        startActivity(Intent(this, VodDetailsActivity::class.java).apply {
            // Missing movie fields are replaced with defaults: 0 for the id, empty strings for
            // text, and "mp4" for the container extension.
            putExtra("stream_id", movie.streamId ?: 0)
            putExtra("stream_name", movie.name ?: "")
            putExtra("stream_icon", movie.streamIcon ?: "")
            putExtra("stream_rating", movie.rating ?: "")
            putExtra("container_extension", movie.containerExtension ?: "mp4")
        })
    }

    private fun openSeriesDetails(series: SeriesItem) {
        startActivity(Intent(this, EpisodeActivity::class.java).apply {
            // A series with no id is still opened, with 0 as its id and empty strings for any
            // missing text fields.
            putExtra("series_id", series.seriesId ?: 0)
            putExtra("series_name", series.name ?: "")
            putExtra("series_cover", series.cover ?: "")
            putExtra("series_plot", series.plot ?: "")
            putExtra("series_cast", series.cast ?: "")
            putExtra("series_genre", series.genre ?: "")
            putExtra("series_rating", series.rating ?: "")
        })
    }
}
