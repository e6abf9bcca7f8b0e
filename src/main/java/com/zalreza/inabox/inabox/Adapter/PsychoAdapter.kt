/*
 * Shows a list of Psychotroph records in a RecyclerView, one inflated row per record. Assigning
 * items passes the old and new lists to autoNotify, matching rows by CleOrdonnancier. Binding
 * fills the client, address, organizer and date views, and a row tap is forwarded to the Listener
 * given to the constructor.
 */
package com.zalreza.inabox.inabox.Adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.curioustechizen.ago.RelativeTimeTextView
import com.zalreza.inabox.inabox.Data.Psychotroph
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.inflate
import kotlin.properties.Delegates

class PsychoAdapter(val viewActions: PsychoAdapter.Listener) : RecyclerView.Adapter<PsychoAdapter.ViewHolder>(), AutoUpdatableAdapter{

    // Rows are matched by their prescription key when notifying changes
    var items: List<Psychotroph> by Delegates.observable(listOf()) { prop, old, new: List<Psychotroph> ->
        autoNotify(old, new) { o, n ->
            o.CleOrdonnancier == n.CleOrdonnancier
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = parent.inflate(R.layout.item_layout_psycho)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){


        /**
         * Each child view is looked up by id on every bind, so the row layout must contain client,
         * address, user and date views.
         */
        fun bind(psychotroph: Psychotroph) {
            itemView.findViewById<TextView>(R.id.client).text = psychotroph.Client
            itemView.findViewById<TextView>(R.id.address).text = psychotroph.AdresseClient
            // The organizer line joins a localized label and the record's Ordonnateur with a " : "
            // separator.
            itemView.findViewById<TextView>(R.id.user).text = itemView.getContext().getString(R.string.organizer)+" : "+psychotroph.Ordonnateur
            itemView.findViewById<RelativeTimeTextView>(R.id.date).setReferenceTime(psychotroph.CreationDate?.time!!)
            // The listener is replaced on each bind, so a recycled row reports the record it
            // currently shows.
            itemView.setOnClickListener {
                viewActions.onClickPsycho(psychotroph)
            }
        }
    }


    interface Listener {
        fun onClickPsycho(psychotroph: Psychotroph)
    }

}
