package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Categoria do Xtream (ao vivo, filmes ou séries) */
data class Category(
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("parent_id") val parentId: Int? = null
)
