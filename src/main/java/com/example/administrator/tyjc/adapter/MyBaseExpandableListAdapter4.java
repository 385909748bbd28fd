/*
 * Lists product groups with their child items in an expandable list, and lets the user tick
 * children and edit each child's return count. Ticks live in XzData, a flat list of booleans. A
 * child's index in it is the total child count of all earlier groups plus the child's position.
 * getChildView reads and writes these flags through checkbox listeners, and getJsonData walks the
 * children in the same group-then-child order to collect the ticked ones. Tapping a child's count
 * opens a dialog that stores a checked new count on the child bean and redraws. XzData must hold
 * one entry per child across all groups.
 */
package com.example.administrator.tyjc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.Cghkdialogproducts;
import com.example.administrator.tyjc.model.XjcghkActivityBean;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

public class MyBaseExpandableListAdapter4 extends BaseExpandableListAdapter {
    private Context context;
    /**
     * These lists are static, so every instance of this adapter reads and writes the same data;
     * the three-argument constructor replaces listData and XzData for all of them.
     */
    private  static List<XjcghkActivityBean> listData=new ArrayList<>();
    private static List<Boolean> XzData=new ArrayList<>();
    private static List<Cghkdialogproducts> jsonData=new ArrayList<>();
    /**
     * jsonData holds every child flattened, and ZzjsonData holds the ticked subset; getJsonData
     * refills both.
     */
    private static List<Cghkdialogproducts> ZzjsonData=new ArrayList<>();
    private EditText edit_1;
    public MyBaseExpandableListAdapter4(){

    }
    public MyBaseExpandableListAdapter4(Context context, List<XjcghkActivityBean> list, List<Boolean> xzData) {
        this.context = context;
        this.listData = list;
        this.XzData = xzData;
        System.out.println("初始化选中的集合"+xzData.toString());

    }
    /**
     * Flattens all children group by group into jsonData, then keeps those whose XzData flag at
     * the same index is true. For groups of sizes 2 and 1 with XzData [false, true, true], the
     * result holds the second child of group 0 and the only child of group 1. The returned list is
     * the shared static ZzjsonData, which the next call clears and refills.
     */
    public List<Cghkdialogproducts> getJsonData(){
        jsonData.clear();
        ZzjsonData.clear();
        for (int i=0;i<listData.size();i++){
            for (int w=0;w<listData.get(i).getCghkdialogproducts().size();w++){
                jsonData.add(listData.get(i).getCghkdialogproducts().get(w));
            }
        }
        System.out.println("XzData大小"+XzData.size()+"jsonData大小"+jsonData.size());
        for (int i=0;i<jsonData.size();i++){
            if (XzData.get(i)){
                ZzjsonData.add(jsonData.get(i));
            }
        }

        return ZzjsonData;
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listData.get(groupPosition).getCghkdialogproducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listData.get(groupPosition).getCghkdialogproducts().get(childPosition);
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
        View itemView= LayoutInflater.from(context).inflate(R.layout.mybaseexpandablelistadapter4_item,null);
        TextView textview1=itemView.findViewById(R.id.textview1);
        TextView textview2=itemView.findViewById(R.id.textview2);
        TextView textview3=itemView.findViewById(R.id.textview3);
        textview1.setText(listData.get(groupPosition).getProductnames());
        textview2.setText(listData.get(groupPosition).getGgs());
        textview3.setText(listData.get(groupPosition).getScqys());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return itemView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView=View.inflate(context,R.layout.mybaseexpandablelistadapter4_child_item,null);

       final Cghkdialogproducts ziList=listData.get(groupPosition).getCghkdialogproducts().get(childPosition);
        System.out.println("是否获取到数据"+ziList.toString());
        TextView textview1=itemView.findViewById(R.id.textview1);
        TextView textview2=itemView.findViewById(R.id.textview2);
        TextView textview3=itemView.findViewById(R.id.textview3);
        TextView textview4=itemView.findViewById(R.id.textview4);
        TextView textview5=itemView.findViewById(R.id.textview5);
        TextView textview6=itemView.findViewById(R.id.textview6);
        textview1.setText(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getSpph());
        textview2.setText(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getHkcount()+"");
        textview3.setText(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getSpcount()+"");
        // Each price is converted with Double.valueOf and shown with two decimals after a ¥ sign,
        // so 12.5 displays as ¥12.50.
        textview4.setText("¥"+String.format("%.2f",Double.valueOf(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getPrice())));
        textview5.setText("¥"+String.format("%.2f",Double.valueOf(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getZhprice())));
        textview6.setText("¥"+String.format("%.2f",Double.valueOf(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getTotalprice())));
        CheckBox checkbox1=itemView.findViewById(R.id.checkbox1);
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Converts the child's position into its flat XzData index by summing the child
                // counts of all earlier groups.
                int selectId=0;
                for (int i=0;i<groupPosition;i++){
                    selectId+=listData.get(i).getCghkdialogproducts().size();
                }


                if (b){
                    XzData.set(childPosition+selectId,true);
                }else{
                    XzData.set(childPosition+selectId,false);
                }
                System.out.println("构建的模型数据是"+XzData.toString());
            }
        });
        // Same offset as in the listener: with groups of sizes 3 and 2, child 1 of group 1 maps to
        // index 3 + 1 = 4.
        int selectId=0;
        for (int i=0;i<groupPosition;i++){
            selectId+=listData.get(i).getCghkdialogproducts().size();
        }
        // The listener is attached before setChecked, so when this call changes the state it fires
        // the listener, which writes the same value back into XzData.
        if (XzData.get(selectId+childPosition)){
            checkbox1.setChecked(true);
        }else{
            checkbox1.setChecked(false);
        }
        // Tapping the count text opens the dialog, with the child's spcount as the upper limit for
        // the new return count.
        textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(listData.get(groupPosition).getCghkdialogproducts().get(childPosition).getSpcount(),ziList);
            }
        });
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
AlertDialog dialog;
    /**
     * Builds and shows a cancelable dialog that asks for a return count. The confirm button
     * accepts the entry only when r_l_config.isNumeric approves the text and the parsed integer is
     * at most conunt. With conunt 10, entering 7 sets the child's hkcount to 7, redraws the list
     * and closes the dialog, while entering 12 shows a toast and leaves the dialog open.
     */
    public void showPopupWindow(final int conunt, final Cghkdialogproducts list) {
        //创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置标题
        builder.setTitle("请输入回款数量");

        // 获取布局
        View tc_view = View.inflate(context, R.layout.num_pup_layout0, null);
        edit_1=(EditText)tc_view.findViewById(R.id.edit_1);
        Button button_qd=(Button)tc_view.findViewById(R.id.button_qd);

        button_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (r_l_config.isNumeric(edit_1.getText().toString())) {

                    int coun = Integer.parseInt(edit_1.getText().toString());
                    if (coun <= conunt) {
                        list.setHkcount(coun);
                        // Redrawing makes textview2 of the edited child show the new hkcount.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        new ToastTool(context, "请小于或等于最大回款数量");
                    }
                } else {
                    new ToastTool(context, "请输入数字");
                }
            }
        });

        Button button_qx=(Button)tc_view.findViewById(R.id.button_qx);
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(tc_view);

        // 设置对话框可取消
        builder.setCancelable(true);
        // dialog is assigned before any button can be clicked, so both click handlers can dismiss
        // it.
        dialog = builder.create();
        dialog.show();
    }
    public interface createList{
        public void getGsonData();
    }
    createList mcreateList;
}
