/*
 * Shows a list of till operation summaries as rows in a RecyclerView, each row styled by its
 * operation type. Assigning a new list to items hands the old and new lists to autoNotify, which
 * compares rows by CleResumeOperation key. RecyclerView then calls onCreateViewHolder to inflate
 * rows and onBindViewHolder to fill them, and ViewHolder.bind does the work. On each bind the
 * row's views are reset, then one column is hidden and the label is chosen from the original
 * operation type, and a click listener lets credit rows expand to show amount, payment and
 * remaining balance.
 */
package com.zalreza.inabox.inabox.Adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.inflate
import kotlinx.android.synthetic.main.recycler_row_operation.view.*

import kotlin.properties.Delegates

/**
 * Implements AutoUpdatableAdapter, so list changes are announced through autoNotify rather than by
 * calling notifyDataSetChanged here.
 */
class OperationTypeAdapter : RecyclerView.Adapter<OperationTypeAdapter.ViewHolder>(), AutoUpdatableAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflate extension is given the parent so the row layout gets the RecyclerView's
        // layout parameters.
        return ViewHolder(parent.inflate(R.layout.recycler_row_operation))
    }

    /**
     * Reads the current value of the observable items property, so the count matches the list last
     * handed to autoNotify.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The observer runs after the new list is stored, so the callbacks autoNotify triggers already
     * see it. The lambda tells it that two entries are the same row when their CleResumeOperation
     * keys are equal, even if other fields differ.
     */
    var items: List<ResumeOperationComptoir> by Delegates.observable(emptyList()) {
        _, old, new -> autoNotify(old, new) { o, n -> o.CleResumeOperation == n.CleResumeOperation }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are recycled, so every visible property must be set on every call, or a row can
         * keep state from the item it last showed.
         */
        fun bind(item: ResumeOperationComptoir) {
            with(itemView) {
                // The main row and the hidden expandable section both show the amount and payment;
                // the expanded section adds the balance.
                amount.text = ApplicationConfiguration.currencyFormatter(item.MontantTTC)
                payment.text = ApplicationConfiguration.currencyFormatter(item.Payment)

                amountPlus.text = ApplicationConfiguration.currencyFormatter(item.MontantTTC)
                paymentPlus.text = ApplicationConfiguration.currencyFormatter(item.Payment)
                // The balance is MontantTTC minus Payment, formatted the same way. For example,
                // 150 minus 100 shows the formatted 50. Payment is forced non-null here, so an
                // item with a null Payment throws when bound.
                restPlus.text = ApplicationConfiguration.currencyFormatter(item.MontantTTC - item.Payment!!)
                numberOfOperations.text = item.NbrOperation


                // Every bind starts with the row collapsed, the arrow hidden and pointing down, and
                // both columns shown in the row's default colour. Only types 2 and 100 show the
                // arrow again below.
                plusLayout.visibility = View.GONE
                downImage.visibility = View.GONE
                downImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_down))
                amount.visibility = View.VISIBLE
                payment.visibility = View.VISIBLE
                // The typeOperation label's colour list is used as the default, which undoes the
                // cancelled-sale colour a recycled row may still carry.
                amount.setTextColor(typeOperation.textColors)
                numberOfOperations.setTextColor(typeOperation.textColors)

                // Each listed type hides exactly one column, either payment or amount, and sets
                // the label text. A type not listed here keeps both columns visible. The
                // findViewById calls reach the same row views that the synthetic properties above
                // use.
                when (item.CleTypeOperationOriginal) {
                    ApplicationConfiguration.InstanceVentePayee -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_paid_instance)
                    }
                    // Together with VenteEncredit, this is one of the two types whose arrow is
                    // made visible again, matching the two types the click listener lets expand.
                    ApplicationConfiguration.InstanceVenteEncredit -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<ImageView>(R.id.downImage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_instance_in_credit)

                    }
                    ApplicationConfiguration.VentePayee -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_paid_sale)

                    }
                    ApplicationConfiguration.VenteEncredit -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<ImageView>(R.id.downImage).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_sale_in_credit)

                    }
                    ApplicationConfiguration.RetourHorsLaJournee -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_back_off_day)

                    }
                    ApplicationConfiguration.RetourDansLaJournee -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_back_in_day)

                    }
                    ApplicationConfiguration.AvanceSurCredit -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_advance_credit)

                    }
                    ApplicationConfiguration.ReglementCredit -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_credit_settlement)

                    }
                    ApplicationConfiguration.RetraitCaisse -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_cash_withdrawal)

                    }
                    ApplicationConfiguration.AlimentationCaisse -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_cash_supply)

                    }
                    ApplicationConfiguration.RemboursementRetourHorsLaJournee -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_refund_out_day)

                    }
                    ApplicationConfiguration.RemboursementRetourDansLaJournee -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_refund_in_day)

                    }
                    // This is the only branch that recolours text. The amount and count are drawn
                    // in the Stat1 colour, and the next bind resets them.
                    ApplicationConfiguration.VenteAnnulée -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.amount).setTextColor(ContextCompat.getColor(context!!, R.color.Stat1))
                        findViewById<TextView>(R.id.numberOfOperations).setTextColor(ContextCompat.getColor(context!!, R.color.Stat1))
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_sale_canceled)

                    }
                    ApplicationConfiguration.RetourAnnulee -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_canceled_return)

                    }
                    ApplicationConfiguration.CreditAnnule -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_canceled_credit)

                    }
                    ApplicationConfiguration.ReglementAnnule -> {
                        findViewById<TextView>(R.id.amount).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_canceled_settlement)

                    }
                    ApplicationConfiguration.RetraitAnnule -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_canceled_retrait)


                    }
                    ApplicationConfiguration.AlimentationAnnule -> {
                        findViewById<TextView>(R.id.payment).visibility = View.GONE
                        findViewById<TextView>(R.id.typeOperation).text = context.getString(R.string.type_op_canceled_alimen)
                    }
                }
                // Credit operations can expand to show the amount, payment and remaining balance
                setOnClickListener {
                    // Clicks on rows of any other type do nothing, since only these two types show
                    // the arrow.
                    if (item.CleTypeOperationOriginal == ApplicationConfiguration.VenteEncredit || item.CleTypeOperationOriginal == ApplicationConfiguration.InstanceVenteEncredit) {
                        // The expanded state is read from plusLayout's visibility rather than
                        // stored. It is lost whenever the row is rebound, because bind collapses
                        // the row again.
                        if (plusLayout.visibility == View.VISIBLE) {
                            plusLayout.visibility = View.GONE
                            downImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_down))
                        } else {
                            plusLayout.visibility = View.VISIBLE
                            // The arrow is flipped to point up while the details are open and back
                            // down when they close, so it always matches plusLayout.
                            downImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_up))
                        }
                    }
                }
            }
        }
    }
}
