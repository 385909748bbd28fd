/*
 * Shows stock records as an expandable list. Each group row displays one kcmxcxSybListBean, and
 * expanding it reveals a single child row that embeds a ListView of that record's
 * Warehouseinfolist entries. getChildView builds an inner MyAdapter bound to the group index, and
 * that adapter reads the same listData each time it counts or draws rows. Views are inflated fresh
 * on every call, so no row state survives a redraw.
 */
package com.example.administrator.tyjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.Warehouseinfolist;
import com.example.administrator.tyjc.model.kcmxcxSybListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference, so changes to that list appear once the list view redraws.
 */
public class MyBaseExpandableListAdapter3 extends BaseExpandableListAdapter {
    private Context context;
    private List<kcmxcxSybListBean> listData;
    private List<String> data=new ArrayList<>();
    public MyBaseExpandableListAdapter3(Context context, List<kcmxcxSybListBean> list) {
        this.context = context;
        this.listData = list;
        data.add("1");data.add("1");data.add("1");data.add("1");data.add("1");
    }
    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, whatever its warehouse list size, because that one
        // child row hosts a nested ListView of all the group's warehouse entries. A group with
        // three warehouse entries still expands to one child row holding three inner rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 here, so this returns the group's first
        // warehouse entry; an empty warehouse list makes this get call throw
        // IndexOutOfBoundsException.
        return listData.get(groupPosition).getWarehouseinfolist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; textview1 to
        // textview5 take five getter values of the group's bean in order.
        View itemView=LayoutInflater.from(context).inflate(R.layout.parent_layout3,null);
        TextView textview1=itemView.findViewById(R.id.textview1);
        TextView textview2=itemView.findViewById(R.id.textview2);
        TextView textview3=itemView.findViewById(R.id.textview3);
        TextView textview4=itemView.findViewById(R.id.textview4);
        TextView textview5=itemView.findViewById(R.id.textview5);
        ImageView imageView2=itemView.findViewById(R.id.imageView2);
        textview1.setText(listData.get(groupPosition).getSpmc());
        textview2.setText(listData.get(groupPosition).getSpgg());
        textview3.setText(listData.get(groupPosition).getSccs());
        textview4.setText(listData.get(groupPosition).getKfsl());
        textview5.setText(listData.get(groupPosition).getKfjian());
        // The arrow image follows the expansion state: xia while expanded, shang while collapsed.
        if (isExpanded){
            imageView2.setImageResource(R.mipmap.xia);
        }else{
            imageView2.setImageResource(R.mipmap.shang);
        }
        return itemView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row only carries the inner ListView, and its MyAdapter receives groupPosition
        // so it lists that group's warehouse entries.
        View itemView=View.inflate(context,R.layout.child_layout3,null);
        ListView listview1=itemView.findViewById(R.id.listview1);
        listview1.setAdapter(new MyAdapter(groupPosition));
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * As an inner class it reads the outer listData directly instead of holding its own copy of
     * the entries.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Index into listData of the group whose warehouse list this adapter shows.
         */
        private int posion;
        MyAdapter(int posion){
            this.posion=posion;
        }
        @Override
        public int getCount() {
            // Counted from the live list on each call, so an empty warehouse list gives an empty
            // inner ListView.
            return listData.get(posion).getWarehouseinfolist().size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(posion).getWarehouseinfolist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each inner row is freshly inflated and filled from five getters of the warehouse
            // entry at this position.
            View viewitem=View.inflate(context,R.layout.mybaseexpandablelistadapter3_item,null);
            TextView textview1=viewitem.findViewById(R.id.textview1);
            TextView textview2=viewitem.findViewById(R.id.textview2);
            TextView textview3=viewitem.findViewById(R.id.textview3);
            TextView textview4=viewitem.findViewById(R.id.textview4);
            TextView textview5=viewitem.findViewById(R.id.textview5);
            textview1.setText(listData.get(posion).getWarehouseinfolist().get(position).getInfospph());
            textview2.setText(listData.get(posion).getWarehouseinfolist().get(position).getInfoscqr());
            textview3.setText(listData.get(posion).getWarehouseinfolist().get(position).getInfoyxqz());
            textview4.setText(listData.get(posion).getWarehouseinfolist().get(position).getInfokfsl());
            textview5.setText(listData.get(posion).getWarehouseinfolist().get(position).getInfokfjian());
            return viewitem;
        }
    }
}
