/*
 * Backs an expandable order list in which each group is a store and each child is a goods item,
 * keeping check state, quantities and totals in step. Groups come from the "parentName" entry of
 * each parent map as a StoreBean, and children from the "childName" entry of each child map as a
 * GoodsBean; the child list at index i belongs to parent i. Clicks change those beans in place,
 * call notifyDataSetChanged to rebind the rows, and then dealPrice rebuilds the selection and
 * reports it to the listeners. Quantities move by zxcount in 整件 mode or by one in 拆零 mode, capped
 * by the getId value.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.GoodsBean;
import com.example.administrator.tyjc.model.StoreBean;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.view.ZQView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 生成父item视图，子item视图和各视图间的联动
 */
public class MyBaseExpandableListAdapter2 extends BaseExpandableListAdapter{
    /**
     * Per-group child rows, index-aligned with parentMapList; the GoodsBean in each map's
     * "childName" entry is changed directly by this adapter.
     */
    List<List<Map<String,Object>>> childMapList_list;
    /**
     * Group rows; after a child click, each StoreBean's checked flag is set to whether all of that
     * group's goods are checked.
     */
    List<Map<String,Object>> parentMapList;
    /**
     * Receives the number of checked items and their summed price each time dealPrice runs; it,
     * MyOnRenLiN and onAllCheckedBoxNeedChangeListener are called without null checks, so all
     * three must be registered before rows are clicked.
     */
    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;
    OnDeleteItem mOnDeleteItem;
    ZQView slideView;
    OnRenLiN MyOnRenLiN;
    OnRenItemClick mOnRenItemClick;
    /**
     * Input field of the most recently built quantity dialog; the confirm handler reads it.
     */
    EditText edit_1;
    /**
     * Last value parsed from the quantity dialog.
     */
    int num;
    /**
     * Starts as an empty dialog from the constructor, so the isShowing check in the count click
     * works before any quantity dialog has opened; showPopupWindow replaces it each time.
     */
    AlertDialog dialog;
    Context context;
    /**
     * Running totals, reset and rebuilt on every dealPrice pass.
     */
    int totalCount = 0;
    double totalPrice = 0;
    OnCheckHasGoodsListener onCheckHasGoodsListener;
    public static final String EDITING = "编辑";
    public static final String FINISH_EDITING = "完成";
    /**
     * Mode label written while binding rows and on radio changes; it is shared by all rows, so it
     * holds the mode of the row last bound or toggled.
     */
    private String tag_cl_zj = "整件";

