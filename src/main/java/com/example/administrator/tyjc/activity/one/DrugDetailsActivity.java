/*
 * Shows one product's details, fetched from the server by the id in the launching Intent, and lets
 * the user pick a quantity in a bottom popup and post it to a cart endpoint. onCreate binds the
 * views, styles the title bar, then starts the asynchronous detail request. Its callback fills the
 * price, dwsl, spkc, sfcl and seller ids that the popup and the cart request read later. The popup
 * keeps its running count in allNum and its step in ZjNum, and num1 records the chosen radio
 * option; HttpAddGwc posts these along with the fetched ids. A successful post dismisses the
 * popup, and its dismiss listener restores the window's alpha.
 */
package com.example.administrator.tyjc.activity.one;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    /**
     * Most of these strings are set by the detail response and sent later as cart parameters. num1
     * is the value posted as zjcl: "4" for the option tied to dwsl and "2" for the single-unit
     * option.
     */
    private String id,titleText,SPid,cymc,sellerId, seller,kxgxUserID,kxgxID,sfcl,sellerPFQYID,num1;
    private TextView textview_drugdetailsactivity_1,textview_drugdetailsactivity_2,textview_drugdetailsactivity_3,textview_drugdetailsactivity_4;
    private TextView textview_drugdetailsactivity_5,textview_drugdetailsactivity_6,textview_drugdetailsactivity_7,textview_drugdetailsactivity_8;
    private TextView textview_drugdetailsactivity_9,textview_drugdetailsactivity_10,textview_drugdetailsactivity_11,textview_drugdetailsactivity_12;
    /**
     * allNum is the popup's current quantity and ZjNum is what each plus or minus press adds or
     * removes. dwsl is the default step and starting count, and spkc is the ceiling allNum may not
     * exceed. All four stay 0 until the detail response arrives.
     */
    private int dwsl,allNum,ZjNum,spkc;
    /**
     * Unit price from the detail response; every total shown in the popup is allNum times this,
     * formatted to two decimals.
     */
    private double  kX_JS_Price;

    private LinearLayout linearlayout_drugdetailsactivity_1;
    /**
     * Reassigned each time the popup is built, so it always points at the count label of the popup
     * built most recently.
     */
    TextView drugdetailsactivity_popupwindow_textview_1;//数量显示
    /**
     * A new PopupWindow is created on each toastJHD call; HttpAddGwc dismisses whichever one was
     * built last.
     */
    private PopupWindow mSetPhotoPop;//加入订单弹出框
    private ScrollView scrollView1;
    /**
     * relativelayout_jd is hidden once the detail response is handled, while relativelayout_1 and
     * scrollView1 are shown only after a complete parse.
     */
    private RelativeLayout relativelayout_jd,relativelayout_1;

    private BGABanner mContentBanner;


    /**
     * 初始化VIEW  Button代码
     */
    private void initView() {
        // The whole row acts as the button that opens the quantity popup through onClick.
        linearlayout_drugdetailsactivity_1= (LinearLayout) findViewById(R.id.linearlayout_drugdetailsactivity_1);
        linearlayout_drugdetailsactivity_1.setOnClickListener(this);

        mContentBanner = (BGABanner) findViewById(R.id.banner_drugdetailsactivity_1);
        //标题栏
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_drugdetailsactivity_1= (TextView) findViewById(R.id.textview_drugdetailsactivity_1);//商品名
        textview_drugdetailsactivity_2= (TextView) findViewById(R.id.textview_drugdetailsactivity_2);//生产企业
        textview_drugdetailsactivity_3= (TextView) findViewById(R.id.textview_drugdetailsactivity_3);//商品品牌
        textview_drugdetailsactivity_4= (TextView) findViewById(R.id.textview_drugdetailsactivity_4);//商品剂型
        textview_drugdetailsactivity_5= (TextView) findViewById(R.id.textview_drugdetailsactivity_5);//商品规格
        textview_drugdetailsactivity_6= (TextView) findViewById(R.id.textview_drugdetailsactivity_6);//大包装
        textview_drugdetailsactivity_7= (TextView) findViewById(R.id.textview_drugdetailsactivity_7);//批准文号
        textview_drugdetailsactivity_8= (TextView) findViewById(R.id.textview_drugdetailsactivity_8);//供应商名称
        textview_drugdetailsactivity_9= (TextView) findViewById(R.id.textview_drugdetailsactivity_9);
        textview_drugdetailsactivity_10= (TextView) findViewById(R.id.textview_drugdetailsactivity_10);//是否拆零
        textview_drugdetailsactivity_11= (TextView) findViewById(R.id.textview_drugdetailsactivity_11);//整包装价格(元)
        textview_drugdetailsactivity_12= (TextView) findViewById(R.id.textview_drugdetailsactivity_12);//单价(元)


        relativelayout_1= (RelativeLayout) findViewById(R.id.relativelayout_1);
        scrollView1=(ScrollView)findViewById(R.id.scrollView1);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drugdetailsactivity);
        num1="4";
        Intent intent = getIntent();
        // id is concatenated into the detail URL path, so a missing extra becomes the text "null"
        // in that path.
        id = intent.getStringExtra("id");
        titleText = intent.getStringExtra("titleText");
        // The order matters: initView must bind titleBar before addView styles it, and the
        // TextViews must be bound before addHttpView's callback writes into them.
        initView();
        addView();
        addHttpView();


        }

    @Override
    public void onClick(View v) {
        // Only the row registered in initView is routed here; any other view id falls through to
        // default and does nothing.
        switch (v.getId()){
            case R.id.linearlayout_drugdetailsactivity_1:
                toastJHD();
                break;
            default:
                break;
        }
        }

    private void addView() {
        //更改title位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
                .getLayoutParams();
        // The returned value is applied as the title bar's top margin, in pixels, through its
        // LinearLayout params.
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);

        //开始设置以及实现标题栏
        titleBar.setLeftImageResource(R.mipmap.arrow_left);//箭头
        // 0xffffffff is opaque white in ARGB; the title color below uses the same value.
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置文本
        titleBar.setTitle(titleText);
        titleBar.setTitleColor(0xffffffff);
    }

    private void toastJHD() {
        View mainView;
        RadioButton drugdetailsactivity_popupwindow_radiobutton_1, drugdetailsactivity_popupwindow_radiobutton_2;
        final TextView textview_heji;
        Button button_add;
        RadioGroup drugdetailsactivity_popupwindow_radiogroup_1;
        LinearLayout linearlayout_jianhao, linearlayout_jiahao;
        //底部弹出菜单
        mainView = LayoutInflater.from(this).inflate(R.layout.drugdetailsactivity_popupwindow, null);
        linearlayout_jianhao = (LinearLayout) mainView.findViewById(R.id.linearlayout_jianhao);
        linearlayout_jiahao = (LinearLayout) mainView.findViewById(R.id.linearlayout_jiahao);
        drugdetailsactivity_popupwindow_radiobutton_2 = (RadioButton) mainView.findViewById(R.id.radioButton2);
        drugdetailsactivity_popupwindow_radiobutton_1 = (RadioButton) mainView.findViewById(R.id.radioButton);
        button_add=(Button)mainView.findViewById(R.id.button_add);
        textview_heji=(TextView)mainView.findViewById(R.id.textview_heji);
         drugdetailsactivity_popupwindow_textview_1=(TextView)mainView.findViewById(R.id.drugdetailsactivity_popupwindow_textview_1);
        drugdetailsactivity_popupwindow_radiogroup_1 = (RadioGroup) mainView.findViewById(R.id.drugdetailsactivity_popupwindow_radiogroup_1);
        // Each time the popup opens it resets to the default option: count and step both equal
        // dwsl, and num1 is "4". For example, with dwsl 10 and price 2.5 the label shows 10 and
        // the total shows "25.00".
        drugdetailsactivity_popupwindow_textview_1.setText(dwsl+"");
        allNum=dwsl;
        ZjNum = dwsl; num1 = "4";
        textview_heji.setText(String.format("%.2f", allNum*kX_JS_Price));

        //减号
        linearlayout_jianhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A minus press subtracts one step and clamps at zero. With allNum 10 and ZjNum 10
                // the count becomes 0; one more press gives -10, which is reset to 0.
                allNum = (allNum - ZjNum);
                if (allNum >= 0) {
                    drugdetailsactivity_popupwindow_textview_1.setText(allNum + "");
                    textview_heji.setText(String.format("%.2f", allNum*kX_JS_Price));
                } else {
                    allNum=0;
                    drugdetailsactivity_popupwindow_textview_1.setText(allNum + "");
                    textview_heji.setText(String.format("%.2f", allNum*kX_JS_Price));
                }

            }
        });
        //加号
        linearlayout_jiahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plus press adds one step and reverts if the result passes spkc. With spkc 25
                // and a step of 10, the count goes 10 to 20; the next press reaches 30, is undone
                // back to 20, and the stock toast is shown.
                allNum = (allNum + ZjNum);

                if (allNum> spkc) {
                    allNum -= ZjNum;
                    Toast.makeText(DrugDetailsActivity .this, "当前选择的商品数量大于库存", Toast.LENGTH_SHORT).show();
                } else {
                    drugdetailsactivity_popupwindow_textview_1.setText(allNum + "");
                    textview_heji.setText(String.format("%.2f", allNum*kX_JS_Price));
                }
            }
        });

        drugdetailsactivity_popupwindow_radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching options always resets the count instead of converting it, so any
                // quantity picked under the previous option is lost.
                switch (checkedId){
                    case R.id.radioButton:

                        allNum=dwsl;
                        drugdetailsactivity_popupwindow_textview_1.setText(dwsl+"");
                        num1="4";
                        ZjNum=dwsl;
                        textview_heji.setText(String.format("%.2f",allNum*kX_JS_Price));
                        break;
                    // The single-unit option sets the count to 1 and num1 to "2". It is kept only
                    // when sfcl is "1", which makes the step 1. Otherwise radioButton is
                    // re-checked, which fires this listener again with the default case and
                    // restores count dwsl, step dwsl and num1 "4".
                    case R.id.radioButton2:
                        allNum=1;
                        drugdetailsactivity_popupwindow_textview_1.setText("1");
                        num1="2";
                        if (sfcl.equals("1")){
                            ZjNum=1;
                            textview_heji.setText(String.format("%.2f", allNum*kX_JS_Price));
                        }else {
                            drugdetailsactivity_popupwindow_radiobutton_1.setChecked(true);
                            drugdetailsactivity_popupwindow_radiobutton_2.setChecked(false);
                        }

                        break;

                }

            }
        });

        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               // Checked in this order: a count above spkc shows the stock toast, a positive count
               // posts to the cart, and a count of zero asks the user to choose a quantity.
               if (allNum>spkc){
                   Toast.makeText(DrugDetailsActivity.this, "当前选择的商品数量大于库存", Toast.LENGTH_SHORT).show();
               }else if (allNum>0){
                   HttpAddGwc();
               }else {
                   Toast.makeText(DrugDetailsActivity.this, "请选择商品数量", Toast.LENGTH_SHORT).show();
               }



            }
        });



        mSetPhotoPop = new PopupWindow(this);
        // A background drawable is set because PopupWindow relies on one for outside touches and
        // the back key to dismiss it; setOutsideTouchable below depends on this.
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        // 使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        mSetPhotoPop.setFocusable(true);
// 设置允许在外点击消失
        mSetPhotoPop.setOutsideTouchable(true);//点击页面其他区点击消失
        mSetPhotoPop.setTouchable(true);

