/*
 * Drives the proxy-order screens under Robolectric against the test backend reached through call
 * and store: creating a terminal, binding an existing one, syncing its products, and placing a
 * proxy order for a terminal from a chosen supplier. The helpers build state in a fixed order.
 * terminal registers a terminal under channel U4 and can sync its products. proxyOrder then signs
 * in as xjqd, picks that terminal and then the supplier, and feeds each picker's result back with
 * giveBack before the next step. Products are found by group name in the expandable list and
 * priced through a dialog, and the resulting orders are read back from store.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.two.BdzzActivity;
import com.example.administrator.tyjc.activity.two.DxdActivity;
import com.example.administrator.tyjc.activity.two.SelectGhdwActivity;
import com.example.administrator.tyjc.activity.two.XjzdActivity;
import com.example.administrator.tyjc.activity.two.XzzdActivity;
import com.example.administrator.tyjc.model.JsonsRootBean;
import com.example.administrator.tyjc.view.CusListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 代下单 and terminals: create, bind, sync, and a proxy order for a terminal (channel xjqd = U4). */
public class ProxyOrderTest extends ScreenTest {

    /** a terminal created under U4 as XjzdActivity does, its products synced as XzzdActivity does; returns its userId */
    private static String terminal(String login, boolean sync) {
        // Registers the terminal on the backend with the same fields the add-terminal screen
        // sends, so tests can start from an existing terminal without driving that screen; the
        // display name is 终端 plus the login, e.g. login zd_order gives 终端zd_order, the text
        // proxyOrder later searches for.
        call("/ShopCart/PostQUDAOTerminal", "userid", "U4", "vipName", "终端" + login, "vipTypeFID", "3", "vipTypeJYFW", "[7]",
                "porvinceID", "41", "cityID", "4103", "countyID", "410327", "loginName", login);
        // The backend assigns the userId, so it is read back by login name; each test passes its
        // own login, so the first match is that test's terminal.
        String id = store().first("users", "loginName", login).getString("userId");
        // Only the proxy-order tests pass true; syncsATerminalsProducts passes false so that the
        // sync runs through the screen's button and all 10 products still count as new.
        if (sync) {
            call("/ShopCart/U4/" + id + "/PostQUDAOTerminal", "", "");
        }
        return id;
    }

