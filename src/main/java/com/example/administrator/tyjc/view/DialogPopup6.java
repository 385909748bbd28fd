/*
 * Collects a courier name and tracking number for a voided invoice and posts them to the server.
 * The OK button checks that both trimmed fields are non-empty, then post sends them
 * asynchronously. On a success code the dialog closes and the host activity finishes; otherwise
 * the server message or a generic failure message is toasted. Network errors go to the shared
 * error handler, with the activity as context.
 */
package com.example.administrator.tyjc.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已作废发票邮寄：填写物流公司、物流单号后提交，成功后关闭发票详情页（发票变为已邮寄）
 * POST /Invoice/{userId}/{ticketid}/GetTicketEMS  参数 invalid_ems、invalid_ems_no
 */
public class DialogPopup6 {
    private final Activity activity;
    private final String ticketid;
    private final Dialog dialog;
    private final EditText editEms;
    private final EditText editEmsNo;

    public DialogPopup6(Activity activity, String ticketid) {
        this.activity = activity;
        this.ticketid = ticketid;
        dialog = new Dialog(activity, R.style.view_dialog);
        dialog.setContentView(R.layout.view_dialogpopup6);
        editEms = (EditText) dialog.findViewById(R.id.view_popup6_ems);
        editEmsNo = (EditText) dialog.findViewById(R.id.view_popup6_ems_no);
        dialog.findViewById(R.id.view_popup6_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.view_popup6_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ems = editEms.getText().toString().trim();
                String emsNo = editEmsNo.getText().toString().trim();
                // If either field is blank after trimming, nothing is sent.
                if (ems.length() == 0 || emsNo.length() == 0) {
                    toast("请输入物流公司和物流单号");
                } else {
                    post(ems, emsNo);
                }
            }
        });
    }

    public void showPopupWindow() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void post(String ems, String emsNo) {
        // The path segments are the current user id and the ticket id; with no logged-in user, the
        // user segment is empty.
        String url = AppConfig.HTTP_URL + "/Invoice/" + r_l_config.getUserID() + "/" + ticketid + "/GetTicketEMS";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, activity);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code "1" counts as success; any other code shows the server's message
                    // field.
                    if (json.getString("code").equals("1")) {
                        toast("邮寄信息已提交");
                        dialog.dismiss();
                        // Finishing the activity closes the calling page as well as this dialog.
                        activity.finish();
                    } else {
                        toast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    // Reached for a non-JSON body or a missing code key, and also when a failure
                    // response lacks a message key.
                    toast("提交失败");
                }
            }
        }, new OkHttpClientManager.Param("invalid_ems", ems), new OkHttpClientManager.Param("invalid_ems_no", emsNo));
    }

    /**
     * Short toast with the activity as context; unlike ToastTool, it does not switch to the main
     * thread.
     */
    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
