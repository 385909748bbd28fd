/*
 * Binds a two-level purchase list to an expandable list: each group is a product (name, spec,
 * maker, image), and each child is one supplier offer with a price, a stock level, a purchase
 * count and a whole-case or single-unit buying mode. Selection flows both ways: tapping a group
 * checks or unchecks all of its children, and every group bind re-derives the group checkbox from
 * whether all of its children are checked. Each change to a checkbox, mode or count changes the
 * shared beans in place, calls notifyDataSetChanged so rows rebind, and calls dealPrice, which
 * totals the checked children and passes the sum to the AmountListener. setAmountListener must be
 * called before the user can change anything, because dealPrice calls the listener without a null
 * check.
 */
package com.example.administrator.tyjc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.NewThreeFragment2Bean;
import com.example.administrator.tyjc.model.Orderproductcxlist;
import com.example.administrator.tyjc.tool.ToastTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewThreeFragment2Adapter extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this default with the caller's list, and the adapter changes those
     * beans in place, so the caller sees every selection and count change.
     */
    private List<NewThreeFragment2Bean> data = new ArrayList<NewThreeFragment2Bean>();//数据源
    private Context context;//上下文
    /**
     * Only used to clear caches in getGroupView when it is non-null; the images themselves are
     * loaded through the ImageLoader singleton.
     */
    ImageLoader mImageLoader;
    AmountListener mAmountListener;
    private int clNum = 0;
    /**
     * Holds the count-entry dialog. A count tap first puts an unshown dialog here, and
     * showPopupWindow then replaces it with the shown one, so the confirm and cancel handlers
     * dismiss the dialog that is open.
     */
    AlertDialog dialog;
    /**
     * Shared by all count dialogs: the confirm handler parses the typed text into this field
     * before checking it.
     */
    int num;//编辑修改产品数量；
    EditText edit_1;

    public NewThreeFragment2Adapter(Context context, List<NewThreeFragment2Bean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 勾选总价回调接口
     */
    public interface AmountListener {
        /**
         * Receives the sum of count times unit price over every checked child in all groups.
         */
        public void onItemClick(double Amount);//已勾选产品总价
    }

    public void setAmountListener(AmountListener AmountListener) {
        this.mAmountListener = AmountListener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each group bean to return a non-null child list; the same holds for every
        // method here that walks the children.
        return data.get(groupPosition).getOrderproductcxlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getOrderproductcxlist().get(childPosition);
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
        final NewThreeFragment2Bean GroupBean = data.get((groupPosition));
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.parent_layout, null);
            holder = new GroupViewHolder();
            holder.id_cb_select_parent = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            holder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
            holder.imageview_0 = (ImageView) convertView.findViewById(R.id.imageview_0);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String parentName = GroupBean.getCymc();
        String gg = GroupBean.getSpgg();
        String scqy = GroupBean.getScqy();
        // Built even when the product path is empty, but it is only used when the path is
        // non-empty.
        String imageUrl = AppConfig.HTTP_IMAGE_URL + data.get(groupPosition).getProducturl();
        holder.textview1.setText(parentName);
        holder.textview2.setText(gg);
        holder.textview3.setText(scqy);
        // An empty product path shows the placeholder image instead of loading a URL.
        if (data.get(groupPosition).getProducturl().length() > 0) {
            if (mImageLoader != null) {
                mImageLoader.clearDiskCache();
                mImageLoader.clearMemoryCache();
            }
            // RGB_565 stores each pixel in two bytes with no alpha, half the memory of ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, holder.imageview_0, options);
        } else {
            holder.imageview_0.setImageResource(R.mipmap.zanwu);
        }

        holder.id_cb_select_parent.setChecked(GroupBean.getChecked());
        // A click listener rather than a checked-change listener, so the setChecked calls made
        // later during binding never run this toggle.
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the bean rather than reading the box, then copies the new value to every
                // child, so the reconcile step below agrees with it on the next bind.
                GroupBean.setChecked(!GroupBean.getChecked());
                // 如果组是勾选状态，那么该组所有子条目都需要修改为勾选状态
                for (int i = 0; i < GroupBean.getOrderproductcxlist().size(); i++) {
                    GroupBean.getOrderproductcxlist().get(i).setChecked(GroupBean.getChecked());
                }
                // 通知ListView更新界面
                notifyDataSetChanged();
                dealPrice();
            }

        });

        // Tapping the row area behaves the same as tapping the group checkbox.
        holder.rl1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GroupBean.setChecked(!GroupBean.getChecked());
                // 如果组是勾选状态，那么该组所有子条目都需要修改为勾选状态
                for (int i = 0; i < GroupBean.getOrderproductcxlist().size(); i++) {
                    GroupBean.getOrderproductcxlist().get(i).setChecked(GroupBean.getChecked());
                }
                // 通知ListView更新界面
                notifyDataSetChanged();
                dealPrice();
            }

        });


        // 如果子条目全部都勾选的话，那么所在的组也需要显示勾选状态
        if (dealChildIsChecked(groupPosition)) {
            holder.id_cb_select_parent.setChecked(true);
            // Refreshes only when the bean actually changed; notifying on every bind from inside
            // getGroupView would trigger rebinding again and again.
            boolean changed = !GroupBean.getChecked();
            GroupBean.setChecked(true);
            for (int i = 0; i < GroupBean.getOrderproductcxlist().size(); i++) {
                GroupBean.getOrderproductcxlist().get(i).setChecked(true);
            }
            if (changed) {
                notifyDataSetChanged();
            }
        } else {
            // 否则的话就显示所有子条目都没有全部勾选
            holder.id_cb_select_parent.setChecked(false);
            boolean changed = GroupBean.getChecked();
            GroupBean.setChecked(false);
            // 通知ListView刷新界面
            if (changed) {
                notifyDataSetChanged();
            }
        }

        // The arrow image follows the expanded state passed in by the list on each bind.
        if (isExpanded) {//组展开
            holder.imageView2.setImageResource(R.mipmap.xia);
        } else {//组折叠
            holder.imageView2.setImageResource(R.mipmap.shang);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Orderproductcxlist childBean = data.get(groupPosition).getOrderproductcxlist().get(childPosition);
        HolderChild child = null;
        if (child == null) {
            child = new HolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout, null);
            child.id_iv_reduce = (ImageView) convertView.findViewById(R.id.id_iv_reduce);
            child.id_iv_add = (ImageView) convertView.findViewById(R.id.id_iv_add);
            child.id_tv_count_now = (TextView) convertView.findViewById(R.id.id_tv_count_now);
            child.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            child.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            child.textview3 = (TextView) convertView.findViewById(R.id.textview3);
            child.id_cb_select_child = (CheckBox) convertView.findViewById(R.id.id_cb_select_child);
            child.id_ll_edtoring = (LinearLayout) convertView.findViewById(R.id.id_ll_edtoring);
            child.radiogroup_1 = (RadioGroup) convertView.findViewById(R.id.radiogroup_1);
            child.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
            child.radioButton2 = (RadioButton) convertView.findViewById(R.id.radioButton2);
            child.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            convertView.setTag(child);
        } else {
            child = (HolderChild) convertView.getTag();
        }

        // When one whole case holds more units than are in stock, whole-case mode is forced off
        // and its button disabled; for example, a case of 12 with a stock of 10 leaves only
        // single-unit buying.
        if (childBean.getDwsl() > childBean.getSpkc()) {
            childBean.setGroudbuttonchick(false);
            child.radioButton.setEnabled(false);
        }

        if (childBean.isGroudbuttonchick()) {
            child.radioButton.setChecked(true);
        } else {
            child.radioButton2.setChecked(true);
        }
        // Attached after the initial button is checked, so binding does not fire it. Switching to
        // whole-case resets the count to one case (dwsl), and switching to single resets it to 1,
        // so the count always fits the step size of the new mode.
        child.radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        childBean.setGroudbuttonchick(true);
                        childBean.setCount(childBean.getDwsl());
                        dealPrice();
                        notifyDataSetChanged();
                        break;
                    case R.id.radioButton2:
                        childBean.setGroudbuttonchick(false);
                        childBean.setCount(1);
                        dealPrice();
                        notifyDataSetChanged();
                        break;
                }
            }
        });

        child.id_cb_select_child.setChecked(childBean.isChecked());
        // Attached after setChecked, so binding does not fire it. The refresh lets getGroupView
        // recheck whether every child in the group is now checked and update the group checkbox.
        child.id_cb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                childBean.setChecked(isChecked);
                // 更新父条目的状态，通知自己刷新
                notifyDataSetChanged();
                dealPrice();
            }
        });
        // 给加号按钮添加事件刷新处理
        child.id_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAdd(childBean);
            }
        });
        // 给减号按钮添加事件刷新处理
        child.id_iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealReduce(childBean);
            }
        });

        child.textview1.setText(childBean.getGysmc());
        // Always shows two decimals; for example, a price of 3.5 shows as ¥3.50.
        child.textview2.setText("¥" + String.format("%.2f", childBean.getClhS_Price()));
        child.textview3.setText(childBean.getSpkc() + "");
        System.out.println("数量等于" + childBean.getCount());
        child.id_tv_count_now.setText(childBean.getCount() + "");

        child.id_tv_count_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This new dialog is never shown, so isShowing is false and exactly one of the two
                // branches below opens the entry dialog. showPopupWindow then replaces this field
                // with the dialog it shows.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                dialog = builder.create();
                if (childBean.isGroudbuttonchick()) {
                    if (!dialog.isShowing()) {
                        showPopupWindow(childBean);
                    }
                }
                if (!childBean.isGroudbuttonchick()) {
                    if (!dialog.isShowing()) {
                        showPopupWindow(childBean);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        CheckBox id_cb_select_parent;
        RelativeLayout rl1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        ImageView imageView2;
        ImageView imageview_0;
    }

    static class HolderChild {
        ImageView id_iv_reduce; // 减去
        TextView id_tv_count_now; // 当前数量
        RelativeLayout rl1;
        ImageView id_iv_add;  //  添加数量
        TextView textview1;
        TextView textview2;
        TextView textview3;
        CheckBox id_cb_select_child; // 是否勾选
        LinearLayout id_ll_edtoring; // 可编辑区域
        RadioGroup radiogroup_1; // 购买方式
        RadioButton radioButton; // 整件
        RadioButton radioButton2; // 单瓶
    }

    /**
     * 判断所有的数据是否都选择了
     *
     * @return
     */
    public boolean dealAllParentIsChecked() {
        // Returns true for an empty data list, since the loop never runs.
        boolean flag = true;
        for (int j = 0; j < data.size(); j++) {
            if (!data.get(j).getChecked()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断当前的组数据ChildList的数据是否全选
     *
     * @param subscript
     * @return
     */
    public boolean dealChildIsChecked(int subscript) {
        // Returns true when the group has no children, since the loop never runs.
        boolean flag = true;
        for (int j = 0; j < data.get(subscript).getOrderproductcxlist().size(); j++) {
            if (!data.get(subscript).getOrderproductcxlist().get(j).isChecked()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 算总价
     */
    public void dealPrice() {
        // Only checked children count. For example, a checked child with count 24 at 2.5 and
        // another with count 3 at 10.0 give 60 + 30 = 90, whatever the counts of unchecked
        // children.
        double amount = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int w = 0; w < data.get(i).getOrderproductcxlist().size(); w++) {
                if (data.get(i).getOrderproductcxlist().get(w).isChecked() == true) {
                    double d = data.get(i).getOrderproductcxlist().get(w).getCount();//数量
                    amount += d * data.get(i).getOrderproductcxlist().get(w).getClhS_Price();
                }
            }
        }
        // Called after every recalculation, so setAmountListener must already have been called.
        mAmountListener.onItemClick(amount);
    }

    /**
     * 处理加号
     */
    public void dealAdd(Orderproductcxlist childBean) {
        // The step is dwsl in whole-case mode and 1 in single mode. For example, with dwsl 12,
        // count 12 and stock 30, a tap gives 24; the next would give 36, which is over stock, so a
        // toast shows and the count stays 24. At most one branch runs per call, because the first
        // branch never changes the mode.
        int num;
        if (childBean.isGroudbuttonchick()) {
            num = childBean.getCount();
            num += childBean.getDwsl();
            if (num > childBean.getSpkc()) {
                new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount(num);
                notifyDataSetChanged();
                dealPrice();
            }
        }
        if (!childBean.isGroudbuttonchick()) {
            num = childBean.getCount();
            num += 1;
            if (num > childBean.getSpkc()) {
                new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount(num);
                notifyDataSetChanged();
                dealPrice();
            }
        }
    }

    /**
     * 处理减号
     */
    public void dealReduce(Orderproductcxlist childBean) {
        int num;
        // Whole-case mode steps down by one case; for example, with dwsl 12 a count of 36 becomes
        // 24.
        if (childBean.isGroudbuttonchick()) {
            num = childBean.getCount();
            // A count of 0 or 1 is the floor, and the tap does nothing.
            if (num == 1 || num == 0) {
                return;
            }
            num -= childBean.getDwsl();
            // A result of 0 or below is skipped, so the count never goes under one case; for
            // example, count 12 with dwsl 12 would give 0 and stays 12.
            if (num > 0) {
                childBean.setCount(num);
                notifyDataSetChanged();
                dealPrice();
            }
        }
        // Single mode steps down by 1, so 5 becomes 4 and 2 becomes 1, and 1 then stops at the
        // floor check.
        if (!childBean.isGroudbuttonchick()) {
            num = childBean.getCount();
            if (num == 1 || num == 0) {
                return;
            }
            num -= 1;
            if (num > 0) {
                childBean.setCount(num);
                notifyDataSetChanged();
                dealPrice();
            }
        }
    }

    /**
     * 弹出输入采购数量的对话框
     */
    public void showPopupWindow(final Orderproductcxlist childBean) {
        // Requires dialog to be non-null; the count tap in getChildView sets it before calling
        // this method.
        if (!dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请输入采购数量(盒)");
            View view = View.inflate(context, R.layout.num_pup_layout0, null);
            edit_1 = (EditText) view.findViewById(R.id.edit_1);
            // The hint shows the current stock level, which is the upper limit the confirm handler
            // checks.
            edit_1.setHint("请输入采购数量（请小于库存数" + childBean.getSpkc() + "）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input closes the dialog and leaves the count unchanged.
                    if (edit_1.getText().toString().length() > 0) {
                        try {
                            // Input that is not a whole number shows a toast and leaves the dialog
                            // open.
                            num = Integer.parseInt(edit_1.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context, "请输入正确的采购数量");
                            return;
                        }
                        if (num != 0) {
                            // zj is the step size: 1 in single mode, so any value within stock
                            // passes the modulo check, or dwsl in whole-case mode; with dwsl 12,
                            // 30 is rejected (30 % 12 = 6) and 24 is accepted if it is within
                            // stock.
                            int zj = 1;
                            if (childBean.isGroudbuttonchick()) {
                                zj = childBean.getDwsl();
                            }
                            if (num <= childBean.getSpkc()) {
                                if (num % zj == 0) {//如果输入的数量是整件的倍数。
                                    // The dialog closes only when input is accepted; on any
                                    // rejection it stays open for correction.
                                    dialog.dismiss();
                                    childBean.setCount(num);
                                    notifyDataSetChanged();
                                    dealPrice();
                                } else {
                                    new ToastTool(context, "请输入整件倍数的数量！");
                                }
                            } else {
                                new ToastTool(context, "采购数量超出实际库存数量");
                            }
                        } else {
                            new ToastTool(context, "数量不能为0");
                        }
                    } else {
                        dialog.dismiss();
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
            // Replaces the field so the confirm and cancel handlers dismiss this dialog, and the
            // isShowing check above sees it while it is open.
            dialog = builder.create();
            dialog.show();
        }
    }
}
