/*
 * Robolectric tests for the invoice screens. Each test signs in as a seeded user and seeds
 * applications through call(). It then clicks through the list, detail, product-line and
 * application activities and checks their texts and the records held by store(). The helpers chain
 * in a fixed order: open or next gives a screen, and waiting for relativelayout_jd to be GONE
 * marks its load as done. row then finds a list position by its displayed number, and openRow
 * clicks that position into the next screen. Tests share seeded orders such as O3 and O5, so
 * apply() reads back the newest record for an order.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.four.CwglActivity;
import com.example.administrator.tyjc.activity.four.InvoiceManagementActivity;
import com.example.administrator.tyjc.activity.two.FpglActivity;
import com.example.administrator.tyjc.activity.two.FpglDetailsActivity;
import com.example.administrator.tyjc.activity.two.FpglListActivity;
import com.example.administrator.tyjc.activity.two.FpglMxActivity;
import com.example.administrator.tyjc.activity.two.FpglSqActivity;
import com.example.administrator.tyjc.activity.two.FpzfglActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发票管理: apply for an invoice, list by state, detail and product lines, void, mail back; the older 财务管理 screens. */
public class InvoiceTest extends ScreenTest {

    /** Test setup as another device would do it: an application for one order line; returns the stored record. */
    private static JSONObject apply(String user, String order, String line, int count) {
        // The product list is a one-line JSON string whose product_amount is fixed at 1.
        // amountsArePriceTimesQuantity expects the shown amount to ignore that 1.
        JSONObject r = call("/Invoice/AddApplyTicket", "userid", user, "orderid", order, "buyfplxr", "王五",
                "buyfplxrdh", "13700000000", "buyfpdz", "郑州市", "remark", "",
                "ticketproductlist", "[{\"order_product_id\":\"" + line + "\",\"product_count\":" + count + ",\"product_amount\":1}]");
        // The response JSON is the failure message, so a refused call shows the server's reply.
        assertEquals(r.toJSONString(), 1, r.getIntValue("code"));
        // An order can hold several applications, so the last match is taken as the one just
        // added. This relies on where() returning matches in insertion order.
        List<JSONObject> mine = store().where("invoices", t -> order.equals(t.getString("orderId")));
        return mine.get(mine.size() - 1);
    }

    /**
     * Used to wait until a screen has hidden relativelayout_jd after its request.
     */
    private static boolean gone(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }

