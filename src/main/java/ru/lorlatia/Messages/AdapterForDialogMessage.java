/*
 * Builds dialog-list rows from name-and-icon items, and a tap on a row starts one of several
 * activities, chosen by matching the row's name against fixed labels. getView inflates
 * R.layout.row_for_dialog_message for each row, fills in the name and icon for that position, and
 * attaches the click handler. getPx converts dp to pixels using the display density. Both methods
 * read mContext and listVehicle, and only the three-argument constructor sets those two fields.
 */
package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ru.lorlatia.R;

public class AdapterForDialogMessage extends ArrayAdapter<ModelMessageWithIcon> {
    private Context mContext;
    private List<ModelMessageWithIcon> listVehicle;

    public AdapterForDialogMessage(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    /**
     * Keeps the same list and context that go to the superclass, so getView and the click handler
     * index exactly the items passed here.
     */
    public AdapterForDialogMessage(Context context, int resource, List<ModelMessageWithIcon> objects) {
        super(context, resource, objects);
        listVehicle = objects;
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.row_for_dialog_message, parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        name.setText(listVehicle.get(position).getName());
        imgIcon.setImageResource(listVehicle.get(position).getAvatar());

        RelativeLayout rlForClick = (RelativeLayout) view.findViewById(R.id.rl_for_click);
        rlForClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is picked by the item's display name when the tap happens. A name
                // that matches none of the six labels falls through and does nothing.
                switch (listVehicle.get(position).getName()) {
                    case "Онлайн":
                        mContext.startActivity(new Intent(mContext, OnlineActivity.class));
                        break;
                    case "Непрочитанные":
                        mContext.startActivity(new Intent(mContext, NoReadActivity.class));
                        break;
                    case "Избранные":
                        mContext.startActivity(new Intent(mContext, FavoriteListActivity.class));
                        break;
                    case "Черный список":
                        mContext.startActivity(new Intent(mContext, BlackListActivity.class));
                        break;
                    case "Топ общительных":
                        mContext.startActivity(new Intent(mContext, TopCommunicableUsersActivity.class));
                        break;
                    case "Добавить контакт":
                        mContext.startActivity(new Intent(mContext, RequestListActivity.class));
                        break;
                }
            }
        });
        return view;
    }


    public int getPx(int dimensionDp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dimensionDp * density + 0.5f);
    }
}
