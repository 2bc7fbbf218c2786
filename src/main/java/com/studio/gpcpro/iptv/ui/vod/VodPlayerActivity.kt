/*
 * Plays a film or a series episode with ExoPlayer, with custom controls, a D-pad seek preview, a
 * side menu of tabs and automatic play of the next episode. The player exists only between onStart
 * and onStop. onStop saves the position to vod_progress and keeps it in resumePositionMs, so
 * onStart can rebuild the player at the same spot. A one-second tick drives the seek bar, the time
 * labels and the next-episode prompt. playEpisode swaps the media in place and resets the
 * per-episode fields, the title and the menu's season view. dispatchKeyEvent routes each key by
 * the layer on screen: the menu, the controls or the bare video.
 */
package com.studio.gpcpro.iptv.ui.vod

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ActivityVodPlayerBinding
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.vod.adapter.VodAudioAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.VodEpisodeAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.VodMenuAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.VodSeasonAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.VodSpeedAdapter
import com.studio.gpcpro.iptv.ui.vod.adapter.VodSubtitleAdapter
import com.studio.gpcpro.iptv.ui.vod.model.AudioTrack
import com.studio.gpcpro.iptv.ui.vod.model.SubtitleTrack
import com.studio.gpcpro.iptv.ui.vod.model.VodEpisode
import com.studio.gpcpro.iptv.utils.ScreenKeepAliveManager
import org.json.JSONArray

/**
 * Player de filmes (movie_id) e episódios (series_id + episodes_json): controles, busca pelo
 * D-pad, menu lateral (episódios, áudio, legendas, velocidade), próximo episódio e o progresso
 * em vod_progress, que os históricos de Filmes e Séries leem.
 */
class VodPlayerActivity : BaseActivity() {

    /**
     * Left uninitialized when playInExternalPlayer takes the URL, which is why the lifecycle and
     * key hooks test ::binding.isInitialized.
     */
    private lateinit var binding: ActivityVodPlayerBinding
    /**
     * Non-null only between onStart and onStop; playEpisode changes it in place while it exists.
     */
    private var player: ExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    private var url = ""
    /**
     * Duration from the intent or from the episode, used only while the player does not yet report
     * one.
     */
    private var durationSecs = 0L
    /**
     * Whichever of movieId and seriesId is set chooses the progress key; seriesId also enables the
     * Episodes tab and the next-episode logic.
     */
    private var movieId: String? = null
    private var seriesId: String? = null
    private var seriesName = ""
    /**
     * Season and episode of what is playing, part of the progress key; only playEpisode changes
     * them after onCreate.
     */
    private var season = 0
    private var episodeNumber = 0
    /**
     * Every episode of the series across all seasons; currentIndex indexes this list, not a single
     * season.
     */
    private var episodes: List<VodEpisode> = emptyList()
    private var seasons: List<Int> = emptyList()
    private var currentIndex = 0
    /**
     * The season listed in the menu, which can differ from the season playing.
     */
    private var selectedSeason = 0
    /**
     * Where onStart starts the media; onStop sets it and a new episode resets it to 0.
     */
    private var resumePositionMs = 0L
    /**
     * -1 means no seek preview is pending; otherwise it holds the target position in ms.
     */
    private var seekPreviewMs = -1L

    private val speeds = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    /**
     * Tab labels in order; showTab matches on these same strings, so a label and its case must
     * change together.
     */
    private lateinit var menuTabs: List<String>
    private lateinit var episodeAdapter: VodEpisodeAdapter
    private lateinit var audioAdapter: VodAudioAdapter
    private lateinit var subtitleAdapter: VodSubtitleAdapter
    private lateinit var speedAdapter: VodSpeedAdapter

