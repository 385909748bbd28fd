/*
 * Runs the bank-transfer payment screen for an order. It reads the payee account, amount,
 * consignee and invoice details from the launching Intent, shows them, and lets the user edit the
 * remitter fields. The user can pick a delivery or invoice address through ShippingAddressActivity
 * and attach up to five proof images from the gallery or the camera into a DragLinearView. On
 * submit, the fields are checked in a fixed order, each image is Base64-encoded, a progress dialog
 * is shown, and a background thread posts everything to the server. On success the screen finishes
 * with result code 199201.
 */
package com.example.administrator.tyjc.activity.two;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc.tool.FileTool;
import com.example.administrator.tyjc.tool.ImageLoaderUtil;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.OkHttpClientManager.Param;
import com.example.administrator.tyjc.tool.SystemUtil;
import com.example.administrator.tyjc.tool.TakePhotoUtils;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup5;
import com.example.administrator.tyjc.view.DragLinearView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.okhttp.Request;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对公支付
 */
public class PublicPayActivity extends BaseActivity implements View.OnClickListener {


    private TitleBar titleBar;

    private TextView textview1;//开户行
    private TextView textview2;//开户名称
    private TextView textview3;//银行账号

    private TextView textview4;//支付金额
    private TextView textview10;//收货人
    private TextView textview11;//手机号
    private TextView textview12;//地址

    private EditText textview5;//汇款银行名称
    private EditText textview6;//汇款银行账号
    private EditText textview61;//汇款单号
    private TextView textview7;//汇款银行账户姓名
    private EditText textview8;//汇款人手机号码

    private ImageView imageview0;
    private TextView textview13;//发票类型
    private TextView textview14;//本单选择
    private TextView textview15;//发票收件人
    private TextView textview16;//发票收件人电话
    private TextView textview17;//收票人地址
    private EditText Edit_remark;//备注
    /**
     * These strings mirror the Intent extras read in getdata. Several are overwritten later by
     * address picks in onActivityResult or by reads from the views at submit time.
     */
    private String remark;
    private String zffs;
    private String bank;
    private String account_No;
    private String account_Name;
    private String phone_No;
    private String current_amount;
    private String name;
    private String mobile;
    private String address;
    private String vaT_Invoice;
    private String fpsjr;
    private String fpsjdh;
    private String fpsjdz1;
    private String hk_bank;
    private String hk_account_No;
    private String hk_account_Name;
    private String hk_phone_No;
    private String ddID;
    private String shdzID;
    private String fplx;

    /**
     * Remitter values copied from the input views when submit is pressed. MyThread passes them to
     * HttpPost, so they hold the text as it was at the moment of the click.
     */
    private String hkyhmc = "";
    private String hkyhzh = "";
    private String hkyhxm = "";
    private String hkdh = "";
    /**
     * Holds the JSON array text of the Base64 proof images; HttpPost sends it as the "flieslist"
     * parameter.
     */
    private String kx = "";
    private Button button_bx;//提交支付
    private AlertDialog dialog;
    MyThread mythread;//支付提交线程


    private ImgSelConfig config;
    private final static int REQUEST_CODE = 10086;


    private TextView spinner9;
    private TextView textview_zf;
    private LinearLayout mMainView;
    private PopupWindow mSetPhotoPop;
    private Uri imageUri;

    /**
     * Request code for the camera capture started in showPop; onActivityResult matches on it to
     * decode the photo saved at imageUri.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;

    private DragLinearView dragLinearView;
    /**
     * One Base64 string per attached bitmap, in the order DragLinearView lists them. It is rebuilt
     * on each valid submit, so its length always equals the number of images at that moment.
     */
    private String[] fileKey = new String[]{};
    Thread thread;

