/*
 * Loads one category's live channels. A null category id means all channels, taken from
 * ensureAllLiveCatalogLoaded; any other id is loaded on the IO dispatcher. The result replaces
 * allChannels and the adapter list, and the search box is cleared. An empty result or an exception
 * shows a toast.
 */
package com.studio.gpcpro.iptv.ui.live

import android.util.Log
import android.widget.Toast
import com.studio.gpcpro.iptv.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsActivity.doLoadChannelsByCategory(category: Category) {
    try {
        // Checking for a null id first means loadCategoryChannels, which asserts a non-null id, is
        // only reached with one.
        val channels = if (category.categoryId == null) {
            // ✅ "TODOS OS CANAIS"
            ensureAllLiveCatalogLoaded()
        } else {
            // ✅ CARREGA EM BACKGROUND
            withContext(Dispatchers.IO) {
                loadCategoryChannels(category)
            }
        }

        Log.d("LiveChannels", "Canais carregados: ${channels.size}")

        allChannels = channels
        channelAdapter.submitList(channels)

        // Limpa o campo de pesquisa ao trocar de categoria
        binding.etSearch.text?.clear()

        if (channels.isEmpty()) {
            Toast.makeText(this@doLoadChannelsByCategory, "Nenhum canal encontrado", Toast.LENGTH_SHORT).show()
        }

    } catch (e: Exception) {
        Log.e("LiveChannels", "Erro ao carregar canais", e)
        Toast.makeText(this@doLoadChannelsByCategory, "Erro: ${e.message}", Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}
