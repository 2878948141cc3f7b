/*
 * Shows photos from path strings in a RecyclerView, loading web paths with Glide and local files
 * as scaled bitmaps, with a delete button on each row. The adapter works on the caller's own list.
 * A delete removes the path from that list, refreshes the affected rows and then tells the
 * OnRemoveListener which position was removed.
 */
package com.cytavan.hpamb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytavan.hpamb.R;

import com.fxn.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    Context context;
    ArrayList<String> paths;
    OnRemoveListener onRemoveListener;
    private final boolean hideDelete;

    /**
     * Passing true for hideDelete hides every delete button.
     */
    public PhotoAdapter(Context context, ArrayList<String> path, boolean hideDelete) {
        this.context = context;
        // The list is kept by reference, not copied, so removals here change the caller's list.
        this.paths = path;
        this.hideDelete = hideDelete;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final String path = paths.get(position);
        // Remote images are loaded through Glide, local ones are decoded from the file.
        if (path.contains("http")) {
            Glide.with(holder.itemView.getContext()).load(path).into(holder.photo);
        } else {
            File imgFile = new File(path);
            // The file is decoded at full size before it is scaled.
            Bitmap bitmap = Utility.getScaledBitmap(512, new BitmapDrawable(context.getResources(),
                    imgFile.getAbsolutePath()).getBitmap());

            holder.photo.setImageBitmap(bitmap);
        }
        // When the flag is set, the delete button is hidden.
        if (hideDelete) {
            // The button is never made visible again, which stays consistent because the flag is
            // fixed for the adapter's lifetime.
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paths.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound so their click handlers capture updated
                // positions. Deleting index 0 of three paths leaves two, and positions 0 to 1
                // rebind.
                notifyItemRangeChanged(position, getItemCount());
                // Called after the list has shrunk. The listener is used without a null check, so
                // setOnRemoveListener must come before any delete tap.
                onRemoveListener.onRemove(position);

            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces the constructor's context, which onBindViewHolder uses to get resources.
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photos, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.onRemoveListener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView deleteButton;
        private final ImageView photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete);
            photo = itemView.findViewById(R.id.photo);
        }
    }
}
