/*
 * Shows a list of operations in a RecyclerView and passes taps on a row to a listener supplied by
 * the caller. The caller assigns a new list to items. The observable property then calls
 * autoNotify with the old and new lists, matching entries by Numero, and the RecyclerView asks for
 * rows through onCreateViewHolder and onBindViewHolder. Each ViewHolder fills its row from one
 * Operation. It picks which amount to show from the operation type key and styles the title by
 * whether the operation has a deletion date.
 */
package com.zalreza.inabox.inabox.Adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalreza.inabox.inabox.Data.Operation
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.inflate
import kotlin.properties.Delegates

class OperationAdapter(
    val viewActions: Listener): RecyclerView.Adapter<OperationAdapter.ViewHolder>(), AutoUpdatableAdapter {

  /**
   * Callback implemented by the screen that hosts the list; it receives the Operation of whichever
   * row was tapped.
   */
  interface Listener {
    fun onClickOperation(operation: Operation)
  }


  /**
   * Only assigning a new list triggers the observer; changing a mutable list in place after
   * assignment calls no autoNotify. Two entries with the same Numero count as the same item, so
   * Numero should be unique within a list.
   */
  var items: List<Operation> by Delegates.observable(listOf()) { _, oldList, newList ->
    autoNotify(oldList, newList) { o, n -> o.Numero == n.Numero }
  }

  /**
   * Every row uses the same layout, so viewType is ignored.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      ViewHolder(parent.inflate(R.layout.item_layout_operation))


  override fun getItemCount() = items.size

  /**
   * position indexes the current items list, so it must be below items.size, which getItemCount
   * reports.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

  /**
   * Declared inner so bind can reach the adapter's viewActions.
   */
  inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    // Views are looked up with findViewById on every bind. Every field is written each time, so a
    // recycled row shows nothing from the operation it held before.
    fun bind(operation: Operation) {
      itemView.findViewById<TextView>(R.id.title).text = operation.TypeOperation
      itemView.findViewById<TextView>(R.id.numero).text = "${operation.Numero}"
      itemView.findViewById<TextView>(R.id.user).text = "Par ${operation.User}"
      // The displayed amount depends on the operation type key: either the advance or the total incl. tax.
      // A key not listed shows no amount, so a reused row does not keep the previous one.
      when (operation.CleTypeOperation) {
        ApplicationConfiguration.VentePayee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.VenteEncredit -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.RetourHorsLaJournee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.RetourDansLaJournee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.AvanceSurCredit -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.ReglementCredit -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.RetraitCaisse -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.AlimentationCaisse -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.RemboursementRetourHorsLaJournee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.RemboursementRetourDansLaJournee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.VenteAnnulée -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.RetourAnnulee -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.CreditAnnule -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.ReglementAnnule -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.Avance)
        ApplicationConfiguration.RetraitAnnule -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.AlimentationAnnule -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        ApplicationConfiguration.InstanceVenteEncredit -> itemView.findViewById<TextView>(R.id.amount).text =
            ApplicationConfiguration.currencyFormatter(operation.MontantTTC)
        else -> itemView.findViewById<TextView>(R.id.amount).text = ""
      }
      // A non-null DeletedDate colours the title with Stat1, otherwise with primaryLightColor; the
      // logo is set in both branches, so a reused row always gets it reassigned.
      if (operation.DeletedDate != null) {
        itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context, R.color.Stat1))
        itemView.findViewById<ImageView>(R.id.operationLogo).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_delete_forever_black_72dp))
      } else {
        itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context, R.color.primaryLightColor))
        itemView.findViewById<ImageView>(R.id.operationLogo).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_delete_forever_black_72dp))
      }
      // The listener is replaced on every bind and captures this operation, so a tap reports the
      // operation currently shown in the row rather than one bound earlier.
      itemView.setOnClickListener {
        viewActions.onClickOperation(operation)
      }
    }
  }
}
