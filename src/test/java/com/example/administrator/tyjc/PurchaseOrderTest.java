/*
 * Exercises the purchase-order screens and the backend endpoints behind them, signing in as lsyd
 * to view orders created for U1. New orders are cloned from seed order O1, so each test moves only
 * its own orders. UI tests go from the overview and query screens to the list, the order screen
 * and the pay screen. On the pay screen, pickers for pay method, shipping address, invoice type
 * and invoice recipient open in turn, and back hands each result to its opener. Backend tests call
 * the endpoints directly to check refusals, filters and paging, and every test reads the store's
 * orders and payments to confirm what changed.
 */
package com.example.administrator.tyjc;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.two.CgddActivity;
import com.example.administrator.tyjc.activity.two.CgddDetailsActivity;
import com.example.administrator.tyjc.activity.two.CgddListActivity;
import com.example.administrator.tyjc.activity.two.CgddQueryActivity;
import com.example.administrator.tyjc.activity.two.TheorderPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 采购订单: counts per state, lists and search, the order, cancel, pay (cash, monthly, transfer), receipt. */
public class PurchaseOrderTest extends ScreenTest {

    /**
     * The counter is shared by all tests in the class for the run; prefixing ids with it keeps ids
     * distinct even when two orders share an order number.
     */
    private static int seq;

    /** a new order of the user shaped like seed order O1 (tests move their own orders, never O1..O5) */
    private static JSONObject order(String user, String state, String no, String date) {
        // Cloning O1 keeps its lines and totals, so every new order has two lines, the first for
        // 板蓝根颗粒, and pays 349.0.
        JSONObject o = (JSONObject) store().first("orders", "id", "O1").clone();
        o.put("id", "DD" + (++seq) + no);
        o.put("order_No", no);
        o.put("userId", user);
        // buyerName is taken from the user's own record so the clone does not show O1's buyer.
        o.put("buyerName", store().first("users", "userId", user).getString("vipName"));
        o.put("state", state);
        o.put("createDate", date);
        return store().insert("orders", o);
    }

    private static JSONObject order(String state) {
        // System.nanoTime keeps each generated order number unique across calls.
        return order("U1", state, "DD" + System.nanoTime(), "2026-12-20 10:00:00");
    }

    /**
     * Reads the state as stored now, after a screen or endpoint has moved it, by looking the order
     * up again by id.
     */
    private static String state(JSONObject o) {
        return store().first("orders", "id", o.getString("id")).getString("state");
    }

    private static List<JSONObject> payments(JSONObject o) {
        return store().where("payments", p -> o.getString("id").equals(p.getString("orderId")));
    }

    /**
     * Adds an address for U1 through the backend; an empty kind makes a shipping address, and
     * Invoice makes an invoice recipient through its own endpoint.
     */
    private static void address(String kind, String name, String place) {
        call("/user/Add" + kind + "ReceiptAddress", "userId", "U1", "title", "", "name", name, "porvinceID", "41",
                "porvinceName", "河南省", "cityID", "4101", "cityName", "郑州市", "areaID", "410102", "areaName", "中原区",
                "address", place, "mobile", "13912345678", "phone", "", "email", "");
    }

