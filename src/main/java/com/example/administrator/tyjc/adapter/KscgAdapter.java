/*
 * Drives a quick-purchase expandable list where each group is a product (name, spec, maker, image)
 * and each child is a seller offer with price, stock, quantity, a checkbox and a whole-unit or
 * single-item mode. Selection flows both ways: toggling a group writes its flag to every child,
 * and each group redraw recomputes the group flag from its children through dealChildIsChecked.
 * Every selection or quantity change calls notifyDataSetChanged and then dealPrice, which totals
 * price times count over checked children and reports it through AmountListener. setAmountListener
 * therefore has to be called before the user touches the list.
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
import com.example.administrator.tyjc.model.JsonsRootBean;
import com.example.administrator.tyjc.model.Tpfqypist;
import com.example.administrator.tyjc.tool.ToastTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速采购界面 适配器
 */
public class KscgAdapter extends BaseExpandableListAdapter {

    ImageLoader mImageLoader;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object, so the checked flags
     * and counts changed here are visible to whoever holds that list.
     */
    private List<JsonsRootBean> data = new ArrayList<>();
    private int clNum = 0;
    /**
     * Holds the most recent dialog; the confirm and cancel buttons of the amount popup dismiss
     * whatever this field holds when they are clicked.
     */
    AlertDialog dialog; // 添加删除商品量时的Dialog
    /**
     * dealPrice calls this without a null check, so it must be set before any click reaches
     * dealPrice.
     */
    AmountListener mAmountListener;
    /**
     * Kept as a field so the confirm click reads the input box of the popup currently built by
     * showPopupWindow.
     */
    EditText edit_1;
    /**
     * Last amount parsed from the popup; only meaningful inside the confirm click.
     */
    int num;

    public KscgAdapter(Context context, List<JsonsRootBean> data) {
        System.out.println("穿过来的值" + data.toString());
        this.context = context;
        this.data = data;

    }


    public void setAmountListener(AmountListener amountListener) {
        this.mAmountListener = amountListener;
    }

    @Override
    public int getGroupCount() {
        return data.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Number of seller offers under the product; getTpfqypist must return a non-null list for
        // every group.
        return data.get(groupPosition).getTpfqypist().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getTpfqypist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the same id appears under different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final JsonsRootBean GroupBean = data.get(groupPosition);
        GroupViewHolder holder;
        // Standard holder reuse: inflate and look up views once, then recover them from the tag on
        // recycled views.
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
        // Image URL is the configured image base prefixed to the product's relative path.
        String imageUrl = AppConfig.HTTP_IMAGE_URL + (data.get(groupPosition).getProducturl());
        holder.textview1.setText(parentName);
        holder.textview2.setText(gg);
        holder.textview3.setText(scqy);
        // An empty path shows the bundled placeholder instead of a network load; getProducturl
        // must not be null here.
        if (!(data.get(groupPosition).getProducturl().length() > 0)) {
            holder.imageview_0.setImageResource(R.mipmap.zanwu);
        } else {
            if (mImageLoader != null) {
                mImageLoader.clearDiskCache();
                mImageLoader.clearMemoryCache();
            }

            // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for list
            // thumbnails.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance().displayImage(imageUrl, holder
                    .imageview_0, options);
        }

