package com.studio.gpcpro.iptv.ui.home.adapter

import com.studio.gpcpro.iptv.model.SeriesItem

/**
 * Linha horizontal de séries (Home e Busca), no mesmo item dos filmes (item_content): capa e
 * nome; o clique entrega a série.
 */
class SeriesAdapter(items: List<SeriesItem>, onClick: (SeriesItem) -> Unit) :
    PosterRowAdapter<SeriesItem>(items, onClick, { it.name }, { it.cover })
