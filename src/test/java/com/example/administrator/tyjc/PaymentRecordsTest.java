/*
 * Robolectric tests for the payment screens: the 回款单 list, detail and creation, the 采购应付 list and
 * detail, and the 支付凭证 list and voucher. Setup either posts through call(), inserts rows straight
 * into store() with order() and payment(), or drives the creation screen. The creation helpers
 * must run in order: newRecord picks an order, a date and a payer, photo attaches an image, tick
 * selects product lines, and then button_tjsh submits. RecyclerView rows are found by their
 * displayed text, and each started Intent is opened by hand to reach the next screen. Results are
 * checked on screen texts and on the stored hkdj record.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.two.CghkglActivity;
import com.example.administrator.tyjc.activity.two.CgyfcxActivity;
import com.example.administrator.tyjc.activity.two.CgyfcxDetailsActivity;
import com.example.administrator.tyjc.activity.two.CkActivity;
import com.example.administrator.tyjc.activity.two.CkmxActivity;
import com.example.administrator.tyjc.activity.two.PaymentVoucherActivity;
import com.example.administrator.tyjc.activity.two.XjcghkActivity;
import com.example.administrator.tyjc.activity.two.XzghdwmcActivity;
import com.example.administrator.tyjc.activity.two.ZfpzcxActivity;
import com.example.administrator.tyjc.model.Cghkdialogproducts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 采购回款 (回款单 list, detail, new), 采购应付 and 支付凭证. */
public class PaymentRecordsTest extends ScreenTest {

    static byte[] png() throws Exception {
        // Reads a real PNG from the app's resources, relative to the working directory, to use as
        // a proof image.
        return Files.readAllBytes(Paths.get("src/main/res/mipmap/arrow_left.png"));
    }

