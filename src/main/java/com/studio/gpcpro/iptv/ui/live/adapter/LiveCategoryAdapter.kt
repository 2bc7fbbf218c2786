/*
 * Lists live-TV categories and keeps one of them highlighted by index in selectedPosition. The
 * highlight moves either from outside through selectPosition or from a row tap. Both paths redraw
 * only the old and the new row, and a tap then reports the category to onCategoryClick.
 */
package com.studio.gpcpro.iptv.ui.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.databinding.ItemLiveCategoryBinding
import com.studio.gpcpro.iptv.model.Category

class LiveCategoryAdapter(
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<LiveCategoryAdapter.ViewHolder>() {

    private var categories: List<Category> = emptyList()
    /**
     * -1 means no row is highlighted; the index is kept as it is when submitList replaces the
     * list.
     */
    private var selectedPosition = -1

    fun submitList(list: List<Category>) {
        categories = list
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        val prev = selectedPosition
        selectedPosition = position
        if (prev >= 0) notifyItemChanged(prev)
        // A position outside the list is still stored, so the old highlight clears but no new row
        // is drawn as selected.
        if (position in categories.indices) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = categories.size

    inner class ViewHolder(private val binding: ItemLiveCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category, isSelected: Boolean) {
            binding.tvCategoryName.text = category.categoryName
            // Selected state and text color are set on every bind because holders are reused for
            // different rows.
            binding.root.isSelected = isSelected

            // Gerencia contraste automático: Preto se estiver selecionado, Branco se estiver livre
            if (isSelected) {
                binding.tvCategoryName.setTextColor(0xFF000000.toInt()) 
            } else {
                binding.tvCategoryName.setTextColor(0xFFFFFFFF.toInt())
            }

            binding.root.setOnClickListener {
                // The position is read at tap time, not bind time; NO_POSITION means the holder
                // has no current adapter position, so the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val prev = selectedPosition
                selectedPosition = adapterPosition
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                onCategoryClick(category)
            }
        }
    }
}