    /**
     * Request code passed to both runtime permission prompts, the one from the add button and the
     * one from the camera button.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUri is the file the camera writes to. It is restored here because the activity may
        // be recreated while the camera app is in front, and onActivityResult decodes the photo
        // from imageUri.getPath().
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.publicpayactivity);
        setImageLoder();

        // getdata must run before addView, because addView formats current_amount and reads the
        // lengths of the invoice strings that getdata fills in. initView must also run before
        // addView, so the views are bound before text is set on them.
        getdata();
        initView();
        inittianjia();
        addView();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a pending camera target survives the activity
        // being recreated.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Submit runs a chain of checks: bank name non-empty, account 1–29 characters, holder name
     * non-empty, phone 1–29 characters, remittance number 1–29 characters, and at least one image.
     * The first check that fails shows its toast and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_bx:
                hkyhmc = textview5.getText().toString();//汇款银行名称
                hkyhzh = textview6.getText().toString();//汇款银行账户
                hkyhxm = textview7.getText().toString();//汇款银行姓名
                hkdh = textview8.getText().toString();//汇款手机号码

                fpsjr = textview15.getText().toString();
                fpsjdh = textview16.getText().toString();
                fpsjdz1 = textview17.getText().toString();
                remark = Edit_remark.getText().toString();

                // The checks use only length, so an account of "abc" passes, while a 30-character
                // account or phone is rejected.
                if (hkyhmc.length() > 0) {
                    if (hkyhzh.length() > 0 && hkyhzh.length() < 30) {
                        if (hkyhxm.length() > 0) {
                            if (hkdh.length() > 0 && hkdh.length() < 30) {
                                if (textview61.getText().toString().length()>0&&textview61.getText().toString().length()<30) {

                                    // With three attached images, fileKey becomes a length-3 array
                                    // of Base64 strings in display order.
                                    if (dragLinearView.getBitmapList().size() > 0) {
                                        fileKey = new String[dragLinearView.getBitmapList().size()];
                                        for (int i = 0; i < dragLinearView.getBitmapList().size(); i++) {
                                            fileKey[i] = FileTool.bitmapToBase64(dragLinearView.getBitmapList().get(i));
                                        }

                                        // The dialog is created before the thread starts, so the
                                        // HttpPost callbacks that dismiss it find it assigned.
                                        showPopupWindow();
                                        mythread = new MyThread();
                                        thread = new Thread(mythread);
                                        thread.start();

                                    } else {
                                        new ToastTool(this, "请上传支付凭证");
                                    }
                                } else {
                                    new ToastTool(this, "请填写合法的汇款单号");
                                }

                            } else {
                                new ToastTool(this, "请输入合法的汇款电话");
                            }
                        } else {
                            new ToastTool(this, "请输入汇款姓名");

                        }
                    } else {
                        new ToastTool(this, "请输入合法的汇款银行账号");
                    }
                } else {
                    new ToastTool(this, "请输入汇款银行名称");
                }
                break;
            // Both address pickers open ShippingAddressActivity with request code 1 and differ
            // only by the "tag" extra. Their results are told apart in onActivityResult by
            // resultCode 1 or 2, not by requestCode.
            case R.id.textview14://选择发票接收地址

                Intent intent1 = new Intent();
                intent1.putExtra("tag", "发票地址");
                intent1.putExtra("dz_zhu", "");
                intent1.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.spinner9://收货地址


                Intent intent = new Intent();
                intent.putExtra("tag", "收货地址");
                intent.putExtra("dz_zhu", "");
                intent.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
        }

    }

    /**
     * Image results are chosen by requestCode, 555 for the camera and 222 for the gallery. Address
     * results are chosen by resultCode, 1 for delivery and 2 for invoice. These are independent if
     * blocks rather than an else-if chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        if (requestCode == TAKE_PHOTO_REQUEST_THREE) {
            if (resultCode == RESULT_CANCELED) { // 做了那个cancel，或者back操作
                return;
            }
            // getOptions downsamples the file by 4 in RGB_565. The EXIF rotation is then applied
            // so a photo taken sideways is shown upright before it joins the image list.
            bitmap = BitmapFactory.decodeFile(imageUri.getPath(), getOptions(imageUri.getPath()));
            Bitmap bitmap1 = rotaingImageView(readPictureDegree(imageUri.getPath()), bitmap);
            dragLinearView.addDelayItemView(bitmap1, null);
        }
        // 222 is the gallery request code set by the gallery button in showPop; data.getData()
        // holds the picked image's content Uri.
        if (requestCode == 222) {
            if (resultCode == RESULT_CANCELED) { // 做了那个cancel，或者back操作
                return;
            } else {
                try {
                    // 更新界面
                    Uri imageUri = data.getData();
                    // getBitmapFormUri scales the image toward 480x800 and then JPEG-compresses it
                    // toward 100 KB. If anything throws, the exception is only printed and no
                    // image is added.
                    bitmap = getBitmapFormUri(this, imageUri);
                    dragLinearView.addDelayItemView(bitmap, null);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        // Delivery address chosen. shdzID is the id later sent as "receiverAddress". The displayed
        // address is the region text followed directly by the street address, with no separator.
        if (resultCode == 1) {
            shdzID = data.getStringExtra("id");
            name = data.getStringExtra("name");
            mobile = data.getStringExtra("phone");
            address = data.getStringExtra("address");
            String diqu = data.getStringExtra("dzssx");
            textview10.setText(name);
            textview11.setText(mobile);

            textview12.setText(diqu + address);
        }
        // Invoice recipient chosen. A view is replaced only when the returned value is non-empty.
        // Submit rereads fpsjr, fpsjdh and fpsjdz1 from the views, so the view text is what gets
        // sent.
        if (resultCode == 2) {
            fpsjr = data.getStringExtra("name");
            fpsjdh = data.getStringExtra("phone");
            fpsjdz1 = data.getStringExtra("address");

            if (fpsjr != null && fpsjr.length() > 0) {
                textview15.setText(fpsjr);
            }

            if (fpsjdh != null && fpsjdh.length() > 0) {
                textview16.setText(fpsjdh);
            }

            if (fpsjdz1 != null && fpsjdz1.length() > 0) {
                textview17.setText(fpsjdz1);
            }


        }
    }

    /**
     * 获取上个页面取来的数据
     */
    private void getdata() {
        // Each value comes from a named extra. A missing extra yields null, and only ddID is given
        // a default.
        zffs = getIntent().getStringExtra("zffs");//支付方式
        bank = getIntent().getStringExtra("bank");//开户行
        account_No = getIntent().getStringExtra("account_No");//银行账号
        account_Name = getIntent().getStringExtra("account_Name");//开户名
        phone_No = getIntent().getStringExtra("phone_No");//手机号

        name = getIntent().getStringExtra("name");//收货人
        mobile = getIntent().getStringExtra("mobile");
        address = getIntent().getStringExtra("address");//收货地址
        current_amount = getIntent().getStringExtra("current_amount");//支付金额
        fpsjr = getIntent().getStringExtra("fpreceiver");//收件人
        fpsjdh = getIntent().getStringExtra("fpphone_No");//收件人电话
        fpsjdz1 = getIntent().getStringExtra("fpaddress");//收件人地址
        ddID = getIntent().getStringExtra("ddID");
        // A missing order id becomes "", so the "orderid" parameter is sent empty rather than
        // null.
        if (ddID == null) {
            ddID = "";
        }
        shdzID = getIntent().getStringExtra("shdzID");
        vaT_Invoice = getIntent().getStringExtra("vaT_Invoice");//发票类型
        hk_bank = getIntent().getStringExtra("hk_bank");//汇款银行名称
        hk_account_No = getIntent().getStringExtra("hk_account_No");//汇款银行账户
        hk_account_Name = getIntent().getStringExtra("hk_account_Name");//汇款银行账户名称
        hk_phone_No = getIntent().getStringExtra("hk_phone_No");//汇款人手机号码

        // vaT_Invoice is dereferenced directly, so the launching screen must pass it. Ordinary VAT
        // invoice maps to type "0" and special VAT invoice maps to "1". Any other text leaves fplx
        // null, and it is then sent as "invoice_Type".
        if (vaT_Invoice.equals("增值税普通发票")) {
            fplx = "0";
        } else if (vaT_Invoice.equals("增值税专用发票")) {
            fplx = "1";
        }


    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        textview4 = (TextView) findViewById(R.id.textview4);
        textview_zf = (TextView) findViewById(R.id.textview_zf);
        mMainView = (LinearLayout) findViewById(R.id.mMainView);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);