    public MyBaseExpandableListAdapter2(Context context, List<Map<String, Object>> parentMapList, List<List<Map<String, Object>>> childMapList_list) {
        super();
        this.parentMapList = parentMapList;
        this.childMapList_list = childMapList_list;
        this.context = context;

        AlertDialog.Builder Builder = new AlertDialog.Builder(context);
        dialog = Builder.create();
    }
//创建一个内部接口，可以在itemView的点击事件中进行使用
    public void setOnDeleteItem(OnDeleteItem mOnDeleteItem){
        this.mOnDeleteItem = mOnDeleteItem;
    }
    public void setOnRenItemClick(OnRenItemClick mmOnRenItemClick){
            this.mOnRenItemClick = mmOnRenItemClick;
    }
    public void setOnRenLiN(OnRenLiN MyOnRenLiN){
        this.MyOnRenLiN = MyOnRenLiN;
    }
    /**
     * 接口
     */
    public interface OnDeleteItem{
        /**
         * Called with the row's positions when the delete area behind a sliding child row is
         * tapped; the adapter itself removes nothing.
         */
        void DeleteItem(int groupPosition,int childPosition);
    }
    public interface OnRenItemClick{
        void OpenItem(int groupPosition,boolean isExpanded);
    }
    public interface OnRenLiN{
        /**
         * Receives, on every dealPrice, one map per checked item with keys "fu" (group index),
         * "zi" (child index) and "count", all as strings.
         */
        void XuanZhong(List<HashMap<String,String>> arrgroup );
    }
    public interface OnCheckHasGoodsListener {
        void onCheckHasGoods(boolean isCheckedGoods);
    }
    /**
     * 是否有商品被选中的回调接口
     *
     * @param onCheckHasGoodsListener
     */
    public void setOnCheckHasGoodsListener(OnCheckHasGoodsListener onCheckHasGoodsListener) {
        this.onCheckHasGoodsListener = onCheckHasGoodsListener;
    }


    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }


    public interface OnGoodsCheckedChangeListener {
        /**
         * @param totalCount 已选商品数量
         * @param totalPrice 已选商品总价
         */
        void onGoodsCheckedChange(int totalCount, double totalPrice);
    }

    /**
     * 全选菜单的check，即最底部的check
     *
     * @param onAllCheckedBoxNeedChangeListener
     */
    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    /**
     * 用于回调设置全选的check状态
     */
    public interface OnAllCheckedBoxNeedChangeListener {
        /**
         * Receives true only when every StoreBean is checked, as computed by
         * dealAllParentIsChecked.
         */
        void onCheckedBoxNeedChange(boolean isCheckedAll);
    }

    /**
     * 获得父选项的数量
     */
    public int getGroupCount() {
        System.out.println("父节点" + parentMapList.size());
        return parentMapList.size();
    }

    /**
     * 获得某个父选项的子选项数量
     */
    public int getChildrenCount(int groupPosition) {
        // Needs childMapList_list to hold an entry for every group position.
        return childMapList_list.get(groupPosition).size();
    }

    /**
     * 获得某个父选项的数据
     */
    public Object getGroup(int groupPosition) {
        return parentMapList.get(groupPosition);
    }

    /**
     * 获得某个父选项中的某个子选项的数据
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childMapList_list.get(groupPosition).get(childPosition);
    }

    /**
     * 获得某个父选项的id
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获得某个父选项的某个子选项的id
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 选项是否唯一，通常是true
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 对父选项的数据进行赋值
     */
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        System.out.println("进货单下标" + groupPosition);

        GroupViewHolder groupViewHolder;
        // A recycled group row reuses its holder from the tag; only a fresh inflate looks up the
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_layout1,
                    null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.id_cb_select_parent = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            groupViewHolder.textview1 = (TextView) convertView.findViewById(R.id.tv_title_parent);
            groupViewHolder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (parentMapList.size() > 0) {
            final StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
            // Captured at bind time; each click applies the opposite of this value, and the
            // refresh that follows rebinds the row so the next click sees the new state.
            final boolean nowBeanChecked = storeBean.isChecked();
            groupViewHolder.textview1.setText(storeBean.getName());
            groupViewHolder.id_cb_select_parent.setChecked(nowBeanChecked);


            groupViewHolder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupOneParentAllChildChecked(!nowBeanChecked, groupPosition);
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
                }
            });
            // Tapping anywhere in the header layout does exactly what the checkbox does.
            groupViewHolder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setupOneParentAllChildChecked(!nowBeanChecked, groupPosition);
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
                }
            });

        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        return convertView;


    }

    /**
     * 对子选项的数据赋值
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (childMapList_list.size() > 0) {
            if (childMapList_list.get(groupPosition).size() > 0) {
                slideView = (ZQView) convertView;
                final GoodsBean goodsBean1 = (GoodsBean) (childMapList_list.get(groupPosition).get(childPosition).get("childName"));
                // Each call inflates a fresh child layout and wraps it in a new ZQView rather than
                // reusing convertView, so the listeners below bind to this row's own GoodsBean.
                final View view1 = View.inflate(context, R.layout.child_layout1, null);
                //设置控件
                CheckBox id_cb_select_child = (CheckBox) view1.findViewById(R.id.id_cb_select_child);
                final ImageView id_iv_reduce = (ImageView) view1.findViewById(R.id.id_iv_reduce);
                ImageView id_iv_add = (ImageView) view1.findViewById(R.id.id_iv_add);
                TextView id_tv_count_now = (TextView) view1.findViewById(R.id.id_tv_count_now);
                final RadioGroup radiogroup_1 = (RadioGroup) view1.findViewById(R.id.radiogroup_1);
                final RadioButton radioButton = (RadioButton) view1.findViewById(R.id.radioButton);
                final RadioButton radioButton2 = (RadioButton) view1.findViewById(R.id.radioButton2);
                RelativeLayout rl1 = (RelativeLayout) view1.findViewById(R.id.rl1);

                slideView = new ZQView(context);
                slideView.setContentView(view1);
                // The delete area is looked up on the ZQView, not on the inflated content.
                ViewGroup deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);

                deleteHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnDeleteItem.DeleteItem(groupPosition, childPosition);

                    }
                });


                System.out.println("整件数量" + goodsBean1.getZxcount());
                System.out.println("库存数量" + goodsBean1.getId());


                // When the getId stock value is below one zxcount step, a whole case cannot be
                // bought, so 整件 is disabled and the item is forced into 拆零; e.g. zxcount 12 with
                // stock 10.
                if (goodsBean1.getZxcount() > goodsBean1.getId()) {
                    radioButton.setEnabled(false);
                    goodsBean1.setZjAddcl(false);
                }
                // The saved mode is applied before the listener is attached, so restoring it does
                // not fire onCheckedChanged and reset the count.
                if (goodsBean1.isZjAddcl()) {
                    radioButton.setChecked(true);
                    tag_cl_zj = "整件";
                } else {
                    radioButton2.setChecked(true);
                    tag_cl_zj = "拆零";
                }
                // Switching mode resets the quantity to one step of the new mode, zxcount for 整件
                // and 1 for 拆零, then rebinds and recomputes totals.
                radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.radioButton:
                                tag_cl_zj = "整件";
                                goodsBean1.setZjAddcl(true);
                                goodsBean1.setCount(goodsBean1.getZxcount());
                                notifyDataSetChanged();
                                dealPrice();
                                break;
                            case R.id.radioButton2:
                                tag_cl_zj = "拆零";
                                goodsBean1.setZjAddcl(false);
                                goodsBean1.setCount(1);
                                notifyDataSetChanged();
                                dealPrice();
                                break;
                        }
                    }
                });


                TextView textview1 = (TextView) view1.findViewById(R.id.textview1);
                TextView textview2 = (TextView) view1.findViewById(R.id.textview2);
                TextView textview3 = (TextView) view1.findViewById(R.id.textview3);
                TextView textview4 = (TextView) view1.findViewById(R.id.textview4);
                TextView textview5 = (TextView) view1.findViewById(R.id.textview5);

                textview1.setText(goodsBean1.getName());
                textview2.setText(goodsBean1.getImageLogo());
                textview3.setText(goodsBean1.getDesc());
                // Price is shown with two decimals, e.g. 3.5 becomes ¥3.50.
                textview4.setText("¥" + String.format("%.2f", goodsBean1.getPrice()));
                // Shows the same getId value that dealAdd and the quantity dialog use as the stock
                // limit.
                textview5.setText(goodsBean1.getId() + "");


                //选中按钮点击事件
                id_cb_select_child.setChecked(goodsBean1.isChecked());
                // Toggles this item, sets the store's flag to whether all its goods are now
                // checked, rebinds, updates the bottom select-all box and recomputes totals;
                // unchecking one item therefore also unchecks its store.
                id_cb_select_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean nowBeanChecked = goodsBean1.isChecked();
                        goodsBean1.setIsChecked(!nowBeanChecked);
                        boolean isParentAllGoodsChecked = dealOneParentAllChildIsChecked(groupPosition);
                        StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
                        storeBean.setIsChecked(isParentAllGoodsChecked);

                        notifyDataSetChanged();

                        onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
                        dealPrice();
                    }
                });
                // Same toggle as the checkbox, for taps on the row body.
                rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean nowBeanChecked = goodsBean1.isChecked();
                        goodsBean1.setIsChecked(!nowBeanChecked);
                        boolean isParentAllGoodsChecked = dealOneParentAllChildIsChecked(groupPosition);
                        StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
                        storeBean.setIsChecked(isParentAllGoodsChecked);

                        notifyDataSetChanged();

                        onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
                        dealPrice();
                    }
                });
                //增加按钮
                id_iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The getId value is passed as the stock limit.
                        dealAdd(goodsBean1, goodsBean1.getId());


                    }
                });

                //减少按钮
                id_iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealReduce(goodsBean1);
                    }
                });
/**输入数量*/
                id_tv_count_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In 整件 mode the entered quantity must be a multiple of zxcount; 拆零 passes
                        // 1, so any positive quantity up to stock is accepted. The isShowing
                        // checks keep a second dialog from opening over one already shown.
                        if (goodsBean1.isZjAddcl() && !dialog.isShowing()) {
                            showPopupWindow(goodsBean1, goodsBean1.getId(), goodsBean1.getZxcount());
                        }
                        if (!goodsBean1.isZjAddcl() && !dialog.isShowing()) {
                            showPopupWindow(goodsBean1, goodsBean1.getId(), 1);
                        }


                    }
                });
                id_tv_count_now.setText(goodsBean1.getCount() + "");

            }
            return slideView;
        } else {
            System.out.print("李华错误2");
            // With no child lists at all, an unbound child layout is returned so the list still
            // gets a view.
            View c_v =  View.inflate(context, R.layout.child_layout1, null);
            return c_v;
        }

    }




    /**
     * 子选项是否可以选中
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


    /**
     * Caches the group row's looked-up views in the row's tag so recycled rows skip findViewById.
     */
    class GroupViewHolder {
        CheckBox id_cb_select_parent;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        RelativeLayout rl1;
    }

    /**
     * 父选项和其子选项联动
     */
    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition) {
        // Selecting or clearing a store applies the same state to every goods item in it, then
        // rebinds and recomputes totals; callers refresh the select-all box themselves.
        StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
        storeBean.setIsChecked(isChecked);
        List<Map<String, Object>> childMapList = childMapList_list.get(groupPosition);
        for (int j = 0; j < childMapList.size(); j++) {
            GoodsBean goodsBean = (GoodsBean) childMapList.get(j).get("childName");
            goodsBean.setIsChecked(isChecked);
        }
        notifyDataSetChanged();
        dealPrice();
    }

    /**
     * 当一个父item的所有child选中时，则父item也选中
     */
    public boolean dealOneParentAllChildIsChecked(int groupPosition) {

        // Returns false at the first unchecked item; a group with no items counts as fully
        // checked.
        List<Map<String, Object>> childMapList = childMapList_list.get(groupPosition);
        for (int j = 0; j < childMapList.size(); j++) {
            GoodsBean goodsBean = (GoodsBean) childMapList.get(j).get("childName");
            if (!goodsBean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断所有商品是否都选中，即判断所有父item是否都选中，根据情况让最底部的全选和全部商品全选联动
     */
    public boolean dealAllParentIsChecked() {
        // True only if every StoreBean is checked; an empty list yields true.
        for (int i = 0; i < parentMapList.size(); i++) {
            StoreBean storeBean = (StoreBean) parentMapList.get(i).get("parentName");
            if (!storeBean.isChecked()) {
                //当有一个父itme为false时
                return false;
            }
        }
        return true;
    }

    /**
     * item商品变化，总价和总数变化
     */
    public void dealPrice() {

        // Totals are rebuilt from scratch over all groups, so any change anywhere just calls this
        // again.
        totalCount = 0;
        totalPrice = 0;
        List<HashMap<String, String>> arrgroup = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < parentMapList.size(); i++) {
            List<Map<String, Object>> childMapList = childMapList_list.get(i);
            for (int j = 0; j < childMapList.size(); j++) {
                GoodsBean goodsBean = (GoodsBean) childMapList.get(j).get("childName");
                int count = goodsBean.getCount();
                double discountPrice = goodsBean.getPrice();
                if (goodsBean.isChecked()) {
                    // totalCount counts checked items, not units; e.g. items with count 2 at 3.5
                    // and count 1 at 10 give totalCount 2 and totalPrice 17.0.
                    totalCount++;
                    totalPrice = totalPrice + (count * discountPrice);
                    HashMap<String, String> dataHashMap = new HashMap<String, String>();
                    dataHashMap.put("fu", i + "");
                    dataHashMap.put("zi", j + "");
                    dataHashMap.put("count", count + "");
                    arrgroup.add(dataHashMap);
                }
            }

        }
        // The selection list is delivered before the totals.
        MyOnRenLiN.XuanZhong(arrgroup);
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount, totalPrice);

    }

    /**
     * 增加采购数量，不超过库存数量
     */
    public void dealAdd(GoodsBean goodsBean, double conunt) {
        // The stock limit is truncated to int, e.g. 10.9 becomes 10.
        int all_count = new Double(conunt).intValue();
        int count = 0;
        // Only one branch runs, since the mode does not change between them. 整件 adds one zxcount
        // step; e.g. count 6, zxcount 6, stock 10 gives 12, which exceeds stock, so a toast shows
        // and the count stays 6.
        if (goodsBean.isZjAddcl()) {
            count = goodsBean.getCount();
            count = count + goodsBean.getZxcount();
            if (count > all_count) {
                new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                goodsBean.setCount(count);

                notifyDataSetChanged();
                dealPrice();
            }

        }
        // 拆零 adds one; e.g. count 9 with stock 10 becomes 10, and the next tap gives 11 and is
        // refused.
        if (!goodsBean.isZjAddcl()) {
            count = goodsBean.getCount();
            count++;
            if (count > all_count) {
                new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                System.out.println("count等于" + count);
                goodsBean.setCount(count);

                notifyDataSetChanged();
                dealPrice();
            }

        }
    }


    /**
     * Lowers the count by one step but never to zero or below; counts of 0 or 1 are left as they
     * are.
     */
    public void dealReduce(GoodsBean goodsBean) {
        int count = 0;
        if (goodsBean.isZjAddcl()) {
            count = goodsBean.getCount();
            if (count == 1 || count == 0) {
                return;
            }
            // 整件 example: count 12 with zxcount 6 gives 6 and is applied; from 6 the result 0 is
            // not above zero, so the count stays 6 and nothing is refreshed.
            count = count - goodsBean.getZxcount();
            if (count > 0) {
                goodsBean.setCount(count);

                notifyDataSetChanged();
                dealPrice();
            }
        }
        if (!goodsBean.isZjAddcl()) {
            count = goodsBean.getCount();
            if (count == 1 || count == 0) {
                return;
            }
            // 拆零 example: 5 becomes 4; at 1 the early return leaves it unchanged.
            count--;
            if (count > 0) {
                goodsBean.setCount(count);
                notifyDataSetChanged();
                dealPrice();
            }

        }
    }


/**
 * @param goodsBean1 商品
 * @param allcount   库存总数
 * @param count      输入数量须为其倍数
 * @desc 弹出框
 */

    public void showPopupWindow(final GoodsBean goodsBean1, double allcount, final int count) {
        // The confirm handler checks in order: non-empty, parsable int, at most stock, multiple of
        // count, then non-zero; e.g. with count 6 and stock 20, 18 is accepted, 15 fails the
        // multiple check and 24 exceeds stock.
        final int all_count1 = new Double(allcount).intValue();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入采购数量(盒)");
        View view = View.inflate(context, R.layout.num_pup_layout0, null);
        edit_1 = (EditText) view.findViewById(R.id.edit_1);
        edit_1.setHint("请输入采购数量（请小于库存数" + (int) allcount + "）");
        Button button_qd = (Button) view.findViewById(R.id.button_qd);
        button_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_1.getText().toString().length() > 0) {
                    try {
                        num = Integer.parseInt(edit_1.getText().toString());
                    } catch (NumberFormatException e) {
                        new ToastTool(context, "采购数量超出实际库存数量");
                        return;
                    }
                    if (num <= all_count1) {
                        if (num % count == 0) {
                            // Zero passes the multiple test since 0 % count is 0, so it is
                            // rejected here instead.
                            if (num == 0) {
                                new ToastTool(context, "数量不能为0");
                            } else {
                                goodsBean1.setCount(num);
                                notifyDataSetChanged();
                                dealPrice();
                                // Only a valid entry closes the dialog; every rejection leaves it
                                // open for another try.
                                dialog.dismiss();
                            }

                        } else {
                            new ToastTool(context, "请输入整件倍数的数量！");
                        }
                    } else {
                        new ToastTool(context, "采购数量超出实际库存数量");
                    }
                } else {
                    new ToastTool(context, "请输入数字");
                }


            }
        });

        Button button_qx = (Button) view.findViewById(R.id.button_qx);
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // Replaces the shared dialog field, so the confirm and cancel handlers dismiss this
        // instance.
        dialog = builder.create();
        dialog.show();
    }

}
