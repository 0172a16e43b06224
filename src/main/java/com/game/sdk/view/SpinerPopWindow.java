package com.game.sdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

import java.util.List;

/**
 * 下拉选择框，列表项显示 String.valueOf(item)
 */
public class SpinerPopWindow<T> extends PopupWindow {

    public SpinerPopWindow(final Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(RUtil.getRInfo(context, "llhy_spiner_window_layout", "layout"), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        ListView listView = (ListView) view.findViewById(RUtil.getRInfo(context, "listview", "id"));
        final int itemLayout = RUtil.getRInfo(context, "llhy_wallet_spiner_item", "layout");
        final int itemId = RUtil.getRInfo(context, "llhy_wallet_item_content", "id");
        listView.setAdapter(new ArrayAdapter<T>(context, itemLayout, itemId, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
                }
                ((TextView) convertView.findViewById(itemId)).setText(String.valueOf(getItem(position)));
                return convertView;
            }
        });
        listView.setOnItemClickListener(clickListener);
    }
}
