/*
 * Shows a list of game rows in which one chosen game is marked with a visible triangle and white
 * name text. The choice is stored as the chosen item's hashCode plus its adapter position. The
 * first bind makes item 0 the choice. A click on a different row moves the choice, rebinds the
 * previously chosen position so that row clears, and passes the new position to the listener.
 * Every bind compares its item's hashCode with the stored value, so the mark follows the item as
 * holders are recycled.
 */
package ru.lorlatia.Adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersResponseDataList_value;
import ru.lorlatia.R;
import ru.lorlatia.Utils.Triangle;

public class GamesInTopUsersAdapter extends RecyclerView.Adapter<GamesInTopUsersAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind; getItemCount returns its size.
     */
    public List<TopUsersResponseDataList_value> list;

    public GamesInTopUsersAdapter(List<TopUsersResponseDataList_value> list) {
        this.list = list;
    }

    /**
     * Each adapter holds its own listener, and the last call to setOnItemClickListener on it
     * wins. It is called without a null check, so it must be set before a
     * new row can be clicked.
     */
    public mAdapterListener onClickListener;

    public void setOnItemClickListener(mAdapterListener mAdapterListener) {
        onClickListener = mAdapterListener;
    }

    /**
     * Holds the hashCode of the chosen item, or -1 while nothing is chosen yet. Rows are matched
     * to the choice only through this value.
     */
    private int shoosGame = -1;

    /**
     * Adapter position of the chosen row, kept so that row can be rebound and cleared when the
     * choice moves; -1 until the first bind sets it to 0.
     */
    private int shoosGamePosition = -1;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_game_in_top_users, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final TopUsersResponseDataList_value game = list.get(position);
        // Fetched on every bind but used only while nothing is chosen, so the first row bound,
        // whichever it is, makes item 0 the choice.
        TopUsersResponseDataList_value firstGame = list.get(0);

        if (shoosGame == -1) {
            shoosGame = firstGame.hashCode();
            shoosGamePosition = 0;
            holder.triangle.setVisibility(View.VISIBLE);
        }

        // Both branches set the visibility and the colour, because a recycled holder may still
        // show another row's state; defaultTextColors puts back the layout's own colours.
        if (shoosGame != game.hashCode()) {
            holder.triangle.setVisibility(View.INVISIBLE);
            holder.txtGame.setTextColor(holder.defaultTextColors);
        } else {
            holder.triangle.setVisibility(View.VISIBLE);
            holder.txtGame.setTextColor(Color.parseColor("#ffffff"));
        }

        holder.txtGame.setText(game.getName());
        holder.imgGame.setImageResource(ChoisePictureListGame.getImage(game.getName()));

        // A fresh listener is attached on each bind and captures this row's item and holder.
        // Clicking the row that is already chosen does nothing. Example: the choice is at 0 and
        // row 3 is tapped; row 3 turns white, shoosGame takes item 3's hash, position 0 is rebound
        // and hides its triangle, shoosGamePosition becomes 3, and the listener receives 3.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shoosGame != game.hashCode()) {
                    holder.txtGame.setTextColor(Color.parseColor("#ffffff"));
                    shoosGame = game.hashCode();

                    if (shoosGamePosition != -1) notifyItemChanged(shoosGamePosition);
                    // Taken from the holder at click time rather than from the bound position, so
                    // it matches the row's current place in the list.
                    shoosGamePosition = holder.getAdapterPosition();

                    holder.triangle.setVisibility(View.VISIBLE);
                    onClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        TextView txtGame;
        ImageView imgGame;
        Triangle triangle;
        ColorStateList defaultTextColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.root);
            txtGame = itemView.findViewById(R.id.txt_game);
            // Captured before any bind changes the colour, so rows that are not chosen can be
            // reset to the layout's colours.
            defaultTextColors = txtGame.getTextColors();
            imgGame = itemView.findViewById(R.id.img_game);
            triangle = itemView.findViewById(R.id.triangle);

            // The font is loaded from assets once for each holder created, not on each bind.
            Typeface tfMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            txtGame.setTypeface(tfMedium);
        }
    }

    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }
}
