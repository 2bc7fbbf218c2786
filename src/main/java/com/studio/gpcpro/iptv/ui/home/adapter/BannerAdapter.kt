/*
 * Feeds the Home banner pager one page per URL. Each page is bound through ViewHolder.bind, which
 * loads the image with Glide under fixed request headers that include the device id passed in.
 */
package com.studio.gpcpro.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.studio.gpcpro.databinding.ItemBannerBinding

/**
 * Páginas do slider de banners da Home (ViewPager2). Cada imagem é pedida com os mesmos
 * cabeçalhos que a Splash usa para a logo (User-Agent e device-id).
 */
class BannerAdapter(
    private val urls: List<String>,
    private val deviceId: String
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(urls[position])
    }

    override fun getItemCount(): Int = urls.size

    inner class ViewHolder(private val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(url: String) {
            // GlideUrl carries the headers together with the URL, so every request for this banner
            // sends the fixed User-Agent and the given device-id.
            val glideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
                    .addHeader("device-id", deviceId)
                    .build()
            )
            // Because Glide is tied to the view, it cancels the previous load when the holder is
            // reused. centerCrop fills the page and crops any overflow.
            Glide.with(binding.ivBanner)
                .load(glideUrl)
                .centerCrop()
                .into(binding.ivBanner)
        }
    }
}
