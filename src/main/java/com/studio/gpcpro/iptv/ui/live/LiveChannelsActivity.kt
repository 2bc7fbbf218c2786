/*
 * Runs a live TV browser: a category list, a channel list with search, an EPG panel for the
 * focused channel, and a muted preview player for the last opened stream. onCreate builds the
 * repository and managers, wires the adapters, reads the last channel from preferences and then
 * loads categories, which uses that saved state to reopen the last category and focus the last
 * channel. Picking a category replaces allChannels, the list that search filters; focus loads the
 * EPG, a click opens LivePlayerActivity and saves the channel, and a long press toggles a
 * favorite. pendingBgUrl and currentStreamUrl link openPlayer and restoreLastChannel to onResume,
 * which starts or resumes the preview.
 */
package com.studio.gpcpro.iptv.ui.live

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ActivityLiveChannelsBinding
import com.studio.gpcpro.iptv.data.FavoritesManager
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.ParentalManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.Category
import com.studio.gpcpro.iptv.model.LiveStream
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.live.adapter.EpgAdapter
import com.studio.gpcpro.iptv.ui.live.adapter.LiveCategoryAdapter
import com.studio.gpcpro.iptv.ui.live.adapter.LiveChannelAdapter
import com.studio.gpcpro.iptv.ui.passwords.ParentalControlDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveChannelsActivity : BaseActivity() {

    internal lateinit var binding: ActivityLiveChannelsBinding
    internal lateinit var repository: IptvRepository
    private lateinit var parentalManager: ParentalManager
    private lateinit var categoryAdapter: LiveCategoryAdapter
    internal lateinit var channelAdapter: LiveChannelAdapter
    private lateinit var epgAdapter: EpgAdapter
    private lateinit var favoritesManager: FavoritesManager
    /**
     * The list for the current category before search filtering; every load replaces it, and
     * filterChannels always filters this list rather than the full catalog.
     */
    internal var allChannels: List<LiveStream> = emptyList()
    /**
     * Full live catalog cache; empty means not yet loaded, so a server that returns no channels is
     * fetched again on each ensureAllLiveCatalogLoaded call.
     */
    private var allLiveCatalog: List<LiveStream> = emptyList()
    /**
     * The EPG load now running; loadEpg cancels it before starting the next one.
     */
    private var epgJob: Job? = null
    /**
     * Preview player; null when stopped, and each startBgPlayback call replaces it with a new
     * instance.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Stream the preview is playing, or null; openPlayer and onResume compare against it so the
     * same stream is not restarted.
     */
    private var currentStreamUrl: String? = null
    private var pendingBgUrl: String? = null  // URL needing background playback on resume

    // ── Restore last channel ──
    private var lastStreamId: Int = 0
    /**
     * Most recently chosen category; it drops stale channel loads and decides whether favorites or
     * history are reloaded in onResume and after a favorite toggle.
     */
    private var selectedCategory: Category? = null
    /**
     * Category id read from preferences; null or blank means there is nothing to reopen.
     */
    private var lastCategoryId: String? = null
    /**
     * Stream and time of the last EPG request, used by the debounce in loadEpg.
     */
    private var lastEpgStreamId: Int? = null
    private var lastEpgRequestAtMs: Long = 0L
    /**
     * Stream and time of the last accepted favorite toggle, used by the debounce in
     * toggleFavoriteChannel.
     */
    private var lastFavoriteToggleStreamId: Int? = null
    private var lastFavoriteToggleAtMs: Long = 0L

    /**
     * The EXTRA_ keys name the intent extras openPlayer sends to LivePlayerActivity; the KEY_
     * values are fields in the last_channel preferences file.
     */
    companion object {
        const val EXTRA_STREAM_ID = "stream_id"
        const val EXTRA_STREAM_NAME = "stream_name"
        const val EXTRA_STREAM_ICON = "stream_icon"
        const val EXTRA_STREAM_NUM = "stream_num"
        const val EXTRA_STREAM_URL = "stream_url"

        // Last played channel preferences
        private const val PREFS_LAST_CHANNEL = "last_channel"
        private const val KEY_LAST_STREAM_ID = "last_stream_id"
        private const val KEY_LAST_STREAM_NAME = "last_stream_name"
        private const val KEY_LAST_STREAM_ICON = "last_stream_icon"
        private const val KEY_LAST_STREAM_NUM = "last_stream_num"
        private const val KEY_LAST_STREAM_URL = "last_stream_url"
        private const val KEY_LAST_CATEGORY_ID = "last_category_id"

        /**
         * Sentinel ids for the two local categories; the category checks in
         * loadChannelsByCategory, toggleFavoriteChannel and onResume compare categoryId against
         * them.
         */
        private const val FAVORITES_CATEGORY_ID = "__favorites_live__"
        private const val HISTORY_CATEGORY_ID = "__history_live__"
        /**
         * A second long press on the same channel within 1200 ms is ignored; a press on a
         * different channel always counts.
         */
        private const val FAVORITE_TOGGLE_DEBOUNCE_MS = 1_200L
        /**
         * Focusing the same channel again within 900 ms does not issue a new EPG request.
         */
        private const val EPG_DEBOUNCE_MS = 900L
    }

    /**
     * The order matters: the repository and managers must exist before the adapter callbacks can
     * use them, and restoreLastChannel must fill lastCategoryId and lastStreamId before
     * loadCategories reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveChannelsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sessionManager = SessionManager(this)
        repository = IptvRepository(sessionManager)
        parentalManager = ParentalManager(this)
        favoritesManager = FavoritesManager(this)

        setupAdapters()
        setupSearch()
        setupListeners()
        setupBackgroundPlayer()
        restoreLastChannel()
        loadCategories()
    }

    private fun setupAdapters() {
        categoryAdapter = LiveCategoryAdapter { category ->
            loadChannelsByCategory(category)
        }

        // A channel with no streamId is never shown as a favorite, because the null let result is
        // not equal to true.
        channelAdapter = LiveChannelAdapter(
            onChannelClick = { channel -> openPlayer(channel) },
            onChannelFocus = { channel -> loadEpg(channel) },
            onChannelLongPress = { channel -> toggleFavoriteChannel(channel) },
            isFavoriteChannel = { channel -> channel.streamId?.let { favoritesManager.isLiveFavorite(it) } == true }
        )

        epgAdapter = EpgAdapter()

        binding.rvCategories.apply {
            layoutManager = CategoryFocusLayoutManager(this@LiveChannelsActivity)
            adapter = categoryAdapter
        }

        binding.rvChannels.apply {
            layoutManager = ChannelFocusLayoutManager(this@LiveChannelsActivity)
            adapter = channelAdapter
        }

        binding.rvEpg.apply {
            layoutManager = EpgFocusLayoutManager(this@LiveChannelsActivity)
            adapter = epgAdapter
        }
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit refilters, including the clear done by loadFavoriteChannels and
                // loadHistoryChannels.
                filterChannels(s?.toString() ?: "")
            }
        })

        // Open keyboard when search field gets focus
        binding.etSearch.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The keyboard is requested 200 ms after focus arrives; the request still runs if
                // focus has left the field by then.
                view.postDelayed({
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }, 200)
            }
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
    }

    /**
     * A blank or whitespace-only query shows all of allChannels. Otherwise the match is a
     * case-insensitive substring of the name, so "espn" matches "ESPN 2", and channels with a null
     * name never match.
     */
    private fun filterChannels(query: String) {
        if (query.isBlank()) {
            channelAdapter.submitList(allChannels)
        } else {
            val filtered = allChannels.filter { channel ->
                channel.name?.contains(query, ignoreCase = true) == true
            }
            channelAdapter.submitList(filtered)
        }
    }

    /**
     * Three local categories come first: favorites at index 0, history at 1, and "CANAIS" at 2.
     * Server categories follow from index 3. "CANAIS" has a null id, which
     * doLoadChannelsByCategory treats as all channels.
     */
    private fun loadCategories() {
        lifecycleScope.launch {
            try {
                val categories = withContext(Dispatchers.IO) {
                    repository.getLiveCategories()
                }
                val favoritesCategory = Category(
                    categoryId = FAVORITES_CATEGORY_ID,
                    categoryName = "⭐ Favoritos",
                    parentId = null
                )
                val historyCategory = Category(
                    categoryId = HISTORY_CATEGORY_ID,
                    categoryName = "🕘 Histórico",
                    parentId = null
                )
                val allChannelsCategory = Category(
                    categoryId = null,
                    categoryName = "CANAIS",
                    parentId = null
                )
                val presetCategories = listOf(favoritesCategory, historyCategory, allChannelsCategory)
                val finalCategories = presetCategories + categories
                categoryAdapter.submitList(finalCategories)

                // If we have a last channel, auto-load its category
                val restoredCategoryId = lastCategoryId
                // saveLastChannel stores an empty string when the channel had no category, so that
                // case skips the restore.
                if (!restoredCategoryId.isNullOrBlank()) {
                    val matchIndex = finalCategories.indexOfFirst { it.categoryId == restoredCategoryId }
                    // An adult category is not reopened without its PIN: its stream stops and the
                    // full channel list loads instead.
                    if (matchIndex >= 0 && parentalManager.isAdultCategory(finalCategories[matchIndex].categoryName)) {
                        stopBgPlayback()
                    } else if (matchIndex >= 0) {
                        val restoredCategory = finalCategories[matchIndex]
                        // The restored category is applied directly, not through
                        // loadChannelsByCategory, so there is no loading toast and no PIN prompt.
                        selectedCategory = restoredCategory
                        categoryAdapter.selectPosition(matchIndex)
                        binding.rvCategories.scrollToPosition(matchIndex)
                        // Load channels for this category without auto-playing
                        val channels = withContext(Dispatchers.IO) {
                            // This path leaves allLiveCatalog empty; favorites and history fill it
                            // later through ensureAllLiveCatalogLoaded.
                            repository.getLiveStreamsByCategory(restoredCategoryId)
                        }
                        allChannels = channels
                        channelAdapter.submitList(channels)

                        // Focus on the last channel in the list
                        val lastId = lastStreamId
                        // Zero is the preference default and also the value saved for a channel
                        // without streamId, so it means there is no channel to focus.
                        if (lastId != 0) {
                            val idx = channels.indexOfFirst { it.streamId == lastId }
                            if (idx >= 0) {
                                focusChannelAt(idx)
                            }
                        }
                        // This skips the default all-channels load below.
                        return@launch
                    }
                }

                // Default: load all channels
                val channels = withContext(Dispatchers.IO) { repository.getLiveStreams() }
                // The default is reached when no category was saved, the saved id is not in the
                // list, or the saved category is adult. Only here does the full list also seed the
                // catalog cache.
                selectedCategory = allChannelsCategory
                allChannels = channels
                allLiveCatalog = channels
                channelAdapter.submitList(channels)
            } catch (e: Exception) {
                // A failure in either load lands here; the category list may already be on screen
                // if only the channel fetch failed.
                e.printStackTrace()
                Toast.makeText(this@LiveChannelsActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Favorites and history are built locally and are never PIN-checked. Other categories are
     * PIN-checked only when parentalManager treats the name as adult, and the load then runs only
     * from the dialog's success callback.
     */
    private fun loadChannelsByCategory(category: Category) {
        selectedCategory = category

        if (category.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavoriteChannels()
            return
        }
        if (category.categoryId == HISTORY_CATEGORY_ID) {
            loadHistoryChannels()
            return
        }

        if (parentalManager.isAdultCategory(category.categoryName)) {
            showPinCheck { doLoadChannelsByCategory(category) }
        } else {
            doLoadChannelsByCategory(category)
        }
    }

    /**
     * A null categoryId loads the whole live list; any other id loads that category only.
     */
    private fun doLoadChannelsByCategory(category: Category) {
        Log.d("LiveChannels", "doLoadChannelsByCategory: ${category.categoryName} id=${category.categoryId}")
        Toast.makeText(this, "Carregando ${category.categoryName}...", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            try {
                val categoryId = category.categoryId
                val channels = withContext(Dispatchers.IO) {
                    if (categoryId == null) repository.getLiveStreams()
                    else repository.getLiveStreamsByCategory(categoryId)
                }
                // A slower load of a category chosen earlier is dropped.
                if (selectedCategory != category) return@launch
                allChannels = channels
                channelAdapter.submitList(channels)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@LiveChannelsActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The result keeps catalog order, not the order of the favorite ids, and drops favorite ids
     * that are not in the catalog.
     */
    private fun loadFavoriteChannels() {
        lifecycleScope.launch {
            try {
                val favoriteIds = favoritesManager.getFavoriteLiveIds()
                val catalog = ensureAllLiveCatalogLoaded()
                val favoriteChannels = catalog.filter { it.streamId in favoriteIds }
                allChannels = favoriteChannels
                // allChannels is assigned before the clear, so the text watcher already submits
                // the new list; a stale search would otherwise hide favorites.
                binding.etSearch.text?.clear()
                channelAdapter.submitList(allChannels)
                binding.rvChannels.scrollToPosition(0)
                if (favoriteChannels.isEmpty()) {
                    Toast.makeText(this@LiveChannelsActivity, "Nenhum canal favorito", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("LiveChannels", "Erro ao carregar favoritos", e)
                Toast.makeText(this@LiveChannelsActivity, "Erro: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unlike favorites, the order here follows getWatchedLiveIds; watched ids that are missing
     * from the catalog are dropped.
     */
    private fun loadHistoryChannels() {
        lifecycleScope.launch {
            try {
                val watchedIds = favoritesManager.getWatchedLiveIds()
                val catalog = ensureAllLiveCatalogLoaded()
                // If two entries share a streamId, associateBy keeps the last one.
                val byId = catalog.associateBy { it.streamId }
                val historyChannels = watchedIds.mapNotNull { byId[it] }
                allChannels = historyChannels
                binding.etSearch.text?.clear()
                channelAdapter.submitList(allChannels)
                binding.rvChannels.scrollToPosition(0)
                if (historyChannels.isEmpty()) {
                    Toast.makeText(this@LiveChannelsActivity, "Nenhum canal no histórico", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("LiveChannels", "Erro ao carregar histórico", e)
                Toast.makeText(this@LiveChannelsActivity, "Erro: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Loads the full live list at most once while it stays non-empty, so favorites and history
     * reuse a single fetch.
     */
    internal suspend fun ensureAllLiveCatalogLoaded(): List<LiveStream> {
        if (allLiveCatalog.isNotEmpty()) return allLiveCatalog
        allLiveCatalog = withContext(Dispatchers.IO) { repository.getLiveStreams() }
        return allLiveCatalog
    }

    /**
     * Debounce example: a long press at 0 ms toggles; the same channel at 1000 ms is ignored and
     * does not move the timestamp; at 1300 ms it toggles again.
     */
    private fun toggleFavoriteChannel(channel: LiveStream) {
        val streamId = channel.streamId ?: return
        val now = System.currentTimeMillis()
        if (lastFavoriteToggleStreamId == streamId &&
            now - lastFavoriteToggleAtMs < FAVORITE_TOGGLE_DEBOUNCE_MS
        ) {
            return
        }
        lastFavoriteToggleStreamId = streamId
        lastFavoriteToggleAtMs = now

        val nowFavorite = favoritesManager.toggleLiveFavorite(streamId)
        channelAdapter.refreshChannelFavoriteState(channel)
        Toast.makeText(
            this,
            if (nowFavorite) "Canal adicionado aos favoritos" else "Canal removido dos favoritos",
            Toast.LENGTH_SHORT
        ).show()
        // When favorites are on screen, the list is rebuilt so a channel that was just removed
        // disappears.
        if (selectedCategory?.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavoriteChannels()
        }
    }

    /**
     * The cancel callback is empty, so dismissing the dialog leaves the current channel list
     * unchanged.
     */
    private fun showPinCheck(onSuccess: () -> Unit) {
        val dialog = ParentalControlDialog(this, parentalManager)
        dialog.showVerifyDialog(onSuccess, {})
    }

    /**
     * The header is updated at once, before the asynchronous fetch, so it follows focus even when
     * the request is debounced.
     */
    private fun loadEpg(channel: LiveStream) {
        val streamId = channel.streamId ?: return
        val now = System.currentTimeMillis()
        if (lastEpgStreamId == streamId && now - lastEpgRequestAtMs < EPG_DEBOUNCE_MS) {
            return
        }
        lastEpgStreamId = streamId
        lastEpgRequestAtMs = now

        // Show channel icon/name in EPG header
        binding.tvEpgChannelName.text = channel.name
        Glide.with(this)
            .load(channel.streamIcon)
            .placeholder(R.drawable.ic_channels)
            .into(binding.imgEpgChannelIcon)

        // Cancelling the previous job makes its result and its finally block yield to this
        // channel's load.
        epgJob?.cancel()
        epgJob = lifecycleScope.launch {
            try {
                binding.progressEpg.visibility = View.VISIBLE
                binding.rvEpg.visibility = View.GONE
                binding.tvEpgEmpty.visibility = View.GONE

                val programs = withContext(Dispatchers.IO) {
                    repository.getShortEpg(streamId)
                }

                if (programs.isNotEmpty()) {
                    epgAdapter.submitList(programs)
                    binding.rvEpg.visibility = View.VISIBLE
                    binding.tvEpgEmpty.visibility = View.GONE
                } else {
                    binding.rvEpg.visibility = View.GONE
                    binding.tvEpgEmpty.text = "Sem programação disponível"
                    binding.tvEpgEmpty.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A request cancelled for a newer channel leaves the screen to that one.
                if (e is CancellationException) throw e
                binding.tvEpgEmpty.text = "Erro ao carregar EPG"
                binding.tvEpgEmpty.visibility = View.VISIBLE
            } finally {
                // A cancelled job skips this step, so the newer job's spinner stays visible.
                if (isActive) binding.progressEpg.visibility = View.GONE
            }
        }
    }

    /**
     * Records the channel as watched and saves it as the last channel before launching the
     * full-screen player. The preview is restarted in onResume only when the URL differs from the
     * one already playing.
     */
    private fun openPlayer(channel: LiveStream) {
        val streamId = channel.streamId ?: return
        val url = repository.buildStreamUrl(streamId)
        // streamId is known to be non-null here from the check above.
        favoritesManager.addWatchedLiveChannel(channel.streamId)

        // Save last channel for auto-resume
        saveLastChannel(channel, url)

        // If switching to a different channel, stop bg player first
        if (currentStreamUrl != url) {
            // The preview's player is released before the full-screen activity starts;
            // pendingBgUrl hands the new URL to onResume.
            stopBgPlayback()
            pendingBgUrl = url  // Start bg playback in onResume after stopping fullscreen
        }

        val intent = Intent(this, LivePlayerActivity::class.java).apply {
            putExtra(EXTRA_STREAM_ID, streamId)
            putExtra(EXTRA_STREAM_NAME, channel.name)
            putExtra(EXTRA_STREAM_ICON, channel.streamIcon)
            // A missing channel number is sent as an empty string.
            putExtra(EXTRA_STREAM_NUM, channel.num?.toString() ?: "")
            putExtra(EXTRA_STREAM_URL, url)
        }
        startActivity(intent)
    }

    // ── Last Channel Save/Restore ──

    private fun saveLastChannel(channel: LiveStream, streamUrl: String) {
        // apply writes asynchronously. Null fields are stored as 0 or an empty string, which
        // restoreLastChannel and loadCategories treat as absent.
        getSharedPreferences(PREFS_LAST_CHANNEL, MODE_PRIVATE).edit()
            .putInt(KEY_LAST_STREAM_ID, channel.streamId ?: 0)
            .putString(KEY_LAST_STREAM_NAME, channel.name ?: "")
            .putString(KEY_LAST_STREAM_ICON, channel.streamIcon ?: "")
            .putString(KEY_LAST_STREAM_NUM, channel.num?.toString() ?: "")
            .putString(KEY_LAST_STREAM_URL, streamUrl)
            .putString(KEY_LAST_CATEGORY_ID, channel.categoryId ?: "")
            .apply()
    }

    /**
     * Without a saved URL, nothing is restored. Otherwise pendingBgUrl makes the first onResume
     * start the preview of the last channel.
     */
    private fun restoreLastChannel() {
        val prefs = getSharedPreferences(PREFS_LAST_CHANNEL, MODE_PRIVATE)
        val url = prefs.getString(KEY_LAST_STREAM_URL, null)
        if (url.isNullOrBlank()) return

        pendingBgUrl = url
        lastCategoryId = prefs.getString(KEY_LAST_CATEGORY_ID, null)
        lastStreamId = prefs.getInt(KEY_LAST_STREAM_ID, 0)
    }

    /**
     * Posting runs after the list has been submitted and laid out; the row is scrolled to the top.
     * After 200 ms the row's view is focused. If the holder is not bound yet, one retry follows
     * after 300 ms, and if it is still missing, focus does not move.
     */
    private fun focusChannelAt(index: Int) {
        binding.rvChannels.post {
            (binding.rvChannels.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(index, 0)
            binding.rvChannels.postDelayed({
                val vh = binding.rvChannels.findViewHolderForAdapterPosition(index)
                vh?.itemView?.requestFocus()
                    ?: binding.rvChannels.postDelayed({
                        binding.rvChannels.findViewHolderForAdapterPosition(index)
                            ?.itemView?.requestFocus()
                    }, 300)
            }, 200)
        }
    }

    // ── Background Player ──

    private fun setupBackgroundPlayer() {
        // The preview has no playback controls.
        binding.playerViewBg.useController = false
    }

    /**
     * currentStreamUrl is set before playback starts, so onResume sees the stream as already
     * playing.
     */
    private fun playInBackground(streamUrl: String) {
        currentStreamUrl = streamUrl
        binding.playerViewBg.visibility = View.VISIBLE
        startBgPlayback(streamUrl)
    }

    /**
     * Releases any earlier player and builds a new one with a progressive source for the URL.
     * Errors thrown while building only hide the spinner and are printed.
     */
    private fun startBgPlayback(streamUrl: String) {
        try {
            binding.progressPlayer.visibility = View.VISIBLE
            exoPlayer?.release()
            val dataSourceFactory = DefaultDataSource.Factory(this)
            val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)))
            exoPlayer = ExoPlayer.Builder(this).build().apply {
                setMediaSource(source)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // The spinner shows only while buffering; ready, idle and ended states
                            // hide it.
                            Player.STATE_BUFFERING -> binding.progressPlayer.visibility = View.VISIBLE
                            Player.STATE_READY -> binding.progressPlayer.visibility = View.GONE
                            else -> binding.progressPlayer.visibility = View.GONE
                        }
                    }
                    // A playback error hides the spinner and is logged; nothing retries the
                    // stream.
                    override fun onPlayerError(error: PlaybackException) {
                        binding.progressPlayer.visibility = View.GONE
                        Log.e("LiveChannels", "BG Player error: ${error.message}", error)
                    }
                })
                // playWhenReady is set before prepare, so playback starts as soon as enough data
                // has buffered.
                playWhenReady = true
                prepare()
            }
            binding.playerViewBg.player = exoPlayer
        } catch (e: Exception) {
            binding.progressPlayer.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Clearing currentStreamUrl lets a later onResume restart any pending URL, even the same one.
     */
    private fun stopBgPlayback() {
        exoPlayer?.release()
        exoPlayer = null
        currentStreamUrl = null
        binding.playerViewBg.visibility = View.GONE
        binding.progressPlayer.visibility = View.GONE
    }

    /**
     * The player is paused, not released, so onResume can continue it.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    /**
     * Example: after openPlayer on a new channel, pendingBgUrl holds the URL and currentStreamUrl
     * is null, so the preview starts. Reopening the playing channel leaves pendingBgUrl null, so
     * the existing player resumes. A pending URL equal to the current one is cleared and the
     * player resumes.
     */
    override fun onResume() {
        super.onResume()

        val needsBgPlayback = pendingBgUrl != null && currentStreamUrl != pendingBgUrl
        // The local copy gives a non-null value to pass to playInBackground.
        val pending = pendingBgUrl

        if (needsBgPlayback && pending != null) {
            // Start background playback of the pending stream
            pendingBgUrl = null
            playInBackground(pending)
        } else {
            pendingBgUrl = null
            exoPlayer?.play()
        }

        // Reload favorites or history if currently viewing them
        if (selectedCategory?.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavoriteChannels()
            return
        }
        if (selectedCategory?.categoryId == HISTORY_CATEGORY_ID) {
            loadHistoryChannels()
            return
        }
    }

    /**
     * Releases the preview player so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
    }
}
