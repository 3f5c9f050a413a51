/*
 * Shows one list that mixes server rows with section headers, both taken from items.
 * getItemViewType returns 1 for null or InfoItemData entries and 2 for anything else.
 * onCreateViewHolder builds a section holder only when that number equals
 * InfoItemData.INFO_TYPE_SECTION, and a server holder otherwise. Each bind colours delay and load
 * by thresholds and marks the row whose host matches ServerRepository.selectedServer. Row clicks
 * go to the optional ServerClickListener.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ServerRepository
import com.galtador.freevpn.freeproxy.R
import com.galtador.freevpn.freeproxy.entity.InfoItemData
import com.galtador.freevpn.freeproxy.entity.Server
import java.util.Locale

class ServerListAdapter(private val context: Context, private val clickListener: ServerClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Meant to hold Server and InfoItemData objects; any other element gets view type 2 and is
     * cast to Server when bound.
     */
    var items = ArrayList<Any>()
    private val inflater: LayoutInflater

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null entries still count as rows, but nothing is bound to them.
        if (items[position] != null) {
            if (holder is ServerViewHolder) {
                val server: Server = items[position] as Server
                holder.countryView.setText(server.getAlisa_name())
                holder.timeView.setText("" + server.getDelay() + "ms")
                holder.loadView.setText("" + server.getLoad() + "%")
                // Delay colours, for example: 250 gives green, 300 and 799 give yellow, 800 gives
                // red.
                if (server.getDelay() >= 800) {
                    holder.timeView.setTextColor(Color.RED)
                } else if (server.getDelay() >= 300) {
                    holder.timeView.setTextColor(Color.YELLOW)
                } else {
                    holder.timeView.setTextColor(Color.GREEN)
                }
                // Load colours, for example: 49 gives green, 50 and 69 give yellow, 70 gives red.
                if (server.getLoad() >= 70) {
                    holder.loadView.setTextColor(Color.RED)
                } else if (server.getLoad() >= 50) {
                    holder.loadView.setTextColor(Color.YELLOW)
                } else {
                    holder.loadView.setTextColor(Color.GREEN)
                }
                // The flag is found by drawable name, so country "US" looks up a drawable named
                // "us"; getIdentifier returns 0 when no drawable has that name.
                holder.flagView.setImageResource(context.getResources()
                    .getIdentifier(server.getCountry().lowercase(Locale.getDefault()), "drawable", context.getPackageName()))
                val selectedServer: Server? = ServerRepository.selectedServer
                // Matching is by host alone, so every row that shares the selected server's host
                // shows the "on" status.
                if (selectedServer == null || !selectedServer.getHost().equals(server.getHost())) {
                    holder.statusView.setBackgroundResource(R.drawable.bg_server_status_off)
                } else {
                    holder.statusView.setBackgroundResource(R.drawable.bg_server_status_on)
                }
                // A new listener is set on each bind so that it captures this row's server; a
                // click does nothing when no clickListener was given.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(v: View?) {
                        if (clickListener != null) {
                            clickListener.onServerClick(server)
                        }
                    }
                })
            } else if (holder is SectionViewHolder) {
                val server: InfoItemData = items[position] as InfoItemData
                holder.titleView.setText(server.getNameRes())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Only the view type equal to INFO_TYPE_SECTION gets a section layout; every other value,
        // including one not returned by getItemViewType, gets a server row.
        if (InfoItemData.INFO_TYPE_SECTION == i) {
            val sectionView: View = inflater.inflate(R.layout.item_server_section, parent, false)
            return SectionViewHolder(sectionView)
        } else {
            val serverView: View = inflater.inflate(R.layout.item_server, parent, false)
            return ServerViewHolder(serverView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    public override fun getItemViewType(position: Int): Int {
        // These 1 and 2 values are the view types that onCreateViewHolder compares against
        // INFO_TYPE_SECTION.
        if (items[position] == null || items[position] is InfoItemData) {
            return 1
        } else {
            return 2
        }
    }

    inner class ServerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countryView: TextView
        val timeView: TextView
        val loadView: TextView
        val flagView: ImageView
        val statusView: View

        init {
            countryView = itemView.findViewById(R.id.tvItemCountry)
            timeView = itemView.findViewById(R.id.tvItemTime)
            loadView = itemView.findViewById(R.id.tvItemLoad)
            flagView = itemView.findViewById(R.id.ivItemFlag)
            statusView = itemView.findViewById(R.id.viewStatus)
        }
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.item_tv_name)
        }
    }

    /**
     * Notified when a server row is clicked.
     */
    interface ServerClickListener {
        /**
         * The parameter is nullable, but this adapter only ever passes the Server bound to the
         * clicked row.
         */
        fun onServerClick(server: Server?)
    }

    init {
        // One inflater is built from the context and reused for every row created.
        inflater = LayoutInflater.from(context)
    }
}
