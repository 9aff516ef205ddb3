/*
 * Shows a list of themes as gradient rows. The adapter keeps no per-row state, so each bind
 * repaints the row from the theme at its position.
 */
package com.zensarel.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensarel.grandebretagne.R;
import com.zensarel.item.ItemTheme;

import java.util.ArrayList;

/**
 * One cell per theme, in list order, painted with the theme's two colours left to right.
 */
public class AdapterTheme extends RecyclerView.Adapter<AdapterTheme.ViewHolder> {

    private final Context context;
    private final ArrayList<ItemTheme> themes;

    public AdapterTheme(Context context, ArrayList<ItemTheme> themes) {
        this.context = context;
        // The list is kept as given, not copied; after changing it, the caller must tell the
        // adapter, as RecyclerView requires.
        this.themes = themes;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but passing false leaves attaching to RecyclerView,
        // which adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemTheme theme = themes.get(position);
        // A new two-stop drawable is made on each bind, so a recycled row never keeps an earlier
        // theme's colours.
        holder.itemView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{theme.getFirstColor(), theme.getSecondColor()}));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