    /** hands a finished screen's result back to the screen that opened it */
    private static void back(Activity from, Activity child) {
        // The child's component is set on its launch intent before the result is delivered to the
        // opener, and the main looper is idled so work posted from onActivityResult runs before
        // the test goes on.
        shadowOf(from).receiveResult(child.getIntent().setComponent(child.getComponentName()),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps the list row showing that text (in any of its views) */
    private static void tapRow(Activity a, int id, String text) {
        // performItemClick goes through the list's item click listener, passing the row's position
        // as both position and id.
        ListView lv = a.findViewById(id);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            // A row matches when any view inside it shows the text.
            if (withText(v, text) != null) {
                lv.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** a picker screen opened from the pay screen: the row with that text is tapped, its result handed back */
    private static void pick(Activity from, int view, int list, String row) {
        // The picker is awaited until it has rows and, when a text is given, the matching row, so
        // the tap does not miss rows still loading; tapping finishes it with a result, which back
        // then delivers.
        from.findViewById(view).performClick();
        Activity p = next(from);
        waitUntil(() -> count(p, list) > 0 && (row == null || hasRow(p, list, row)));
        tapRow(p, list, row);
        back(from, p);
    }

    private static boolean hasRow(Activity a, int id, String text) {
        ListView lv = a.findViewById(id);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (withText(lv.getAdapter().getView(i, null, lv), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** the order screen for an order, opened as the overview (CgddActivity) opens it */
    private static CgddDetailsActivity details(JSONObject o) {
        // Opens the order screen with the order id and its current state, and treats it as ready
        // once the loading view relativelayout_jd is hidden.
        signIn("lsyd");
        CgddDetailsActivity d = open(CgddDetailsActivity.class, new Intent().putExtra("orderid", o.getString("id"))
                .putExtra("state", o.getString("state")));
        waitUntil(() -> d.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        return d;
    }

    /** 立即支付 on the order, then method, shipping address, invoice type and invoice recipient on the pay screen */
    private static TheorderPayActivity payScreen(CgddDetailsActivity d, String method, String shipTo) {
        // button_bx is the order screen's action button; for an order in state 10 it reads 立即支付
        // and opens the pay screen.
        d.findViewById(R.id.button_bx).performClick();
        TheorderPayActivity pay = next(d);
        waitUntil(() -> pay.findViewById(R.id.relativelayout_jd0).getVisibility() == View.GONE);
        // Pay method and invoice type come from listview, the two addresses from listview_1; every
        // pay test uses the VAT invoice and recipient 票务王, which is why payments record invoice
        // type 1 and that receiver.
        pick(pay, R.id.textview_zffs, R.id.listview, method);
        pick(pay, R.id.textview_xzshdz, R.id.listview_1, shipTo);
        pick(pay, R.id.textview_fpxzdz, R.id.listview, "增值税专用发票");
        pick(pay, R.id.textview_xzsjdz, R.id.listview_1, "票务王");
        return pay;
    }

    /**
     * 199201 is the result code the pay screen finishes with after paying; once it is handed back,
     * the order screen must finish with the same code.
     */
    private static void paid(CgddDetailsActivity d, Activity pay) {
        waitUntil(pay::isFinishing);
        assertEquals(199201, shadowOf(pay).getResultCode());
        back(d, pay);
        assertTrue(d.isFinishing());
        assertEquals(199201, shadowOf(d).getResultCode());
    }

    private static void addresses() {
        // The first name marks that the addresses already exist, so tests that call this again add
        // no duplicates that would give a picker two rows with one name.
        if (store().first("addresses", "name", "收货张") == null) {
            address("", "收货张", "建设路1号");
            address("", "收货李", "人民路8号");
            address("Invoice", "票务王", "花园路2号");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the badges are drawn into the icons
    public void countsPerStateAndTheListOfOneState() throws Exception {
        // At least one state-10 order exists, so that badge must be drawn.
        order("10");
        signIn("lsyd");
        CgddActivity a = open(CgddActivity.class, new Intent().putExtra("pd", "1"));
        // Cancelled orders, state -1, are left out of both the list count and the badges.
        List<JSONObject> mine = store().where("orders", o -> "U1".equals(o.getString("userId")) && !"-1".equals(o.getString("state")));
        waitUntil(() -> count(a, R.id.listview1) == mine.size() + 1);   // + the pull-down header
        String[] states = {"0", "10", "20", "30", "40"};
        int[] images = {R.id.image1, R.id.image2, R.id.imagedsk, R.id.image3, R.id.image4};
        for (int i = 0; i < states.length; i++) {
            String s = states[i];
            long n = mine.stream().filter(o -> s.equals(o.getString("state"))).count();
            Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(images[i])).getDrawable()).getBitmap();
            // The badge is looked for at the icon's top-right corner: r is a fifth of the shorter
            // side, and the pixel r in from the right and r/3 down is sampled, e.g. a 100×100 icon
            // samples (80, 6).
            float r = Math.min(b.getWidth(), b.getHeight()) / 5f;
            // The pixel must be red exactly when the state has orders, so both a missing and a
            // stray badge fail.
            assertEquals("badge of state " + s, n > 0, b.getPixel((int) (b.getWidth() - r), (int) (r / 3)) == Color.RED);
        }
        a.findViewById(R.id.relativelayout_dfk).performClick();
        CgddListActivity list = next(a);
        long unpaid = mine.stream().filter(o -> "10".equals(o.getString("state"))).count();
        // The list loads a page of at most 12, so the expected rows are the unpaid count capped at
        // 12.
        waitUntil(() -> rows(list) == Math.min(12, unpaid));
        // A short idle lets the RecyclerView lay out its children before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals("待付款", text(rv.getChildAt(0), R.id.textview_zt));
    }

    @Test
    public void searchByDateRangeAndNumber() {
        order("U1", "10", "SQ20250305A", "2025-03-05 09:00:00");
        order("U1", "0", "SQ20250328B", "2025-03-28 18:00:00");
        order("U1", "10", "SQ20250401C", "2025-04-01 08:00:00");
        signIn("lsyd");
        CgddQueryActivity q = open(CgddQueryActivity.class, new Intent().putExtra("pd", "1"));
        // Each entry is a date view followed by year, month and day, set in that order into the
        // dialog's first three NumberPickers.
        int[][] dates = {{R.id.textview_startTime, 2025, 3, 1}, {R.id.textview_overtime, 2025, 3, 28}};
        for (int[] d : dates) {
            q.findViewById(d[0]).performClick();
            ViewGroup row = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            for (int i = 0; i < 3; i++) {
                ((NumberPicker) row.getChildAt(i)).setValue(d[i + 1]);
            }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the end date is checked on screen; the start date is checked by which orders come
        // back.
        assertEquals("2025-03-28", text(q, R.id.textview_overtime));
        ((EditText) q.findViewById(R.id.edit_bh)).setText(" SQ2025 ");
        q.findViewById(R.id.button_bx).performClick();
        CgddListActivity all = next(q);
        waitUntil(() -> rows(all) == 2);

        ((Spinner) q.findViewById(R.id.spinner1)).setSelection(2);   // 待付款
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        q.findViewById(R.id.button_bx).performClick();
        CgddListActivity unpaid = next(q);
        // With the 待付款 state only the state-10 order inside the range remains.
        waitUntil(() -> rows(unpaid) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = unpaid.findViewById(R.id.recyclerview);
        assertEquals("SQ20250305A", text(rv.getChildAt(0), R.id.textview_bh));
    }

    @Test
    public void openAnOrderWithItsLinesFromTheList() {
        JSONObject o = order("U1", "10", "OPEN202612", "2030-01-01 10:00:00");   // newest, so the first row
        signIn("lsyd");
        // Empty filters list every order in state 10, newest first.
        CgddListActivity list = open(CgddListActivity.class, new Intent().putExtra("startTime", "").putExtra("overTime", "")
                .putExtra("numBh", "").putExtra("state", "10"));
        waitUntil(() -> rows(list) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        CgddDetailsActivity d = next(list);
        // The list passes the order id to the order screen as ddID.
        assertEquals(o.getString("id"), d.getIntent().getStringExtra("ddID"));
        // Two lines, because every clone carries O1's lines.
        waitUntil(() -> count(d, R.id.listview) == 2);
        assertEquals("待付款", text(d, R.id.textview1));
        assertEquals("OPEN202612", text(d, R.id.textview2));
        assertEquals("立即支付", text(d, R.id.button_bx));
        ListView lv = d.findViewById(R.id.listview);
        assertEquals("板蓝根颗粒", text(lv.getAdapter().getView(0, null, lv), R.id.textview5));
        assertEquals("250.00", text(lv.getAdapter().getView(0, null, lv), R.id.textview11));
    }

    @Test
    public void cancelAnOrderAwaitingConfirmation() {
        JSONObject o = order("0");
        CgddDetailsActivity d = details(o);
        assertEquals("取消订单", text(d, R.id.button_bx));
        // For a state-0 order the action button cancels, and the screen finishes once the backend
        // answers.
        d.findViewById(R.id.button_bx).performClick();
        waitUntil(d::isFinishing);
        assertEquals("取消订单成功", toast());
        assertEquals("-1", state(o));
        // The cancelled order must drop out of the list endpoint even when searched by its own
        // number with no state filter.
        JSONObject list = call("/ShopCart/GetBuyOrderList", "userid", "U1", "state", "", "order_No", o.getString("order_No"),
                "start", "", "end", "", "page", "1", "pageSize", "12");
        assertEquals(0, list.getJSONArray("data").size());
    }

    @Test
    public void payInCash() {
        addresses();
        JSONObject o = order("10");
        CgddDetailsActivity d = details(o);
        // Cash payment should move the order to 20 and store the chosen receiver, the remark, and
        // one payment of the full 349.0.
        TheorderPayActivity pay = payScreen(d, "现金支付", "收货李");
        ((EditText) pay.findViewById(R.id.Edit_remark)).setText("下午送货");
        pay.findViewById(R.id.button_qrzf).performClick();
        paid(d, pay);
        JSONObject saved = store().first("orders", "id", o.getString("id"));
        assertEquals("20", saved.getString("state"));
        assertEquals("收货李", saved.getString("receiver"));
        assertEquals("下午送货", saved.getString("remarks"));
        JSONObject p = payments(o).get(0);
        assertEquals("现金", p.getString("payType"));
        assertEquals("1", p.getString("invoice_Type"));
        assertEquals("票务王", p.getString("invoice_Receiver"));
        assertEquals(349.0, p.getDoubleValue("amount"), 0.001);
    }

    @Test
    public void payMonthly() {
        addresses();
        JSONObject o = order("10");
        CgddDetailsActivity d = details(o);
        // Monthly payment moves the order to 30, not 20 as cash and transfer do.
        TheorderPayActivity pay = payScreen(d, "月结支付", "收货张");
        pay.findViewById(R.id.button_qrzf).performClick();
        paid(d, pay);
        assertEquals("30", state(o));
        assertEquals("月结", payments(o).get(0).getString("payType"));
    }

    @Test
    public void payByTransferWithAProofPhotoAndAnotherShippingAddress() throws Exception {
        addresses();
        JSONObject o = order("10");
        CgddDetailsActivity d = details(o);
        TheorderPayActivity pay = payScreen(d, "对公转账", "收货张");
        // For transfer, confirming opens a further screen showing the bank details and the amount.
        pay.findViewById(R.id.button_qrzf).performClick();
        Activity transfer = next(pay);
        // substring(1) drops the leading currency sign before comparing the amount.
        assertEquals("349.00", text(transfer, R.id.textview4).substring(1));
        assertEquals("招商银行郑州分行", text(transfer, R.id.textview1));
        assertEquals("中国工商银行郑州分行", text(transfer, R.id.textview5));
        ((EditText) transfer.findViewById(R.id.textview61)).setText("HK20261220001");
        transfer.findViewById(R.id.button_bx).performClick();
        // Confirming without a proof photo is refused with a toast, and the screen stays open.
        assertEquals("请上传支付凭证", toast());
        // The transfer screen has its own address picker; choosing 收货李 here replaces the 收货张
        // picked on the pay screen, as the saved receiver shows.
        pick(transfer, R.id.spinner9, R.id.listview_1, "收货李");

        // Permissions are granted up front so the photo flow opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Uri uri = Uri.parse("content://media/external/images/media/10");
        // The image bytes come from a PNG in the app's resources, and the content resolver returns
        // them for the gallery uri.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/arrow_left.png"));
        shadowOf(transfer.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        ViewGroup photos = transfer.findViewById(R.id.dragLinerView);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_check_from_gallery).performClick();
        Intent gallery = shadowOf(transfer).getNextStartedActivityForResult().intent;
        // The gallery's answer is delivered by hand, with the registered uri as its data, so the
        // screen reads the registered PNG.
        shadowOf(transfer).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));

        transfer.findViewById(R.id.button_bx).performClick();
        waitUntil(transfer::isFinishing);
        back(pay, transfer);
        paid(d, pay);
        JSONObject saved = store().first("orders", "id", o.getString("id"));
        assertEquals("20", saved.getString("state"));
        assertEquals("收货李", saved.getString("receiver"));
        JSONObject p = payments(o).get(0);
        assertEquals("对公转账", p.getString("payType"));
        assertEquals("HK20261220001", p.getString("no"));
        // The uploaded photo must be kept in the store's images under the key the payment records.
        assertNotNull(store().images.get(p.getJSONArray("images").getString(0)));
    }

    @Test
    public void confirmReceipt() {
        JSONObject o = order("40");
        CgddDetailsActivity d = details(o);
        // A state-40 order shows 确认收货; confirming moves it to 50.
        assertEquals("确认收货", text(d, R.id.button_bx));
        d.findViewById(R.id.button_bx).performClick();
        waitUntil(d::isFinishing);
        assertEquals("成功确认收货", toast());
        assertEquals("50", state(o));
    }

    @Test
    public void aFailedPaymentCanBeConfirmedAgain() {
        addresses();
        JSONObject o = order("10");
        CgddDetailsActivity d = details(o);
        TheorderPayActivity pay = payScreen(d, "现金支付", "收货张");
        JSONObject saved = store().first("orders", "id", o.getString("id"));
        saved.put("state", "0");                       // the seller took it back meanwhile
        pay.findViewById(R.id.button_qrzf).performClick();
        // The pay call fails while the order is not in state 10, and the same pay screen can then
        // retry.
        waitUntil(() -> "支付失败".equals(toast()));
        saved.put("state", "10");
        pay.findViewById(R.id.button_qrzf).performClick();
        paid(d, pay);
        assertEquals("20", state(o));
        // Only the successful attempt records a payment.
        assertEquals(1, payments(o).size());
    }

    @Test
    public void movesTheStateDoesNotAllowAreRefused() {
        JSONObject confirmed = order("0"), unpaid = order("10"), sent = order("40");
        // Each row gives an endpoint, an order in the wrong state for it, and the refusal message
        // expected back.
        String[][] refused = {
                {"/BuyOrder/CheckBuyOrder", unpaid.getString("id"), "只有待确认的订单可以取消"},
                {"/BuyOrder/CheckBuyOrderReceipt", confirmed.getString("id"), "只有待收货的订单可以确认收货"},
                {"/BuyOrder/PayCashBuyOrder", sent.getString("id"), "订单不是待付款状态"},
        };
        for (String[] x : refused) {
            JSONObject r = call(x[0], "userid", "U1", "sources", "1", "orderid", x[1], "receiverAddress", "",
                    "invoice_Type", "0", "invoice_Receiver", "张三");
            // A refusal comes back as code 0 with that message.
            assertEquals(0, r.getIntValue("code"));
            assertEquals(x[2], r.getString("message"));
        }
        // A different user is told the order does not exist rather than that its state is wrong.
        assertEquals("订单不存在", call("/BuyOrder/CheckBuyOrder", "userid", "U2", "orderid", confirmed.getString("id")).getString("message"));
        // Asking for pay options of an order in state 40 returns code 0.
        assertEquals(0, call("/BuyOrder/U1/" + sent.getString("id") + "/CheckPayBuyOrder").getIntValue("code"));
        // a terminal that is not bound to a pharma company has no monthly settlement and no transfer (no bank account)
        JSONObject terminal = order("U7", "10", "ZD202612", "2026-12-21 10:00:00");
        // For U7 the pay options mark transfer as 未开户 and omit monthly settlement entirely, and
        // the monthly endpoint refuses the order too.
        JSONObject options = call("/BuyOrder/U7/" + terminal.getString("id") + "/CheckPayBuyOrder").getJSONArray("data").getJSONObject(0);
        assertEquals("未开户", options.getJSONObject("payType").getString("remittance"));
        assertTrue(!options.getJSONObject("payType").containsKey("monthly_Settlement"));
        assertEquals("该订单不能使用月结支付", call("/BuyOrder/PayMounthBuyOrder", "userid", "U7", "orderid", terminal.getString("id"),
                "invoice_Type", "0", "invoice_Receiver", "张三").getString("message"));
        // A transfer with an empty photo list is refused even with every other field filled.
        assertEquals("请上传支付凭证", call("/BuyOrder/PayTransferBuyOrder", "userid", "U1", "orderid", unpaid.getString("id"),
                "invoice_Type", "0", "invoice_Receiver", "张三", "bank", "工行", "account", "6222", "name", "王", "no", "1",
                "phone", "139", "flieslist", "[]").getString("message"));
        // None of the refused calls changes the unpaid order: it stays in state 10 with no
        // payment.
        assertEquals("10", state(unpaid));
        assertEquals(0, payments(unpaid).size());

        // the pay screen of an order that is no longer 待付款 closes
        signIn("lsyd");
        // Given an order in state 40, the pay screen closes by itself.
        TheorderPayActivity pay = open(TheorderPayActivity.class, new Intent().putExtra("orderid", sent.getString("id"))
                .putExtra("ddID", sent.getString("id")));
        waitUntil(pay::isFinishing);
    }

    @Test
    public void listFiltersAndPaging() {
        for (String[] x : new String[][]{{"10", "FL1", "2024-05-01 09:00:00"}, {"10", "FL2", "2024-05-02 09:00:00"},
                {"30", "FL3", "2024-05-02 23:59:59"}, {"10", "FL4", "2024-05-03 00:00:00"}}) {
            // U3 gets orders FLTFL1 to FLTFL4; FL3 is state 30 at the last second of one day and
            // FL4 at the first second of the next, to test the end of a date range.
            order("U3", x[0], "FLT" + x[1], x[2]);
        }
        String[][] cases = {
                // state, number, start, end, page, page size, expected order numbers
                {"", "FLT", "", "", "1", "12", "FLTFL4,FLTFL3,FLTFL2,FLTFL1"},
                {"10", "FLT", "", "", "1", "12", "FLTFL4,FLTFL2,FLTFL1"},
                {"", "FLT", "2024-05-02", "2024-05-02", "1", "12", "FLTFL3,FLTFL2"},
                {"10", "FL2", "", "", "1", "12", "FLTFL2"},
                {"", "FLT", "", "", "2", "1", "FLTFL3"},
                {"", "FLT", "", "", "2", "12", ""},
        };
        // Together the cases show newest-first order, the state filter, whole-day date bounds that
        // keep 23:59:59 and drop the next midnight, order numbers matched as contained text, page
        // 2 of size 1 giving the second-newest order, and an empty page 2 of size 12.
        for (String[] c : cases) {
            JSONObject r = call("/ShopCart/GetBuyOrderList", "userid", "U3", "state", c[0], "order_No", c[1], "start", c[2],
                    "end", c[3], "page", c[4], "pageSize", c[5]);
            StringBuilder got = new StringBuilder();
            for (Object row : r.getJSONArray("data")) {
                got.append(got.length() == 0 ? "" : ",").append(((JSONObject) row).getString("order_No"));
            }
            // The message joins the case's fields with | so a failure names its case.
            assertEquals(String.join("|", c), c[6], got.toString());
        }
        // A page size of 10000 fits every state-30 order of U3, so paymented must equal both the
        // stored count and the length of the returned list.
        JSONObject counts = call("/ShopCart/CheckOrderList", "userid", "U3", "state", "30", "page", "1", "pageSize", "10000")
                .getJSONArray("data").getJSONObject(0);
        int paymented = store().where("orders", o -> "U3".equals(o.getString("userId")) && "30".equals(o.getString("state"))).size();
        assertEquals(String.valueOf(paymented), counts.getString("paymented"));
        assertEquals(paymented, counts.getJSONArray("buyOrderList").size());
    }
}
