/*
 * Drives a two-level expandable list in which each group is a product and each child is an offer
 * for it that can be checked, given a purchase count and given a unit price. The adapter reports
 * the total of all checked children to an AmountListener. Every user action writes straight into
 * the shared JsonsRootBean and Tpfqypist beans, calls notifyDataSetChanged so the rows redraw from
 * those beans, and then calls dealPrice. Group rows take their checked state from their children
 * on every bind. Child rows offer +/- buttons, a mode switch between stepping by getDwsl() and
 * stepping by 1, and dialogs for typing a count or a price. dealPrice calls the listener without a
 * null check, so setAmountListener must be called before the user can change any row.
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

public class KscgAdapter1 extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so the checked
     * flags, counts and prices set here are visible to the caller.
     */
    private List<JsonsRootBean> data = new ArrayList<>();
    private Context context;
    private int clNum = 0;
    /**
     * The click handlers put a newly created dialog here, and the show methods then replace it
     * with the dialog they display. The button handlers dismiss whatever dialog this field holds
     * when they are clicked.
     */
    AlertDialog dialog,dialog_cgdj;
    /**
     * These point at the input field of the most recently built dialog, and the OK handlers read
     * them from there.
     */
    EditText edit_1,edit_cgdj;
    /**
     * These hold the last values parsed from the count dialog and the price dialog.
     */
    int num ;
    double num_cgdj;
    /**
     * getGroupView clears this loader's disk and memory caches whenever it is non-null. Images are
     * displayed through the ImageLoader singleton.
     */
    ImageLoader mImageLoader;

    AmountListener mAmountListener; // 声明自定义的接口
    /**
     * 定义总价接口，让调用者实现，并且将总价返回给调用者
     */
    public interface AmountListener {
        /**
         * Receives the total that dealPrice computes after each change.
         */
        void onItemClick(double Amount);
    }
    public void setAmountListener(AmountListener mAmountListener) {
        this.mAmountListener = mAmountListener;
    }

    /**
     * data must be non-null because toString() is called on it before it is stored.
     */
    public KscgAdapter1(Context context, List<JsonsRootBean> data) {
        System.out.println("穿过来的值"+data.toString());
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's getTpfqypist() must be non-null, because this method and the loops below
        // call size() on it.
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
        // Child ids are only the position inside a group, so the same id repeats across groups.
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
        if(convertView == null){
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
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        String parentName = GroupBean.getCymc();
        String gg = GroupBean.getSpgg();
        String scqy = GroupBean.getScqy();
        // The image URL is the configured base plus the group's getProducturl(), which must be
        // non-null for the length check below.
        final String imageUrl = AppConfig.HTTP_IMAGE_URL + data.get(groupPosition).getProducturl();//图片
        holder.textview1.setText(parentName);
        holder.textview2.setText(gg);
        holder.textview3.setText(scqy);

        // A non-empty path is loaded asynchronously; an empty path shows the zanwu placeholder
        // instead.
        if(data.get(groupPosition).getProducturl().length() >0){
            //根据此路径加载图片
            if(  mImageLoader !=  null){
                mImageLoader.clearDiskCache();
                mImageLoader.clearMemoryCache();
            }
            // RGB_565 stores 2 bytes per pixel instead of 4, and the image is cached both in
            // memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).
                    cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(imageUrl, holder.imageview_0, options);
        }else{
            holder.imageview_0.setImageResource(R.mipmap.zanwu);

        }
        //根据checkbox的状态来改变
        holder.id_cb_select_parent.setChecked(GroupBean.getChecked());
        //实现父列表选择框的选中操作
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取到原本的状态，并将其取反
                GroupBean.setChecked(!GroupBean.getChecked());
                //修改子列表的状态
                for (int i = 0;i<GroupBean.getTpfqypist().size();i++){
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }
                //让listview重新绘制
                notifyDataSetChanged();
                dealPrice();
            }
        });
        //让Item也可以点击
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取到原本的状态，并将其取反
                GroupBean.setChecked(!GroupBean.getChecked());
                //修改子列表的状态
                for (int i = 0;i<GroupBean.getTpfqypist().size();i++){
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }
                //让listview重新绘制
                notifyDataSetChanged();
                dealPrice();
            }
        });
        //根据子列表是否被选中来改变父列表的状态
        if(dealChildIsChecked(groupPosition)){
            holder.id_cb_select_parent.setChecked(true);
            GroupBean.setChecked(true);
            for(int i = 0;i<GroupBean.getTpfqypist().size();i++){
                GroupBean.getTpfqypist().get(i).setChecked(true);
            }
        }else{
            holder.id_cb_select_parent.setChecked(false);
            GroupBean.setChecked(false);
        }
        // The arrow icon follows the expanded state.
        if(isExpanded){
            holder.imageView2.setImageResource(R.mipmap.xia);
        }else{
            holder.imageView2.setImageResource(R.mipmap.shang);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child view is inflated on every call, so the listeners attached below are always
        // fresh and no stale listener from a recycled view can fire.
        final Tpfqypist childBean = data.get(groupPosition).getTpfqypist().get(childPosition);
        HolderChild child;
        //子条目每次都重新创建视图，不复用convertView
        if(true){
            child = new HolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout_dxd, null);
            child.id_iv_reduce= (ImageView) convertView.findViewById(R.id.id_iv_reduce);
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
        }else{
            child = (HolderChild) convertView.getTag();
        }
        // When the getDwsl() step exceeds the getSpkc() upper bound, step mode is forced off and
        // its radio button is disabled. For example, dwsl 10 with spkc 6 leaves only single-unit
        // mode.
        if(childBean.getDwsl() > childBean.getSpkc()){//单位数量大于库存数量不可选择整件
            childBean.setGroudbuttonchick(false);
            child.radioButton.setEnabled(false);
        }
        // The radio state is restored before the RadioGroup listener is attached further down, so
        // restoring it does not reset the count.
        if(childBean.isGroudbuttonchick()){
            child.radioButton.setChecked(true);
        }else{
            child.radioButton2.setChecked(true);
        }
        // The checkbox is set before its listener is attached, so the bind itself does not fire
        // dealPrice.
        child.id_cb_select_child.setChecked(childBean.isChecked());
        // The listener records the new state on the bean. The redraw then lets the parent row
        // re-derive its checkbox, and dealPrice updates the total.
        child.id_cb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选择子框后，同时修改子条目的状态
                childBean.setChecked(isChecked);
                //通知adapter刷新listview
                notifyDataSetChanged();
                dealPrice();
            }
        });
        //让Item也可以点击
        child.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取到原本的状态，并将其取反
                childBean.setChecked(!childBean.isChecked());
                //让listview重新绘制
                notifyDataSetChanged();
                dealPrice();
            }
        });
        //实现加减法加减法
        child.id_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAdd(childBean);
            }
        });
        child.id_iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealReduce(childBean);
            }
        });
        //设置简介等
        child.textview1.setText(childBean.getSeller());
        // textview2 shows getkX_JS_Price() to two decimals, and that is the same price dealPrice
        // multiplies by the count.
        child.textview2.setText("¥"+String.format("%.2f",childBean.getkX_JS_Price()));
        child.textview3.setText(""+childBean.getSpkc());
        child.id_tv_count_now.setText(""+childBean.getCount());
        //手动输入采购数量
        child.id_tv_count_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder= new AlertDialog.Builder(context);
                dialog = builder.create();
                if(!dialog.isShowing()){
                    showPopupWindow(childBean);
                }


            }
        });
        //手动输入采购单价
        child.id_ll_edtoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder= new AlertDialog.Builder(context);
                dialog_cgdj = builder.create();
                if(!dialog_cgdj.isShowing()){
                    showPopupWindowDj(childBean);
                }


            }
        });

        // The radio listener writes the new count into this row's text directly, alongside the
        // dealPrice call.
        final HolderChild finalChild = child;
        child.radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Step mode resets the count to one step, for example dwsl 12 gives count 12.
                // Single mode resets the count to 1. In both modes dealPrice runs with the new
                // count.
                switch (checkedId){
                    case R.id.radioButton:
                        childBean.setGroudbuttonchick(true);
                        childBean.setCount(childBean.getDwsl());
                        dealPrice();
                        finalChild.id_tv_count_now.setText(""+childBean.getDwsl());
                        break;
                    case R.id.radioButton2:
                        childBean.setGroudbuttonchick(false);
                        childBean.setCount(1);
                        dealPrice();
                        finalChild.id_tv_count_now.setText("1");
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

    /**
     * 判断子列表是否都被选中
     * @param subecript
     * @return
     */
    public boolean dealChildIsChecked(int subecript){
        // Stops at the first unchecked child. It returns true when every child is checked, and
        // also when the list is empty.
        for(int j = 0;j<data.get(subecript).getTpfqypist().size();j++){
            if(!data.get(subecript).getTpfqypist().get(j).isChecked()){
                return false;
            }
        }
        return true;
    }
    /**
     * 处理子列表的减法
     *
     * @param childBean
     */
    public void dealReduce(Tpfqypist childBean) {
        //拿到条目，修改其数量
        if(childBean.isGroudbuttonchick()){
            int count = childBean.getCount();
            if(count == 1 || count == 0){
                return;
            }
            count=count - childBean.getDwsl() ;
            if(count > 0){
                childBean.setCount(count);
                System.out.println("添加数量5");
                notifyDataSetChanged();
                dealPrice();//计算金额
            }
        }
        // The mode is not changed by the block above, so only one of the two branches takes effect
        // for a given call.
        if(! childBean.isGroudbuttonchick()){
            int count = childBean.getCount();
            if(count == 1 || count == 0){
                return;
            }
            // Single mode counts down by 1 and never goes below 1. For example, 5 becomes 4, while
            // 1 stays at 1.
            count--;
            if(count > 0){
                childBean.setCount(count);
                System.out.println("添加数量6");
                notifyDataSetChanged();
                dealPrice();//计算金额
            }
        }

    }

    /**
     * 处理子列表的加法
     * @param childBean
     */

    public void dealAdd(Tpfqypist childBean) {
        //拿到条目，修改其数量
        int count ;
        // Step mode adds getDwsl() and refuses any result above getSpkc() with a toast. For
        // example, with step 12 and bound 30, count 12 becomes 24, and the next press (36) is
        // refused.
        if(childBean.isGroudbuttonchick()){
            count = childBean.getCount() ;
            count += childBean.getDwsl() ;
            if(count > childBean.getSpkc()){
                //超过库存的采购量，不允许采购
                new ToastTool(context,"采购数量超出实际库存数量");
            }else{
                childBean.setCount(count);
                System.out.println("添加数量3");
                //adapter刷新条目
                notifyDataSetChanged();
                dealPrice();//计算金额
            }
        }
        // Single mode adds 1 under the same getSpkc() bound.
        if(! childBean.isGroudbuttonchick()){
            count = childBean.getCount() ;
            count += 1 ;
            if(count > childBean.getSpkc()){
                //超过库存的采购量，不允许采购
                new ToastTool(context,"采购数量超出实际库存数量");
            }else{
                childBean.setCount(count);
                System.out.println("添加数量4");
                //adapter刷新条目
                notifyDataSetChanged();
                dealPrice();//计算金额
            }
        }

    }

    /**
     * 计算被选中的总价
     */
    public void dealPrice() {
        //item是一个个JsonsRootBean 数据   w 是内部的子条  第i个父集条子集里面  的第W个
        //首先遍历父列表得到父item
        double totalPrice = 0;
        // Adds count × getkX_JS_Price() for every checked child in all groups; unchecked children
        // add nothing. For example, checked children with count 3 at 1.50 and count 1 at 10.00
        // give 14.50.
        for (int i = 0; i < data.size(); i++) {
            //遍历子列表，将被选中的item的价格算到里面
            for(int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                if (data.get(i).getTpfqypist().get(w).isChecked()) {
                    double subTotal = data.get(i).getTpfqypist().get(w).getCount();
                    totalPrice += (subTotal * data.get(i).getTpfqypist().get(w).getkX_JS_Price());
                }
            }
        }
        //通过接口将金额返回给调用者
        mAmountListener.onItemClick(totalPrice);
    }

    /**
     * 弹出手动输入采购数量popupwindow
     * @param childBean
     */
    public void showPopupWindow(final Tpfqypist childBean) {

        // Builds the count dialog. The OK handler validates the input and only dismisses the
        // dialog when a count is accepted or the field is empty.
        if(!dialog.isShowing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(context);
            builder.setTitle("请输入采购数量(盒)");
            //下面是自定义布局
            final View view= View.inflate(context, R.layout.num_pup_layout0,null);
            edit_1 = (EditText) view.findViewById(R.id.edit_1);
            edit_1.setHint("请输入采购数量（请小于库存数"+childBean.getSpkc()+"）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field closes the dialog and leaves the count unchanged.
                    if(edit_1.getText().toString().length()>0){
                        try {
                            // Text that does not parse as an int shows a toast and keeps the
                            // dialog open.
                            num = Integer.parseInt(edit_1.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context,"请输入有效的数量");
                            return;
                        }
                        if(num == 0){
                            new ToastTool(context,"数量不能为0");
                        }else{
                            // zj is the step the count must be a multiple of: getDwsl() in step
                            // mode, otherwise 1. For example, with dwsl 12, an input of 30 gives
                            // 30 % 12 = 6 and is rejected, while 36 is accepted if it is within
                            // getSpkc().
                            int zj = 1;
                            if(childBean.isGroudbuttonchick()){
                                zj = childBean.getDwsl();
                            }
                            if(num > (childBean.getSpkc())){
                                //超过库存的采购量，不允许采购
                                new ToastTool(context,"采购数量超出实际库存数量");
                            }else{
                                if(num % zj != 0){
                                    //不是整件的倍数，不允许采购
                                    new ToastTool(context,"请输入整件倍数的数量！");
                                }else{
                                    // The dialog is dismissed before the bean is updated, and the
                                    // redraw then shows the new count.
                                    dialog.dismiss();
                                    childBean.setCount(num);
                                    System.out.println("添加数量7");
                                    //adapter刷新条目
                                    notifyDataSetChanged();
                                    dealPrice();//计算金额
                                }
                            }
                        }
                    }else{
                        //未输入任何值关闭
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
            // The dialog is cancelable, so it can also be closed without pressing either button.
            builder.setView(view);
            builder.setCancelable(true);
            //显示dialog
            dialog = builder.create();

            dialog.show();
        }

    }


    /**
     * 弹出手动输入采购单价popupwindow
     * @param childBean
     */
    public void showPopupWindowDj(final Tpfqypist childBean) {

        // Builds the price dialog. Its hint shows getCgdjxx() as the lower bound and getCgdjsx()
        // as the upper bound, each to two decimals.
        if(!dialog_cgdj.isShowing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(context);
            builder.setTitle("请输入采购单价");
            //下面是自定义布局
            final View view= View.inflate(context, R.layout.cgdj_layout,null);
            edit_cgdj = (EditText) view.findViewById(R.id.edit_1);
            edit_cgdj.setHint("请输入采购单价（请大于"+String.format("%.2f",childBean.getCgdjxx()) +"小于"+String.format("%.2f",childBean.getCgdjsx()) +"）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field closes the dialog without changing the price.
                    if(edit_cgdj.getText().toString().length()>0){
                        try {
                            num_cgdj = Double.parseDouble(edit_cgdj.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context,"请输入有效的单价");
                            return;
                        }
                        // A price of zero is rejected and the dialog stays open.
                        if(num_cgdj == 0){
                            new ToastTool(context,"数量不能为0");
                        }else{

                            // The price is accepted only when getCgdjxx() ≤ value ≤ getCgdjsx(),
                            // with both ends included. With bounds 5.00–8.00, 8.00 is accepted and
                            // 8.01 is rejected with a toast.
                            if(num_cgdj <= (childBean.getCgdjsx())){
                                if(num_cgdj >= (childBean.getCgdjxx())){
                                    dialog_cgdj.dismiss();
                                    // The accepted value replaces getkX_JS_Price(), which both the
                                    // row display and dealPrice read.
                                    childBean.setkX_JS_Price(num_cgdj);
                                    //adapter刷新条目
                                    notifyDataSetChanged();
                                    dealPrice();//计算金额
                                }else{
                                    //低于最低单价，不允许采购
                                    new ToastTool(context,"请大于最低单价");
                                }
                            }else{
                                //超过最高单价，不允许采购
                                new ToastTool(context,"请小于最高单价");
                            }
                        }
                    }else{
                        //未输入任何值关闭
                        dialog_cgdj.dismiss();
                    }

                }
            });
            Button button_qx = (Button) view.findViewById(R.id.button_qx);
            button_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_cgdj.dismiss();
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            //显示dialog
            dialog_cgdj = builder.create();

            dialog_cgdj.show();
        }

    }


    /**
     * listveiw内部使用的viewholder类，方便之后更快的显示
     */
    static class GroupViewHolder {
        ImageView imageView2,imageview_0;
        TextView textview1,textview2,textview3;
        CheckBox id_cb_select_parent;
        RelativeLayout rl1;
    }
    /**
     * Holds one child row's views. It is filled on every inflation and used to attach that row's
     * listeners.
     */
    static class HolderChild{
        ImageView id_iv_reduce;
        ImageView id_iv_add;
        CheckBox id_cb_select_child;
        TextView id_tv_count_now,textview1,textview2,textview3;
        LinearLayout id_ll_edtoring;
        RadioGroup radiogroup_1;
        RadioButton radioButton,radioButton2;
        RelativeLayout rl1;
    }
}
