/*
 * Shows a browsable grid of series with a category list beside it and a search box that filters
 * the loaded grid. On start it loads the category list and the full series list in parallel. It
 * also fetches a background image. Picking a category reloads the grid from the repository. Two
 * built-in entries, favourites and history, instead filter the full series list by stored ids, and
 * categories judged adult first need a PIN. Every load replaces allItems, the list that search
 * filters, and selectedCategory decides which late results still apply and what onResume reloads.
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
import com.studio.gpcpro.iptv.model.SeriesItem
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.live.adapter.LiveCategoryAdapter
import com.studio.gpcpro.iptv.ui.passwords.ParentalControlDialog
import com.studio.gpcpro.iptv.ui.vod.adapter.SeriesGridAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeriesBrowserActivity : BaseActivity() {

    private lateinit var binding: ActivityVodBrowserBinding
    private lateinit var repository: IptvRepository
    private lateinit var parentalManager: ParentalManager
    private lateinit var favoritesManager: FavoritesManager
    private lateinit var gerenciaRepo: GerenciaAppRepository

    private lateinit var categoryAdapter: LiveCategoryAdapter
    private lateinit var seriesAdapter:   SeriesGridAdapter

    /**
     * Source list for search: each load replaces it, and filterItems only narrows it, so clearing
     * the query restores exactly the last loaded set.
     */
    private var allItems           : List<SeriesItem> = emptyList()

    /**
     * Synthetic ids for the two built-in entries injected into the category list, checked before
     * any repository call so they never reach the server.
     */
    private val FAVORITES_CATEGORY_ID = "__favorites__"
    private val HISTORY_CATEGORY_ID   = "__history__"
    /**
     * Most recent category picked, set before any loading begins; stays null until the user picks
     * one, so onResume does nothing on first start.
     */
    private var selectedCategory: Category? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository      = IptvRepository(SessionManager(this))
        parentalManager = ParentalManager(this)
        favoritesManager= FavoritesManager(this)
        gerenciaRepo    = GerenciaAppRepository(this)
        // Needs gerenciaRepo, so it must follow the manager setup above.
        loadBackground()

        binding.tvTitle.text = "SÉRIES"

        // Adapters must exist before loadCategories, whose coroutine submits lists to both
        // lateinit adapters.
        setupAdapters()
        setupSearch()
        setupListeners()
        loadCategories()
    }

    private fun setupAdapters() {
        categoryAdapter = LiveCategoryAdapter { category -> loadByCategory(category) }

        seriesAdapter = SeriesGridAdapter { item ->
            val intent = Intent(this, EpisodeActivity::class.java).apply {
                // Null fields become 0 or an empty string, so EpisodeActivity always receives
                // every extra.
                putExtra("series_id",     item.seriesId  ?: 0)
                putExtra("series_name",   item.name      ?: "")
                putExtra("series_cover",  item.cover     ?: "")
                putExtra("series_plot",   item.plot      ?: "")
                putExtra("series_cast",   item.cast      ?: "")
                putExtra("series_genre",  item.genre     ?: "")
                putExtra("series_rating", item.rating    ?: "")
            }
            startActivity(intent)
        }

        binding.rvCategories.apply {
            layoutManager = object : LinearLayoutManager(this@SeriesBrowserActivity) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val position = getPosition(focused)
                    val lastPos = itemCount - 1
                    // Pressing down on the last category keeps focus there instead of letting it
                    // leave the list.
                    if (direction == View.FOCUS_DOWN && position == lastPos) return focused
                    return super.onInterceptFocusSearch(focused, direction)
                }
            }
            adapter = categoryAdapter
        }
        val spanCount = calculateSpanCount()
        binding.rvContent.apply {
            layoutManager = object : GridLayoutManager(this@SeriesBrowserActivity, spanCount) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val position = getPosition(focused)
                    val span = this.spanCount
                    
                    // Regra para Cima: na primeira linha, mantém o foco no item atual
                    if (direction == View.FOCUS_UP && position < span) return focused
                    
                    // Row index of the last item; with 12 items and 5 columns this is 11 / 5 = 2,
                    // so positions 10 and 11 keep focus on down while position 7 (row 1) moves
                    // normally.
                    val lastRowStart = (itemCount - 1) / span
                    val currentRow = position / span

                    if (direction == View.FOCUS_DOWN && currentRow == lastRowStart) return focused
                    return super.onInterceptFocusSearch(focused, direction)
                }
            }
            adapter = seriesAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
    }

    /**
     * Fits 128 dp cells into the screen width minus 210 dp for the category column. A 1920 px
     * screen at density 2.0 is 960 dp, leaving 750 dp, giving 5 columns. A 320 dp width gives 0,
     * raised to the floor of 3.
     */
    private fun calculateSpanCount(): Int {
        val displayMetrics = resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        val catWidth = 210
        val itemWidth = 128
        val available = dpWidth - catWidth
        return (available / itemWidth).toInt().coerceAtLeast(3)
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit and refilters from allItems, not from the grid's current
                // contents.
                filterItems(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun filterItems(query: String) {
        // A query of only spaces counts as blank and shows the whole list.
        if (query.isBlank()) {
            seriesAdapter.submitList(allItems)
            updateCount(allItems.size)
        } else {
            // Case-insensitive substring match; items with a null name never match a non-blank
            // query.
            val filtered = allItems.filter { it.name?.contains(query, ignoreCase = true) == true }
            seriesAdapter.submitList(filtered)
            updateCount(filtered.size)
        }
    }

    private fun updateCount(count: Int) {
        binding.tvCount.text = "$count Itens"
    }

    private fun loadBackground() {
        lifecycleScope.launch {
            try {
                val deviceId = gerenciaRepo.getMacHeaderDeviceId()
                // Only the byte fetch runs on IO; when it returns null the background is left as
                // it is, and any exception is logged and ignored.
                val bytes = withContext(Dispatchers.IO) { gerenciaRepo.getBackgroundBytes(deviceId) }
                bytes?.let { Glide.with(this@SeriesBrowserActivity).load(it).centerCrop().into(binding.ivBackground) }
            } catch (e: Exception) { Log.e("BGLoad", "SeriesBrowser loadBackground: ${e.message}") }
        }
    }

    private fun loadCategories() {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Both requests run in parallel on IO, in a scope of their own. If either one
                // fails, the scope throws to the catch below: nothing is shown, the spinner is
                // hidden and a message says so.
                val (catList, itemList) = coroutineScope {
                    val cats     = async(Dispatchers.IO) { repository.getSeriesCategories() }
                    val items    = async(Dispatchers.IO) { repository.getSeries() }
                    cats.await() to items.await()
                }

                // Injeta categorias especiais no topo
                val allCategories = listOf(
                    Category(FAVORITES_CATEGORY_ID, "⭐ Favoritos", null),
                    Category(HISTORY_CATEGORY_ID, "📺 Histórico", null),
                    Category(null, "SÉRIES", null)
                ) + catList

                categoryAdapter.submitList(allCategories)
                // The search box is not cleared here, so any text typed during loading stays in
                // the box while the full list is shown.
                allItems  = itemList
                seriesAdapter.submitList(itemList)
                updateCount(itemList.size)
                binding.progressLoading.visibility = View.GONE
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(this@SeriesBrowserActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadByCategory(category: Category) {
        // Set first, even for built-in entries and before the PIN prompt, so in-flight category
        // loads that finish later see a different selection and drop their results.
        selectedCategory = category
        
        // Trata categorias especiais
        if (category.categoryId == FAVORITES_CATEGORY_ID) {
            loadFavorites()
            return
        }
        if (category.categoryId == HISTORY_CATEGORY_ID) {
            loadHistory()
            return
        }

        // Verifica PIN para categorias de adultos
        if (parentalManager.isAdultCategory(category.categoryName)) {
            // The category loads only through onSuccess; the second callback is empty, so on a
            // failed or cancelled PIN the grid stays as it was.
            showPinCheck { doLoadByCategory(category) }
        } else {
            doLoadByCategory(category)
        }
    }

    private fun doLoadByCategory(category: Category) {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    // A null id, the "SÉRIES" entry, refetches every series instead of one
                    // category.
                    if (category.categoryId == null) repository.getSeries()
                    else repository.getSeriesByCategory(category.categoryId)
                }
                // A slower load of a category chosen earlier is dropped.
                if (selectedCategory != category) return@launch
                // allItems must be set before the search is cleared: clearing fires
                // afterTextChanged, which resubmits allItems, so the old order would briefly show
                // the previous list.
                allItems = list
                binding.etSearch.text?.clear()
                seriesAdapter.submitList(list)
                updateCount(list.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
                Toast.makeText(this@SeriesBrowserActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadFavorites() {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Read on the main coroutine; only the series fetch is moved to IO. Errors here
                // just hide the spinner, with no message.
                val favIds = favoritesManager.getFavoriteSeriesIds()
                val allSeries = withContext(Dispatchers.IO) { repository.getSeries() }
                // Series whose ids are not in the favourites set are dropped, and favourites
                // missing from the server list are not shown.
                val list = allSeries.filter { it.seriesId in favIds }
                allItems = list
                binding.etSearch.text?.clear()
                seriesAdapter.submitList(list)
                updateCount(list.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    private fun loadHistory() {
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Mostra as séries já assistidas
                val watchedIds = favoritesManager.getWatchedSeriesIds()
                val allSeries = withContext(Dispatchers.IO) { repository.getSeries() }
                val list = allSeries.filter { it.seriesId in watchedIds }
                allItems = list
                binding.etSearch.text?.clear()
                seriesAdapter.submitList(list)
                updateCount(list.size)
                binding.progressLoading.visibility = View.GONE
                binding.rvContent.scrollToPosition(0)
            } catch (e: Exception) {
                binding.progressLoading.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    /**
     * Reloads the built-in lists on return, for example from EpisodeActivity, so a favourite or
     * watch recorded there shows up; a regular category is left as loaded.
     */
    override fun onResume() {
        super.onResume()
        // Recarrega favoritos/histórico se estiver na categoria especial
        if (selectedCategory?.categoryId == FAVORITES_CATEGORY_ID) loadFavorites()
        else if (selectedCategory?.categoryId == HISTORY_CATEGORY_ID) loadHistory()
    }

    private fun showPinCheck(onSuccess: () -> Unit) {
        // Runs onSuccess only after the dialog verifies the PIN with parentalManager.
        ParentalControlDialog(this, parentalManager).showVerifyDialog(onSuccess, {})
    }
}
