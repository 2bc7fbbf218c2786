/*
 * Serves as the home screen: each time it becomes visible it checks the device licence, and if the
 * licence is not active it clears the session and active profile and sends the user to login. Only
 * after the first passing check does it load live channels, movies, series and banner images. The
 * repository fetches run on the IO dispatcher and fill three lists, from which updateUI builds a
 * random featured movie and three horizontal rows of at most 20 items each. A sidebar animates its
 * width between two dp sizes, and a custom layout manager keeps D-pad focus inside each row. A
 * main-thread Handler advances the banner pager every 4 seconds until onDestroy removes its
 * callback.
 */
package com.studio.gpcpro.iptv.ui.home

import android.animation.ValueAnimator
import android.app.UiModeManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ActivityHomeBinding
import com.studio.gpcpro.iptv.api.StudioLib
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.LiveStream
import com.studio.gpcpro.iptv.model.SeriesItem
import com.studio.gpcpro.iptv.model.VodStream
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.home.adapter.BannerAdapter
import com.studio.gpcpro.iptv.ui.home.adapter.ChannelAdapter
import com.studio.gpcpro.iptv.ui.home.adapter.ContentAdapter
import com.studio.gpcpro.iptv.ui.home.adapter.SeriesAdapter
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
import com.studio.gpcpro.iptv.utils.ScreenKeepAliveManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The license guard in onStart must pass before any catalogue or banner request is made. onCreate
 * only builds views and listeners.
 */
class HomeActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other method reads it.
     */
    private lateinit var binding: ActivityHomeBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var repository: IptvRepository
    /**
     * Shared by the licence check, logo loading and banner loading, which all need a device id
     * from this repository.
     */
    internal lateinit var gerenciaRepo: GerenciaAppRepository

    // Data
    private var allChannels: List<LiveStream> = emptyList()
    /**
     * These lists start empty and are replaced as a whole by loadContent. updateUI only reads
     * them, so it shows empty rows if it runs before loading finishes.
     */
    private var allMovies: List<VodStream> = emptyList()
    private var allSeries: List<SeriesItem> = emptyList()
    /**
     * Set on the first passing licence check so that content and banners load once per activity
     * instance, even though validation runs again on every onStart.
     */
    private var hasLoadedHomeData = false
    /**
     * Keeps a second onStart from launching another licence check while one is still pending.
     */
    private var isAccessValidationRunning = false

    // Sidebar state
    private var sidebarExpanded = false

    // Banner Slider
    private var bannerRunnable: Runnable? = null
    /**
     * Bound to the main looper so that the auto-scroll runnable can touch the ViewPager directly.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())

    // Constants
    private val collapsedWidthDp = 56
    /**
     * Both widths are in dp and are turned into pixels with the display density. At density 2.0
     * the sidebar animates between 112 px and 320 px.
     */
    private val expandedWidthDp = 160

    // Nav labels to show/hide
    private val navLabelIds by lazy { 
        // Looked up again with findViewById on every expand and collapse. Ids that are missing
        // from the layout are skipped through the null-safe let.
        listOf(R.id.tvNavHome, R.id.tvNavChannels, R.id.tvNavMovies, R.id.tvNavSeries, R.id.tvNavSearch, R.id.tvNavSettings) 
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        repository = IptvRepository(sessionManager)
        gerenciaRepo = GerenciaAppRepository(this)

        // Verificação de segurança
        StudioLib.checkIntegrity()

        // A blank stored username falls back to the literal "Owner".
        binding.tvUserName.text = sessionManager.username.ifBlank { "Owner" }

        // Layout managers are attached here, but adapters are attached only later by updateUI,
        // once data has arrived.
        setupRecyclerViews()
        setupNavigation()
        setupSidebar()

        // Request battery optimization exemption on TV only
        val uiManager = getSystemService(UiModeManager::class.java)
        // A missing UiModeManager is treated as not running on a TV, so the battery-optimisation
        // request is skipped.
        val isTv = uiManager != null && uiManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        if (isTv) {
            ScreenKeepAliveManager.requestBatteryOptimizationExemption(this)
        }
    }

    /**
     * onStart also fires when returning from a player or browser activity, so the licence is
     * checked again on every return to this screen.
     */
    override fun onStart() {
        super.onStart()
        // Re-validate as soon as the screen becomes visible.
        validateAccessAndGuard()
    }

    /**
     * Prefers the device id saved in the session and uses the repository's MAC-header id only when
     * the saved one is blank. loadBanners applies the same fallback.
     */
    private fun getStartupDeviceIdShort(): String {
        val idShort = sessionManager.deviceId
        return if (idShort.isNotBlank()) idShort else gerenciaRepo.getMacHeaderDeviceId()
    }

    /**
     * Runs the licence check in lifecycleScope with the network call on IO, then either logs the
     * user out or triggers the one-time content load on the main thread.
     */
    private fun validateAccessAndGuard() {
        if (isAccessValidationRunning) return
        isAccessValidationRunning = true
        lifecycleScope.launch {
            // Any exception, including a network failure, makes isValid false, which leads to the
            // same logout path as an inactive licence.
            val isValid = try {
                val idShort = getStartupDeviceIdShort()
                val license = withContext(Dispatchers.IO) { gerenciaRepo.checkLicense(idShort) }
                license.isActive
            } catch (e: Exception) {
                false
            }

            // The flag is cleared before acting on the result so that a later onStart can validate
            // again, even after this activity finishes.
            isAccessValidationRunning = false
            if (!isValid) {
                sessionManager.clearSession()
                ProfileManager(this@HomeActivity).setActiveProfileId(null)
                // NEW_TASK combined with CLEAR_TASK empties the task, so pressing Back from login
                // cannot return to this screen.
                startActivity(Intent(this@HomeActivity, LoginActivity::class.java).apply { addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                finish()
                return@launch
            }

            // Later passing checks skip this block, so the rows keep the data from the first load.
            if (!hasLoadedHomeData) {
                hasLoadedHomeData = true
                loadContent()
                loadBanners()
            }
        }
    }

    private fun setupRecyclerViews() {
        // Top Channels
        binding.rvTopChannels.layoutManager = createBoundedLayoutManager()
        // Recent Movies
        binding.rvRecentMovies.layoutManager = createBoundedLayoutManager()
        // Recent Series
        binding.rvRecentSeries.layoutManager = createBoundedLayoutManager(blockDpadDown = true)
    }

    /**
     * Bounds D-pad movement inside a horizontal row. RIGHT on the last item keeps focus in place,
     * LEFT on the first item jumps to the home nav entry, and DOWN is swallowed when blockDpadDown
     * is set. In a 20-item row, RIGHT at position 19 returns the focused view itself.
     */
    private fun createBoundedLayoutManager(blockDpadDown: Boolean = false) = object : LinearLayoutManager(this@HomeActivity, HORIZONTAL, false) {
        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
            val pos = getPosition(focused)
            val last = itemCount - 1
            
            return when {
                // Bloqueia DPAD_DOWN quando blockDpadDown está ativo
                blockDpadDown && direction == View.FOCUS_DOWN -> focused
                direction == View.FOCUS_RIGHT && pos == last -> focused
                // Moving left from the first card goes to the sidebar, whose focus listener then
                // expands it.
                direction == View.FOCUS_LEFT && pos == 0 -> binding.navHome
                else -> super.onInterceptFocusSearch(focused, direction)
            }
        }
    }

    /**
     * Each entry starts a separate activity without finishing this one, so Back returns here and
     * onStart checks the licence again.
     */
    private fun setupNavigation() {
        binding.navChannels.setOnClickListener {
            startActivity(Intent(this, LiveChannelsActivity::class.java))
        }

        binding.navMovies.setOnClickListener {
            startActivity(Intent(this, VodBrowserActivity::class.java))
        }

        binding.navSeries.setOnClickListener {
            startActivity(Intent(this, SeriesBrowserActivity::class.java))
        }

        binding.navSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        binding.navSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // Navegar para seleção de perfis ao clicar no avatar do usuário
        binding.navUserProfile.setOnClickListener {
            val intent = Intent(this, ProfileSelectorActivity::class.java)
            // The profile selector receives from_home=true on this path only.
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }

    // ── Sidebar Expand/Collapse ──────────────────────────────────────

    private fun setupSidebar() {
        // Clicking the header is the only path in this class that collapses the sidebar.
        binding.sidebarHeader.setOnClickListener {
            toggleSidebar()
        }

        // Também expandir quando o foco entra no sidebar via DPAD
        binding.sidebar.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !sidebarExpanded) {
                // Gaining focus only expands the sidebar. Losing focus does not collapse it.
                expandSidebar()
            }
        }

        loadSidebarLogo()
    }

    /**
     * Fetches the logo bytes on IO and hands them to Glide on the main thread. Null bytes leave
     * the current image unchanged, a decoding failure shows ic_app_logo, and any exception is only
     * logged under the BGLoad tag.
     */
    private fun loadSidebarLogo() {
        lifecycleScope.launch {
            try {
                val macId = gerenciaRepo.getMacHeaderDeviceId()
                val logoBytes = withContext(Dispatchers.IO) {
                    gerenciaRepo.getLogoBytes(macId)
                }
                logoBytes?.let {
                    Glide.with(this@HomeActivity)
                        .load(it)
                        .error(R.drawable.ic_app_logo)
                        .into(binding.ivSidebarLogo)
                }
            } catch (e: Exception) {
                Log.e("BGLoad", "Home loadSidebarLogo: ${e.message}")
            }
        }
    }

    private fun toggleSidebar() {
        if (sidebarExpanded) collapseSidebar() else expandSidebar()
    }

    private fun expandSidebar() {
        // The state flag is set before the animation starts, so repeated focus events cannot
        // restart the expansion.
        if (sidebarExpanded) return
        sidebarExpanded = true

        val density = resources.displayMetrics.density
        val fromWidth = (collapsedWidthDp * density).toInt()
        val toWidth = (expandedWidthDp * density).toInt()

        val animator = ValueAnimator.ofInt(fromWidth, toWidth)
        animator.duration = 250
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            // Reassigning layoutParams on every frame makes the sidebar lay out again at each
            // animated width.
            binding.sidebar.layoutParams = binding.sidebar.layoutParams.apply {
                width = value
            }
        }
        animator.start()

        // Mostrar labels com delay
        navLabelIds.forEach { id ->
            findViewById<View>(id)?.let { view ->
                view.visibility = View.VISIBLE
                view.alpha = 0f
                // Each label starts transparent and fades in over 200 ms after a 100 ms delay,
                // overlapping the 250 ms width animation.
                view.animate().alpha(1f).setDuration(200).setStartDelay(100).start()
            }
        }

        // Mostrar user info
        binding.userInfoTexts.visibility = View.VISIBLE
        binding.userInfoTexts.alpha = 0f
        binding.userInfoTexts.animate().alpha(1f).setDuration(200).setStartDelay(100).start()
    }

    /**
     * Labels and user info are hidden at once with GONE before the 200 ms shrink, so their text is
     * not squeezed into the narrowing sidebar.
     */
    private fun collapseSidebar() {
        if (!sidebarExpanded) return
        sidebarExpanded = false

        val density = resources.displayMetrics.density
        val fromWidth = (expandedWidthDp * density).toInt()
        val toWidth = (collapsedWidthDp * density).toInt()

        // Esconder labels
        navLabelIds.forEach { id ->
            findViewById<View>(id)?.visibility = View.GONE
        }
        binding.userInfoTexts.visibility = View.GONE

        val animator = ValueAnimator.ofInt(fromWidth, toWidth)
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            binding.sidebar.layoutParams = binding.sidebar.layoutParams.apply {
                width = value
            }
        }
        animator.start()
    }

    // ── Content Loading ──────────────────────────────────────────────

    private fun loadContent() {
        // The overlay stays visible until all three fetches and updateUI have finished.
        binding.loadingOverlay.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // The three fetches run one after another. Each failure turns into its own empty
                // list, so one broken source does not block the other two. The outer catch
                // therefore mainly covers errors thrown inside updateUI.
                allChannels = withContext(Dispatchers.IO) {
                    try { repository.getLiveStreams() } catch (e: Exception) { emptyList() }
                }

                allMovies = withContext(Dispatchers.IO) {
                    try { repository.getVodStreams() } catch (e: Exception) { emptyList() }
                }

                allSeries = withContext(Dispatchers.IO) {
                    try { repository.getSeries() } catch (e: Exception) { emptyList() }
                }

                updateUI()
                binding.loadingOverlay.visibility = View.GONE
            } catch (e: Exception) {
                binding.loadingOverlay.visibility = View.GONE
                Toast.makeText(this@HomeActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateUI() {
        // --- Featured Banner (Random movie with icon) ---
        val candidates = allMovies.filter { !it.streamIcon.isNullOrBlank() }
        // randomOrNull gives null when no movie has a non-blank icon. In that case the featured
        // area keeps whatever the layout shows.
        val featuredMovie = candidates.randomOrNull()
        featuredMovie?.let { setupFeaturedContent(it) }

        // --- Top Channels (first 20) ---
        val topChannels = allChannels.take(20)
        // The first 20 channels are taken in repository order, with no sorting.
        binding.rvTopChannels.adapter = ChannelAdapter(topChannels) { channel ->
            openChannel(channel)
        }

        // --- Recently Added Movies ---
        val recentMovies = allMovies.sortedByDescending { it.added ?: "0" }.take(20)
        // The sort key is a string, so ordering follows character order: "1700000000" sorts above
        // "1600000000". A null added value falls back to "0".
        binding.rvRecentMovies.adapter = ContentAdapter(recentMovies) { movie ->
            openMovieDetails(movie)
        }

        // --- Recently Added Series ---
        val recentSeries = allSeries.sortedByDescending { it.lastModified ?: "0" }.take(20)
        // Same approach as the movie row, using lastModified with the same "0" fallback for null.
        binding.rvRecentSeries.adapter = SeriesAdapter(recentSeries) { series ->
            openSeriesDetails(series)
        }
    }

    private fun setupFeaturedContent(movie: VodStream) {
        binding.tvFeaturedTitle.text = movie.name ?: ""
        binding.tvFeaturedRating.text = movie.rating ?: "N/A"

        // Extract year from name if available (e.g. "Movie Name (2024)")
        val yearMatch = Regex("\\((\\d{4})\\)").find(movie.name ?: "")
        // The year is the first four digits inside parentheses. "Movie Name (2024)" gives "2024",
        // and a name with no match gives an empty string.
        val year = yearMatch?.groupValues?.get(1) ?: ""
        binding.tvFeaturedYear.text = year

        // Show the movie badge
        binding.tvFeaturedBadge.text = getString(R.string.label_movie)

        // Set background
        movie.streamIcon?.let { icon ->
            if (icon.isNotBlank()) {
                // The cross-fade hides the swap from the layout's backdrop to the loaded poster.
                Glide.with(this)
                    .load(icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivFeaturedBackdrop)
            }
        }

        // Set actions
        binding.btnPlay.setOnClickListener {
            // Both the play and info buttons open the details screen. Neither one starts playback
            // directly here.
            openMovieDetails(movie)
        }
        
        binding.btnInfo.setOnClickListener {
            openMovieDetails(movie)
        }
    }

    // ── Navigation Helpers ───────────────────────────────────────────

    private fun openMovieDetails(movie: VodStream) {
        // Missing fields are sent with defaults: stream id 0, empty strings, and "mp4" for the
        // container extension.
        val intent = Intent(this, VodDetailsActivity::class.java)
        intent.putExtra("stream_id", movie.streamId ?: 0)
        intent.putExtra("stream_name", movie.name ?: "")
        intent.putExtra("stream_icon", movie.streamIcon ?: "")
        intent.putExtra("stream_rating", movie.rating ?: "")
        intent.putExtra("container_extension", movie.containerExtension ?: "mp4")
        startActivity(intent)
    }

    private fun openSeriesDetails(series: SeriesItem) {
        val intent = Intent(this, EpisodeActivity::class.java)
        // A null seriesId is passed as 0, and the other missing text fields are passed as empty
        // strings.
        intent.putExtra("series_id", series.seriesId ?: 0)
        intent.putExtra("series_name", series.name ?: "")
        intent.putExtra("series_cover", series.cover ?: "")
        intent.putExtra("series_plot", series.plot ?: "")
        intent.putExtra("series_cast", series.cast ?: "")
        intent.putExtra("series_genre", series.genre ?: "")
        intent.putExtra("series_rating", series.rating ?: "")
        startActivity(intent)
    }

    private fun openChannel(channel: LiveStream) {
        // A channel without a stream id is ignored with no feedback to the user.
        val streamId = channel.streamId ?: return
        // The player receives a ready-made URL from the repository as well as the raw stream id.
        val url = repository.buildStreamUrl(streamId)
        val intent = Intent(this, LivePlayerActivity::class.java)
        intent.putExtra("stream_id", streamId)
        intent.putExtra("stream_name", channel.name)
        intent.putExtra("stream_icon", channel.streamIcon)
        // The channel number is sent as a string, or as an empty string when it is absent.
        intent.putExtra("stream_num", channel.num?.toString() ?: "")
        intent.putExtra("stream_url", url)
        startActivity(intent)
    }

    // ── Banner Slider ────────────────────────────────────────────────

    private fun loadBanners() {
        // Computed on the main thread before the coroutine starts, and the same id is later given
        // to BannerAdapter.
        val idShort = sessionManager.deviceId.ifBlank { gerenciaRepo.getMacHeaderDeviceId() }
        Log.d("BannerDebug", "Carregando banners com deviceIdShort=$idShort")
        
        lifecycleScope.launch {
            // A failed request becomes an empty list, which leaves the banner container hidden.
            val urls = withContext(Dispatchers.IO) {
                try {
                    gerenciaRepo.getBannerUrls(idShort)
                } catch (e: Exception) {
                    Log.e("BannerDebug", "Erro ao carregar banners: ${e.message}", e)
                    emptyList()
                }
            }
            
            Log.d("BannerDebug", "URLs encontradas: ${urls.size} -> $urls")
            if (urls.isNotEmpty()) {
                setupBannerSlider(urls, idShort)
            }
        }
    }

    private fun setupBannerSlider(urls: List<String>, deviceId: String) {
        binding.bannerContainer.visibility = View.VISIBLE
        // The adapter receives the device id as well as the URLs.
        binding.vpBanners.adapter = BannerAdapter(urls, deviceId)

        binding.vpBanners.apply {
            // clipToPadding = false & clipChildren = false allows seeing the next item at the edges
            clipToPadding = false
            clipChildren = false
        }

        // Setup Dots
        setupDots(urls.size)
        // The first dot is highlighted straight away, because no page-change callback fires for
        // the initial page.
        updateDots(0)

        // Page change callback
        binding.vpBanners.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })

        // Auto-scroll logic
        bannerRunnable = object : Runnable {
            override fun run() {
                // Wraps around at the end. With 3 URLs and currentItem 2, nextItem becomes 3,
                // which is at least 3, so it resets to 0.
                var nextItem = binding.vpBanners.currentItem + 1
                if (nextItem >= urls.size) nextItem = 0
                binding.vpBanners.setCurrentItem(nextItem, true)
                // The runnable re-posts itself, forming a 4-second loop that only removeCallbacks
                // in onDestroy stops.
                bannerHandler.postDelayed(this, 4000)
            }
        }
        bannerHandler.postDelayed(bannerRunnable!!, 4000)
    }

    private fun setupDots(count: Int) {
        binding.dotsContainer.removeAllViews()
        val density = resources.displayMetrics.density
        // Dots are 8 dp wide with 4 dp side margins. At density 3.0 that is a 24 px dot with 12 px
        // on each side.
        val size = (8 * density).toInt()
        val margin = (4 * density).toInt()
        
        for (i in 0 until count) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.dot_inactive)
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(margin, 0, margin, 0)
            dot.layoutParams = params
            binding.dotsContainer.addView(dot)
        }
    }

    private fun updateDots(selectedPos: Int) {
        for (i in 0 until binding.dotsContainer.childCount) {
            // The cast relies on every child being an ImageView added by setupDots, since the
            // container is emptied before dots are added.
            val dot = binding.dotsContainer.getChildAt(i) as ImageView
            dot.setImageResource(if (i == selectedPos) R.drawable.dot_active else R.drawable.dot_inactive)
        }
    }

    override fun onDestroy() {
        // Removing the callback ends the auto-scroll loop, which would otherwise keep posting
        // runnables that reference the binding after the activity is destroyed.
        bannerRunnable?.let { bannerHandler.removeCallbacks(it) }
        super.onDestroy()
    }
}
