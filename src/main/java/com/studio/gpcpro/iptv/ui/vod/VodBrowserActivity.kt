/*
 * Shows a grid of movie streams next to a category list, filters the grid by a search box, and
 * opens a details screen when a movie is picked. onCreate builds the repositories and managers,
 * wires the adapters, search and back button, then loadCategories fetches the category list and
 * the full stream list in parallel. Picking a category goes through loadByCategory, which sends
 * the favorites and history entries to their own loaders, asks for a PIN on adult categories and
 * otherwise fetches that category's streams. Each loader replaces allItems, the list the search
 * box filters, and selectedCategory decides what onResume reloads.
 */
package com.studio.gpcpro.iptv.ui.vod

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.studio.gpcpro.databinding.ActivityVodBrowserBinding
import com.studio.gpcpro.iptv.data.FavoritesManager
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.ParentalManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.Category
import com.studio.gpcpro.iptv.model.VodStream
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.live.adapter.LiveCategoryAdapter
import com.studio.gpcpro.iptv.ui.passwords.ParentalControlDialog
import com.studio.gpcpro.iptv.ui.vod.adapter.VodGridAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VodBrowserActivity : BaseActivity() {

    private lateinit var binding: ActivityVodBrowserBinding
    /**
     * Assigned in onCreate; reading this or gerenciaRepo before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: IptvRepository
    private lateinit var parentalManager: ParentalManager
    private lateinit var favoritesManager: FavoritesManager
    private lateinit var vodAdapter: VodGridAdapter
    private lateinit var categoryAdapter: LiveCategoryAdapter
    /**
     * Holds whatever the last successful load put in the grid, not always the whole catalog: after
     * choosing a category it holds only that category's streams, so search looks only inside them.
     */
    private var allItems: List<VodStream> = emptyList()  // Lista completa para filtrar
    /**
     * Null until the user picks a category, so onResume does nothing on the first start;
     * doLoadByCategory compares against it by equality to drop late results.
     */
    private var selectedCategory: Category? = null
    lateinit var gerenciaRepo: GerenciaAppRepository
    /**
     * These IDs mark the two entries prepended in loadCategories; loadByCategory matches them
     * before any server request is made.
     */
    private val FAVORITES_CATEGORY_ID = "__favorites__"
    private val HISTORY_CATEGORY_ID   = "__history__"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val session = SessionManager(this)
        repository = IptvRepository(session)
        parentalManager = ParentalManager(this)
        favoritesManager = FavoritesManager(this)
        gerenciaRepo = GerenciaAppRepository(this)

        // Runs after gerenciaRepo is created, since the coroutine reads it.
        loadBackground()
        binding.tvTitle.text = "FILMES"

        // Adapters must exist before loadCategories, whose coroutine submits lists to both of
        // them.
        setupAdapters()
        setupSearch()
        setupListeners()
        loadCategories()
    }

    private fun setupAdapters() {
        categoryAdapter = LiveCategoryAdapter { category ->
            loadByCategory(category)
        }

        // Grid de VOD com detecção de colunas responsiva
        vodAdapter = VodGridAdapter { vod ->
            val intent = Intent(this, VodDetailsActivity::class.java).apply {
                // Missing fields fall back to defaults: stream_id becomes 0, text fields become
                // empty, and the container extension becomes "mp4".
                putExtra("stream_id", vod.streamId ?: 0)
                putExtra("stream_name", vod.name ?: "")
                putExtra("stream_icon", vod.streamIcon ?: "")
                putExtra("stream_rating", vod.rating ?: "")
                putExtra("container_extension", vod.containerExtension ?: "mp4")
            }
            startActivity(intent)
        }

        binding.rvCategories.run {
            // Pressing down on the last category keeps focus there instead of letting it leave the
            // list.
            layoutManager = object : LinearLayoutManager(this@VodBrowserActivity) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val pos = getPosition(focused)
                    val lastPos = itemCount - 1
                    if (direction == View.FOCUS_DOWN && pos == lastPos) return focused
                    return super.onInterceptFocusSearch(focused, direction)
                }
            }
            adapter = categoryAdapter
        }

        val spanCount = calculateSpanCount()

        binding.rvContent.run {
            // Row is position divided by spanCount. With spanCount 6 and 20 items, lastRow is 19 /
            // 6 = 3, so down from position 18 stays put, up from position 4 (row 0) stays put, and
            // other moves go to the default search.
            layoutManager = object : GridLayoutManager(this@VodBrowserActivity, spanCount) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val pos = getPosition(focused)
                    val currentRow = pos / spanCount
                    
                    if (direction == View.FOCUS_UP && currentRow == 0) return focused
                    
                    val lastRow = (itemCount - 1) / spanCount
                    if (direction == View.FOCUS_DOWN && currentRow == lastRow) return focused
                    
                    return super.onInterceptFocusSearch(focused, direction)
                }
            }
            adapter = vodAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
    }

    /**
     * Converts the screen width to dp and fits 128 dp cells into what is left. Example: 1920 px at
     * density 2.0 is 960 dp, minus 210 gives 750, and 750 / 128 truncates to 5 columns; a 480 dp
     * screen gives 2, raised to the minimum of 3.
     */
    private fun calculateSpanCount(): Int {
        val metrics = resources.displayMetrics
        val dpWidth = metrics.widthPixels / metrics.density
        val availWidth = dpWidth - 210 // largura descontando a barra lateral
        val itemDp = 128
        val span = (availWidth / itemDp).toInt()
        return span.coerceAtLeast(3)
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the clear() calls in the loaders, which refilter
                // the newly set allItems.
                filterItems(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
    }

    /**
     * A query of only spaces counts as blank and shows every item. Otherwise matching is a
     * case-insensitive substring test, so "mat" matches "The Matrix", and items with a null name
     * never match.
     */
    private fun filterItems(query: String) {
        if (query.isBlank()) {
            vodAdapter.submitList(allItems)
            updateCount(allItems.size)
        } else {
            val filtered = allItems.filter {
                it.name?.contains(query, ignoreCase = true) == true
            }
            vodAdapter.submitList(filtered)
            updateCount(filtered.size)
        }
    }

    private fun updateCount(count: Int) {
        binding.tvCount.text = "$count Itens"
    }

    private fun loadBackground() {
        // The image bytes are read on the IO dispatcher; a null result leaves the current
        // background, and any exception is only logged.
        lifecycleScope.launch {
            try {
                val identifier = gerenciaRepo.getMacHeaderDeviceId()
                val imageBytes = withContext(Dispatchers.IO) {
                    gerenciaRepo.getBackgroundBytes(identifier)
                }
                if (imageBytes != null) {
                    Glide.with(this@VodBrowserActivity)
                        .load(imageBytes)
                        .centerCrop()
                        .into(binding.ivBackground)
                }
            } catch (e: Exception) {
                Log.e("BGLoad", "VodBrowser loadBackground: ${e.message}")
            }
        }
    }

    private fun loadCategories() {
        // The spinner is shown before the coroutine starts and hidden on both the success and
        // failure paths.
        binding.progressLoading.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // Both requests run in parallel in their own scope. If either fails, the scope
                // throws to the catch below, which hides the spinner and leaves both lists as
                // they were.
                val (cats, items) = coroutineScope {
                    // Iniciamos ambas chamadas em paralelo
                    val categoriesDeferred = async(Dispatchers.IO) { repository.getVodCategories() }
                    val allMoviesDeferred  = async(Dispatchers.IO) { repository.getVodStreams() }
                    categoriesDeferred.await() to allMoviesDeferred.await()
                }

                // Injetar Favoritos, Histórico e "FILMES" (todos) no topo
                val catsWithAll = listOf(
                    Category(FAVORITES_CATEGORY_ID, "⭐ Favoritos", null),
                    Category(HISTORY_CATEGORY_ID,   "📺 Histórico", null),
                    Category(null, "FILMES", null)
                ) + cats

                categoryAdapter.submitList(catsWithAll)

                // Carregar a lista completa
                allItems = items
                vodAdapter.submitList(allItems)
                updateCount(allItems.size)
                binding.progressLoading.visibility = View.GONE
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(this@VodBrowserActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadByCategory(category: Category) {
        // Set before the PIN check and before any request, so a doLoadByCategory still running for
        // an earlier choice sees the change and discards its result.
        selectedCategory = category
        // Favoritos e histórico têm carregamento próprio
        if (category.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavorites()
            return
        }
        if (category.categoryId == HISTORY_CATEGORY_ID) {
            loadHistory()
            return
        }

        // Verifica se é Adulto e pede PIN antes de carregar
        if (parentalManager.isAdultCategory(category.categoryName)) {
            showPinCheck {
                doLoadByCategory(category)
            }
        } else {
            doLoadByCategory(category)
        }
    }

    private fun doLoadByCategory(category: Category) {
        binding.progressLoading.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val streams = withContext(Dispatchers.IO) {
                    // A null ID means the all-movies entry, so the full stream list is fetched
                    // instead of a category.
                    if (category.categoryId == null) {
                        repository.getVodStreams()
                    } else {
                        repository.getVodStreamsByCategory(category.categoryId)
                    }
                }
                // A slower load of a category chosen earlier is dropped.
                if (selectedCategory != category) return@launch
                allItems = streams
                // Cleared after allItems changes so the search box's refilter shows the new list
                // rather than the old one.
                binding.etSearch.text?.clear()
                vodAdapter.submitList(streams)
                updateCount(streams.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(this@VodBrowserActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Fetches the full stream list and keeps those whose streamId is among the stored favorite
     * IDs, in the server's order. Unlike doLoadByCategory it does not check selectedCategory
     * afterwards, and a failure only hides the spinner with no message.
     */
    private fun loadFavorites() {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val favIds = favoritesManager.getFavoriteIds()
                val allVods = withContext(Dispatchers.IO) { repository.getVodStreams() }
                val favs = allVods.filter { favIds.contains(it.streamId) }
                allItems = favs
                binding.etSearch.text?.clear()
                vodAdapter.submitList(favs)
                updateCount(favs.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    /**
     * Reloads favorites or history each time the screen returns to the foreground, so the grid
     * reflects the IDs stored at that moment; other categories are not refetched.
     */
    override fun onResume() {
        super.onResume()
        if (selectedCategory?.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavorites()
        } else if (selectedCategory?.categoryId == HISTORY_CATEGORY_ID) {
            loadHistory()
        }
    }

    /**
     * Works like loadFavorites but filters by watched movie IDs; the order follows the full stream
     * list, not the order in which movies were watched.
     */
    private fun loadHistory() {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val watchedIds = favoritesManager.getWatchedMovieIds()
                val allVods = withContext(Dispatchers.IO) { repository.getVodStreams() }
                val history = allVods.filter { watchedIds.contains(it.streamId) }
                allItems = history
                binding.etSearch.text?.clear()
                vodAdapter.submitList(history)
                updateCount(history.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    /**
     * onCancel does nothing, so dismissing the dialog leaves the grid and search untouched.
     */
    private fun showPinCheck(onSuccess: () -> Unit) {
        ParentalControlDialog(this, parentalManager)
            .showVerifyDialog(onSuccess, onCancel = {})
    }
}