    /** the list position (after MyListView's header) of the row showing that number, or -1 */
    private static int row(Activity a, String no) {
        ListView lv = a.findViewById(R.id.listview1);
        // Starts at 1 because position 0 is the header. Each row view is built fresh from the
        // adapter, so a row need not be on screen to be found.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            if (no.equals(text(lv.getAdapter().getView(i, null, lv), R.id.textview_ddbh))) {
                return i;
            }
        }
        // -1 lets tests assert that a number is absent, as for an unpaid order or a voided
        // application.
        return -1;
    }

    private static void tab(Activity a, int id) {
        a.findViewById(id).performClick();
        // Switching tab reloads the list, so rows are read only after the panel hides again.
        waitUntil(() -> gone(a, R.id.relativelayout_jd));
    }

    private static <T extends Activity> T openRow(Activity list, String no, Class<T> c) {
        int i = row(list, no);
        // Any match is at least 1 because of the header, and the number is the failure message.
        assertTrue(no, i > 0);
        ((ListView) list.findViewById(R.id.listview1)).performItemClick(null, i, 0);
        T d = next(list, c);
        // next() only returns the started activity, so its own load is awaited here.
        waitUntil(() -> gone(d, R.id.relativelayout_jd));
        return d;
    }

    private static FpglDetailsActivity detail(String ticketid, String orderid, String ztTag) {
        // Tests pass ztTag "-1" with an empty ticketid for an order still to be invoiced, and "0"
        // with a real ticketid for an existing application.
        Intent i = new Intent().putExtra("ticketid", ticketid).putExtra("orderid", orderid).putExtra("ztTag", ztTag);
        FpglDetailsActivity d = open(FpglDetailsActivity.class, i);
        waitUntil(() -> gone(d, R.id.relativelayout_jd));
        return d;
    }

    /**
     * The button is reached by position inside titleBar (child 2, then its child 0), so a change
     * to the title bar layout breaks this helper.
     */
    private static FpglMxActivity productLines(FpglDetailsActivity d) {
        ((ViewGroup) ((ViewGroup) d.findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(0).performClick();
        return next(d, FpglMxActivity.class);
    }

    private static View mxRow(FpglMxActivity mx, int i) {
        ListView lv = mx.findViewById(R.id.listview1);
        // Row i is built fresh from the adapter, and index 0 is the first product line as the
        // tests use it.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** types a quantity into the row's quantity dialog */
    private static void quantity(View row, int n) {
        quantity(row, String.valueOf(n));
    }

    /**
     * The String overload lets a test type text that does not fit an int.
     */
    private static void quantity(View row, String n) {
        row.findViewById(R.id.edit_count).performClick();
        // The latest alert dialog is the quantity dialog the click just opened. Its edit_1 takes
        // the text and button_qd confirms it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText(n);
        dialog.findViewById(R.id.button_qd).performClick();
    }

    /** 申请开票 for O3, opened from its invoiceable-order details */
    private static FpglSqActivity applicationForO3() {
        // Opens O3 as an order awaiting invoice, whose button_sqfp starts the application screen.
        FpglDetailsActivity d = detail("", "O3", "-1");
        d.findViewById(R.id.button_sqfp).performClick();
        return next(d, FpglSqActivity.class);
    }

    private static void submit(FpglSqActivity sq) {
        sq.findViewById(R.id.button_sqfp).performClick();
        // The first click only asks for confirmation, and the positive button sends the
        // application.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returns once the screen is finishing, so its result code and the store can be read
        // afterwards.
        waitUntil(sq::isFinishing);
    }

    @Test
    public void listOrdersAwaitingInvoiceAndApplyForTwoProducts() {
        signIn("lsyd");
        FpglActivity menu = open(FpglActivity.class);
        menu.findViewById(R.id.relativelayout_1).performClick();
        FpglListActivity list = next(menu, FpglListActivity.class);
        waitUntil(() -> gone(list, R.id.relativelayout_jd));
        assertEquals(-1, row(list, "CG202612010001"));          // O1 is not paid yet: nothing to invoice
        // This number is order O2, whose saved application is checked at the end.
        FpglDetailsActivity d = openRow(list, "CG202612020002", FpglDetailsActivity.class);
        assertEquals("仁和大药房", text(d, R.id.textview1));
        d.findViewById(R.id.button_sqfp).performClick();
        FpglSqActivity sq = next(d, FpglSqActivity.class);
        ListView lv = sq.findViewById(R.id.listview);
        // Lines other than the two chosen products are unticked, so the application holds only two
        // lines.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            String name = text(v, R.id.textview_spmc);
            if (name.equals("头孢克肟胶囊")) {
                quantity(v, 2);
            } else if (name.equals("阿莫西林胶囊")) {
                quantity(v, 5);
            } else {
                ((CheckBox) v.findViewById(R.id.checkBox)).setChecked(false);
            }
        }
        assertEquals("¥81.00", text(sq, R.id.textview_sqfpje));   // 21.5 × 2 + 7.6 × 5
        submit(sq);
        // This is the success result code that quantityAboveInvoiceableCountIsRefused expects not
        // to see.
        assertEquals(3680, shadowOf(sq).getResultCode());
        List<JSONObject> saved = store().where("invoices", t -> "O2".equals(t.getString("orderId")));
        JSONObject t = saved.get(saved.size() - 1);
        // A new application is stored with state "0".
        assertEquals("0", t.getString("state"));
        assertEquals(2, t.getJSONArray("lines").size());
        assertEquals(81.0, t.getDoubleValue("amount"), 0.001);
    }

    @Test
    public void applicationShowsUnderItsStateTabWithDetailAndProductLines() {
        signIn("sjqd");
        // Applies for ten of line L9 on O5. The detail shows ¥125.00, so the line is priced at
        // 12.50 (125 / 10).
        JSONObject t = apply("U2", "O5", "L9", 10);
        FpglListActivity list = open(FpglListActivity.class);
        waitUntil(() -> gone(list, R.id.relativelayout_jd));
        // tab_two lists applications, so its column label is the application number rather than
        // the order number.
        tab(list, R.id.tab_two);
        assertEquals("发票申请单号", text(list, R.id.textview_zuo));
        FpglDetailsActivity d = openRow(list, t.getString("apply_no"), FpglDetailsActivity.class);
        // A fresh application shows the applied state 已申请.
        assertEquals("已申请", text(d, R.id.fp_body_textview_12));
        assertEquals("¥125.00", text(d, R.id.fp_body_textview_14));
        View line = mxRow(productLines(d), 0);
        assertEquals("板蓝根颗粒", text(line, R.id.textview_1));
        assertEquals("10", text(line, R.id.textview_5));
        tab(list, R.id.tab_one);
        // tab_five is clicked without waiting for a load, so only its column label is checked.
        list.findViewById(R.id.tab_five).performClick();
        assertEquals("发票申请单号", text(list, R.id.textview_zuo));  // the fifth tab relabels the columns
    }

    @Test
    public void voidApplicationLeavesItsStateTab() {
        signIn("sjqd");
        JSONObject t = apply("U2", "O5", "L10", 5);
        FpglListActivity list = open(FpglListActivity.class);
        waitUntil(() -> gone(list, R.id.relativelayout_jd));
        tab(list, R.id.tab_two);
        FpglDetailsActivity d = openRow(list, t.getString("apply_no"), FpglDetailsActivity.class);
        // On an applied record, button_sqzf voids the application and closes the detail.
        d.findViewById(R.id.button_sqzf).performClick();
        waitUntil(d::isFinishing);
        FpglListActivity again = open(FpglListActivity.class);
        waitUntil(() -> gone(again, R.id.relativelayout_jd));
        tab(again, R.id.tab_two);
        assertEquals(-1, row(again, t.getString("apply_no")));
        // Reading invalid from t expects the record returned by apply to reflect the void.
        assertEquals("6", t.getString("invalid"));
    }

    @Test
    public void listVoidedApplicationsOpenOneAndMailItBack() {
        signIn("sjqd");
        JSONObject t = apply("U2", "O5", "L9", 3);
        // Voids the application through the endpoint, with the user id and record id in its path.
        assertEquals(1, call("/Invoice/U2/" + t.getString("id") + "/GetTicketVOID", "x", "").getIntValue("code"));
        FpglActivity menu = open(FpglActivity.class);
        // relativelayout_3 on this menu opens the voided-application list.
        menu.findViewById(R.id.relativelayout_3).performClick();
        FpzfglActivity voided = next(menu, FpzfglActivity.class);
        waitUntil(() -> gone(voided, R.id.relativelayout_jd));
        tab(voided, R.id.tab_two);
        FpglDetailsActivity d = openRow(voided, t.getString("apply_no"), FpglDetailsActivity.class);
        assertEquals("已作废", text(d, R.id.fp_body_textview_12));
        // For a voided application, button_sqzf reads 邮寄 and opens the mail-back dialog instead of
        // voiding.
        assertEquals("邮寄", text(d, R.id.button_sqzf));
        d.findViewById(R.id.button_sqzf).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.view_popup6_ems)).setText("顺丰速运");
        ((EditText) mail.findViewById(R.id.view_popup6_ems_no)).setText("SF1001");
        // Confirming with a carrier and tracking number closes the detail and moves invalid from
        // "6" to "7".
        mail.findViewById(R.id.view_popup6_ok).performClick();
        waitUntil(d::isFinishing);
        assertEquals("7", t.getString("invalid"));
    }

    @Test
    public void financeMenuOpensItsQueryScreens() {
        signIn("lsyd");
        CwglActivity cwgl = open(CwglActivity.class);
        cwgl.findViewById(R.id.relativelayout_1).performClick();
        // relativelayout_1 only starts an activity, and started() gives its class name relative to
        // the app package.
        assertEquals(".activity.four.CwglCgyfkActivity", started(cwgl));
        cwgl.findViewById(R.id.relativelayout_2).performClick();
        InvoiceManagementActivity menu = next(cwgl, InvoiceManagementActivity.class);
        // Each of the three rows leads through its query screen to a result screen ending in
        // Detailed1, Detailed2 and Detailed2. The second and third rows share one result activity.
        String[] results = {"1", "2", "2"};
        int[] rows = {R.id.relativelayout_1, R.id.relativelayout_2, R.id.relativelayout_3};
        for (int i = 0; i < 3; i++) {
            menu.findViewById(rows[i]).performClick();
            Intent query = shadowOf(menu).getNextStartedActivity();
            // Robolectric records started intents without launching them, so each one is opened by
            // hand.
            Activity q = open(activityClass(query), query);
            q.findViewById(R.id.button_cx).performClick();
            Intent result = shadowOf(q).getNextStartedActivity();
            assertTrue(result.getComponent().getClassName().endsWith("InvoiceManagementQueryDetailed" + results[i] + "Activity"));
            Activity r = open(activityClass(result), result);
            // Each result list is expected to show five rows.
            assertEquals(5, ((ListView) r.findViewById(R.id.listview_1)).getAdapter().getCount());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent i) {
        try {
            // Resolves the class named by the intent so open() can build it. The cast is
            // unchecked.
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void amountsArePriceTimesQuantity() {
        signIn("lsyd");
        JSONObject t = apply("U1", "O3", "L7", 3);                // the client claims an amount of 1
        FpglDetailsActivity d = detail(t.getString("id"), "O3", "0");
        assertEquals("¥13.50", text(d, R.id.fp_body_textview_14)); // 4.5 × 3
        View line = mxRow(productLines(d), 0);
        // textview_6 is the unit price and textview_7 the line total.
        assertEquals("¥4.50", text(line, R.id.textview_6));
        assertEquals("¥13.50", text(line, R.id.textview_7));
    }

    @Test
    public void quantityAboveInvoiceableCountIsRefused() {
        signIn("lsyd");
        FpglSqActivity sq = applicationForO3();
        ListView lv = sq.findViewById(R.id.listview);
        // Row 0 has 24 invoiceable, so 25 is refused with a toast.
        quantity(lv.getAdapter().getView(0, null, lv), 25);       // 连花清瘟胶囊: 24 sent out
        assertEquals("数量超出可开数量", toast());
        // The dialog stays open after a refusal (see the next test), so it is dismissed here.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Counts O3's applications before the competing one, so the final check proves the
        // screen's submit added none.
        int before = store().where("invoices", x -> "O3".equals(x.getString("orderId"))).size();
        apply("U1", "O3", "L6", 24);                               // meanwhile all 24 are applied for elsewhere
        // All 24 are now taken by the application just added, so the server has to refuse this
        // submit.
        submit(sq);
        assertTrue(toast(), toast().contains("超出可开数量"));
        assertNotEquals(3680, shadowOf(sq).getResultCode());
        assertEquals(before + 1, store().where("invoices", x -> "O3".equals(x.getString("orderId"))).size());
    }

    @Test
    public void aQuantityTooLongForTheCountIsRefused() {
        signIn("lsyd");
        ListView lv = applicationForO3().findViewById(R.id.listview);
        // Eleven digits exceed the int range. The input must be refused with the same message
        // rather than failing to parse, and the dialog must stay open.
        quantity(lv.getAdapter().getView(0, null, lv), "99999999999");
        assertEquals("数量超出可开数量", toast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
