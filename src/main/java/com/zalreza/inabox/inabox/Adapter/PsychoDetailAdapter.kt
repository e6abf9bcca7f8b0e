/*
 * Shows PsychotrophDetail lines in a RecyclerView, one inflated row per article. Assigning items
 * passes the old and new lists to autoNotify, matching rows by Code. Binding writes the
 * designation, family and quantity text, and a row tap goes to the Listener passed in.
 */
package com.zalreza.inabox.inabox.Adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalreza.inabox.inabox.Data.PsychotrophDetail
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.inflate
import kotlin.properties.Delegates

class PsychoDetailAdapter(val viewActions: PsychoDetailAdapter.Listener) : RecyclerView.Adapter<PsychoDetailAdapter.ViewHolder>(), AutoUpdatableAdapter{

    // Rows are matched by their article code when notifying changes
    var items: List<PsychotrophDetail> by Delegates.observable(listOf()) { prop, old, new: List<PsychotrophDetail> ->
        autoNotify(old, new) { o, n ->
            o.Code == n.Code
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = parent.inflate(R.layout.item_layout_psycho_detail)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows are filled only from items, and nothing is kept in the holder between binds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){


        fun bind(psychotrophDetail: PsychotrophDetail) {
            itemView.findViewById<TextView>(R.id.designation).text = psychotrophDetail.Designation
            itemView.findViewById<TextView>(R.id.family).text = psychotrophDetail.FamilleArticle
            // Quantity is shown through toString, so a value of 3 appears as "3" with no units or
            // formatting.
            itemView.findViewById<TextView>(R.id.quantity).text = psychotrophDetail.Quantite.toString()
            // This is set again on every bind, so a tap carries the detail currently bound to a
            // reused row.
            itemView.setOnClickListener {
                viewActions.onClickPsychoDetail(psychotrophDetail)
            }
        }
    }


    interface Listener {
        fun onClickPsychoDetail(psychotrophDetail: PsychotrophDetail)
    }

}
