/*
 * Shows a list of EPG programs, one row per program, with a title, a start–end time range and a
 * live badge. submitList replaces the whole list and redraws every row. Each ViewHolder parses the
 * program's start and end strings as UTC and formats them in the device's zone. It then compares
 * them to the current clock at bind time to choose the live highlighting.
 */
package com.studio.gpcpro.iptv.ui.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.databinding.ItemEpgProgramBinding
import com.studio.gpcpro.iptv.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EpgAdapter : RecyclerView.Adapter<EpgAdapter.ViewHolder>() {
    private var programs: List<EpgProgram> = emptyList()

    fun submitList(list: List<EpgProgram>) {
        programs = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEpgProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(programs[position])

    override fun getItemCount(): Int = programs.size

    inner class ViewHolder(private val binding: ItemEpgProgramBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Output uses the device's default zone, so a UTC 18:00 start shows as 15:00 on a device
         * set to UTC−3.
         */
        private val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR")).apply {
            timeZone = TimeZone.getDefault()
        }
        
        /**
         * Start and end strings are read as UTC in exactly this pattern; a string that does not
         * match makes parse throw.
         */
        private val parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("pt", "BR")).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        fun bind(program: EpgProgram) {
            binding.tvEpgTitle.text = program.title

            var startDate: Date? = null
            var endDate: Date? = null

            // Each parse is guarded on its own, so a failed or malformed string leaves only that
            // date null and the bind goes on.
            try {
                startDate = parseFormat.parse(program.start)
            } catch (e: Exception) {}

            try {
                endDate = parseFormat.parse(program.end)
            } catch (e: Exception) {}

            // A range needs both dates; otherwise the time text is cleared so a recycled row does
            // not keep another program's times.
            if (startDate != null && endDate != null) {
                val start = timeFormat.format(startDate)
                val end = timeFormat.format(endDate)
                binding.tvEpgTime.text = "$start - $end"
            } else {
                binding.tvEpgTime.text = ""
            }

            val currentTime = Date()
            // A program counts as live only strictly between its start and end, and this is judged
            // once per bind.
            val isLive = startDate != null && endDate != null &&
                    currentTime.after(startDate) && currentTime.before(endDate)

            binding.tvBadgeLive.visibility = if (isLive) View.VISIBLE else View.GONE
            if (isLive) {
                binding.tvEpgTitle.setTextColor(0xFFE5A00D.toInt()) // Destaque do programa ao vivo
            } else {
                binding.tvEpgTitle.setTextColor(0xFFFFFFFF.toInt()) // Branco
            }
        }
    }
}