//底部栏背景变暗
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // The activity window is dimmed to 40% alpha while the popup shows; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.4f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());


        mSetPhotoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = DrugDetailsActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                DrugDetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                DrugDetailsActivity.this.getWindow().setAttributes(lp);

            }
        });

        // Width matches the parent and height wraps the inflated layout, so the popup spans the
        // screen width at its natural height.
        mSetPhotoPop.setContentView(mainView);
        mSetPhotoPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);
        // The toubu1 view only supplies the window token; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen, animated with bottomStyle.
        mSetPhotoPop.showAtLocation((View) findViewById(R.id.toubu1), Gravity.BOTTOM, 0, 0);
        mSetPhotoPop.update();








    }

//---------------------------------------------------商品详情界面---------------------------------------------------------------------------------------
    /*
    网络访问
     */
    private void addHttpView() {
        // userId defaults to an empty string, which gives a path of the form
        // "/Index//<id>/GetTerminal".
        String userId = MyApplication.sharedPreferences.getString(
                "userId", "");
        String url = AppConfig.HTTP_URL + "/Index/" + userId
                + "/"+id+"/GetTerminal";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            // These callback fields hold values that are only displayed. Values the cart request
            // needs are stored in activity fields instead.
            String productUrl;
            String spgg;
            String scqy ;
            String pp ;

            String gysmc;


            String pzwh ;




            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, DrugDetailsActivity .this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("列表反馈" + response);


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only code "1" fills the page; any other code only hides the loading view.
                    // An empty data array or a missing field leaves the loading view visible and
                    // the content hidden; a JSONException also shows a message.
                    if (code.equals("1")){
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    // Only the first element of data is read; any further elements are ignored.
                    JSONObject jb=jsonArray.getJSONObject(0);


                        SPid=jb.getString("id");
                        productUrl=jb.getString("productUrl");
                        cymc=jb.getString("cymc");
                        spgg=jb.getString("spgg");
                        scqy=jb.getString("scqy");
                        pp=jb.getString("pp");
                        gysmc=jb.getString("gysmc");
                        // getDouble and getInt throw JSONException when a value is absent or
                        // cannot be coerced, which sends control to the catch block before the
                        // content is shown.
                        kX_JS_Price=jb.getDouble("kX_JS_Price");
                        spkc=jb.getInt("spkc");
                        String  jxmc=jb.getString("jxmc");
                        pzwh=jb.getString("pzwh");
                        dwsl=jb.getInt("dwsl");
                        // ZjNum is set here so the step matches dwsl even before the popup is
                        // first opened.
                        ZjNum=dwsl;
                        sfcl=jb.getString("sfcl");
                        sellerId=jb.getString("sellerId");
                        seller=jb.getString("seller");
                        sellerPFQYID=jb.getString("sellerPFQYID");
                        kxgxUserID=jb.getString("kxgxUserID");
                        kxgxID=jb.getString("kxgxID");


                        textview_drugdetailsactivity_1.setText(cymc+"");
                        textview_drugdetailsactivity_2.setText(scqy+"");
                        textview_drugdetailsactivity_3.setText(pp+"");
                        textview_drugdetailsactivity_4.setText(jxmc+"");
                        textview_drugdetailsactivity_5.setText(spgg+"");
                        textview_drugdetailsactivity_6.setText(dwsl+"");
                        textview_drugdetailsactivity_7.setText(pzwh+"");
                        textview_drugdetailsactivity_8.setText(gysmc+"");
                        // sfcl "1" displays 是 and any other value displays 否. The popup uses the
                        // same test to decide whether the single-unit option is allowed.
                        if (sfcl.equals("1")){
                            textview_drugdetailsactivity_10.setText("是");
                        }else{
                            textview_drugdetailsactivity_10.setText("否");
                        }
                        // Package price is unit price times dwsl; for example, 2.5 times 10 is
                        // displayed as "25.00".
                        textview_drugdetailsactivity_11.setText(String.format("%.2f", kX_JS_Price*dwsl));
                        textview_drugdetailsactivity_12.setText(String.format("%.2f", kX_JS_Price));

                        System.out.println("网络图片"+productUrl);

                        // The banner gets one URL built by appending productUrl to the image base
                        // URL.
                        addLunBo(AppConfig.HTTP_IMAGE_URL+productUrl);


                        // The content becomes visible and the loading view goes away once
                        // every field has parsed.
                        relativelayout_1.setVisibility(View.VISIBLE);
                        scrollView1.setVisibility(View.VISIBLE);
                        relativelayout_jd.setVisibility(View.GONE);

                    }else{
                        // A code other than "1" only removes the loading view, so the content
                        // views keep whatever visibility they had.
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                }catch (JSONException e) {
                e.printStackTrace();
                new ToastTool(DrugDetailsActivity .this, "商品详情加载失败");
                }
                }
        });

    }

    private void addLunBo(String imageLUjing) {
        // The adapter receives each model as an image URL string. Glide loads it center-cropped
        // with no animation and shows shouye1 both while loading and on failure.
        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                Glide.with(DrugDetailsActivity.this)
                        .load(model)
                        .placeholder(R.drawable.shouye1)
                        .error(R.drawable.shouye1)
                        .centerCrop()
                        .dontAnimate()

                        .into(itemView);
            }
        });
