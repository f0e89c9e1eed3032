/*
 * Recycler adapter for the user's own forecasts. It inflates a row_person_forecasts row for each
 * holder and, after the superclass binding runs, gives each holder its item and the current item
 * count.
 */
package ru.lorlatia.ui.forecast;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponceData;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class MyForecastAdapter extends BaseAdapter<MyForecastHolder, ForecastPersonResponceData> {
    public MyForecastAdapter(List<ForecastPersonResponceData> items) {
        super(items);
    }

    @Override
    public MyForecastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself.
        return new MyForecastHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_person_forecasts, parent, false));
    }

    @Override
    public void onBindViewHolder(MyForecastHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(getItem(position), getItemCount());
    }
}