    /** the list row showing that text in the view id */
    static View row(Activity a, int id, String text) {
        // Waits until the list has rows, then settles so the children are laid out. Only laid-out
        // children are searched, so a row off screen is not found.
        waitUntil(() -> rows(a) > 0);
        settle(100);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(text(rv.getChildAt(i), id))) {
                return rv.getChildAt(i);
            }
        }
        // A missing row fails with the wanted text rather than returning null.
        throw new AssertionError("no row " + text);
    }

    /** clicks that row and returns the Intent it started */
    static Intent clickRow(Activity a, int id, String text) {
        row(a, id, text).performClick();
        // The Intent is taken from the shadow's queue, not launched, so callers open it
        // themselves.
        return shadowOf(a).getNextStartedActivity();
    }

    /** an order of the user, as checkout would store it, with one line per {productId, count, price} */
    static JSONObject order(String user, String no, String state, Object... lines) {
        // The true flag makes an ordered JSONObject, which keeps its fields in insertion order.
        JSONObject o = new JSONObject(true);
        // The id is HK plus the number, so order numbers must differ within a test.
        o.put("id", "HK" + no);
        o.put("order_No", no);
        o.put("userId", user);
        o.put("buyerName", store().first("users", "userId", user).getString("vipName"));
        o.put("sellerId", "U6");
        o.put("sellerName", "九州通医药有限公司");
        o.put("state", state);
        // The seconds are the last two characters of the number, so orders made in a loop get
        // distinct times. HKP101 gets 01 and HKP112 gets 12.
        o.put("createDate", "2026-12-01 08:00:" + no.substring(no.length() - 2));
        o.put("payType", "");
        JSONArray ls = new JSONArray();
        double amount = 0;
        // lines is read in triples of productId, count and price. The count must be an Integer and
        // the price a Double, or the casts in the sum fail: write 12.5 or 25.0, not 25.
        for (int i = 0; i < lines.length; i += 3) {
            JSONObject p = store().first("products", "id", (String) lines[i]);
            JSONObject l = new JSONObject(true);
            // Line ids use the triple's start index, so they end in L0, L3, L6.
            l.put("id", o.getString("id") + "L" + i);
            l.put("productId", lines[i]);
            l.put("productName", p.getString("cymc"));
            l.put("spec", p.getString("spgg"));
            l.put("production", p.getString("scqy"));
            l.put("dosageForm", p.getString("jxmc"));
            l.put("batch", "B" + i);
            l.put("count", lines[i + 1]);
            l.put("price", lines[i + 2]);
            ls.add(l);
            // For P1 10 × 12.5 and P3 5 × 9.9, the amount is 125 + 49.5 = 174.5, shown as ¥174.50
            // in listPayablesAndOpenOne.
            amount += (Integer) lines[i + 1] * (Double) lines[i + 2];
        }
        o.put("lines", ls);
        o.put("amount", amount);
        return store().insert("orders", o);
    }

    static void payment(JSONObject order, String type, double amount, String image) {
        JSONObject p = new JSONObject(true);
        p.put("orderId", order.getString("id"));
        p.put("userId", order.getString("userId"));
        p.put("payType", type);
        p.put("amount", amount);
        p.put("createDate", "2026-12-10 09:00:00");
        // A null image stores an empty images array. Otherwise the array holds one path, whose
        // bytes the test must put into store().images.
        p.put("images", image == null ? new JSONArray() : new JSONArray().fluentAdd(image));
        store().insert("payments", p);
    }

    /** the new 回款单 screen with the order picked in 购货单位, a date and a payer */
    static XjcghkActivity newRecord(String orderNo) {
        XjcghkActivity xj = open(XjcghkActivity.class);
        xj.findViewById(R.id.textview1).performClick();
        // textview1 starts the order picker for a result. The request intent is kept so the result
        // can be delivered against it.
        Intent pick = shadowOf(xj).getNextStartedActivityForResult().intent;
        XzghdwmcActivity p = open(XzghdwmcActivity.class, pick);
        clickRow(p, R.id.textview2, orderNo);
        // Hands the picker's result code and data back to the new-record screen, as the system
        // would on return.
        shadowOf(xj).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // The picked order's product lines arrive later, so ticking waits until the expandable
        // list has an adapter.
        waitUntil(() -> ((ExpandableListView) xj.findViewById(R.id.expandablelistview1)).getExpandableListAdapter() != null);
        // textview9 opens a date dialog. Accepting it unchanged and settling fills the date.
        xj.findViewById(R.id.textview9).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(0);
        ((EditText) xj.findViewById(R.id.edittext12)).setText("王会计");
        return xj;
    }

    static void photo(XjcghkActivity xj) throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] png = png();
        // The uri has no file behind it, so the shadow content resolver serves the PNG bytes
        // whenever the screen opens it.
        shadowOf(xj.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        xj.findViewById(R.id.textview13).performClick();
        // textview13 shows a popup, and its gallery button starts a pick for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_check_from_gallery).performClick();
        Intent gallery = shadowOf(xj).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with the uri, as a gallery pick would.
        shadowOf(xj).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** the product line (group g, child 0) of the picked order: ticks it, and types a count unless n is 0 */
    static void tick(XjcghkActivity xj, int g, int n) {
        ExpandableListView lv = xj.findViewById(R.id.expandablelistview1);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        // Builds child 0 of group g from the adapter, and each group's product line is that first
        // child.
        View row = ad.getChildView(g, 0, false, null, lv);
        ((CheckBox) row.findViewById(R.id.checkbox1)).setChecked(true);
        // An n of 0 leaves the count the line already shows, which refusedSubmitCanBeRetried uses
        // to submit the full count.
        if (n > 0) {
            row.findViewById(R.id.textview2).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) d.findViewById(R.id.edit_1)).setText(String.valueOf(n));
            d.findViewById(R.id.button_qd).performClick();
        }
    }

    static JSONObject record(String orderId) {
        // reduce keeps the last match, so this is the newest hkdj record for the order, or null
        // when there is none.
        return store().where("hkdj", h -> orderId.equals(h.getString("orderId"))).stream().reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void listRecordsAndOpenOneWithLinesAndProof() throws Exception {
        signIn("sjqd");
        // The photo is sent as Base64 in hkpzurl, and the product list records 4 of line L9.
        JSONObject r = call("/Invoice/AddHkdjTicket", "userid", "U2", "orderid", "O5", "orderno", "", "remark", "",
                "ghdwid", "", "ghdwbh", "", "ghdwname", "", "hkzh", "", "hkdate", "2026-12-05", "dkrxm", "赵出纳",
                "hkpzurl", Base64.getEncoder().encodeToString(png()), "dyhkdjproductlist", "[{\"id\":\"L9\",\"hkcount\":4}]");
        assertEquals(r.toJSONString(), 1, r.getIntValue("code"));
        JSONObject h = record("O5");
        CghkglActivity list = open(CghkglActivity.class);
        Intent i = clickRow(list, R.id.textview1, h.getString("hkdjno"));
        assertEquals(CkActivity.class.getName(), i.getComponent().getClassName());
        CkActivity ck = open(CkActivity.class, i);
        waitUntil(() -> loaded(ck));
        // ¥50.00 is 4 × 12.50, the price the invoice tests also see for L9.
        assertEquals("九州通医药有限公司 ¥50.00 赵出纳 2026-12-05",
                text(ck, R.id.textview1) + " " + text(ck, R.id.textview3) + " " + text(ck, R.id.textview11) + " " + text(ck, R.id.textview9));
        // textview6 shows the same amount in Chinese capital numerals.
        assertEquals("伍拾元整", text(ck, R.id.textview6));
        ck.findViewById(R.id.textview12).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The 明细 view is found by its text in the activity's window, and clicking it starts the
        // line detail.
        withText(ck.getWindow().getDecorView(), "明细").performClick();
        assertTrue(started(ck).endsWith("CkmxActivity"));
        CkmxActivity mx = open(CkmxActivity.class);
        ListView lv = mx.findViewById(R.id.listview1);
        assertEquals(1, lv.getAdapter().getCount());
        View line = lv.getAdapter().getView(0, null, lv);
        // textview1 shows the product id and textview7 the recorded count.
        assertEquals("P1 4", text(line, R.id.textview1) + " " + text(line, R.id.textview7));
    }

    @Test
    public void aRefusedRecordLeavesNoLoadingPanel() {
        signIn("lsyd");
        // No record has this id, so the server refuses. The screen must still show as loaded after
        // the toast.
        CkActivity ck = open(CkActivity.class, new Intent().putExtra("hkdjid", "gone"));
        waitUntil(() -> "没有这张回款单".equals(toast()));
        assertTrue(loaded(ck));
    }

    @Test
    public void createRecordWithTwoProductsAndFindItInTheList() throws Exception {
        signIn("lsyd");
        XjcghkActivity xj = newRecord("CG202612020002");
        // Picking the order fills the buyer in textview1 and the order number in textview7.
        assertEquals("国药控股河南有限公司 CG202612020002", text(xj, R.id.textview1) + " " + text(xj, R.id.textview7));
        photo(xj);
        tick(xj, 0, 5);
        // Group 1 is ticked without typing, so it keeps its whole count, which is stored as 48 on
        // L4.
        tick(xj, 1, 0);
        xj.findViewById(R.id.button_tjsh).performClick();
        waitUntil(xj::isFinishing);
        JSONObject h = record("O2");
        assertEquals("L3:5 L4:48 472.3", h.getJSONArray("lines").getJSONObject(0).getString("id") + ":" + h.getJSONArray("lines").getJSONObject(0).get("hkcount")
                + " " + h.getJSONArray("lines").getJSONObject(1).getString("id") + ":" + h.getJSONArray("lines").getJSONObject(1).get("hkcount")
                + " " + h.getDoubleValue("hkje"));
        // The uploaded photo is saved under the path held in hkpzurl.
        assertNotNull(store().images.get(h.getString("hkpzurl")));
        View row = row(open(CghkglActivity.class), R.id.textview1, h.getString("hkdjno"));
        assertEquals(h.getString("hkdjno") + " ¥472.30 待审核", text(row, R.id.textview1) + " " + text(row, R.id.textview3) + " " + text(row, R.id.textview2));
    }

    @Test
    public void listPayablesAndOpenOne() {
        signIn("zhongduan");
        // State "20" is set directly, and one cash payment of 100 is recorded against the total of
        // 174.50.
        JSONObject o = order("U7", "YF2026121", "20", "P1", 10, 12.5, "P3", 5, 9.9);
        payment(o, "现金", 100, null);
        CgyfcxActivity list = open(CgyfcxActivity.class);
        Intent i = clickRow(list, R.id.textview1, "YF2026121");
        CgyfcxDetailsActivity d = open(CgyfcxDetailsActivity.class, i);
        waitUntil(() -> loaded(d));
        assertEquals("现金 ¥174.50 ¥100.00 ¥0.00 已付款", text(d, R.id.textview1) + " " + text(d, R.id.textview6) + " "
                + text(d, R.id.textview7) + " " + text(d, R.id.textview10) + " " + text(d, R.id.textview11));
        assertEquals(View.GONE, d.findViewById(R.id.textview9).getVisibility());
    }

    @Test
    public void listVouchersAndOpenOne() throws Exception {
        signIn("zhongduan");
        JSONObject o = order("U7", "PZ2026122", "20", "P2", 4, 25.0);
        // The image is stored under the same path the payment references, so the voucher screen
        // can load it.
        store().images.put("/upload/pay/PZ2026122.png", png());
        payment(o, "转账", 100, "/upload/pay/PZ2026122.png");
        ZfpzcxActivity list = open(ZfpzcxActivity.class);
        Intent i = clickRow(list, R.id.textview1, "PZ2026122");
        assertEquals(PaymentVoucherActivity.class.getName(), i.getComponent().getClassName());
        PaymentVoucherActivity v = open(PaymentVoucherActivity.class, i);
        waitUntil(() -> loaded(v));
        // The payment type 转账 is displayed as 对公转账.
        assertEquals("对公转账 100.00 已付款 招商银行郑州分行", text(v, R.id.textview1) + " " + text(v, R.id.textview2) + " "
                + text(v, R.id.textview4) + " " + text(v, R.id.textview5));
        // The voucher lists the order's single line, P2.
        assertEquals(1, ((ListView) v.findViewById(R.id.listview1)).getAdapter().getCount());
    }

    @Test
    public void submitIsRefusedWithoutPhotoOrProduct() throws Exception {
        signIn("lsyd");
        XjcghkActivity xj = newRecord("CG202612010001");
        // The photo is checked before the products, and each refusal only shows a toast.
        xj.findViewById(R.id.button_tjsh).performClick();
        assertEquals("请上传图片", toast());
        photo(xj);
        xj.findViewById(R.id.button_tjsh).performClick();
        assertEquals("请选择商品", toast());
        // After a refusal the button keeps its label and stays clickable, and nothing is stored
        // for O1.
        assertEquals("提交审核", text(xj, R.id.button_tjsh));
        assertTrue(xj.findViewById(R.id.button_tjsh).isClickable());
        assertEquals(null, record("O1"));
    }

    @Test
    public void pickerPagesTenOrdersAtATime() {
        signIn("geren");
        for (int n = 1; n <= 12; n++) {
            // Twelve orders, HKP101 to HKP112, with distinct seconds so the list order is fixed.
            order("U5", "HKP" + (100 + n), "40", "P1", 1, 12.5);
        }
        XzghdwmcActivity p = open(XzghdwmcActivity.class);
        // The first page holds ten rows.
        waitUntil(() -> rows(p) == 10);
        RecyclerView rv = p.findViewById(R.id.recyclerview);
        for (int k = 0; k < 2; k++) {                   // page 2 brings the last two, page 3 nothing
            settle(100);
            // Scrolling far past the end asks the picker for its next page.
            rv.scrollBy(0, 100000);
            settle(1500);
            waitUntil(() -> rows(p) == 12);
        }
        // After a further wait the count is still 12, so the empty third page added nothing.
        settle(1500);
        assertEquals(12, rows(p));
        View last = rv.getChildAt(rv.getChildCount() - 1);
        // Position 11, the last row, shows HKP101, the oldest order, so the list runs newest
        // first.
        assertEquals(11, rv.getChildAdapterPosition(last));
        assertEquals("HKP101", text(last, R.id.textview2));
    }

    @Test
    public void refusedSubmitCanBeRetried() throws Exception {
        signIn("lsyd");
        XjcghkActivity xj = newRecord("CG202612030003");
        photo(xj);
        tick(xj, 0, 0);
        // The adapter's child model supplies the line id and its count for the competing call.
        Cghkdialogproducts first = (Cghkdialogproducts) ((ExpandableListView) xj.findViewById(R.id.expandablelistview1))
                .getExpandableListAdapter().getChild(0, 0);
        // meanwhile another device records 2 of that line, so the whole count is no longer open
        assertEquals(1, call("/Invoice/AddHkdjTicket", "userid", "U1", "orderid", "O3", "hkdate", "2026-12-06", "dkrxm", "李",
                "hkpzurl", Base64.getEncoder().encodeToString(new byte[]{1, 2}), "dyhkdjproductlist", "[{\"id\":\"" + first.getId() + "\",\"hkcount\":2}]").getIntValue("code"));
        xj.findViewById(R.id.button_tjsh).performClick();
        // The full count now exceeds what is open, so the server refuses and the screen shows a
        // toast.
        waitUntil(() -> "回款数量有误".equals(toast()));
        assertEquals("提交审核", text(xj, R.id.button_tjsh));
        assertTrue(xj.findViewById(R.id.button_tjsh).isClickable());
        // The open count is the full count minus the 2 just recorded, so a line of 10 leaves 8.
        int open = first.getSpcount() - 2;
        // Typing the reduced count on the same line replaces the refused one before resubmitting.
        tick(xj, 0, open);
        xj.findViewById(R.id.button_tjsh).performClick();
        waitUntil(xj::isFinishing);
        // The newest record for O3 is the screen's, made after the competing one with 2.
        assertEquals(open, record("O3").getJSONArray("lines").getJSONObject(0).getIntValue("hkcount"));
    }
}
