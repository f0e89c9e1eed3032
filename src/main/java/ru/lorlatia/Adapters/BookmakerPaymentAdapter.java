/*
 * Fills a grid of payment systems through BaseAdapter. Each cell shows the item's time value as
 * text and its image loaded by Picasso, reusing convertView when one is given. Once an image
 * loads, its cache entry is evicted and the same URL is loaded again into the cell.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorlatia.ModelsResponse.GamblingCompanyResponse;
import ru.lorlatia.R;

public class BookmakerPaymentAdapter extends BaseAdapter {
    private Context context;
    private List<GamblingCompanyResponse.Data.Payment_system> products;

    public BookmakerPaymentAdapter(Context context, List<GamblingCompanyResponse.Data.Payment_system> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Inflates only when no recycled view is offered. Otherwise the old view's children are
        // reused and overwritten below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_bookmaker_payment, viewGroup, false);
        }

        final GamblingCompanyResponse.Data.Payment_system result = products.get(i);

        final ImageView img = (ImageView)view.findViewById(R.id.img);
        TextView txtName = (TextView)view.findViewById(R.id.txt);

        txtName.setText(result.getTime());

        // The placeholder is the view's current drawable, so a recycled cell keeps its previous
        // image until the new one arrives. The URL also serves as the cache key.
        Picasso.with(context)
                .load(result.getImg())
                .placeholder(img.getDrawable())
                .stableKey(result.getImg())
                .into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        // After a success, the cached copy for this URL is dropped and reloaded
                        // without a callback, so this runs at most once per getView call.
                        Picasso.with(context).invalidate(result.getImg());
                        Picasso.with(context)
                                .load(result.getImg())
                                .stableKey(result.getImg())
                                .into(img);
                    }

                    @Override
                    public void onError() {

                    }
                });

        return view;
    }


}