//绑定图片
        mContentBanner.setData(Arrays.asList(imageLUjing), null);



    }





//-------------------------------------------------订单数据请求---------------------------------------------------------------------------------------------------------
private void HttpAddGwc() {
    String userId = MyApplication.sharedPreferences.getString(
            "userId", "");
    // The cart request is a form POST to AddControllerCart, carrying the fields gathered by the
    // detail response and the popup.
    String url = AppConfig.HTTP_URL + "/Index/AddControllerCart";
    System.out.println("SPid等于"+SPid);
    System.out.println("cymc等于"+cymc);
    System.out.println(" allNum等于"+allNum);
    System.out.println(" sfcl等于"+num1);
    System.out.println("sellerId等于"+sellerId);
    System.out.println("seller等于"+seller);
    System.out.println("sellerPFQYID等于"+sellerPFQYID);
    System.out.println("kxgxUserID等于"+kxgxUserID);
    System.out.println("kxgxID等于"+kxgxID);

    // counts is allNum as text and zjcl carries num1. Sources is always "1". The product and
    // seller fields hold whatever the last detail response set.
    OkHttpClientManager.Param[] Params ={new OkHttpClientManager.Param("id",SPid),new OkHttpClientManager.Param("cymc",cymc),
            new OkHttpClientManager.Param("userid",userId),new OkHttpClientManager.Param("counts",""+allNum),new OkHttpClientManager.Param("zjcl",num1),
            new OkHttpClientManager.Param("sellerID",sellerId),new OkHttpClientManager.Param("seller",seller),new OkHttpClientManager.Param("sellerPFQYID",sellerPFQYID),
            new OkHttpClientManager.Param("kxgxUserID",kxgxUserID),new OkHttpClientManager.Param("kxgxID",kxgxID),
            new OkHttpClientManager.Param("Sources","1")



    };
    OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    System.out.println("登录的反馈1" +request );
                    r_l_config.HandlingErrors(request, DrugDetailsActivity .this);
                }

                @Override
                public void onResponse(String response) {
                    System.out.println("提交商品订单反馈" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");

                        // Only code "1" dismisses the popup, which also triggers the alpha
                        // restore; on any other code the popup stays open so the user can adjust
                        // the quantity and retry.
                        if (code.equals("1")) {
                            mSetPhotoPop.dismiss();
                            new ToastTool(DrugDetailsActivity .this, "成功加入进货单");

                        } else {
                            new ToastTool(DrugDetailsActivity .this, "加入进货单失败");
                        }


                    }catch (JSONException e){
                        e.printStackTrace();
                        new ToastTool(DrugDetailsActivity .this, "加入进货单失败");
                    }


                }
            },Params);

}

}
