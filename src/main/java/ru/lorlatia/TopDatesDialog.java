/*
 * Presents a dialog listing fourteen dates around today; when one is tapped, it hands that date to
 * the TopFragment found in the fragment manager and closes. The list is built twice in parallel:
 * datesView holds the labels shown by the inner adapter, and datesSend holds the matching
 * yyyy-MM-dd values, so a row position indexes both. The date passed in the arguments picks which
 * row is highlighted and scrolled to.
 */
package ru.lorlatia;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.lorlatia.Adapters.RecyclerItemClickListener;
import ru.lorlatia.Adapters.TopDatesDivider;
import ru.lorlatia.Fragments.TopFragment;

public class TopDatesDialog extends DialogFragment {

    private String sportId;
    private String dateString;
    private Typeface boldFont;
    /**
     * Index in datesSend of the date passed in, or -1; the adapter reads it to highlight that row.
     */
    private int posDate;

    List<String> datesView = new ArrayList<>();
    List<String> datesSend = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_top_dates, null);

        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Bundle bundle = this.getArguments();
        // Missing arguments fall back to sport "0" and to today's date in the same yyyy-MM-dd form
        // used for datesSend, so the default date matches the today row.
        sportId = bundle.getString("sport", "0");
        dateString = bundle.getString("date", dateFormat.format(c.getTime()));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);

        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf"); // Вставка шрифта

        DateFormat outDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Builds the visible labels: day, month and abbreviated weekday in the device locale.
        DateFormat inputDate = new SimpleDateFormat("dd.MM. EE", Locale.getDefault());

        // i runs from 1 to 14. For example, i = 1 gives an offset of -(4 - 1) = -3 days, i = 4 is
        // today, and i = 14 gives 14 - 4 = +10, so list index 3 is always today.
        for(int i = 1; i < 15; i++){ // показываем три дня назад , сегодняшний день и 10 вперед

            if(i < 4){
                // A fresh Calendar for each entry keeps every offset relative to now instead of
                // adding up across iterations.
                c = Calendar.getInstance();
                c.add(Calendar.DATE, -(4 - i));
                datesView.add(inputDate.format(c.getTime()));
                datesSend.add(outDate.format(c.getTime()));
            }else if (i == 4){
              c = Calendar.getInstance();
              datesView.add("СЕГОДНЯ");
              datesSend.add(outDate.format(c.getTime()));
            }else{
                c = Calendar.getInstance();
                c.add(Calendar.DATE, i - 4);
                datesView.add(inputDate.format(c.getTime()));
                datesSend.add(outDate.format(c.getTime()));
            }
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new TopDatesDivider(getContext()));
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        CustomAdapter customAdapter = new CustomAdapter(datesView);
        recyclerView.setAdapter(customAdapter);

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction();
        // Looked up with the class name as its tag; the click handler writes the chosen date into
        // this fragment and reloads it.
        final TopFragment parentFr = (TopFragment) fm.findFragmentByTag(TopFragment.class.getName());


                // If no entry matches dateString, posDate stays -1 and no row is marked.
                posDate = -1;
                for (String date : datesSend) {
                    if (date.equals(dateString)) {
                        // Because datesSend holds distinct days, indexOf returns the same index
                        // the loop is currently at.
                        posDate = datesSend.indexOf(date);
                        recyclerView.scrollToPosition(posDate);
                    }
                }


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                view.setFocusable(true);

                // Stores the chosen yyyy-MM-dd value on the fragment and reloads it for the same
                // sport before closing the dialog.
                parentFr.dateString = datesSend.get(position);
                parentFr.initData(sportId, datesSend.get(position));
                dismiss();
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));

        return view;
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        public List<String> list;
        CustomAdapter(List<String> list){
            this.list=list;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_date, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every style is first reset to the defaults captured when the holder was created,
            // because a recycled holder may still carry the highlight from another position.
            holder.txt.setText(list.get(position));
            holder.txt.setTypeface(holder.defaultTypeface);
            // getTextSize returns pixels, so the saved size is restored in pixel units; the
            // highlights below use setTextSize's default scaled-pixel unit instead.
            holder.txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            holder.txt.setTextColor(holder.defaultTextColors);
            holder.root.setBackgroundDrawable(holder.defaultBackground);

            // Index 3 is today's row (see the date loop), shown bold and black.
            if(position == 3){
                holder.txt.setTypeface(boldFont);
                holder.txt.setTextSize(20);
                holder.txt.setTextColor(Color.parseColor("#000000"));
            }


            // проверка если пришла дата и ее нашли в массиве то ставим на нее фокус
            if(position == posDate && !dateString.equals("")){
                // This styling is applied after the today styling, so when the chosen date is
                // today, the red colour and row background win.
                holder.txt.setTypeface(boldFont);
                holder.txt.setTextSize(20);
                holder.txt.setTextColor(Color.parseColor("#c62828"));
                holder.root.setBackgroundResource(R.drawable.dialog_top_dates_bg_row);
            }




        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView txt;
            LinearLayout root;
            Typeface defaultTypeface;
            float defaultTextSize;
            ColorStateList defaultTextColors;
            Drawable defaultBackground;
            /**
             * Defaults are read from the freshly inflated row, before any binding has changed it,
             * and serve as the reset values in onBindViewHolder.
             */
            ViewHolder(View v){
                super(v);
                txt=(TextView)v.findViewById(R.id.textView1);
                root = (LinearLayout)v.findViewById(R.id.root);
                defaultTypeface = txt.getTypeface();
                defaultTextSize = txt.getTextSize();
                defaultTextColors = txt.getTextColors();
                defaultBackground = root.getBackground();

            }



        }
    }
}