    /**
     * Reposts itself every second while started; onStop removes it before releasing the player.
     */
    private val tick = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1_000L)
        }
    }
    /**
     * Hides only while playing, so paused controls stay until a key or an explicit hide.
     */
    private val hideControls = Runnable {
        if (player?.isPlaying == true) setControlsVisible(false)
    }
    private val commitSeek = Runnable { commitSeekPreview() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty URL is used when the extra is missing.
        url = intent.getStringExtra("vod_url") ?: ""

        // When this returns true, onCreate stops and the activity never sets its binding.
        if (playInExternalPlayer(url)) return

        binding = ActivityVodPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra holds seconds; durationMs multiplies by 1000 when it falls back to this value.
        durationSecs = intent.getIntExtra("vod_duration", 0).toLong()
        movieId = intent.getStringExtra("movie_id")
        seriesId = intent.getStringExtra("series_id")
        seriesName = intent.getStringExtra("series_name") ?: ""
        season = intent.getIntExtra("season_number", 0)
        episodeNumber = intent.getIntExtra("episode_number", 0)
        episodes = VodEpisode.fromJsonString(intent.getStringExtra("episodes_json") ?: "")
        seasons = parseSeasons(intent.getStringExtra("seasons_json"))
        currentIndex = intent.getIntExtra("current_episode_index", 0)
        // The menu opens on the season that is playing.
        selectedSeason = season
        binding.tvTitle.text = intent.getStringExtra("vod_title") ?: ""

        // Every custom layer starts hidden except the controls, which setControlsVisible shows
        // below.
        binding.playerView.useController = false
        binding.functionLayout.visibility = View.GONE
        binding.seekbarLayout.visibility = View.GONE
        binding.nextEpisodeContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
        binding.loadingContainer.visibility = View.GONE

        binding.btnBack.setOnClickListener { finish() }
        binding.btnPlay.setOnClickListener { togglePlay() }
        binding.btnShowMenu.setOnClickListener { showMenu() }
        binding.btnRetry.setOnClickListener {
            binding.errorContainer.visibility = View.GONE
            // Prepares the same media item again; the player keeps its current position.
            player?.prepare()
        }
        binding.nextEpisodeContainer.setOnClickListener { playEpisode(currentIndex + 1) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress counts seconds, as updateProgress sets max in seconds, so it is scaled
                // to ms. Only user changes seek; the tick's own updates pass fromUser false.
                if (fromUser) player?.seekTo(progress * 1_000L)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Must run before anything calls showMenu or playEpisode, which rely on the adapters it
        // creates.
        setupMenu()
        setControlsVisible(true)
        binding.btnPlay.requestFocus()
    }

    /**
     * A null string is treated as an empty array; a malformed array or a non-integer entry gives
     * an empty list. For example, "[1,2,3]" gives [1, 2, 3].
     */
    private fun parseSeasons(json: String?): List<Int> = try {
        val array = JSONArray(json ?: "[]")
        List(array.length()) { array.getInt(it) }
    } catch (e: Exception) {
        emptyList()
    }

    override fun onStart() {
        super.onStart()
        // No binding means an external player took the URL.
        if (!::binding.isInitialized) return
        player = ExoPlayer.Builder(this).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    binding.loadingContainer.visibility =
                        if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                    // At the end of an episode the next one starts on its own; a film or the last
                    // episode just stops.
                    if (playbackState == Player.STATE_ENDED && hasNextEpisode()) playEpisode(currentIndex + 1)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    binding.btnPlay.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
                }

                override fun onPlayerError(error: PlaybackException) {
                    Log.e("VodPlayer", "Erro no player: ${error.message}", error)
                    binding.loadingContainer.visibility = View.GONE
                    binding.errorMessage.text = "Não foi possível reproduzir o conteúdo"
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.btnRetry.requestFocus()
                }
            })
            // Starts at the position kept by onStop; for a new screen or a new episode it is 0.
            setMediaItem(MediaItem.fromUri(url), resumePositionMs)
            playWhenReady = true
            prepare()
        }
        binding.playerView.player = player
        ScreenKeepAliveManager.activate(this)
        handler.post(tick)
    }

    /** Progress is saved and the player released whenever the screen stops. */
    override fun onStop() {
        super.onStop()
        if (!::binding.isInitialized) return
        // Must run before release, since it reads the player's current position.
        saveProgress()
        // If there is no player, the earlier resume position is kept.
        resumePositionMs = player?.currentPosition ?: resumePositionMs
        handler.removeCallbacks(tick)
        binding.playerView.player = null
        player?.release()
        player = null
        ScreenKeepAliveManager.deactivate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token clears every pending post, including hideControls and commitSeek.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Keys as FavoritesManager reads them: "<movie_id>" for a film,
     * "<series_id>_s<season>_e<episode>" for an episode.
     */
    private fun saveProgress() {
        // With neither id set, nothing is saved. Series 42, season 2, episode 5 gives the key
        // "42_s2_e5".
        val key = movieId ?: seriesId?.let { "${it}_s${season}_e${episodeNumber}" } ?: return
        // Without a player there is no position to store.
        val position = player?.currentPosition ?: return
        getSharedPreferences("vod_progress", MODE_PRIVATE).edit().putLong(key, position).apply()
    }

    // ── Controls ──

    private fun togglePlay() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else p.play()
        // Shows the controls and restarts their 5 s hide timer after each toggle.
        setControlsVisible(true)
    }

    /** The controls hide 5 s after the last key while playing; showing them focuses Play. */
    private fun setControlsVisible(visible: Boolean) {
        // Read before the change, so Play takes focus only when the controls go from hidden to
        // shown, not on every key.
        val wasVisible = controlsVisible()
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.topBar.visibility = visibility
        binding.bottomControls.visibility = visibility
        // Any pending hide is dropped; when hiding, no new one is posted.
        handler.removeCallbacks(hideControls)
        if (visible) {
            if (!wasVisible) binding.btnPlay.requestFocus()
            handler.postDelayed(hideControls, 5_000L)
        }
    }

    private fun controlsVisible() = binding.bottomControls.visibility == View.VISIBLE

    /**
     * Uses the player's duration when it is known and positive; otherwise the intent seconds ×
     * 1000, so 5400 s gives 5,400,000 ms.
     */
    private fun durationMs(): Long {
        val d = player?.duration ?: C.TIME_UNSET
        return if (d == C.TIME_UNSET || d <= 0) durationSecs * 1_000L else d
    }

    private fun updateProgress() {
        val p = player ?: return
        val duration = durationMs()
        // Both the bar's max and its progress are in whole seconds, matching the scaling in the
        // seek bar listener.
        binding.seekBar.max = (duration / 1_000L).toInt()
        binding.seekBar.progress = (p.currentPosition / 1_000L).toInt()
        binding.tvCurrentTime.text = formatTime(p.currentPosition)
        binding.tvDuration.text = formatTime(duration)

        // In the last 30 s of an episode the next one is offered.
        val nearEnd = duration > 0 && duration - p.currentPosition <= 30_000L
        // The visibility check makes the prompt appear and take focus once; playEpisode hides it
        // again. With a duration of 2,400,000 ms and a position of 2,375,000 ms, 25,000 ≤ 30,000,
        // so the prompt shows.
        if (nearEnd && hasNextEpisode() && binding.nextEpisodeContainer.visibility != View.VISIBLE) {
            // In range because hasNextEpisode checked currentIndex + 1 < episodes.size.
            val next = episodes[currentIndex + 1]
            binding.tvNextEpisodeLabel.text = "Próximo: ${next.getDisplayName()} - ${next.title}"
            binding.nextEpisodeContainer.visibility = View.VISIBLE
            binding.nextEpisodeContainer.requestFocus()
        }
    }

    /**
     * Negative values clamp to 0; 3,725,000 ms gives "1:02:05" and 65,000 ms gives "01:05".
     */
    private fun formatTime(ms: Long): String {
        val total = ms.coerceAtLeast(0) / 1_000L
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    /** D-pad left/right while the controls are hidden moves a preview; it is applied after 1 s or on OK. */
    private fun moveSeekPreview(deltaMs: Long) {
        val p = player ?: return
        val duration = durationMs()
        // The first press starts from the playing position; later presses add to the preview.
        if (seekPreviewMs < 0) seekPreviewMs = p.currentPosition
        // Clamped to 0..duration, and an unknown duration leaves only the lower bound. At 5 s, a
        // left press gives -5 s, which clamps to 0.
        seekPreviewMs = (seekPreviewMs + deltaMs).coerceIn(0L, if (duration > 0) duration else Long.MAX_VALUE)
        binding.seekbarFunction.max = (duration / 1_000L).toInt()
        binding.seekbarFunction.progress = (seekPreviewMs / 1_000L).toInt()
        binding.tvSeekPreview.text = formatTime(seekPreviewMs)
        binding.seekbarLayout.visibility = View.VISIBLE
        // Each press restarts the 1 s timer, so a run of presses seeks once, after the last one.
        handler.removeCallbacks(commitSeek)
        handler.postDelayed(commitSeek, 1_000L)
    }

    private fun commitSeekPreview() {
        // Removed so that an OK press does not leave the timer to seek a second time.
        handler.removeCallbacks(commitSeek)
        if (seekPreviewMs >= 0) player?.seekTo(seekPreviewMs)
        // Back to -1 so the next D-pad press starts a fresh preview from the playing position.
        seekPreviewMs = -1L
        binding.seekbarLayout.visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Handled here only while the side menu is closed; with it open, every key goes to super
        // for the menu lists.
        if (::binding.isInitialized && event.action == KeyEvent.ACTION_DOWN &&
            binding.functionLayout.visibility != View.VISIBLE
        ) {
            if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                showMenu()
                return true
            }
            // Bare video with no error shown: left and right move the seek preview by 10 s and up
            // or down shows the controls.
            if (!controlsVisible() && binding.errorContainer.visibility != View.VISIBLE) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> { moveSeekPreview(-10_000L); return true }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> { moveSeekPreview(10_000L); return true }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // OK first applies a pending seek, then accepts the next-episode prompt,
                        // and otherwise toggles play.
                        when {
                            seekPreviewMs >= 0 -> commitSeekPreview()
                            binding.nextEpisodeContainer.visibility == View.VISIBLE -> playEpisode(currentIndex + 1)
                            else -> togglePlay()
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> { setControlsVisible(true); return true }
                }
            } else if (controlsVisible()) {
                // With the controls shown, each key restarts the hide timer and still reaches the
                // focused button through super.
                setControlsVisible(true)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes the side menu; only a second Back leaves the player.
        if (::binding.isInitialized && binding.functionLayout.visibility == View.VISIBLE) {
            binding.functionLayout.visibility = View.GONE
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    // ── Episodes ──

    private fun hasNextEpisode() = seriesId != null && currentIndex + 1 < episodes.size

    /**
     * Filters by the season shown in the menu, not by the season playing.
     */
    private fun seasonEpisodes() = episodes.filter { it.seasonNumber == selectedSeason }

    private fun playEpisode(index: Int) {
        // An index outside the list does nothing, so a request past the last episode leaves the
        // current one playing.
        val episode = episodes.getOrNull(index) ?: return
        // Saves the old episode's position under its own key before the fields below change.
        saveProgress()
        currentIndex = index
        season = episode.seasonNumber
        episodeNumber = episode.episodeNumber
        url = episode.url
        durationSecs = episode.duration
        // A new episode always starts from the beginning, even if progress was saved for it
        // earlier.
        resumePositionMs = 0L
        binding.tvTitle.text = "$seriesName - S${season}E${episodeNumber}"
        binding.nextEpisodeContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
        binding.functionLayout.visibility = View.GONE
        // Between onStop and onStart the player is null; then only the fields change, and onStart
        // loads the new url from position 0.
        player?.apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            play()
        }
        // The menu follows the playing episode, also into the next season.
        (binding.rvSeasons.adapter as VodSeasonAdapter).setSelectedSeason(season)
        // Also refreshes the playing mark in the episode list.
        showSeason(season)
        setControlsVisible(true)
    }

    // ── Side menu ──

    private fun setupMenu() {
        // The Episodes tab exists only for a series with episodes, so for a film every tab
        // position shifts down by one.
        menuTabs = (if (seriesId != null && episodes.isNotEmpty()) listOf("Episódios") else emptyList()) +
            listOf("Áudio", "Legendas", "Velocidade")

        // The clicked episode comes from the season list; indexOf maps it back to its index in the
        // full list.
        episodeAdapter = VodEpisodeAdapter(seasonEpisodes()) { episode, _ ->
            playEpisode(episodes.indexOf(episode))
        }
        episodeAdapter.setCurrentPlayingPosition(seasonEpisodes().indexOf(episodes.getOrNull(currentIndex)))
        // Start empty; showTab fills them from the player's current tracks each time their tab
        // opens.
        audioAdapter = VodAudioAdapter(emptyList()) { track, _ -> selectAudio(track) }
        subtitleAdapter = VodSubtitleAdapter(emptyList()) { track, _ -> selectSubtitle(track) }
        speedAdapter = VodSpeedAdapter(speeds) { speed, _ -> player?.setPlaybackSpeed(speed) }

        binding.rvMenuTabs.layoutManager = LinearLayoutManager(this)
        // Both callbacks open the tab, so focusing or clicking a tab switches the content.
        binding.rvMenuTabs.adapter = VodMenuAdapter(menuTabs, { showTab(it) }, { showTab(it) })
        binding.rvSeasons.layoutManager = LinearLayoutManager(this)
        binding.rvSeasons.adapter = VodSeasonAdapter(seasons) { s, _ -> showSeason(s) }
            .apply { setSelectedSeason(selectedSeason) }
        binding.rvContent.layoutManager = LinearLayoutManager(this)
    }

    /** Lists the season's episodes in the menu, marking the one playing. */
    private fun showSeason(s: Int) {
        selectedSeason = s
        val list = seasonEpisodes()
        episodeAdapter.updateEpisodes(list)
        // indexOf gives -1 when the playing episode belongs to another season.
        episodeAdapter.setCurrentPlayingPosition(list.indexOf(episodes.getOrNull(currentIndex)))
    }

    private fun showMenu() {
        // The controls hide so that the menu alone takes the keys, as dispatchKeyEvent checks
        // functionLayout.
        setControlsVisible(false)
        binding.functionLayout.visibility = View.VISIBLE
        // Reopens on the tab last selected in the tab list.
        showTab((binding.rvMenuTabs.adapter as VodMenuAdapter).getSelectedPosition())
        binding.rvMenuTabs.requestFocus()
    }

    private fun showTab(position: Int) {
        // The seasons column is shown only on the Episodes tab.
        binding.rvSeasons.visibility = View.GONE
        when (menuTabs[position]) {
            "Episódios" -> {
                binding.rvSeasons.visibility = View.VISIBLE
                binding.rvContent.adapter = episodeAdapter
            }
            "Áudio" -> {
                val (tracks, selected) = audioTracks()
                audioAdapter.updateTracks(tracks, selected)
                binding.rvContent.adapter = audioAdapter
            }
            "Legendas" -> {
                val (tracks, selected) = subtitleTracks()
                // The Off option goes first, which is why subtitleTracks counts the selected
                // position from 1.
                subtitleAdapter.updateTracks(listOf(SubtitleTrack.createOffOption()) + tracks, selected)
                binding.rvContent.adapter = subtitleAdapter
            }
            "Velocidade" -> {
                // Falls back to 1.0 when there is no player.
                speedAdapter.setSelectedSpeed(player?.playbackParameters?.speed ?: 1.0f)
                binding.rvContent.adapter = speedAdapter
            }
        }
    }

    /** The audio tracks of the current media and the position of the one playing. */
    private fun audioTracks(): Pair<List<AudioTrack>, Int> {
        // Tracks from every audio group are flattened into one list, and each keeps its group and
        // track index for selectAudio. Groups [video, audio with 2 tracks, audio with 1] give
        // tracks with group indices 1, 1 and 2.
        val list = mutableListOf<AudioTrack>()
        // Stays 0, the first track, when no audio track is reported as selected.
        var selected = 0
        player?.currentTracks?.groups?.forEachIndexed { g, group ->
            if (group.type != C.TRACK_TYPE_AUDIO) return@forEachIndexed
            for (t in 0 until group.length) {
                val format = group.getTrackFormat(t)
                if (group.isTrackSelected(t)) selected = list.size
                list.add(AudioTrack(list.size, g, t, format.language ?: "", format.label,
                    format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0))
            }
        }
        return list to selected
    }

    /** The text tracks; the selected position counts the Off option placed first. */
    private fun subtitleTracks(): Pair<List<SubtitleTrack>, Int> {
        val list = mutableListOf<SubtitleTrack>()
        var selected = 0
        player?.currentTracks?.groups?.forEachIndexed { g, group ->
            if (group.type != C.TRACK_TYPE_TEXT) return@forEachIndexed
            for (t in 0 until group.length) {
                val format = group.getTrackFormat(t)
                // Adds 1 for the Off option at position 0; when no text track is selected,
                // selected stays 0, which is Off.
                if (group.isTrackSelected(t)) selected = list.size + 1
                list.add(SubtitleTrack(list.size, g, t, format.language ?: "", format.label,
                    format.selectionFlags and C.SELECTION_FLAG_FORCED != 0,
                    format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0))
            }
        }
        return list to selected
    }

    private fun selectAudio(track: AudioTrack) {
        val p = player ?: return
        val group = p.currentTracks.groups.getOrNull(track.groupIndex) ?: return
        // The override replaces any earlier audio override.
        p.trackSelectionParameters = p.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track.trackIndex))
            .build()
    }

    private fun selectSubtitle(track: SubtitleTrack) {
        val p = player ?: return
        val builder = p.trackSelectionParameters.buildUpon()
        if (track.isOff) {
            // Off disables the whole text type rather than overriding one track.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        } else {
            val group = p.currentTracks.groups.getOrNull(track.groupIndex) ?: return
            // Text is enabled again before the override, so a track picked after Off is actually
            // shown.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track.trackIndex))
        }
        p.trackSelectionParameters = builder.build()
    }
}
