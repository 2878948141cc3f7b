/*
 * Lists Farmer records as vehicle rows, each showing the farmer name plus a labelled date, plate
 * number and box count. A print button opens the record's receipt in a browser through the hosting
 * DashboardActivity, or shows a toast when the record has no receipt number.
 */
package com.cytavan.hpamb.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.R;
import com.cytavan.hpamb.activities.DashboardActivity;
import com.cytavan.hpamb.model.Farmer;
import com.cytavan.hpamb.util.AppUtils;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    List<Farmer> items;
    /**
     * Set by the constructor and replaced on attach. It is used to start the browser and to show
     * toasts.
     */
    DashboardActivity activity;

    public VehicleAdapter(DashboardActivity context, List<Farmer> objects, String filter) {
        // Kept by reference, so the caller's later changes appear after a notify call.
        this.items = objects;
        this.activity = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
        final Farmer item = items.get(position);

        // Texts are set only for non-null values. A null leaves the text empty, not the recycled
        // row's previous text.
        holder.dateView.setText("");
        holder.titleView.setText("");
        holder.plateTextView.setText("");
        holder.boxesTextView.setText("");
        if (item.getCreatedAt() != null) {
            holder.dateView.setText("Date Time: " + item.getCreatedAt());
        }

        if (item.getFarmerName() != null) {
            // The farmer name is shown without a label, unlike the other three texts.
            holder.titleView.setText(item.getFarmerName());

        }

        if (item.getVehicleNumber() != null) {
            holder.plateTextView.setText("Vehicle No Plate: " + item.getVehicleNumber());
        }

        if (item.getTotalBox() != null) {
            holder.boxesTextView.setText("No of Boxes: " + item.getTotalBox());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the printable receipt in the browser.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receipt number is appended directly to the fixed print-receipt path, so
                // receipt 42 opens that path ending in /42.
                if (item.getReceiptNo() != null) {
                    openUrl("https://server.example/print-receipt/" + item.getReceiptNo());
                } else {
                    AppUtils.showToast(activity, "Print URL not available", true);
                }
            }
        });

    }

    public void openUrl(String url) {
        // If no app on the device handles the ACTION_VIEW intent, startActivity throws
        // ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView's context must be a DashboardActivity, otherwise this cast throws
        // ClassCastException.
        activity = (DashboardActivity) recyclerView.getContext();
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vehicle, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class VehicleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView boxesTextView;
        public TextView printButton;
        public TextView plateTextView;
        public TextView dateView;
        private LinearLayout container;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            // Field names do not match the layout ids. titleView uses date, plateTextView uses
            // provider, dateView uses amount and boxesTextView uses status, which are the same id
            // names TransactionAdapter's rows use.
            titleView = itemView.findViewById(R.id.date);
            plateTextView = itemView.findViewById(R.id.provider);
            dateView = itemView.findViewById(R.id.amount);
            boxesTextView = itemView.findViewById(R.id.status);
            printButton = itemView.findViewById(R.id.print);
            container = itemView.findViewById(R.id.container);

        }
    }
}