    /** the row view of a list whose textId shows text */
    private static View row(ListView lv, int textId, String text) {
        // The adapter fills asynchronously, so the search starts only once it exists and has a
        // row; otherwise the loop would see no rows and fail at once.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A fresh view is built for each position with no convertView; it is bound to the same
            // item, so clicks on its children reach the adapter's listeners, which is how the
            // tests tap rows.
            View v = lv.getAdapter().getView(i, null, lv);
            // Rows lacking the text view, such as a footer, are skipped before their text is read.
            if (v.findViewById(textId) != null && text.equals(text(v, textId))) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Reads a field declared on the object's own class, not a superclass; reflection failures are
     * rethrown unchecked so the waitUntil lambdas that use it need no checked-exception handling.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** hands a picker's result back to the screen that opened it */
    private static void giveBack(Activity caller, Activity picker) {
        // The picker sets its result before finishing, so waiting for isFinishing makes the result
        // code and intent read next final.
        waitUntil(picker::isFinishing);
        // Delivers the picker's launch intent, result code and result intent to the caller's
        // onActivityResult through its shadow, as the system would on return.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 代下单 with the terminal and the supplier 九州通 (U6) picked, its products loaded */
    private static DxdActivity proxyOrder(String terminalName) {
        // The terminal must be chosen before the supplier: without it the supplier row only
        // toasts, as needsATerminalBeforeTheSupplier checks.
        signIn("xjqd");
        DxdActivity dxd = open(DxdActivity.class);
        dxd.findViewById(R.id.relativelayout_ghdw).performClick();
        XzzdActivity pick = next(dxd, XzzdActivity.class);
        row((ListView) pick.findViewById(R.id.lisview1), R.id.textview_ghdw, terminalName).findViewById(R.id.textview_ghdw).performClick();
        giveBack(dxd, pick);
        dxd.findViewById(R.id.relativelayout_1111_1).performClick();
        SelectGhdwActivity ghdw = next(dxd, SelectGhdwActivity.class);
        View supplier = row((ListView) ghdw.findViewById(R.id.listview1), R.id.textview_name, "九州通医药有限公司");
        // The first invoice-type radio is set on this supplier row before the row is tapped,
        // because a row's result carries only its own invoice type (see
        // aSupplierRowSendsOnlyItsOwnInvoiceType).
        supplier.findViewById(R.id.radioButton_fplx_1).performClick();
        supplier.findViewById(R.id.relativelayout_1).performClick();
        giveBack(dxd, ghdw);
        // Five product groups are the expected first page for a synced terminal and this supplier;
        // waiting for them lets later product lookups see every group.
        waitUntil(() -> groups(dxd).getGroupCount() == 5);
        return dxd;
    }

    private static ExpandableListAdapter groups(DxdActivity dxd) {
        return ((CusListView) dxd.findViewById(R.id.id_elv_listview)).getExpandableListAdapter();
    }

    /** the product row of a product name, as the list shows it under its group */
    private static View product(DxdActivity dxd, String name) {
        // Each group is one product whose JsonsRootBean carries the name; child 0 of that group is
        // built as the product's editable row, parented to the list.
        ExpandableListAdapter a = groups(dxd);
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (name.equals(((JsonsRootBean) a.getGroup(g)).getCymc())) {
                return a.getChildView(g, 0, true, null, (ViewGroup) dxd.findViewById(R.id.id_elv_listview));
            }
        }
        throw new AssertionError("no product " + name);
    }

    /**
     * Opens the price dialog from the row's edit area, types the price and confirms; the latest
     * AlertDialog is taken to be the one just opened. A price of 0 is refused with a toast
     * instead.
     */
    private static void price(View product, String price) {
        product.findViewById(R.id.id_ll_edtoring).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_1)).setText(price);
        d.findViewById(R.id.button_qd).performClick();
    }

    /**
     * Orders are matched by the terminal's userId, so each test's own terminal keeps its orders
     * apart from seed data and other tests.
     */
    private static List<JSONObject> orders(String terminalId) {
        return store().where("orders", o -> terminalId.equals(o.getString("userId")));
    }

    @Test
    public void createsATerminal() {
        signIn("xjqd2"); // a 县级 channel with no terminal yet
        // Built with a controller rather than open so the screen can later be stopped and
        // restarted to reload its list.
        ActivityController<XzzdActivity> shown = Robolectric.buildActivity(XzzdActivity.class).setup();
        XzzdActivity list = shown.get();
        // The empty-list placeholder shows the list loaded with no terminals before one is added.
        waitUntil(() -> list.findViewById(R.id.relativelayout_nodata).getVisibility() == View.VISIBLE);
        withText(list.findViewById(R.id.titleBar), " 新增").performClick();
        XjzdActivity add = next(list, XjzdActivity.class);
        ((EditText) add.findViewById(R.id.edit_qymc)).setText("宜阳县人民医院");
        ((EditText) add.findViewById(R.id.edit_dlzh)).setText("zd_create");
        add.findViewById(R.id.radioButton_qylx_yljg).performClick();
        // The form is submitted only once the private province field holds 41, the channel's
        // province.
        waitUntil(() -> "41".equals(field(add, "porvinceID"))); // the channel's region, loaded from UserInfo
        add.findViewById(R.id.button_sqzd).performClick();
        waitUntil(add::isFinishing);
        JSONObject t = store().first("users", "loginName", "zd_create");
        // Choosing the medical-institution radio is verified through the saved record: type 4 and
        // business scope 医院.
        assertEquals("4", t.getString("vipTypeFID"));
        assertEquals("医院", t.getString("corpBusinessScope"));
        shown.pause().stop().restart().start().resume(); // back on the list, which reloads
        // row throws if the new terminal's name is missing from the reloaded list.
        row((ListView) list.findViewById(R.id.lisview1), R.id.textview_ghdw, "宜阳县人民医院");
        assertEquals(View.GONE, list.findViewById(R.id.relativelayout_nodata).getVisibility());
    }

    @Test
    public void bindsAnExistingTerminal() {
        signIn("xjqd");
        XzzdActivity list = open(XzzdActivity.class);
        withText(list.findViewById(R.id.titleBar), "绑定 ").performClick();
        BdzzActivity bind = next(list, BdzzActivity.class);
        // Waiting for the unfiltered first page to arrive keeps its rows from being counted as the
        // search result below.
        waitUntil(() -> ((ListView) bind.findViewById(R.id.listview1)).getAdapter().getCount() > 1); // page 1 first
        ((EditText) bind.findViewById(R.id.edit_search)).setText("社区");
        bind.findViewById(R.id.text_search).performClick();
        waitUntil(() -> ((ListView) bind.findViewById(R.id.listview1)).getAdapter().getCount() == 2); // the row and the footer
        // Binds the matched terminal with its row's bind button; the backend should record it as
        // terminal U7 bound to channel U4.
        row((ListView) bind.findViewById(R.id.listview1), R.id.textview_name, "社区卫生服务站").findViewById(R.id.button_bd).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("U4", store().first("terminalBindings", "terminalId", "U7").getString("userId"));
    }

    @Test
    public void syncsATerminalsProducts() {
        String id = terminal("zd_sync", false);
        signIn("xjqd");
        XzzdActivity list = open(XzzdActivity.class);
        row((ListView) list.findViewById(R.id.lisview1), R.id.textview_ghdw, "终端zd_sync").findViewById(R.id.button_tbsp).performClick();
        // The toast is awaited by prefix because the counts follow it; the exact message then
        // fixes 10 products, all of them new.
        waitUntil(() -> toast() != null && toast().startsWith("同步成功"));
        assertEquals("同步成功，共10个商品，新增10个", toast());
        // The store must hold as many products for this terminal as the toast reports.
        assertEquals(10, store().where("terminalProducts", p -> id.equals(p.getString("terminalId"))).size());
    }

    @Test
    public void placesAProxyOrder() {
        String id = terminal("zd_order", true);
        DxdActivity dxd = proxyOrder("终端zd_order");
        // Only checked products at their edited prices make up the total; the unpriced product is
        // never checked in this test.
        View p1 = product(dxd, "板蓝根颗粒");
        price(p1, "15");
        p1.findViewById(R.id.id_cb_select_child).performClick();
        // The add button raises this product's quantity by one before the total is read; the first
        // saved line later shows a count of 20.
        p1.findViewById(R.id.id_iv_add).performClick();
        View p2 = product(dxd, "连花清瘟胶囊");
        price(p2, "16");
        p2.findViewById(R.id.id_cb_select_child).performClick();
        assertEquals("¥492.00", text(dxd, R.id.id_tv_totalPrice));
        ((EditText) dxd.findViewById(R.id.edit_ddbz)).setText("请周五前送达");
        // textView5 submits the order; a confirmation dialog appears, and its positive button
        // sends it.
        dxd.findViewById(R.id.textView5).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "下单成功!".equals(toast()));
        // get(0) relies on this fresh terminal having no other orders.
        JSONObject o = orders(id).get(0);
        // The order is placed by channel U4 on the terminal's behalf and sold by U6, the supplier
        // picked in proxyOrder.
        assertEquals("U4", o.getString("proxyUserId"));
        assertEquals("U6", o.getString("sellerId"));
        assertEquals(492.0, o.getDoubleValue("amount"), 0.001);
        assertEquals("请周五前送达", o.getString("remarks"));
        assertEquals(2, o.getJSONArray("lines").size());
        assertEquals(20, o.getJSONArray("lines").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void sendsTheAmountAtTheEditedPrice() throws Exception {
        terminal("zd_je", true);
        DxdActivity dxd = proxyOrder("终端zd_je");
        View p1 = product(dxd, "板蓝根颗粒");
        price(p1, "15");
        p1.findViewById(R.id.id_cb_select_child).performClick();
        // createJsonString is private, so it is called by reflection to read the rows payload
        // without sending an order.
        java.lang.reflect.Method data = DxdActivity.class.getDeclaredMethod("createJsonString");   // the form's "data"
        data.setAccessible(true);
        JSONObject row = com.alibaba.fastjson.JSON.parseObject((String) data.invoke(dxd)).getJSONArray("rows").getJSONObject(0);
        assertEquals(15.0, row.getDoubleValue("CGDJ"), 0.001);
        // The line amount must be count times the edited price, whatever the count: a count of 3
        // would need 45.0.
        assertEquals(row.getIntValue("Counts") * 15.0, row.getDoubleValue("JE"), 0.001);
    }

    @Test
    public void refusesAProductWithoutPrice() {
        String id = terminal("zd_price", true);
        DxdActivity dxd = proxyOrder("终端zd_price");
        View p1 = product(dxd, "板蓝根颗粒");
        // A zero price is refused with a toast, then a valid price of 15 is set.
        price(p1, "0");
        assertEquals("数量不能为0", toast());
        price(p1, "15");
        p1.findViewById(R.id.id_cb_select_child).performClick();
        // This product is checked without a price, so submitting is refused and no order is
        // stored.
        product(dxd, "感冒灵颗粒").findViewById(R.id.id_cb_select_child).performClick();
        dxd.findViewById(R.id.textView5).performClick();
        assertEquals("请点击输入采购单价", toast());
        assertTrue(orders(id).isEmpty());
    }

    @Test
    public void needsATerminalBeforeTheSupplier() {
        signIn("xjqd");
        DxdActivity dxd = open(DxdActivity.class);
        // With no terminal chosen, the supplier row only toasts and starts no picker.
        dxd.findViewById(R.id.relativelayout_1111_1).performClick();
        assertEquals("请选择终端", toast());
        assertNull(shadowOf(dxd).getNextStartedActivity());
    }

    @Test
    public void stopsPagingAfterTheLastPage() {
        terminal("zd_page", true);
        DxdActivity dxd = proxyOrder("终端zd_page");
        CusListView lv = (CusListView) dxd.findViewById(R.id.id_elv_listview);
        // Calling the list's scroll callbacks directly, with the visible items covering the whole
        // count, makes it act as if scrolled to the bottom and request the next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        lv.onScroll(lv, 0, lv.getCount(), lv.getCount());
        ListAdapter all = lv.getAdapter();
        // The footer sits at the last adapter position; when the next page comes back empty it
        // shows 没有更多数据了, stays visible, and the group count stays at 5.
        View footer = all.getView(all.getCount() - 1, null, lv);
        waitUntil(() -> "没有更多数据了".equals(text(footer, R.id.view_footer_text)));
        assertEquals(View.VISIBLE, footer.findViewById(R.id.view_footer_body).getVisibility());
        assertEquals(5, groups(dxd).getGroupCount());
    }

    @Test
    public void aSupplierRowSendsOnlyItsOwnInvoiceType() {
        String id = terminal("zd_ghdw", true);
        signIn("xjqd");
        // The supplier screen is opened directly with the terminal id as zdid, bypassing the
        // proxy-order screen.
        SelectGhdwActivity ghdw = open(SelectGhdwActivity.class, new Intent().putExtra("zdid", id));
        ListView lv = ghdw.findViewById(R.id.listview1);
        // The invoice type is chosen on one supplier row and a different row is tapped, so the
        // result must name U9 with an empty invoice type rather than the other row's choice.
        row(lv, R.id.textview_name, "九州通医药有限公司").findViewById(R.id.radioButton_fplx_2).performClick();
        row(lv, R.id.textview_name, "国药控股河南有限公司").findViewById(R.id.relativelayout_1).performClick();
        // 200 is the result code the supplier screen sets for a picked row.
        assertEquals(200, shadowOf(ghdw).getResultCode());
        assertEquals("U9", shadowOf(ghdw).getResultIntent().getStringExtra("ghdwid"));
        assertEquals("", shadowOf(ghdw).getResultIntent().getStringExtra("invoiceType"));
    }
}
