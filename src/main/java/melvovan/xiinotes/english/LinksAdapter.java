/*
 * Shows AppLink rows, each with a Glide-loaded image and a title, and reports taps as adapter
 * positions so the owner looks the item up itself. setItems and clear replace the whole list and
 * redraw every row.
 */
package melvovan.xiinotes.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import model.AppLink;

/**
 * The app links list; a tap hands the row's position to the click listener.
 */
public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {
    private final Context context;
    private final IntConsumer clickListener;
    /**
     * The adapter's own list: setItems copies entries into it, so later changes to the caller's
     * list don't appear until setItems runs again.
     */
    private final List<AppLink> items = new ArrayList<>();

    public LinksAdapter(Context context, IntConsumer clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * A null argument throws NullPointerException in addAll, after the old items are already
     * cleared.
     */
    public void setItems(List<AppLink> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_link, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppLink item = items.get(position);
        Glide.with(context).load(item.getImageUrl()).into(holder.image);
        holder.title.setText(item.getTitle());
        // The position is read when the tap happens, not at bind time, so a row that has moved
        // reports where it is now. RecyclerView gives -1 when the row no longer belongs to the
        // adapter.
        holder.itemView.setOnClickListener(v -> clickListener.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivLinkImage);
            title = view.findViewById(R.id.tvLinkTitle);
        }
    }
}
