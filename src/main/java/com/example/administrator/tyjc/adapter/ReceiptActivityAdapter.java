/*
 * Adapts a list of group beans and their cart-line children into a two-level expandable list where
 * rows can be checked, counted and deleted. Check state, price type and count live on the beans
 * themselves. Every handler edits the bean, then calls notifyDataSetChanged to redraw and
 * dealPrice to sum price times count over the checked children. dealPrice reports that total
 * through mAmountListener without a null check, and the delete area calls mOnDeleteItem the same
 * way, so both listeners must be set before the user interacts.
 */
package com.example.administrator.tyjc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.MainThreeFragmentBean;
import com.example.administrator.tyjc.model.Shoppingcartkx;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.view.ZQView;

import java.util.ArrayList;
import java.util.List;

/**
 *  购物车选项框二级列表适配器
 */

public class ReceiptActivityAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, build dialogs and show ToastTool messages.
     */
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so bean edits
     * made here are seen by the caller.
     */
    private List<MainThreeFragmentBean> dataList = new ArrayList<>();
    /**
     * Last value parsed from the count dialog's input field.
     */
    int num;
    /**
     * Input field of the most recently built count dialog; its confirm handler reads this field.
     */
    EditText edit_1;
    /**
     * Each tap on a count first stores an empty, never-shown dialog here so showPopupWindow's
     * isShowing check passes. showPopupWindow then overwrites it with the real dialog, which the
     * buttons dismiss.
     */
    AlertDialog dialog;
    AmountListener mAmountListener;
    OnDeleteItem mOnDeleteItem;
    /**
     * Reassigned to the group being bound on every getGroupView call, so click handlers must not
     * read it later.
     */
    MainThreeFragmentBean GroupBean;
    /**
     * Overwritten with a new ZQView on each getChildView call.
     */
    ZQView slideView;

    public ReceiptActivityAdapter(Context context, List<MainThreeFragmentBean> data) {
        this.context = context;
        this.dataList = data;
    }

    /**
     * 定义计算被点击商品总价的接口
     */
    public interface AmountListener{
        void onItemClick(double totalPrice);
    }

    /**
     * 定义删除子选项接口
     */
    public interface OnDeleteItem{
        /**
         * The delete click passes the child's getId() and getOrdertype() values here.
         */
        void DeleteItem(String shoppingcartid, String ProductGUID);
    }

    public void setAmountListener(AmountListener amountListener){
        this.mAmountListener = amountListener;
    }

    public void setOnDeleteItem(OnDeleteItem onDeleteItem){
        this.mOnDeleteItem = onDeleteItem;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the group's getShoppingcartkx() list, read live on each call.
        return dataList.get (groupPosition).getShoppingcartkx ().size ();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get (groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get (groupPosition).getShoppingcartkx ().get (childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Holder reuse below only caches view lookups; all data is rebound from this bean on each
        // call.
        GroupBean = dataList.get (groupPosition);

        if(convertView == null){
            convertView = View.inflate (context,R.layout.receiptactivityadapter_parent,null);
            holder = new GroupViewHolder ();
            holder.id_cb_select_parent = (CheckBox)convertView.findViewById (R.id.id_cb_select_parent);
            holder.tv_title_parent = (TextView)convertView.findViewById (R.id.tv_title_parent);
            //记录view
            convertView.setTag (holder);
        }else {
            //记录view
            holder = (GroupViewHolder)convertView.getTag ();
        }

        //绑定数据
        String parentName = GroupBean.getProvider();
        holder.tv_title_parent.setText (parentName);
        //绑定checkbox状态
        holder.id_cb_select_parent.setChecked (GroupBean.getChecked ());
        //点击选择事件
        final MainThreeFragmentBean boundGroup = GroupBean;
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                //判断当前父选项是否选中，如果选中就为true，否则为false
                boundGroup.setChecked (!boundGroup.getChecked ());
                //根据父的选中状态决定子的选中状态
                for(int i=0;i<boundGroup.getShoppingcartkx ().size ();i++){
                    boundGroup.getShoppingcartkx ().get (i).setChecked (boundGroup.getChecked ());
                }
                notifyDataSetChanged();
                dealPrice();
            }
        });
        // The group's state is then recomputed from its children, overriding the value bound just
        // above. notifyDataSetChanged runs only when the stored state actually changed, so a plain
        // rebind does not trigger another redraw.
        if(dealChildIsChecked(groupPosition)){
           holder.id_cb_select_parent.setChecked (true);
           boolean changed = !GroupBean.getChecked ();
           GroupBean.setChecked (true);
           for(int i=0;i<GroupBean.getShoppingcartkx ().size ();i++){
               GroupBean.getShoppingcartkx ().get (i).setChecked (true);
           }
           if(changed){
               notifyDataSetChanged();
           }
        }else {
            holder.id_cb_select_parent.setChecked (false);
            boolean changed = GroupBean.getChecked ();
            GroupBean.setChecked (false);
            if(changed){
                notifyDataSetChanged();
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        slideView = (ZQView) convertView;
        HolderChild holderChild = null;
        final Shoppingcartkx childBean = dataList.get (groupPosition).getShoppingcartkx ().get (childPosition);

        // The condition is constant, so every call inflates a new child layout and holder and
        // never reuses convertView.
        if(true) {
            holderChild = new HolderChild ();
            convertView = LayoutInflater.from(context).inflate(R.layout.receiptactivityadapter_child, null);
            holderChild.id_cb_select_child = (CheckBox) convertView.findViewById (R.id.id_cb_select_child);
            holderChild.id_iv_reduce = (ImageView) convertView.findViewById (R.id.id_iv_reduce);
            holderChild.id_iv_add = (ImageView) convertView.findViewById(R.id.id_iv_add);
            holderChild.id_tv_count_now = (TextView) convertView.findViewById (R.id.id_tv_count_now);
            holderChild.radiogroup_1= (RadioGroup) convertView.findViewById (R.id.radiogroup_1);
            holderChild.radioButton= (RadioButton) convertView.findViewById (R.id.radioButton);
            holderChild.radioButton2= (RadioButton) convertView.findViewById (R.id.radioButton2);

            holderChild.rl1=(RelativeLayout) convertView.findViewById (R.id.rl1);
            holderChild.textview1 = (TextView) convertView.findViewById (R.id.textview1);
            holderChild.textview2 = (TextView) convertView.findViewById (R.id.textview2);
            holderChild.textview3 = (TextView) convertView.findViewById (R.id.textview3);
            holderChild.textview4 = (TextView) convertView.findViewById (R.id.textview4);
            holderChild.textview5 = (TextView) convertView.findViewById (R.id.textview5);
            convertView.setTag (holderChild);
        }else {
            holderChild = (HolderChild) convertView.getTag ();
        }

        // A product whose state is not "1" is forced unchecked and its checkbox disabled, so it
        // drops out of dealPrice's total.
        if(!childBean.getProductState ().equals ("1")){
            childBean.setChecked (false);
            holderChild.id_cb_select_child.setEnabled (false);
        }
        // When the whole-unit size (qty) exceeds stock (kc), whole-unit mode is switched off and
        // its radio button disabled.
        if(childBean.getQty ()>childBean.getKc ()){
         childBean.setGroudbuttonchick (false);
         holderChild.radioButton.setEnabled (false);
        }
        System.out.println ("判定值等于"+childBean.getPriceType ());

        // Price type "1" selects radioButton2 (single units) and "0" selects radioButton (whole
        // units). These run before the group listener is attached, so they do not reset the count.
        if(childBean.getPriceType ().equals ("1")){
            holderChild.radioButton2.setChecked(true);
            childBean.setGroudbuttonchick(false);
        }
        if(childBean.getPriceType ().equals ("0")){
            holderChild.radioButton.setChecked(true);

        }
        // Switching mode resets the count to one step of the new mode. For example, with qty 10,
        // choosing radioButton sets count 10 and choosing radioButton2 sets count 1.
        holderChild.radiogroup_1.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch(checkedId){
                        case R.id.radioButton:
                            childBean.setPriceType("0");
                            childBean.setGroudbuttonchick(true);
                            childBean.setCount (childBean.getQty ());
                            dealPrice();
                            notifyDataSetChanged ();
                            break;
                        case R.id.radioButton2:
                            childBean.setPriceType("1");
                            childBean.setGroudbuttonchick(false);
                            childBean.setCount (1);
                            dealPrice();
                            notifyDataSetChanged ();
                            break;
                    }

            }
        });
        //根据checkbox的状态变换UI界面
        holderChild.id_cb_select_child.setChecked (childBean.isChecked ());
        // The checkbox state was set before this listener is attached, so binding does not fire
        // it.
        holderChild.id_cb_select_child.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //修改数据
                childBean.setChecked (isChecked);
                //刷新视图
                notifyDataSetChanged ();
                dealPrice();
            }
        });
        //加号事件
        holderChild.id_iv_add.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dealAdd (childBean);
            }
        });
        //减号事件
        holderChild.id_iv_reduce.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dealReduce (childBean);
            }
        });
        //采购数量TextView点击
        holderChild.id_tv_count_now.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // The two conditions below differ only in isGroudbuttonchick and this dialog is
                // never shown, so the input dialog opens in both modes.
                AlertDialog.Builder builder = new AlertDialog.Builder (context);
                dialog = builder.create ();

                if(childBean.isGroudbuttonchick ()&&!dialog.isShowing ()){
                    showPopupWindow(childBean);
                }
                if(!childBean.isGroudbuttonchick ()&&!dialog.isShowing ()){
                    showPopupWindow(childBean);
                }

            }
        });
        // Wraps the row in a new ZQView; the view with id holder inside it acts as the delete
        // area.
        slideView = new ZQView(context);
        slideView.setContentView(convertView);

        ViewGroup deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
        deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the child up again by its captured positions and passes its id and order
                // type to the delete listener.
                mOnDeleteItem.DeleteItem(dataList.get(groupPosition).getShoppingcartkx ().get (childPosition).getId ( ),dataList.get(groupPosition).getShoppingcartkx ().get (childPosition).getOrdertype ( ));

            }
        });
        //绑定数据

        holderChild.textview1.setText (childBean.getProductname ( ));
        holderChild.textview2.setText (childBean.getProductGG( ));
        holderChild.textview3.setText (childBean.getProductSCQY ( ));
        holderChild.textview4.setText ("¥"+ String.format("%.2f",childBean.getPrice ( )));
        holderChild.textview5.setText (""+childBean.getKc ( ));
        holderChild.id_tv_count_now.setText (""+childBean.getQty ());
        // Overwrites the qty text set just above, so the row shows getCount().
        holderChild.id_tv_count_now.setText (""+childBean.getCount ());


        return slideView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //判断当前子选项是否全部选中，如果一个没选就为false，全部选中为true
    public boolean dealChildIsChecked(int subscript){
        // Starts true, so a group with no children counts as fully checked and getGroupView marks
        // it checked.
        boolean isChecked = true;

        for(int j=0;j<dataList.get (subscript).getShoppingcartkx ().size ();j++){
            if(!dataList.get (subscript).getShoppingcartkx ().get (j).isChecked ()){
                isChecked = false;
                break;
            }
        }

        return isChecked;

    }

    static class GroupViewHolder{
        CheckBox id_cb_select_parent;
        TextView tv_title_parent;
    }

    static class HolderChild{

        //定义控件

        RelativeLayout rl1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview5;

        CheckBox id_cb_select_child;
        ImageView id_iv_reduce;
        ImageView id_iv_add;
        TextView id_tv_count_now;
        RadioGroup radiogroup_1;
        RadioButton radioButton;
        RadioButton radioButton2;
    }

    /*
   * 计算被点击过的商品总价
   * */
    public void dealPrice(){
        // Only checked children count, each as price × count. For example, 2.50 × 10 plus 4.00 × 3
        // reports 37.0.
        double allPrice = 0;

        for(int i=0;i<dataList.size ();i++){
            for( int w = 0; w<dataList.get (i).getShoppingcartkx ().size ();w++){
                //判断被点击了几个没有
                if(dataList.get (i).getShoppingcartkx ().get (w).isChecked ()){

                    double count = dataList.get (i).getShoppingcartkx ().get (w).getCount();

                    allPrice = allPrice+(dataList.get (i).getShoppingcartkx ().get (w).getPrice () * count);

                }
            }

        }

        mAmountListener.onItemClick(allPrice);
    }

    /*
 * 点击加号处理逻辑
 * */
    public void dealAdd(Shoppingcartkx childBean) {
        // In whole-unit mode ("0") each tap adds qty. A step past stock is refused with a toast
        // and leaves the count unchanged. For example, qty 10 and kc 25: 10 becomes 20, then 30 is
        // refused.
        if (childBean.getPriceType ().equals ("0")) {

            int count = childBean.getCount ();
            count = count+childBean.getQty ();
            if (count > childBean.getKc ( )) {
                new ToastTool (context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount (count);
                notifyDataSetChanged ( );
                dealPrice ( );
            }
        }
        // In single-unit mode ("1") each tap adds one, with the same stock limit. A price type
        // other than "0" or "1" makes the method do nothing.
        if (childBean.getPriceType ().equals ("1")) {

            int count = childBean.getCount ();
            count++;
            if (count > childBean.getKc ( )) {
                new ToastTool (context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount (count);
                notifyDataSetChanged ( );
                dealPrice ( );
            }
        }
    }

    /*
  * 点击减号处理逻辑
  * */
    public void dealReduce(Shoppingcartkx childBean) {
        // Counts of 0 or 1 are left alone. In whole-unit mode the count drops by qty only if the
        // result stays positive. For example, with qty 10, 15 becomes 5, but 10 stays 10, so one
        // whole unit is the floor.
        if (childBean.getPriceType ().equals ("0")) {
            int count = childBean.getCount ();
            if (count != 1&&count!=0) {

                count = count-childBean.getQty ( );
                if(count>0) {
                    childBean.setCount (count);
                    notifyDataSetChanged ( );
                    dealPrice ( );
                }
            }
        }
        // Single-unit mode lowers the count by one down to a minimum of 1.
        if (childBean.getPriceType ().equals ("1")) {
            int count = childBean.getCount ();
            if (count != 1&&count!=0) {
                count--;
                if(count>0) {
                    childBean.setCount (count);
                    notifyDataSetChanged ( );
                    dealPrice ( );
                }
            }
        }
    }

    /**
     * 采购数量点击事件弹框输入框功能
     */
    public void showPopupWindow(final Shoppingcartkx childBean) {
        // 一个自定义的布局，作为显示的内容
        if(!dialog.isShowing ()){
            // The dialog is built only when the dialog field is not already showing.
            AlertDialog.Builder builder = new AlertDialog.Builder (context);
            builder.setTitle("请输入采购数量(盒)");
            View view = View.inflate(context, R.layout.num_pup_layout0, null);
            edit_1= (EditText) view.findViewById (R.id.edit_1);
            edit_1.setHint ("请输入采购数量（请小于库存数"+childBean.getKc ()+"）");
            Button button_qd= (Button) view.findViewById (R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Confirming with empty input just closes the dialog without changing the
                    // count.
                    if(edit_1.getText ().toString ().length ()>0){
                        try {
                            // Input that is not an integer, or is too large for an int, shows the
                            // stock-exceeded toast and keeps the dialog open.
                            num = Integer.parseInt (edit_1.getText ().toString ());
                        } catch (NumberFormatException e) {
                            new ToastTool(context,"采购数量超出实际库存数量");
                            return;
                        }

                        // Zero is refused with its own message.
                        if (num!=0){
                            int zj=1;
                            // The accepted step is qty in whole-unit mode and 1 otherwise.
                            if(childBean.isGroudbuttonchick ()){
                                zj=childBean.getQty ();
                            }else {
                                zj=1;
                            }
                            // Stock is checked before the multiple rule. For example, with qty 12
                            // and kc 50, 24 is accepted, 30 is refused as not a whole-unit
                            // multiple, and 60 is refused as over stock.
                            if(num <= childBean.getKc ( )){
                                if(num%zj== 0){
                                    // On success the dialog closes, the count is stored, and the
                                    // list and total are refreshed.
                                    dialog.dismiss ();
                                    childBean.setCount (num);
                                    notifyDataSetChanged ();
                                    dealPrice ();
                                }else {
                                    new ToastTool(context,"请输入整件倍数的数量！");
                                }
                            }else {
                                new ToastTool(context,"采购数量超出实际库存数量");
                            }
                        }else {
                            new ToastTool(context,"数量不能为0");
                        }
                    }else{
                        dialog.dismiss ();
                    }

                }
            });
            Button button_qx= (Button) view.findViewById (R.id.button_qx);
            button_qx.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    dialog.dismiss ();
                }
            });
            builder.setView(view);
            // Lets back or an outside touch close the dialog with the count unchanged.
            builder.setCancelable (true);
            // Replaces the placeholder dialog, so the confirm and cancel handlers dismiss this
            // shown dialog.
            dialog = builder.create();
            dialog.show();
        }
    }
}
