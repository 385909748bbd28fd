/*
 * Builds and submits a purchase repayment record. The user picks a buying unit on another screen,
 * and that result fills the header fields and loads the unit's order products into an expandable
 * list. The user then picks a repayment date, enters a name, and attaches one voucher image from
 * the camera or the gallery. The image is kept only as a Base64 string in urlBase64. The submit
 * button checks every input in a fixed order, serialises the adapter's selected products to JSON,
 * and posts everything with the stored header fields, which onActivityResult must have filled
 * first.
 */
package com.example.administrator.tyjc.activity.two;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.MyBaseExpandableListAdapter4;
import com.example.administrator.tyjc.model.XjcghkActivityBean;
import com.example.administrator.tyjc.model.XzghdwmcActivityBean;
import com.example.administrator.tyjc.tool.FileTool;
import com.example.administrator.tyjc.tool.ImageTool;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TakePhotoUtils;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup5;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购回款
 */
public class XjcghkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions when the camera path lacks storage or camera
     * permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private Button button_tjsh;
    private LinearLayout mMainView;
    private PopupWindow mSetPhotoPop;
    private TitleBar titleBar;
    private EditText edittext12;
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9,textview11, textview13;
    private ImageView imageview_slt;
    private ExpandableListView expandablelistview1;
    /**
     * Header values copied from the bean returned by the unit picker, plus hkdate from the date
     * picker and dkrxm from the name box. They stay null until those steps run, and PostHttpTjsh
     * sends them as they are.
     */
    private String orderid, orderno, ghdwid, ghdwbh, ghdwname, hkzh, createpersonname, createdate, buyer_id, seller_id, hkdate, dkrxm;
    private double yhkze;
    private Thread thread;
    private MyThread1 mythread;
    /**
     * Request code for the camera intent. The gallery uses 222 and the unit picker uses 2, all
     * handled in onActivityResult.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    private Uri imageUri;
    private List<XjcghkActivityBean> data = new ArrayList<>();
    /**
     * Stays null until a product list loads. The submit check treats null as nothing selected.
     */
    private MyBaseExpandableListAdapter4 mAdapter;
    /**
     * Empty until a photo is decoded. Submission is refused while its length is zero.
     */
    private String urlBase64 = "";//base64压缩图上传后台

    /**
     * Restores imageUri before the views are built. The camera result is read from that path, so
     * it must survive a recreation of the activity while the camera app is in front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjcghkactivity);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        initView();
        addView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it a recreated activity would have no file
        // path to decode after the camera returns.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * 实例化对象
     */
    private void initView() {
        // 实例化编辑框控件,禁止获取焦点
        edittext12 = (EditText) findViewById(R.id.edittext12);
        // The name box cannot take focus from touch when the screen opens. The first tap turns
        // focus back on and requests it, so only a tap on this field gives it focus.
        edittext12.setFocusableInTouchMode(false);
        edittext12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext12.setFocusableInTouchMode(true);
                edittext12.requestFocus();
            }
        });
        imageview_slt = (ImageView) findViewById(R.id.imageview_slt);
        mMainView = (LinearLayout) findViewById(R.id.mMainView);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);
        textview8 = (TextView) findViewById(R.id.textview8);
        textview9 = (TextView) findViewById(R.id.textview9);
        textview9.setOnClickListener(this);
        textview11 = (TextView) findViewById(R.id.textview11);
        textview13 = (TextView) findViewById(R.id.textview13);
        textview13.setOnClickListener(this);
        textview1.setOnClickListener(this);
        button_tjsh = (Button) findViewById(R.id.button_tjsh);
        button_tjsh.setOnClickListener(this);
        expandablelistview1 = (ExpandableListView) findViewById(R.id.expandablelistview1);

    }

    /**
     * 添加值
     */
    private void addView() {
        /**
         * 根据版本自适应y，从而让工作台会把适合的y轴空出
         */
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The title bar's top margin comes from r_l_config.getVersion(), keeping the rest of the
        // layout margins at zero.
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("创建采购回款");//title内容自己定义
        titleBar.setTitleColor(Color.WHITE);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Routes the three tappable text views and the submit button. Other ids fall through with
        // no action.
        switch (view.getId()) {
            case R.id.textview1:
                Intent intent = new Intent(XjcghkActivity.this, XzghdwmcActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.textview9://日期选择
                createTime();
                break;
            case R.id.textview13://图片上传。打开弹窗
                showPop();
                break;
            case R.id.button_tjsh://提交回款单审核
                // Submit is locked and relabelled before validation so a second tap cannot start a
                // second post. Each failed check below restores the normal colour, label and
                // clickability and shows one toast, so exactly one message appears per attempt.
                button_tjsh.setClickable(false);
                button_tjsh.setBackgroundColor(Color.parseColor("#9F9FA0"));
                button_tjsh.setText("提交审核中...");
                //不能为空的项判断
                if (!textview1.getText().toString().equals("选择")) {
                    // Both this check and the one above compare the displayed text with the layout
                    // placeholder. The date counts as chosen once onTimeSelect has replaced the
                    // text.
                    if (!textview9.getText().toString().equals("请选择回款日期")) {
                        dkrxm = edittext12.getText().toString();
                        // Only an empty string fails here. A name made of spaces passes, and dkrxm
                        // is already captured above.
                        if (edittext12.getText().toString().length() > 0) {
                            // The image check uses the Base64 string rather than the thumbnail, so
                            // an image that failed to decode counts as missing.
                            if (urlBase64.length() > 0) {
                                //提交选中商品
                                if (mAdapter != null && mAdapter.getJsonData().size() > 0) {
                                    MyBaseExpandableListAdapter4 mAdapter = new MyBaseExpandableListAdapter4();
                                    System.out.println("执行次数");

                                    // The Gson output is the product list sent as the
                                    // dyhkdjproductlist parameter. On success the button stays
                                    // locked, because PostHttpTjsh either closes the screen or
                                    // unlocks the button itself.
                                    String JsonText = new Gson().toJson(mAdapter.getJsonData()).toString();
                                    System.out.println("新建的json内容" + JsonText);
                                    //调用提交方法
                                    PostHttpTjsh(JsonText);
                                } else {
                                    button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                                    button_tjsh.setText("提交审核");
                                    button_tjsh.setClickable(true);
                                    new ToastTool(XjcghkActivity.this, "请选择商品");
                                }
                            } else {
                                button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                                button_tjsh.setText("提交审核");
                                button_tjsh.setClickable(true);
                                new ToastTool(XjcghkActivity.this, "请上传图片");
                            }

                        } else {
                            button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                            button_tjsh.setText("提交审核");
                            button_tjsh.setClickable(true);
                            new ToastTool(XjcghkActivity.this, "请输入回款人姓名");
                        }

                    } else {
                        button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                        button_tjsh.setText("提交审核");
                        button_tjsh.setClickable(true);
                        new ToastTool(XjcghkActivity.this, "请选择回款日期");
                    }
                } else {
                    button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                    button_tjsh.setText("提交审核");
                    button_tjsh.setClickable(true);
                    new ToastTool(XjcghkActivity.this, "请选择购货单位名称");
                }
                break;
        }

    }

    private void createExpandableListView(String orderid) {
        // The list is fetched with a GET whose path embeds the user id and the chosen order id, in
        // that order.
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/Invoice/" + userid + "/" + orderid + "/CghkProductBuyer";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                System.out.println("1订单列表" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Both code and message must exist. If either is missing, getString throws
                    // JSONException, which is caught below, and no list is shown.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Code "1" means success. Any other code shows the server message and leaves
                    // the current list as it is.
                    if (code.equals("1")) {
                        /**
                         * 获取集合对象
                         */
                        data = parseJsonObject(jsonObject, XjcghkActivityBean.class);

                        System.out.println("创建数据的大小" + data.size());
                        /**
                         * 生成
                         */
                        if (data != null && data.size() > 0) {
                            // The adapter gets the beans and a flag list with one false per
                            // product, built by getXz, so nothing starts selected.
                            mAdapter = new MyBaseExpandableListAdapter4(XjcghkActivity.this, data, getXz(data));
                            expandablelistview1.setAdapter(mAdapter);
                            // Every group is expanded so all products are visible without tapping
                            // the group headers.
                            for (int i = 0; i < data.size(); i++) {
                                expandablelistview1.expandGroup(i);//设置开启ExpandableListView
                            }
                        }

                    } else {
                        new ToastTool(XjcghkActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断是否单选
     * 目的是为了不让点击第一个第二个也跟着点击
     *
     * @return
     */
    private List<Boolean> getXz(List<XjcghkActivityBean> data) {
        // Flattens all groups into one list of flags. For example, two groups holding 2 and 3
        // products give five false entries, indexed in group order, so one selection flag belongs
        // to exactly one product.
        List<Boolean> xzlist = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Throws if a bean's product list is null. An empty product list adds no flags.
            for (int w = 0; w < data.get(i).getCghkdialogproducts().size(); w++) {
                xzlist.add(false);//默认都不选中
            }
        }
        return xzlist;
    }

    /**
     * 选择图片的弹窗
     */
    public void showPop() {
        View mainView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout1, null);
        //从相册选择
        Button btnCheckFromGallery = (Button) mainView.findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A PICK action on the external images content URI opens the gallery. The chosen
                // item comes back as data.getData() in onActivityResult under code 222.
                intent.setAction("android.intent.action.PICK");
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The popup is dismissed only after the gallery intent starts. The camera button
                // below dismisses it first.
                startActivityForResult(intent, 222);//相册选择的请求码
                mSetPhotoPop.dismiss();
            }
        });

        //拍照上传
        Button btn_check_from_pz = (Button) mainView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetPhotoPop.dismiss();
                // A photo is taken only when the storage and camera permissions are granted. Otherwise
                // all four are requested and nothing is taken, so the user has to tap again.
                if (ContextCompat.checkSelfPermission(XjcghkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(XjcghkActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // takePhoto returns the file URI the camera writes to. It is kept in the
                        // field so onActivityResult can decode that file. If an IOException
                        // occurs, imageUri keeps its previous value.
                        imageUri = TakePhotoUtils.takePhoto(XjcghkActivity.this, TAKE_PHOTO_REQUEST_THREE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new ToastTool(XjcghkActivity.this, "请开启以下权限，用于图片上传。");
                    ActivityCompat.requestPermissions(XjcghkActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            }
        });

        //取消
        Button btnCancle = (Button) mainView.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetPhotoPop.dismiss();
            }
        });

        // A new PopupWindow is built on every call. The empty BitmapDrawable background, together
        // with outside touch, lets a tap outside the popup close it.
        mSetPhotoPop = new PopupWindow(this);
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        mSetPhotoPop.setFocusable(true);                                  //获取焦点，否则无法点击
        mSetPhotoPop.setTouchable(true);                                  //设置PopupWindow可点击
        mSetPhotoPop.setOutsideTouchable(true);                           //设置PopupWindow外部可以触摸
        mSetPhotoPop.setContentView(mainView);                            //设置弹窗的布局界面
        mSetPhotoPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);       //设置弹窗的宽
        mSetPhotoPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);      //设置弹窗的高
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);              //设置弹窗的进入和退出动画
        // Anchored to the root layout at the bottom with full width, so the menu slides up along
        // the bottom edge using bottomStyle.
        mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);      //在底部显示
        mSetPhotoPop.update();
    }

    /**
     * 创建日期
     */
    private void createTime() {
        // Only year, month and day wheels are shown. The chosen date is written to both the label,
        // which the submit check reads, and hkdate, which is sent.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For example, 5 March 2024 becomes "2024-03-05". The same pattern fills both
                // fields, so they always match.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textview9.setText(sdf.format(date));
                hkdate = sdf.format(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // Each time the picker opens it starts at today, not at the previously chosen date.
        pvTime.setDate(Calendar.getInstance());//弹出选择器时设置为当前时间
        pvTime.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unit picker is recognised by result code 1 whatever the request code is. Camera and
        // gallery results are told apart by request code further down.
        if (resultCode == 1) {
            if (data != null) {
                //拿到serializable
                XzghdwmcActivityBean bean = (XzghdwmcActivityBean) data.getSerializableExtra("bean");
                // Choosing a unit again overwrites every header field and loads that order's
                // products once more.
                orderid = bean.getOrderid();
                orderno = bean.getOrderno();
                ghdwid = bean.getGhdwid();
                ghdwname = bean.getGhdwname();
                ghdwbh = bean.getGhdwbh();
                hkzh = bean.getHkzh();
                yhkze = bean.getYhkze();
                createpersonname = bean.getCreatepersonname();
                createdate = bean.getCreatedate();
                buyer_id = bean.getBuyer_id();
                seller_id = bean.getSeller_id();
                textview1.setText(ghdwname);
                textview2.setText(hkzh);
                textview3.setText("注意！回款金额没有此项");
                textview4.setText(ghdwbh);
                // The amount shows two decimals after a yen sign. For example, 1234.5 shows as
                // "¥1234.50" and 80 as "¥80.00".
                textview5.setText("¥" + String.format("%.2f", yhkze));
                textview6.setText("注意！ 大写金额没有此项");
                textview7.setText(orderno);
                textview8.setText(createpersonname);
                textview11.setText(createdate);
                // Products are requested only when the order id is non-empty. Otherwise the
                // previous list and adapter stay in place.
                if (orderid != null && orderid.length() > 0) {
                    createExpandableListView(orderid);
                }
            }
        }
        //拍照上传。
        if (requestCode == TAKE_PHOTO_REQUEST_THREE) {
            // A cancelled camera run leaves the earlier image and urlBase64 as they were.
            if (resultCode == RESULT_CANCELED) {// 操作取消
                return;
            }
            //拿到图片并设置方向
            Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), ImageTool.getOptions(imageUri.getPath()));
            // ImageTool.getOptions sets the decode options for the file. The decoded bitmap is
            // then rotated by the degrees read from the same file, so the preview, the enlarged
            // view and the Base64 upload all share the corrected orientation.
            final Bitmap bitmap1 = ImageTool.rotaingImageView(ImageTool.readPictureDegree(imageUri.getPath()), bitmap);
            imageview_slt.setImageBitmap(bitmap1);
            // Tapping the thumbnail opens DialogPopup5 with this bitmap. The listener is replaced
            // each time, so it always shows the latest image.
            imageview_slt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogPopup5 popup0 = new DialogPopup5(XjcghkActivity.this, bitmap1);
                    popup0.showPopupWindow();
                }
            });
            //转成base64
            urlBase64 = FileTool.bitmapToBase64(bitmap1);
            // The label changes once the Base64 string is built. Nothing is sent to the server
            // until the form is submitted.
            textview13.setText("已上传图片");
        }

        //相册上传
        if (requestCode == 222 && resultCode != RESULT_CANCELED) {// 选择本地照片
            try {
                // This local imageUri shadows the field, so choosing from the gallery leaves the
                // camera file path untouched.
                Uri imageUri = data.getData();
                // Any exception from reading or encoding is printed and ignored. The old image and
                // urlBase64 then remain, so submission still sees the previous image or none.
                final Bitmap bitmap = ImageTool.getBitmapFormUri(this, imageUri);
                imageview_slt.setImageBitmap(bitmap);
                imageview_slt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogPopup5 popup0 = new DialogPopup5(XjcghkActivity.this, bitmap);
                        popup0.showPopupWindow();
                    }
                });
                //转成base64
                urlBase64 = FileTool.bitmapToBase64(bitmap);
                // From here on the gallery and camera paths lead to the same state: thumbnail set,
                // click-to-enlarge listener set, Base64 stored.
                textview13.setText("已上传图片");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交审核
     * orderid,orderno,remark,ghdwid,ghdwbh,ghdwname,hkzh
     * hkdate,dkrxm,hkpzurl,dyhkdjproductlist
     *
     */

    private void PostHttpTjsh(String dyhkdjproductlist) {
        System.out.println("进入请求体");
        System.out.println("json内容");
        // The form post goes to AddHkdjTicket. The caller has already locked the submit button,
        // and every outcome below either finishes the activity or unlocks it.
        String url = AppConfig.HTTP_URL + "/Invoice/AddHkdjTicket";
        String userid = r_l_config.getUserID();
        System.out.println("参数1" + orderid);
        System.out.println("参数2" + orderno);
        System.out.println("参数3" + ghdwid);
        System.out.println("参数4" + ghdwbh);
        System.out.println("参数5" + ghdwname);
        System.out.println("参数6" + hkzh);
        System.out.println("参数7" + hkdate);
        System.out.println("参数8" + dkrxm);
        System.out.println("参数9" + urlBase64);
        System.out.println("参数10" + dyhkdjproductlist);
        // Twelve form fields are sent. remark is always empty, hkpzurl carries the Base64 image
        // itself, and null header fields are passed through unchanged.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userid),//参数1.userid
                new OkHttpClientManager.Param("orderid", orderid),//参数2.orderid
                new OkHttpClientManager.Param("orderno", orderno),//参数3.orderno
                new OkHttpClientManager.Param("remark", ""),//参数4.remark
                new OkHttpClientManager.Param("ghdwid", ghdwid),//参数5.ghdwid
                new OkHttpClientManager.Param("ghdwbh", ghdwbh),//参数6.ghdwbh
                new OkHttpClientManager.Param("ghdwname", ghdwname),//参数7.ghdwname
                new OkHttpClientManager.Param("hkzh", hkzh),//参数8.hkzh
                new OkHttpClientManager.Param("hkdate", hkdate),//参数9.hkdate
                new OkHttpClientManager.Param("dkrxm", dkrxm),//参数10.dkrxm
                new OkHttpClientManager.Param("hkpzurl", urlBase64),//参数11.hkpzurl--base64
                new OkHttpClientManager.Param("dyhkdjproductlist", dyhkdjproductlist),//参数12.dyhkdjproductlist
        };
        // After a network failure onError re-enables the button and tells the user.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Restores the button to the same state that onClick's validation failures use.
                System.out.println("登录的反馈1" + request);
                button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                button_tjsh.setText("提交审核");
                button_tjsh.setClickable(true);
                new ToastTool(XjcghkActivity.this, "提交失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("创建采购回款的反馈" + response);
                JSONObject jsonObject = null;
                try {
                    // A reply that is not valid JSON, or lacks code or message, lands in the
                    // catch. That path unlocks the button and shows a generic failure toast.
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Only success closes the screen. A rejection shows the message and re-enables
                    // the button.
                    if (code.equals("1")) {
                        //提交成功后关闭页面
                        finish();
                    } else {
                        button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                        button_tjsh.setText("提交审核");
                        button_tjsh.setClickable(true);
                        new ToastTool(XjcghkActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    button_tjsh.setBackgroundColor(Color.parseColor("#1AAD19"));
                    button_tjsh.setText("提交审核");
                    button_tjsh.setClickable(true);
                    new ToastTool(XjcghkActivity.this, "提交失败");
                }
            }
        }, Params);
    }

    /**
     * 子线程面对子线程
     */
    class MyThread1 implements Runnable {
        public void run() {
            System.out.println("进入子线程");
        }
    }

    /**
     * 主线程回应子线程
     */
    class MyHandler1 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    }
}