        imageview0 = (ImageView) findViewById(R.id.imageview0);

        imageview0.setOnClickListener(this);

        textview10 = (TextView) findViewById(R.id.textview10);
        textview11 = (TextView) findViewById(R.id.textview11);
        textview12 = (TextView) findViewById(R.id.textview12);
//汇款方式
        textview5 = (EditText) findViewById(R.id.textview5);
        button_bx = (Button) findViewById(R.id.button_bx);
        button_bx.setOnClickListener(this);

        textview61= (EditText) findViewById(R.id.textview61);


        textview6 = (EditText) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);
        // Hides the cursor in the bank account field until the user taps it. The same pattern is
        // applied to the bank name field below.
        textview6.setCursorVisible(false);
        textview6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textview6.setCursorVisible(true);//设置输入框中的光标可见
            }
        });
        //设置输入框中的光标不可见
        textview5.setCursorVisible(false);
        //设置点击事件,点击文本框，弹出光标
        textview5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textview5.setCursorVisible(true);//设置输入框中的光标可见
            }
        });
        textview8 = (EditText) findViewById(R.id.textview8);
//发票信息
        textview15 = (TextView) findViewById(R.id.textview15);
        textview16 = (TextView) findViewById(R.id.textview16);
        textview17 = (TextView) findViewById(R.id.textview17);
        textview13 = (TextView) findViewById(R.id.textview13);
        textview14 = (TextView) findViewById(R.id.textview14);
        textview14.setOnClickListener(this);

        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        // When the remark field gains focus, its text is switched to left alignment; losing focus
        // does not change it back.
        Edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Edit_remark.setGravity(Gravity.LEFT);
                }
            }
        });
        spinner9 = (TextView) findViewById(R.id.spinner9);
        spinner9.setOnClickListener(this);

    }

    private void addView() {

        // Moves the title bar down by the value returned from r_l_config.getVersion(), applied as
        // a top margin.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the screen without calling setResult, so the caller does not receive
                // the success code.
                finish();
            }
        });
        titleBar.setTitle("订单支付");
        titleBar.setTitleColor(Color.WHITE);

        textview1.setText(bank);

        textview2.setText(account_Name);
        textview3.setText(account_No);
        textview_zf.setText(zffs);
        // current_amount must parse as a double. For example, "12.5" is displayed as "¥12.50"
        // because of the two-decimal format.
        double dd = Double.valueOf(current_amount);
        textview4.setText("¥" + String.format("%.2f", dd));
        textview10.setText(name);
        textview11.setText(mobile);
        textview12.setText(address);
        textview13.setText(vaT_Invoice);

        // The three invoice extras are read with length(), so they must be present; an empty value
        // keeps the layout's default text.
        if (fpsjr.length() > 0) {
            textview15.setText(fpsjr);
        }

        if (fpsjdh.length() > 0) {
            textview16.setText(fpsjdh);
        }

        if (fpsjdz1.length() > 0) {
            textview17.setText(fpsjdz1);
        }
        // Prefills the remitter inputs with values carried in from the previous screen. The user
        // can still edit them before submitting.
        textview5.setText(hk_bank);
        textview6.setText(hk_account_No);
        textview7.setText(hk_account_Name);
        textview8.setText(hk_phone_No);


    }

    /**
     * Glide-backed loader handed to ImgSelConfig so the image selector can draw thumbnails from
     * file paths.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * 图片选择工具的配置
     */
    private void setImageLoder() {
        // Configures the image selector: multi-select, up to five images, a square 200x200 crop,
        // and no camera tile.
        config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(true)
                // "确定"按钮背景色
                .btnBgColor(Color.GRAY)
                // "确定"按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.rlyou)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(5)
                .build();
    }

    /**
     * 数据提交网络请求
     */
    private void HttpPost(String hkyhmc,String hkyhzh,String hkyhxm,String hkdh,String fpsjr,String fpsjdh,String fpsjdz1,String hkdhno) {
        // The user id comes from shared preferences and falls back to "" when absent.
        String userid = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/BuyOrder/PayTransferBuyOrder";
        System.out.println("图片数据否早" + fileKey.toString());
        // Gson turns the String array into JSON text, for example ["abc...","def..."], which
        // travels as a single form field.
        kx = new Gson().toJson(fileKey).toString();
        System.out.println("参数1" + ddID);
        System.out.println("参数2" + shdzID);
        System.out.println("参数3" + hkyhmc);
        System.out.println("参数4" + hkyhzh);
        System.out.println("参数5" + hkyhxm);
        System.out.println("参数6" + hkdhno);
        System.out.println("参数7" + hkdh);
        System.out.println("参数8" + remark);
        System.out.println("参数9" + fpsjr);
        System.out.println("参数10" + fpsjdh);
        System.out.println("参数11" + fpsjdz1);
        System.out.println("参数12" + fplx);
        System.out.println("参数13" + kx);

        // Form parameters for the transfer-payment endpoint. "sources" is fixed at "1", and "no"
        // carries the remittance number read from textview61 by MyThread.
        Param[] Params = new Param[]{
                new Param("userid", userid),
                new Param("sources", "1"),
                new Param("orderid", ddID),
                new Param("receiverAddress", shdzID),
                new Param("bank", hkyhmc),
                new Param("account", hkyhzh),
                new Param("name", hkyhxm),
                new Param("no", hkdhno),
                new Param("phone", hkdh),
                new Param("remark", remark),
                new Param("invoice_Receiver", fpsjr),
                new Param("invoice_Phone", fpsjdh),
                new Param("invoice_Address", fpsjdz1),
                new Param("invoice_Type", fplx),
                new Param("flieslist", kx)

        };


        // postAsyn delivers exactly one of onError or onResponse. Each path dismisses the progress
        // dialog if it is still showing.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                System.out.println("支付"+request);

                System.out.println("支付错误"+e);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Network or request failures leave the user on the screen with the entered data
                // kept, so they can submit again.
                new ToastTool(PublicPayActivity.this, "支付提交失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("支付的反馈"+response);


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Both keys must be present, otherwise getString throws and the catch below
                    // runs.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // A code of "1" means success. The activity returns result code 199201 to its
                    // caller and closes. Any other code keeps the screen open and shows the
                    // server's message text as a toast.
                    if (code.equals("1")) {
                        Message message1 = new Message();
                        message1.what = 1;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        setResult(199201);
                        finish();

                    } else {
                        Message message1 = new Message();
                        message1.what = 1;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        new ToastTool(PublicPayActivity.this, message);

                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or lacks "code" or "message", lands here and is
                    // reported with a generic failure toast.
                    System.out.println("支付错误catch"+e);
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new ToastTool(PublicPayActivity.this, "支付提交失败");
                    Message message = new Message();

                    message.what = 1;


                }


            }
        }, Params);
    }


    /**
     * Builds decode options with the given sample size and inPurgeable set, after first requesting
     * garbage collection.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Sets the picker to a single row of at most five items, matching the five-image limit of the
     * selector config.
     */
    private void inittianjia() {
        dragLinearView = (DragLinearView) findViewById(R.id.dragLinerView);
        dragLinearView.setMaxRows(1);
        dragLinearView.setMaxRowsItemCount(5);

        // 设置添加按钮的点击监听
        dragLinearView.setOnAddClickListener(new DragLinearView.OnAddClickListener() {
            @Override
            public void onAddClick() {

                // All four permissions, storage, phone, camera and audio, must already be granted
                // before the photo-source menu opens. Otherwise the user is shown a toast and one
                // prompt for all four.
                if (ContextCompat.checkSelfPermission(PublicPayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PublicPayActivity.this,
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PublicPayActivity.this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PublicPayActivity.this,
                        Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予，弹出选择图片方式
                    showPop();
                } else {
                    new ToastTool(PublicPayActivity.this, "请开启以下权限，用于图片上传。");

                    ActivityCompat.requestPermissions(
                            PublicPayActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                            },
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }


            }

        });

        // 设置每个Item的点击监听
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {

            @Override
            public void onAddItem(ImageView imageView, Object obj) {
                // Items added from this screen pass a null object, so this early return skips
                // path-based loading for them; only string paths are loaded through
                // ImageLoaderUtil.
                if (obj == null || TextUtils.isEmpty(obj.toString())) {
                    return;
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).build();
                ImageLoaderUtil.displayImage(PublicPayActivity.this, obj.toString(), imageView, options);
            }

            @Override
            public void onItemClick(View v, Object obj, Bitmap bitmap) {
                // Tapping an attached image opens DialogPopup5 with that item's bitmap.
                DialogPopup5 popup = new DialogPopup5(PublicPayActivity.this, bitmap);
                popup.showPopupWindow();
            }

        });

    }

    /**
     * 进度对话框
     */
    public void showPopupWindow() {

        // The dialog is cancelable, so the user can dismiss it while the upload thread and request
        // keep running.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.publicpayactivity_dialog, null);
        builder.setTitle("支付中......");
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Shows a full-screen popup with three actions. Gallery starts a pick with request code 222,
     * the camera starts a capture with 555, and cancel just closes the popup.
     */
    public void showPop() {
        View mainView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout1, null);
        Button btnCheckFromGallery = (Button) mainView.findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);

                // Points ACTION_PICK at the external images collection, so the result's data is a
                // content Uri that getBitmapFormUri opens through the ContentResolver.
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 222);
                mSetPhotoPop.dismiss();
            }
        });

        Button btn_check_from_pz = (Button) mainView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mSetPhotoPop.dismiss();
                // The camera path checks the same four permissions again, because this button can
                // be reached after permissions were revoked.
                if (ContextCompat
                        .checkSelfPermission(
                                PublicPayActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat
                        .checkSelfPermission(PublicPayActivity.this,
                                Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat
                        .checkSelfPermission(PublicPayActivity.this,
                                Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat
                        .checkSelfPermission(PublicPayActivity.this,
                                Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {

                    // 从相机获取
                    try {
                        // takePhoto returns the Uri of the file the camera will write. It is
                        // stored so onActivityResult can decode it, and if an IOException occurs
                        // it is only printed and imageUri keeps its previous value.
                        imageUri = TakePhotoUtils.takePhoto(PublicPayActivity.this, TAKE_PHOTO_REQUEST_THREE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new ToastTool(PublicPayActivity.this, "请开启以下权限，用于图片上传。");

                    ActivityCompat.requestPermissions(
                            PublicPayActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                            },
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            }
        });
        Button btnCancle = (Button) mainView.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mSetPhotoPop.dismiss();
            }
        });
        mSetPhotoPop = new PopupWindow(this);
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        mSetPhotoPop.setFocusable(true);
        mSetPhotoPop.setTouchable(true);
        mSetPhotoPop.setOutsideTouchable(true);
        mSetPhotoPop.setContentView(mainView);
        mSetPhotoPop.setWidth(LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setHeight(LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);
        //打印手机厂商
        Log.e("李华手机", "手机厂商：" + SystemUtil.getDeviceBrand());
        //三星机型
        if (SystemUtil.getDeviceBrand().equals("samsung")) {
            mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 100, 100);
        } else {//其余均用此方案
            mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        }

        mSetPhotoPop.update();
    }

    private ImageView createImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);

        return imageView;
    }

    //进行bitmap防止oom的一些操作。
    public static BitmapFactory.Options getOptions(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        // 使用了一种颜色值占用2个字节的构造（即RGB_565）。这种构造很有效
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 此值是个除数（向下取整）
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        return options;
    }

    //进行bitmap防止oom的一些操作。
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws
            FileNotFoundException, IOException {
        Bitmap bitmap = null;
        // The stream is opened twice because the bounds-only decode consumes the first one. The
        // second stream does the real decode with the computed sample size.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the decoder could not read the image, so the method
        // returns null. The gallery branch then passes that null to the image list.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;
        //这里设置高度为800f
        float ww = 480f;
        //这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Landscape images scale by width and portrait images by height. A 4000x3000 image gives
        // 4000/480 = 8, and a 3000x4000 one gives 4000/800 = 5. A square image scales by width.
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Guards against a zero ratio, such as a 300x200 image that matched neither branch.
        // BitmapFactory uses a power of two for inSampleSize, so a computed 5 acts as 4.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options
                bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap2 = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // After scaling, the bitmap is further JPEG-compressed toward 100 KB, and the re-decoded
        // result is returned.
        bitmap = compressImage(bitmap2);// 再进行质量压缩,
        return bitmap;
    }

    /**
     * 质量压缩方法
     */
    public static Bitmap compressImage(Bitmap image) {

        // The first encode is at quality 100. The loop's first pass re-encodes at 100 again and
        // only then lowers the quality, so the qualities tried are 100, 100, 90, 80 and so on. The
        // size test uses integer kilobytes, so up to 103423 bytes still counts as 100 KB and ends
        // the loop.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the compressed bytes yields a new bitmap that carries the JPEG quality loss.
        // The input bitmap is not recycled here.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Only the three pure rotations map to a degree. Mirrored orientations, a missing tag or a
        // failure to read the file all give 0, which leaves the image unrotated.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /*
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
// 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // The rotation matrix turns, for example, a 4000x3000 bitmap into 3000x4000 when the angle
        // is 90. Filtering is enabled for smoother resampling.
        matrix.postRotate(angle);
// 创建新的图片
        Bitmap returnBm = null;
        try {
// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // If there was not enough memory to rotate, the original bitmap is returned unrotated. The
        // original is recycled only when a different bitmap was produced; for angle 0,
        // createBitmap can return the same instance, which is then kept.
        if (returnBm == null) {
            returnBm = bitmap;
        }
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }


    /**
     * Runnable that MyThread's caller starts on a new Thread. It hands the values captured in
     * onClick, plus the current remittance number text, to HttpPost.
     */
    class MyThread implements Runnable{
        @Override
        public void run() {

            HttpPost(hkyhmc,hkyhzh,hkyhxm,hkdh,fpsjr,fpsjdh,fpsjdz1,textview61.getText().toString());

        }
    }

    /**
     * Handler subclass that checks for message what value 1, the same value set on the Message
     * objects created in HttpPost.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    }






}
