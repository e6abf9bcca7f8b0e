/*
 * Shows Session records in a RecyclerView, one row per session. Assigning a new list to items
 * hands the old and new lists to autoNotify from AutoUpdatableAdapter, along with a rule that
 * matches rows by CleSessionComptoir. Each row is inflated from item_layout_session and filled by
 * ViewHolder.bind. Bind formats amounts and dates through ApplicationConfiguration and sends a tap
 * on the row to the Listener given to the constructor.
 */
package com.zalreza.inabox.inabox.Adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalreza.inabox.inabox.Data.Session
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.inflate
import kotlin.properties.Delegates

class SessionAdapter(val viewActions: Listener):RecyclerView.Adapter<SessionAdapter.ViewHolder>(), AutoUpdatableAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionAdapter.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_layout_session))
    }

    /**
     * The observer runs only when the property is assigned, so changes must replace the list and
     * not mutate it in place. Two sessions count as the same row when their CleSessionComptoir
     * values are equal, and two null keys also count as equal.
     */
    var items:List<Session> by Delegates.observable(emptyList(), { prop, old, new -> autoNotify(old, new, { o, n -> o.CleSessionComptoir == n.CleSessionComptoir })})
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SessionAdapter.ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder (itemView:View) : RecyclerView.ViewHolder(itemView){
        fun bind(session:Session){
            // Every view is set in both branches because holders are reused. Without the else
            // branch, a recycled row would keep the previous session's amount.
            if (session.MontantTheorique != null) {
                itemView.findViewById<TextView>(R.id.amount).text = ApplicationConfiguration.currencyFormatter(session.MontantTheorique)
            }
            else {
                itemView.findViewById<TextView>(R.id.amount).text = ""
            }

            itemView.findViewById<TextView>(R.id.user).text = itemView.context.getString(R.string.session_by) + session.User

            if (session.MontantPreparation != null) {
                itemView.findViewById<TextView>(R.id.amountStart).text = itemView.context.getString(R.string.amount_start) + ApplicationConfiguration.currencyFormatter(session.MontantPreparation)
            }
            else {
                itemView.findViewById<TextView>(R.id.amountStart).text = ""
            }

            if (session.MontantCloture != null) {
                itemView.findViewById<TextView>(R.id.amountEnd).text = itemView.context.getString(R.string.amount_end) + ApplicationConfiguration.currencyFormatter(session.MontantCloture)
            }
            else {
                itemView.findViewById<TextView>(R.id.amountEnd).text = ""
            }

            //Date Cloture
            if (session.DateCloture != null) {
                // A non-null closing date marks the session as closed: the date text uses the
                // error color and the logo shows the closed icon.
                itemView.findViewById<TextView>(R.id.cloture).text = itemView.context.getString(R.string.close_date) + ApplicationConfiguration.timeDateFormatter(session.DateCloture)
                itemView.findViewById<TextView>(R.id.cloture).setTextColor(ContextCompat.getColor(itemView.context!!, R.color.error))
                itemView.findViewById<ImageView>(R.id.sessionLogo).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_session_close_black_72dp))
            }
            else
            {
                // An open session gets the ongoing label in the success color. It also blanks
                // amountEnd even when MontantCloture was set above, so the closing amount shows
                // only for closed sessions.
                itemView.findViewById<TextView>(R.id.cloture).text = itemView.context.getString(R.string.ongoing)
                itemView.findViewById<TextView>(R.id.cloture).setTextColor(ContextCompat.getColor(itemView.context!!, R.color.success))
                //Montant Cloture
                itemView.findViewById<TextView>(R.id.amountEnd).text = ""
                itemView.findViewById<ImageView>(R.id.sessionLogo).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_session_open_black_72dp))
            }

            // The click listener is replaced on every bind, so a recycled row reports the session
            // it now shows, not an earlier one.
            itemView.setOnClickListener { viewActions.onClickSession(session) }
        }
    }

    /**
     * Implemented by the owner of the adapter, which receives the Session of the tapped row.
     */
    interface Listener {
        fun onClickSession(session: Session)
    }
}
