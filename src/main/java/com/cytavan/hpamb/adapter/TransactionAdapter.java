/*
 * Lists transactions in a RecyclerView, with each row showing the amount plus a labelled date,
 * transaction id and payment mode. Tapping a row opens FragmentActivity on its dispatch remarks
 * screen and passes the transaction's id as the dispatch id.
 */
package com.cytavan.hpamb.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.R;
import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.activities.FragmentActivity;
import com.cytavan.hpamb.model.Transaction;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    List<Transaction> items;

    public TransactionAdapter(DashboardActivity context, List<Transaction> objects, String filter) {
        // The caller's list is kept by reference, so later changes to it show after the usual
        // notify calls.
        this.items = objects;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        final Transaction item = items.get(position);

        // Each text is set only when its value is non-null. A null leaves the text empty, so a
        // recycled row shows nothing of the previous item.
        holder.dateView.setText("");
        holder.titleView.setText("");
        holder.transactionIdView.setText("");
        holder.paymentMethodView.setText("");
        if (item.getCreatedAt() != null) {
            holder.dateView.setText("Date Time: " + item.getCreatedAt());
        }

        if (item.getAmount() != null) {
            // The amount is shown without a label, unlike the other three texts.
            holder.titleView.setText(item.getAmount());

        }

        if (item.getTransactionId() != null) {
            holder.transactionIdView.setText("Transaction Id: " + item.getTransactionId());
        }

        if (item.getPaymentMode() != null) {
            holder.paymentMethodView.setText("Payment Method: " + item.getPaymentMode());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FragmentActivity.class);
                // The extra keys fragment_type and dispatchId must match the names
                // FragmentActivity reads.
                intent.putExtra("fragment_type", "dispatch_remarks");
                // The transaction's own id is what gets passed as the dispatch id.
                intent.putExtra("dispatchId", item.getId());
                v.getContext().startActivity(intent);
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        DashboardActivity activity = (DashboardActivity) recyclerView.getContext();
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, so RecyclerView can add the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_layout, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so the caller must notify the adapter after changing the
        // list.
        return items.size();
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView paymentMethodView;
        public TextView titleView;
        public TextView transactionIdView;
        private LinearLayout container;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            // Field names do not match the layout ids. titleView, which shows the amount, uses the
            // id date, dateView uses amount, transactionIdView uses provider and paymentMethodView
            // uses status.
            titleView = itemView.findViewById(R.id.date);
            transactionIdView = itemView.findViewById(R.id.provider);
            dateView = itemView.findViewById(R.id.amount);
            paymentMethodView = itemView.findViewById(R.id.status);
            container = itemView.findViewById(R.id.container);

        }
    }
}
