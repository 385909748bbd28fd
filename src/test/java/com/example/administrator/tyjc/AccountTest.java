/*
 * Robolectric tests of the account screens: company, invoice and licence data, member companies,
 * the shipping and invoice address books, contact details, messages and authorised products. Each
 * test signs in as a seeded login with the inherited signIn. Some tests seed rows through call
 * with an API path or straight into store() tables. They then open screens, drive them with clicks
 * and typing, and poll with waitUntil until asynchronous loads show the expected text or row
 * count. Screens started by a click are picked up with next, and the local helpers read ListView
 * rows by building them from the list's adapter.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.MainActivity;
import com.example.administrator.tyjc.activity.four.CgqxActivity;
import com.example.administrator.tyjc.activity.four.FpxxActivity;
import com.example.administrator.tyjc.activity.four.ModificationAddressActivity;
import com.example.administrator.tyjc.activity.four.QualificationManagementActivity;
import com.example.administrator.tyjc.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc.activity.four.UserNewsActivity;
import com.example.administrator.tyjc.activity.four.WdxxActivity;
import com.example.administrator.tyjc.activity.four.WdyygsActivity;
import com.example.administrator.tyjc.activity.four.ZzxxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的: company data, member companies, addresses, contact, messages, authorised products. */
public class AccountTest extends ScreenTest {

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The row is built fresh from the adapter with no recycled view, so it exists even before the
     * ListView has laid out children; it is detached, so after the data changes it must be built
     * again, as the tests do with each new row call.
     */
    private static View row(Activity a, int id, int i) {
        ListView lv = list(a, id);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static void tap(Activity a, int id, int i) {
        ListView lv = list(a, id);
        // i is passed as both position and id, and the row view handed to the list's item click
        // listener is a freshly built one.
        lv.performItemClick(row(a, id, i), i, i);
    }

    /**
     * tag selects the book, 收货地址 or 发票地址 in these tests; dz_zhu is "主页" when browsing and empty in
     * callerPicksAnAddress, where tapping a row returns a result.
     */
    private static Intent addressBook(String tag, String dzZhu) {
        return new Intent().putExtra("tag", tag).putExtra("dz_zhu", dzZhu);
    }

    private static void addAddress(String userId, String kind, String name, String mobile) {
        // An empty kind posts to /user/AddReceiptAddress and "Invoice" to
        // /user/AddInvoiceReceiptAddress; the region is fixed, which is why later checks expect
        // 河南省郑州市中原区.
        call("/user/Add" + kind + "ReceiptAddress", "userId", userId, "title", "", "name", name, "porvinceID", "41",
                "porvinceName", "河南省", "cityID", "4101", "cityName", "郑州市", "areaID", "410102", "areaName", "中原区",
                "address", "建设路1号", "mobile", mobile, "phone", "", "email", "");
    }

    @Test
    public void userSeesCompanyInvoiceAndLicenceData() {
        signIn("lsyd");
        QualificationManagementActivity a = open(QualificationManagementActivity.class);
        // Company name is waited on first; the asserts after it expect the rest of the first tab
        // to be filled by then.
        waitUntil(() -> text(a, R.id.textview1).equals("仁和大药房"));
        assertEquals("河南省郑州市金水区", text(a, R.id.textview3));
        assertEquals("负责人", text(a, R.id.textview_frxm));
        assertEquals("零售药店", text(a, R.id.textview10));
        a.findViewById(R.id.tab_two).performClick();
        // textview3 held the address on the first tab, so waiting for the bank name shows the
        // second tab's data has replaced it.
        waitUntil(() -> text(a, R.id.textview3).equals("中国工商银行郑州分行"));
        assertEquals("是", text(a, R.id.textview2));
        a.findViewById(R.id.tab_three).performClick();
        waitUntil(() -> count(a, R.id.listview1) == 2);
        assertEquals("豫AA3710001", text(row(a, R.id.listview1, 0), R.id.textview_42));

        // The invoice and licence screens are also opened on their own and show the same seeded
        // data as the tabs.
        FpxxActivity f = open(FpxxActivity.class);
        waitUntil(() -> loaded(f));
        assertEquals("增值税专用发票", text(f, R.id.textview2));
        ZzxxActivity z = open(ZzxxActivity.class);
        waitUntil(() -> count(z, R.id.listview1) == 2);
    }

    @Test
    public void memberCompanyTabsThenOwnDataAgain() {
        signIn("sjqd");
        WdyygsActivity list = open(WdyygsActivity.class);
        waitUntil(() -> count(list, R.id.listview) == 2);
        assertEquals("九州通医药有限公司", text(row(list, R.id.listview, 0), R.id.textview_gsm));
        tap(list, R.id.listview, 0);
        // The tap starts the member company's detail screen; it shows the same three tabs with
        // that company's data.
        Activity d = next(list);
        waitUntil(() -> text(d, R.id.textview1).equals("九州通医药有限公司"));
        assertEquals("黄磊", text(d, R.id.textview7));
        d.findViewById(R.id.tab_two).performClick();
        waitUntil(() -> text(d, R.id.textview3).equals("招商银行郑州分行"));
        d.findViewById(R.id.tab_three).performClick();
        waitUntil(() -> count(d, R.id.listview1) == 2);
        assertEquals("GSP证书", text(row(d, R.id.listview1, 1), R.id.textview_12));

        // After viewing a member company, the own-data screen must still show the signed-in
        // company, not the one just viewed.
        QualificationManagementActivity own = open(QualificationManagementActivity.class);
        waitUntil(() -> text(own, R.id.textview1).equals("河南省康源医药有限公司"));
    }

    /** add through the screens, edit, set as default, delete; the book starts with one (default) address */
    private void addressBookFlow(String login, String userId, String tag, String kind) throws Exception {
        signIn(login);
        // A seeded address comes first and stays the default, so the one added through the screens
        // lands at row 1.
        addAddress(userId, kind, "原地址", "13900000001");
        ShippingAddressActivity book = open(ShippingAddressActivity.class, addressBook(tag, "主页"));
        waitUntil(() -> loaded(book));
        withText(book.findViewById(R.id.titleBar), "添加").performClick();
        ModificationAddressActivity add = next(book);
        type(add, R.id.edit_name, "张伟");
        type(add, R.id.edit_xxdz, "人民路8号");
        type(add, R.id.edit_phone, "13912340001");
        // Only the shipping flow picks a region here; the positive button accepts the picker's
        // preselected region, which the assert shows as 河南省郑州市中原区.
        if (kind.isEmpty()) {
            add.findViewById(R.id.textview_toast).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the dialog's click handling before the region text is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("河南省郑州市中原区", text(add, R.id.textview_toast));
        }
        add.findViewById(R.id.button_bx).performClick();
        waitUntil(add::isFinishing);

        // Each step reopens the book so the list is loaded fresh instead of reusing an older
        // screen.
        ShippingAddressActivity book2 = open(ShippingAddressActivity.class, addressBook(tag, "主页"));
        waitUntil(() -> count(book2, R.id.listview_1) == 2);
        row(book2, R.id.listview_1, 1).findViewById(R.id.textview_xg).performClick();
        // The edit screen is started asynchronously after the click, so the test waits until a
        // start is recorded.
        waitUntil(() -> shadowOf(book2).peekNextStartedActivity() != null);
        ModificationAddressActivity edit = next(book2);
        assertEquals("张伟", text(edit, R.id.edit_name));
        if (kind.isEmpty()) {
            // the region ids come with the address details; saving waits for them
            java.lang.reflect.Field f = ModificationAddressActivity.class.getDeclaredField("ShengID");
            // setAccessible lets get read the field whatever its visibility; the wait below ends
            // once ShengID is no longer empty.
            f.setAccessible(true);
            waitUntil(() -> !"".equals(get(f, edit)));
        }
        type(edit, R.id.edit_name, "张伟伟");
        edit.findViewById(R.id.button_bx).performClick();
        waitUntil(edit::isFinishing);

        ShippingAddressActivity book3 = open(ShippingAddressActivity.class, addressBook(tag, "主页"));
        waitUntil(() -> count(book3, R.id.listview_1) == 2);
        View changed = row(book3, R.id.listview_1, 1);
        assertEquals("张伟伟", text(changed, R.id.textview_name));
        // A newly added address is not the default, so its default marker is INVISIBLE.
        assertEquals(View.INVISIBLE, changed.findViewById(R.id.textview_mrdz).getVisibility());
        changed.findViewById(R.id.textview_szmr).performClick();
        // Setting the default moves that address to row 0, so the wait on row 0's name shows the
        // list has reloaded.
        waitUntil(() -> text(row(book3, R.id.listview_1, 0), R.id.textview_name).equals("张伟伟"));
        assertEquals("修改成功", toast());
        assertEquals(View.VISIBLE, row(book3, R.id.listview_1, 0).findViewById(R.id.textview_mrdz).getVisibility());
        assertEquals(View.INVISIBLE, row(book3, R.id.listview_1, 1).findViewById(R.id.textview_mrdz).getVisibility());
        // The former default, now at row 1, is deleted, which leaves only the new default.
        row(book3, R.id.listview_1, 1).findViewById(R.id.textview_delete).performClick();
        waitUntil(() -> count(book3, R.id.listview_1) == 1);
        assertEquals("删除成功", toast());
    }

    /**
     * Wraps the checked IllegalAccessException so the read can sit inside a waitUntil lambda.
     */
    private static Object get(java.lang.reflect.Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void shippingAddressAddEditDefaultDelete() throws Exception {
        // Runs the flow for the shipping book: the djqd login, userId U3, and the empty kind that
        // posts to AddReceiptAddress.
        addressBookFlow("djqd", "U3", "收货地址", "");
    }

    @Test
    public void invoiceAddressAddEditDefaultDelete() throws Exception {
        // The invoice book uses the Invoice kind, so no region is picked in the form.
        addressBookFlow("xjqd", "U4", "发票地址", "Invoice");
    }

    @Test
    public void callerPicksAnAddress() {
        signIn("yygs2");
        addAddress("U9", "", "收件人甲", "13900000009");
        ShippingAddressActivity book = open(ShippingAddressActivity.class, addressBook("收货地址", ""));
        waitUntil(() -> count(book, R.id.listview_1) == 1);
        tap(book, R.id.listview_1, 0);
        // With an empty dz_zhu, tapping a row finishes with result code 1, and the intent carries
        // name, phone, the joined region as dzssx, and a non-empty id.
        assertEquals(1, shadowOf(book).getResultCode());
        Intent r = shadowOf(book).getResultIntent();
        assertEquals("收件人甲", r.getStringExtra("name"));
        assertEquals("13900000009", r.getStringExtra("phone"));
        assertEquals("河南省郑州市中原区", r.getStringExtra("dzssx"));
        assertFalse(r.getStringExtra("id").isEmpty());
    }

    /** 我的 of a signed-in user, with started screens checked against the manifest */
    private static MainActivity mine(String login) {
        signIn(login);
        // With checkActivities on, Robolectric fails any startActivity to an activity that is not
        // declared in the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity m = open(MainActivity.class);
        m.findViewById(R.id.tab_four).performClick();
        // Idling lets the 我的 tab's fragment build its views before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    @Test
    public void contactNameAndPhoneChangedBadPhoneRefused() {
        MainActivity m = mine("geren");
        m.findViewById(R.id.relativelayout_00).performClick();
        UserNewsActivity a = next(m);
        waitUntil(() -> text(a, R.id.textview5).equals("张三"));
        type(a, R.id.textview5, "张小三");
        // Ten digits are refused with a toast and the screen stays open; the eleven-digit number
        // below is saved.
        type(a, R.id.textview6, "1391234567");
        a.findViewById(R.id.button_bc).performClick();
        assertEquals("请输入合法的手机号", toast());
        assertFalse(a.isFinishing());
        type(a, R.id.textview6, "13912345678");
        a.findViewById(R.id.button_bc).performClick();
        waitUntil(a::isFinishing);
        UserNewsActivity again = open(UserNewsActivity.class);
        waitUntil(() -> text(again, R.id.textview6).equals("13912345678"));
        assertEquals("张小三", text(again, R.id.textview5));
    }

    private static JSONObject message(String userId, String title) {
        // The true argument asks fastjson for an ordered object, so the fields keep their
        // insertion order.
        JSONObject m = new JSONObject(true);
        m.put("userId", userId);
        m.put("title", title);
        m.put("messageContent", "<p>" + title + "</p>");
        // Every message is marked unread with readState "0"; the sendTime string is compared
        // verbatim in readMessageListAndOpenOne.
        m.put("sendTime", "2026-12-05 10:00:00");
        m.put("readState", "0");
        // openingAMessageMarksOnlyItRead polls readState on the object returned here.
        return store().insert("messages", m);
    }

    @Test
    public void readMessageListAndOpenOne() {
        message("U7", "订单已发货");
        MainActivity m = mine("zhongduan");
        // The 消息 entry is found by its text inside the main fragment's view.
        withText(m.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView(), "消息").performClick();
        WdxxActivity inbox = next(m);
        waitUntil(() -> count(inbox, R.id.listview1) == 1);
        assertEquals("订单已发货", text(row(inbox, R.id.listview1, 0), R.id.textview_title));
        tap(inbox, R.id.listview1, 0);
        Activity detail = next(inbox);
        waitUntil(() -> text(detail, R.id.textview_title).equals("订单已发货"));
        assertEquals("2026-12-05 10:00:00", text(detail, R.id.textview_time));
    }

    @Test
    public void openingAMessageMarksOnlyItRead() {
        signIn("yygs");
        message("U6", "第一条");
        JSONObject second = message("U6", "第二条");
        WdxxActivity inbox = open(WdxxActivity.class);
        waitUntil(() -> count(inbox, R.id.listview1) == 2);
        // The message inserted later is listed first, and its textview_ydwd marker is VISIBLE
        // while it is unread.
        assertEquals("第二条", text(row(inbox, R.id.listview1, 0), R.id.textview_title));
        assertEquals(View.VISIBLE, row(inbox, R.id.listview1, 0).findViewById(R.id.textview_ydwd).getVisibility());
        tap(inbox, R.id.listview1, 0);
        Activity detail = next(inbox);
        waitUntil(() -> text(detail, R.id.textview_title).equals("第二条"));
        // The read flag is checked in the store itself, not only on screen.
        waitUntil(() -> "1".equals(second.getString("readState")));
        WdxxActivity again = open(WdxxActivity.class);
        waitUntil(() -> count(again, R.id.listview1) == 2);
        // After reopening, only the opened message has lost its marker; the other one still shows
        // it.
        assertEquals(View.GONE, row(again, R.id.listview1, 0).findViewById(R.id.textview_ydwd).getVisibility());
        assertEquals(View.VISIBLE, row(again, R.id.listview1, 1).findViewById(R.id.textview_ydwd).getVisibility());
    }

    @Test
    public void aMessageArrivingLaterShowsWhenTheInboxComesBack() {
        signIn("djqd");
        // setup runs the screen through create, start and resume, and the empty inbox first shows
        // its no-data layout.
        ActivityController<WdxxActivity> shown = Robolectric.buildActivity(WdxxActivity.class).setup();
        WdxxActivity inbox = shown.get();
        waitUntil(() -> inbox.findViewById(R.id.relativelayout_nodata).getVisibility() == View.VISIBLE);
        message("U3", "新到的消息");
        // The lifecycle chain drives onRestart, onStart and onResume on the same instance, as
        // returning to it would.
        shown.pause().stop().restart().start().resume(); // back on the inbox, which reloads
        waitUntil(() -> count(inbox, R.id.listview1) == 1);
        assertEquals(View.GONE, inbox.findViewById(R.id.relativelayout_nodata).getVisibility());
    }

    @Test
    public void authorisedProductsListedAndOneOpened() {
        signIn("zhongduan");
        for (String p : new String[]{"P2", "P3"}) {
            JSONObject a = new JSONObject();
            // The rows are authorised for U7, the same userId whose messages the zhongduan login
            // reads in readMessageListAndOpenOne.
            a.put("channelUserId", "U7");
            a.put("productId", p);
            a.put("price", 11.5);
            a.put("kxState", 1);
            store().insert("authorizations", a);
        }
        CgqxActivity menu = open(CgqxActivity.class);
        menu.findViewById(R.id.relativelayout_pp).performClick();
        Activity list = next(menu);
        waitUntil(() -> {
            RecyclerView rv = list.findViewById(R.id.recyclerview);
            // The adapter is null until the list has loaded, so both are checked.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        // Advancing the main looper clock by 100 ms lets delayed main-thread work run before
        // children are read from the RecyclerView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The name is read before the click, and the match with P3's cymc shows that child 1 is
        // P3.
        String name = text(rv.getChildAt(1), R.id.teach_item_name);
        rv.getChildAt(1).performClick();
        Activity detail = next(list);
        JSONObject p3 = store().first("products", "id", "P3");
        assertEquals(p3.getString("cymc"), name);
        waitUntil(() -> text(detail, R.id.wd_spgg).equals(p3.getString("spgg")));
        // The price stored as the number 11.5 is shown as the string "11.5".
        assertEquals("11.5", text(detail, R.id.wd_price));
    }

    /** the add-address form as 收货地址 opens it (pd, fpaddsh), with name, address and that phone typed in */
    private static ModificationAddressActivity newAddress(String pd, String fpaddsh, String phone) {
        // pd selects the add mode and fpaddsh the kind; the other prefill extras are empty so the
        // form starts blank.
        Intent add = new Intent().putExtra("pd", pd).putExtra("name", "").putExtra("szdq", "").putExtra("xxdz", "")
                .putExtra("phone", "").putExtra("tel", "").putExtra("email", "").putExtra("fpaddsh", fpaddsh);
        ModificationAddressActivity a = open(ModificationAddressActivity.class, add);
        type(a, R.id.edit_name, "李四");
        type(a, R.id.edit_xxdz, "花园路2号");
        type(a, R.id.edit_phone, phone);
        return a;
    }

    @Test
    public void requiredAddressFieldsChecked() {
        signIn("xinyonghu");
        // The shipping form is saved with no region picked and must be refused with 请选择所在地区.
        ModificationAddressActivity a = newAddress("添加地址", "空", "13900000002");
        a.findViewById(R.id.button_bx).performClick();
        assertEquals("请选择所在地区", toast());
        ModificationAddressActivity inv = newAddress("添加发票地址", "发票地址", "12345");
        inv.findViewById(R.id.button_bx).performClick();
        // The invoice form's five-digit phone is refused.
        assertEquals("请填写合法的发票收件手机", toast());
        assertFalse(a.isFinishing() || inv.isFinishing());
        // Neither refusal reached the store: there is no address row for userId U8.
        assertTrue(store().where("addresses", r -> "U8".equals(r.getString("userId"))).isEmpty());
    }

    @Test
    public void savingWithoutConnectionLeavesNoWaitingBox() {
        signIn("xinyonghu");
        ModificationAddressActivity a = newAddress("添加发票地址", "发票地址", "13900000002");
        String url = AppConfig.HTTP_URL;
        // HTTP_URL is a shared static field, so the finally block restores it and later tests are
        // unaffected.
        AppConfig.HTTP_URL = "http://127.0.0.1:1"; // nothing listens there
        try {
            a.findViewById(R.id.button_bx).performClick();
            // The waiting dialog is up as soon as the save is clicked.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitUntil(() -> "网络连接出现问题，请稍后重试".equals(toast()));
        } finally {
            AppConfig.HTTP_URL = url;
        }
        // After the connection failure the waiting dialog is dismissed and the form stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void deletingTheDefaultPassesItOnWithinItsKind() {
        signIn("yygs");
        addAddress("U6", "", "甲", "13900000061");
        addAddress("U6", "", "乙", "13900000062");
        // Two shipping addresses and one invoice address are added; the first shipping one, 甲, is
        // the default, as the next asserts show.
        addAddress("U6", "Invoice", "丙", "13900000063");
        ShippingAddressActivity book = open(ShippingAddressActivity.class, addressBook("收货地址", "主页"));
        waitUntil(() -> count(book, R.id.listview_1) == 2);
        assertEquals("甲", text(row(book, R.id.listview_1, 0), R.id.textview_name));
        assertEquals(View.INVISIBLE, row(book, R.id.listview_1, 1).findViewById(R.id.textview_mrdz).getVisibility());
        row(book, R.id.listview_1, 0).findViewById(R.id.textview_delete).performClick();
        waitUntil(() -> count(book, R.id.listview_1) == 1);
        // Deleting the default 甲 makes the remaining 乙 the default, and the invoice book's only
        // address keeps its own default.
        assertEquals(View.VISIBLE, row(book, R.id.listview_1, 0).findViewById(R.id.textview_mrdz).getVisibility());
        ShippingAddressActivity invoices = open(ShippingAddressActivity.class, addressBook("发票地址", "主页"));
        waitUntil(() -> count(invoices, R.id.listview_1) == 1);
        assertEquals(View.VISIBLE, row(invoices, R.id.listview_1, 0).findViewById(R.id.textview_mrdz).getVisibility());
    }
}