        //根据上级类目的数据对CheckBox进行判断---->条目上级选项
        holder.id_cb_select_parent.setChecked(GroupBean.getChecked());// 比较绑定数据和CheckBox的状态
        // The checkbox and the whole row run the same toggle, so tapping anywhere on the group
        // header selects or clears the product.
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBean.setChecked(!GroupBean.getChecked()); //切换选中状态并同步到所有子条目
                for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }
                // The full redraw matters: it reruns getChildView with the new child flags and
                // getGroupView's derivation below.
                KscgAdapter.this.notifyDataSetChanged();  //提示更新
                dealPrice(); //处理金额
            }
        });
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBean.setChecked(!GroupBean.getChecked()); //切换选中状态并同步到所有子条目
                for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }
                KscgAdapter.this.notifyDataSetChanged();  //提示更新
                dealPrice(); //处理金额

            }
        });


        //根据孩子条目的状态来判断是否主条目为true
        boolean isChecked = dealChildIsChecked(groupPosition);
        // The stored group flag is overridden by the children's state on every draw. Example: two
        // children, one unchecked, so the group shows unchecked even if it was stored as checked.
        // A group with no children counts as all checked and shows checked.
        if (isChecked) {
            holder.id_cb_select_parent.setChecked(true);
            GroupBean.setChecked(true);
            for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                GroupBean.getTpfqypist().get(i).setChecked(true);
            }
        } else {
            holder.id_cb_select_parent.setChecked(false);
            GroupBean.setChecked(false);
        }
        //根据展开状态切换箭头图片
        if (isExpanded) {
            // Arrow image follows the expand state on each redraw.
            holder.imageView2.setImageResource(R.mipmap.xia);
        } else {

            holder.imageView2.setImageResource(R.mipmap.shang);
        }

        return convertView;
    }

    /**
     * Counts getChildView calls; used only for the log line.
     */
    private int i;

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Tpfqypist childBean = data.get(groupPosition).getTpfqypist().get(childPosition);
        HolderChild child;
        i++;
        System.out.println("测试执行次数" + i);
        // 每次都重新创建子条目视图，不复用convertView
        if (true) {
            child = new HolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout, null);
            child.id_iv_reduce = (ImageView) convertView.findViewById(R.id.id_iv_reduce);
            child.id_iv_add = (ImageView) convertView.findViewById(R.id.id_iv_add);
            child.id_tv_count_now = (TextView) convertView.findViewById(R.id.id_tv_count_now);

            child.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            child.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            child.textview3 = (TextView) convertView.findViewById(R.id.textview3);

            child.text_gd = (TextView) convertView.findViewById(R.id.text_gd);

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
        // When one whole unit is larger than the stock, whole-unit mode is forced off and its
        // button disabled. Example: unit 10, stock 6, so the row can only be bought in single
        // items.
        if(childBean.getDwsl()>childBean.getSpkc()){
        	childBean.setGroudbuttonchick(false);
        	child.radioButton.setEnabled(false);
        }
            // Set before the group listener is attached at the end, so restoring the mode does not
            // reset the count the way a user tap would.
            if (childBean.isGroudbuttonchick()) {
                child.radioButton.setChecked(true);
            } else {
                child.radioButton2.setChecked(true);
            }

        child.id_cb_select_child.setChecked(childBean.isChecked());
        child.id_cb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The redraw lets getGroupView re-derive the parent checkbox from the updated
                // children.
                childBean.setChecked(isChecked);  //如果小条目发生改变，则改变它所对应的实体类
                KscgAdapter.this.notifyDataSetChanged();
                dealPrice(); //处理金额
            }
        });
        child.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childBean.setChecked(!childBean.isChecked());  //如果小条目发生改变，则改变它所对应的实体类
                KscgAdapter.this.notifyDataSetChanged();
                dealPrice(); //处理金额

            }
        });
        //添加商品
        child.id_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAdd(childBean);
            }
        });
        //减少商品
        child.id_iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealReduce(childBean);
            }
        });

        child.textview1.setText(childBean.getSeller());
        // Price is shown with exactly two decimals after the currency sign.
        child.textview2.setText("¥" + String.format("%.2f", childBean.getkX_JS_Price()));
        child.textview3.setText(childBean.getSpkc()+"");

        child.id_tv_count_now.setText(childBean.getCount() + "");
        child.id_tv_count_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This placeholder dialog is never shown, so isShowing is false and exactly one of
                // the two mode checks below calls showPopupWindow; a tap on the count always opens
                // the amount popup.
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                dialog = adb.create();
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
        // Final copy so the anonymous radio listener can update this row's count text.
        final HolderChild finalChild = child;
        child.radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    // Switching to whole units resets the count to one unit (for example 12 when
                    // the unit size is 12); switching to single items resets it to 1. Both
                    // recompute the total.
                    case R.id.radioButton:
                        childBean.setGroudbuttonchick(true);
                        childBean.setCount(childBean.getDwsl());
                        finalChild.id_tv_count_now.setText(childBean.getCount() + "");

                        dealPrice();
                        break;
                    case R.id.radioButton2:
                        childBean.setGroudbuttonchick(false);
                        childBean.setCount(1);
                        finalChild.id_tv_count_now.setText("1");

                        dealPrice();
                        break;
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //判断所有的孩子的条目是否都已选中
    public boolean dealChildIsChecked(int subscript) {
        // Returns false at the first unchecked child and true when none are unchecked, including
        // when the list is empty.
        boolean isChecked = true;
        for (int j = 0; j < data.get(subscript).getTpfqypist().size(); j++) {
            if (!data.get(subscript).getTpfqypist().get(j).isChecked()) {
                isChecked = false;
                return isChecked;
            }
        }
        return isChecked;
    }

    //主条目选项
    static class GroupViewHolder {
        CheckBox id_cb_select_parent;
        RelativeLayout rl1;
        ImageView imageView2;
        TextView textview1;
        TextView textview2;
        TextView textview3;

        ImageView imageview_0;
    }

    //小条目选项
    static class HolderChild {
        //快速采购item_option
        ImageView id_iv_reduce;
        TextView textview1;
        TextView textview2;
        TextView textview3;

        TextView text_gd;
        TextView id_tv_count_now;
        RelativeLayout rl1;
        ImageView id_iv_add;
        CheckBox id_cb_select_child;
        LinearLayout id_ll_edtoring;
        RadioGroup radiogroup_1;
        RadioButton radioButton;
        RadioButton radioButton2;


    }

    /**
     * 计算选中商品的总金额
     */
    public void dealPrice() {

        // Sums price times count over checked children only. Example: checked offers priced 2.50
        // with count 4 and 1.00 with count 3 give 13.00; unchecked offers add nothing.
        double amount = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                if (data.get(i).getTpfqypist().get(w).isChecked()) {
                    double f = data.get(i).getTpfqypist().get(w).getCount();
                    amount += data.get(i).getTpfqypist().get(w).getkX_JS_Price() * f;
                }
            }
        }
        mAmountListener.onItemClick(amount);
    }

    //商品添加
    public void dealAdd(Tpfqypist childBean) {
        // Whole-unit mode steps by the unit size, single mode by one, and a step that would pass
        // the stock is refused with a toast. Example: count 12, unit 12, stock 30 goes to 24; the
        // next tap would give 36 and is refused.
        int a = 0;
        if (childBean.isGroudbuttonchick()) {
            a = childBean.getCount();
            a = a + childBean.getDwsl();
            if (a > childBean.getSpkc()) {
            	new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount(a);
                System.out.println("添加数量3");
                notifyDataSetChanged();
                dealPrice();
            }

        }
        // The first branch never changes the mode flag, so exactly one of the two branches runs
        // per call.
        if (!childBean.isGroudbuttonchick()) {
            a = childBean.getCount();
            a++;
            if (a > childBean.getSpkc()) {
                new ToastTool(context, "采购数量超出实际库存数量");
            } else {
                childBean.setCount(a);
                System.out.println("添加数量4");
                notifyDataSetChanged();
                dealPrice();
            }
        }
    }

    /**
     * Counts of 1 or 0 are left unchanged. In whole-unit mode the unit size is subtracted and the
     * result is applied only if it stays above zero, so count 12 with unit 12 would give 0 and is
     * ignored, keeping at least one unit.
     */
    public void dealReduce(Tpfqypist childBean) {
        if (childBean.isGroudbuttonchick()) {
            int a = childBean.getCount();
            if (a == 1 || a == 0) return;
            a = a-childBean.getDwsl();
            if (a > 0) {

                childBean.setCount(a);
                System.out.println("添加数量5");
                notifyDataSetChanged();
                dealPrice();
            }
        }
        if (!childBean.isGroudbuttonchick()){
            int a = childBean.getCount();
            // Single-item mode lowers by one, so the smallest count it reaches is 1.
            if (a == 1 || a == 0) return;
            a--;
            if (a > 0) {
                childBean.setCount(a);
                System.out.println("添加数量6");
                notifyDataSetChanged();
                dealPrice();
            }

        }

    }

    //商品添加时弹窗
    public void showPopupWindow(final Tpfqypist childBean) {
        // Guards against stacking a second popup while one is showing.
        if (!dialog.isShowing()) {

            AlertDialog.Builder Builder = new AlertDialog.Builder(context);
            Builder.setTitle("请输入采购数量(盒)");
            View view = View.inflate(context, R.layout.num_pup_layout0, null);
            edit_1 = (EditText) view.findViewById(R.id.edit_1);
            // The hint shows the current stock so the user knows the upper bound.
            edit_1.setHint("请输入采购数量（请小于库存数" + childBean.getSpkc() + "）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with an empty box just closes the popup without changing the
                    // count.
                    if (edit_1.getText().toString().length() > 0) {
                        try {
                            num = Integer.parseInt(edit_1.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context, "请输入正确的采购数量");
                            return;
                        }
                        // Zero is rejected with a toast and the popup stays open.
                        if (num != 0) {
                            // Step size the typed amount must divide by: the unit size in
                            // whole-unit mode, otherwise 1 so any amount passes. Example: unit 12,
                            // typing 30 leaves 6 and is refused, typing 24 is accepted.
                            int zj = 1;
                            if (childBean.isGroudbuttonchick()) {
                                zj = childBean.getDwsl();
                            }
                            if (num > childBean.getSpkc()) {
                                new ToastTool(context, "采购数量超出实际库存数量");

                            } else {

                                if (num % zj == 0) {
                                    // The popup is dismissed only on success, so after a refusal
                                    // toast the user can correct the amount in place.
                                    dialog.dismiss();
                                    childBean.setCount(num);
                                    System.out.println("添加数量7");
                                    notifyDataSetChanged();
                                    dealPrice();
                                } else {
                                    new ToastTool(context, "请输入整件倍数的数量！");
                                }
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
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Builder.setView(view);
            Builder.setCancelable(true);
            // Replacing the field with the shown dialog is what lets the confirm and cancel
            // handlers dismiss this popup.
            dialog = Builder.create();
            dialog.show();

        }
    }

    /**
     * Receives the recomputed total of the checked offers after every selection or quantity
     * change.
     */
    public interface AmountListener {
        void onItemClick(double amount);
    }

}
