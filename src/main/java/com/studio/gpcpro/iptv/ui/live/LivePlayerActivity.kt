/*
 * Plays one live stream full-screen with ExoPlayer. If playInExternalPlayer returns true, onCreate
 * stops before binding is set, and onStart, onStop and the dispatch overrides then return early
 * through their isInitialized checks. The player is built in onStart and released in onStop, so it
 * exists only while the screen is visible. A one-second tick on the main-thread handler refreshes
 * the clock and the programme progress. loadEpg fetches the short EPG off the main thread, picks
 * the programme that covers now and passes it to showProgram, which stores its bounds for the
 * tick; when the tick sees the end has passed, it reloads. showOverlay shows the overlay and a
 * posted runnable hides it after five seconds; key presses, touches and picture-in-picture changes
 * restart or clear that timer.
 */
package com.studio.gpcpro.iptv.ui.live

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ActivityLivePlayerBinding
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.EpgProgram
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.utils.ScreenKeepAliveManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Player de TV ao vivo em tela cheia: overlay com número, nome, logo, relógio e o programa atual
 * da EPG; botões de proporção, lista de canais, fechar e picture-in-picture.
 */
class LivePlayerActivity : BaseActivity() {

    /**
     * Assigned only when the stream plays in-app; it stays uninitialized after an external
     * hand-off, which is why the later hooks test ::binding.isInitialized.
     */
    private lateinit var binding: ActivityLivePlayerBinding
    private lateinit var repository: IptvRepository
    /**
     * Non-null only between onStart and onStop.
     */
    private var player: ExoPlayer? = null
    /**
     * Channel id sent with the short EPG request; it is 0 when the extra is missing.
     */
    private var streamId = 0
    private var streamUrl = ""
    /**
     * Bounds of the programme on screen, read every second by updateProgramProgress; null when no
     * programme matched or its times failed to parse.
     */
    private var programStart: Date? = null
    private var programEnd: Date? = null
    /**
     * Index into resizeModes; it starts at 0 (Fit) and wraps around in cycleAspectRatio.
     */
    private var resizeIndex = 0
    /**
     * Bound to the main looper, so tick and hideOverlay run where they may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each pair is a PlayerView resize mode and the label shown in the toast.
     */
    private val resizeModes = listOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT to "Ajustar",
        AspectRatioFrameLayout.RESIZE_MODE_FILL to "Esticar",
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM to "Zoom"
    )

    // EPG times arrive in UTC and are shown in the device zone, as in EpgAdapter.
    private val parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("pt", "BR")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * No time zone is set, so it formats in the device zone; it serves both the clock and the
     * programme start and end times.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))

    /**
     * Reposts itself every second while the activity is started; onStop removes it.
     */
    private val tick = object : Runnable {
        override fun run() {
            binding.tvClock.text = timeFormat.format(Date())
            updateProgramProgress()
            handler.postDelayed(this, 1_000L)
        }
    }
    /**
     * Posted with a 5 s delay by showOverlay; it is removed whenever the timer must restart or
     * picture-in-picture starts.
     */
    private val hideOverlay = Runnable { binding.overlayContainer.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty URL is used when the extra is missing.
        streamUrl = intent.getStringExtra(LiveChannelsActivity.EXTRA_STREAM_URL) ?: ""
        streamId = intent.getIntExtra(LiveChannelsActivity.EXTRA_STREAM_ID, 0)

        // When this returns true, nothing below runs and the activity holds no binding or
        // repository.
        if (playInExternalPlayer(streamUrl)) return

        binding = ActivityLivePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Needed before loadEpg below, which calls it from a coroutine.
        repository = IptvRepository(SessionManager(this))

        binding.tvChannelNumber.text = intent.getStringExtra(LiveChannelsActivity.EXTRA_STREAM_NUM) ?: ""
        binding.tvChannelName.text = intent.getStringExtra(LiveChannelsActivity.EXTRA_STREAM_NAME) ?: ""
        Glide.with(this)
            .load(intent.getStringExtra(LiveChannelsActivity.EXTRA_STREAM_ICON))
            .placeholder(R.drawable.ic_channels)
            .into(binding.imgChannelLogo)
        // The built-in controls are off; the overlay buttons wired below replace them.
        binding.playerView.useController = false

        binding.btnAspectRatio.setOnClickListener { cycleAspectRatio() }
        // The list is brought back to the front: the LiveChannelsActivity below is reused,
        // and one is opened when the player came from Home or Search.
        binding.btnChannelList.setOnClickListener {
            startActivity(Intent(this, LiveChannelsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            // Finishing the player when the list opens keeps it from staying below the list.
            finish()
        }
        binding.btnClose.setOnClickListener { finish() }
        binding.btnPip.setOnClickListener { enterPip() }

        // The EPG loads in the background while the overlay is shown at once with the channel data
        // from the intent.
        loadEpg()
        showOverlay()
    }

    override fun onStart() {
        super.onStart()
        // No binding means the stream went to an external player, so there is nothing to play
        // here.
        if (!::binding.isInitialized) return
        player = ExoPlayer.Builder(this).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // The spinner shows only while buffering and hides in every other state.
                    binding.progressLoading.visibility =
                        if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }

                override fun onPlayerError(error: PlaybackException) {
                    binding.progressLoading.visibility = View.GONE
                    Log.e("LivePlayer", "Erro no player: ${error.message}", error)
                    // The error is logged and reported, and the player is left as it is; playback
                    // does not retry.
                    Toast.makeText(this@LivePlayerActivity, "Erro ao reproduzir o canal", Toast.LENGTH_SHORT).show()
                }
            })
            // The same URL is set again on each onStart because onStop releases the player.
            setMediaItem(MediaItem.fromUri(streamUrl))
            playWhenReady = true
            prepare()
        }
        binding.playerView.player = player
        ScreenKeepAliveManager.activate(this)
        // post runs the first tick without delay, so the clock is filled before a second has
        // passed.
        handler.post(tick)
    }

    /**
     * The player is released here, not only on destroy: LiveChannelsActivity starts its own
     * preview of the stream on return, and two connections must not be held at once.
     */
    override fun onStop() {
        super.onStop()
        if (!::binding.isInitialized) return
        // The clock and progress stop updating until the next onStart posts the tick again.
        handler.removeCallbacks(tick)
        binding.playerView.player = null
        player?.release()
        player = null
        ScreenKeepAliveManager.deactivate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, including a hideOverlay still waiting.
        handler.removeCallbacksAndMessages(null)
    }

    private fun loadEpg() {
        lifecycleScope.launch {
            // The fetch runs on the IO dispatcher; the code after it runs back on lifecycleScope's
            // main dispatcher and can touch views.
            val programs = withContext(Dispatchers.IO) { repository.getShortEpg(streamId) }
            val now = Date()
            // Takes the first programme with start <= now < end. A 20:00–21:00 programme matches
            // at 20:00 but not at 21:00, and entries whose times do not parse are skipped.
            val current = programs.firstOrNull { p ->
                val start = parse(p.start)
                val end = parse(p.end)
                start != null && end != null && !now.before(start) && now.before(end)
            }
            // A null here shows the no-programme text and clears the times.
            showProgram(current)
        }
    }

    private fun showProgram(program: EpgProgram?) {
        // Both bounds are replaced, so the progress bar always follows the programme on screen, or
        // falls back to 0 when there is none.
        programStart = parse(program?.start)
        programEnd = parse(program?.end)
        binding.tvProgramTitle.text = program?.title ?: "Sem programação disponível"
        binding.tvProgramDescription.text = program?.description ?: ""
        binding.tvProgramTimeStart.text = programStart?.let { timeFormat.format(it) } ?: ""
        binding.tvProgramTimeEnd.text = programEnd?.let { timeFormat.format(it) } ?: ""
        updateProgramProgress()
    }

    private fun updateProgramProgress() {
        val start = programStart?.time
        val end = programEnd?.time
        // Also catches end equal to start, which would divide by zero below.
        if (start == null || end == null || end <= start) {
            binding.progressProgram.progress = 0
            return
        }
        val now = System.currentTimeMillis()
        // When the programme is over, the next one is fetched.
        if (now >= end) {
            // Clearing programEnd makes the ticks that run during the fetch hit the early return
            // above, instead of starting a new loadEpg every second.
            programEnd = null
            loadEpg()
            return
        }
        binding.progressProgram.max = 100
        // Percent elapsed. With start 20:00, end 21:00 and now 20:15, it is 15 min × 100 / 60 min
        // = 25. Multiplying before dividing keeps the integer result exact to the percent.
        binding.progressProgram.progress = ((now - start) * 100 / (end - start)).toInt()
    }

    /**
     * A null text and a parse failure both give null, which callers treat as an unknown time.
     */
    private fun parse(text: String?): Date? =
        try { text?.let { parseFormat.parse(it) } } catch (e: Exception) { null }

    private fun cycleAspectRatio() {
        // Cycles 0 → 1 → 2 → 0, that is Fit, Fill, Zoom, then Fit again.
        resizeIndex = (resizeIndex + 1) % resizeModes.size
        val (mode, label) = resizeModes[resizeIndex]
        binding.playerView.resizeMode = mode
        Toast.makeText(this, "Proporção: $label", Toast.LENGTH_SHORT).show()
        showOverlay()
    }

    private fun enterPip() {
        // Picture-in-picture needs API 26; on older versions the button does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
            )
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            // The pending hide is dropped so it cannot fire inside the small window; the overlay
            // is hidden at once.
            handler.removeCallbacks(hideOverlay)
            binding.overlayContainer.visibility = View.GONE
        } else {
            // Leaving picture-in-picture shows the overlay for a fresh 5 s.
            showOverlay()
        }
    }

    /** The overlay shows for 5 s after opening and after each key or touch. */
    private fun showOverlay() {
        binding.overlayContainer.visibility = View.VISIBLE
        // Removing before posting restarts the 5 s countdown, so a press at second 4 keeps the
        // overlay for 5 s more rather than hiding it at second 5.
        handler.removeCallbacks(hideOverlay)
        handler.postDelayed(hideOverlay, 5_000L)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events other than Back are examined; Back and key-up events go straight to
        // the default handling.
        if (::binding.isInitialized && event.action == KeyEvent.ACTION_DOWN &&
            event.keyCode != KeyEvent.KEYCODE_BACK
        ) {
            // The first key only brings the overlay back, so a hidden button is never pressed.
            val wasHidden = binding.overlayContainer.visibility != View.VISIBLE
            showOverlay()
            if (wasHidden) {
                // Focus lands on the list button so the next D-pad press moves among the visible
                // buttons.
                binding.btnChannelList.requestFocus()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch shows the overlay but is still dispatched, so a visible button under the finger
        // still receives it.
        if (::binding.isInitialized && ev.action == MotionEvent.ACTION_DOWN) showOverlay()
        return super.dispatchTouchEvent(ev)
    }
}
