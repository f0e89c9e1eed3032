/*
 * Shows a row of games where exactly one is marked as chosen, with white text and a visible
 * triangle, while the others are drawn in a muted color. The chosen game is remembered by its
 * item's hashCode and its adapter position. The first bind picks the first list item as chosen. A
 * tap on another game updates the tapped row directly, asks the old row to rebind so it draws as
 * unselected, and reports the new position to the listener.
 */
package ru.lorlatia.Adapters;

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

import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.R;
import ru.lorlatia.Utils.Triangle;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.ViewHolder> {
    public List<ItemGame> list;
    /**
     * Holds the hashCode of the chosen game, with -1 meaning nothing has been chosen yet.
     * shoosGamePosition holds that game's position so its row can be rebound when the choice
     * moves.
     */
    private int shoosGame=-1;
    private int shoosGamePosition=-1;

    public GamesAdapter(List<ItemGame> list) {
        this.list = list;
    }

    /**
     * Refills the existing list in place when one exists, otherwise adopts the given list. Either
     * way the chosen hash stays the same, so the mark follows any new item with an equal hashCode.
     */
    public void swapDataSet(List<ItemGame> items) {
        if (list != null) {
            list.clear();
            list.addAll(items);
        } else {
            list = items;
        }
        notifyDataSetChanged();
    }

    // Define listener member variable
    public mAdapterListener onClickListener = null;

    public static interface mAdapterListener {
        public void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(mAdapterListener mAdapterListener) {
        this.onClickListener = mAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ItemGame itemGame = list.get(position);
        // The first item is read on every bind but is used only to seed the choice the first time
        // any row binds.
        final ItemGame chooseGame = list.get(0);

        // The first bind, whatever its position, marks item 0 as chosen with position 0.
        if (shoosGame==-1) {
            shoosGame = chooseGame.hashCode();
            shoosGamePosition=0;

            holder.txtGame.setTextColor(Color.parseColor("#ffffff"));
            holder.triangle.setVisibility(View.VISIBLE);
        }

        // Every bind sets both the color and the triangle visibility, so recycled holders don't
        // keep another row's mark.
        if (shoosGame != itemGame.hashCode()) {
            holder.triangle.setVisibility(View.INVISIBLE);
            holder.txtGame.setTextColor(Color.parseColor("#89a3c1"));

        }else{
            holder.txtGame.setTextColor(Color.parseColor("#ffffff"));
            holder.triangle.setVisibility(View.VISIBLE);
        }

        holder.txtGame.setText(itemGame.getName());
        // The icon is the image resource ChoisePictureListGame returns for the game's name.
        holder.imgGame.setImageResource(ChoisePictureListGame.getImage(itemGame.getName()));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the game that is already chosen does nothing and does not call the
                // listener.
                if (shoosGame != itemGame.hashCode()) {
                    holder.txtGame.setTextColor(Color.parseColor("#ffffff"));
                    shoosGame = itemGame.hashCode();
                    if (shoosGamePosition!=-1)
                        notifyItemChanged(shoosGamePosition);
                    shoosGamePosition = holder.getAdapterPosition();
                    holder.triangle.setVisibility(View.VISIBLE);
                    // The listener must be set before any tap.
                    onClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {return list.size();}

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtGame;
        ImageView imgGame;
        Triangle triangle;
        LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView.findViewById(R.id.root);
            txtGame=itemView.findViewById(R.id.txt_game);
            imgGame=itemView.findViewById(R.id.img_game);
            triangle=itemView.findViewById(R.id.triangle);
            
            // The font is loaded from assets each time a holder is created.
            Typeface mediumfont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf"); // полужирный шрифт
            txtGame.setTypeface(mediumfont);
        }

    }

}
