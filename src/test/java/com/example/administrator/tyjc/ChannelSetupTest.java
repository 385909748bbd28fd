/*
 * Covers channel setup: the channel list, detail, edit and create screens, city and county
 * bindings, and product authorisations with their prices. Tests seed channels with newChannel or
 * endpoint calls, sign in, and step through screens by clicking and opening the Intent each screen
 * started. Picker screens return their choice as an activity result, which Robolectric does not
 * carry between separately built activities. For that reason giveBack passes the picker's result
 * code and Intent to the caller. Each test ends by checking the UI or the stored user or
 * authorization record.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.kxgl.QxzdjActivity;
import com.example.administrator.tyjc.activity.kxgl.SqmxActivity;
import com.example.administrator.tyjc.activity.kxgl.SqmxDetailActivity;
import com.example.administrator.tyjc.activity.kxgl.SqmxTjspActivity;
import com.example.administrator.tyjc.activity.kxgl.SqszActivity;
import com.example.administrator.tyjc.activity.kxgl.XjszDetailActivity;
import com.example.administrator.tyjc.activity.kxgl.XjszTjxjActivity;
import com.example.administrator.tyjc.activity.kxgl.XzqdActivity;
import com.example.administrator.tyjc.activity.two.DjszActivity;
import com.example.administrator.tyjc.activity.two.DjszDetailsActivity;
import com.example.administrator.tyjc.activity.two.DjszXjActivity;
import com.example.administrator.tyjc.activity.two.KxglActivity;
import com.example.administrator.tyjc.activity.two.QdglActivity;
import com.example.administrator.tyjc.activity.two.QdglDetailsActivity;
import com.example.administrator.tyjc.activity.two.QdglUpdateActivity;
import com.example.administrator.tyjc.activity.two.QdglXjActivity;
import com.example.administrator.tyjc.activity.two.XjszActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 控销 › 渠道管理: channels, 地级 and 县级 bindings, authorised products and prices. */
public class ChannelSetupTest extends ScreenTest {

    /**
     * Takes the list id because screens use listview1 or listview. It returns once there is at
     * least one row, so it cannot await an empty list.
     */
    private static ListView list(Activity a, int id) {
        ListView lv = a.findViewById(id);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    /** the index of the row whose view textId shows text */
    private static int row(ListView lv, int textId, String text) {
        // A missing match throws here, so calling row on its own already asserts that the row is
        // present.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(text(lv.getAdapter().getView(i, null, lv), textId))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Item click with position and id both set to i, on a view built freshly from the adapter.
     */
    private static void click(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** the Intent of the screen a screen started last */
    private static Intent nextIntent(Activity a) {
        // Consumes the Intent, so each started screen is read only once.
        return shadowOf(a).getNextStartedActivity();
    }

    /** hands the result a picker screen finished with back to the screen that started it */
    private static void giveBack(Activity caller, Intent request, Activity picker) {
        // The result is read only once the picker is finishing, after it has set it. receiveResult
        // then delivers the code and data to the caller's onActivityResult against the original
        // request Intent.
        waitUntil(picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickView(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void listsAndOpensChannels() {
        // Channel qd_menu is at level "4" with one level "5" child. Signed in as qd_menu, that
        // child's row shows 县级 in textview2, and its detail shows the child's name and city.
        String top = newChannel("U2", "qd_menu", "4");
        newChannel(top, "qd_menu1", "5");
        signIn("qd_menu");
        KxglActivity menu = open(KxglActivity.class);
        clickView(menu, R.id.relativelayout_1);
        QdglActivity qdgl = open(QdglActivity.class, nextIntent(menu));
        ListView lv = list(qdgl, R.id.listview1);
        click(lv, row(lv, R.id.textview2, "县级"));
        Intent detail = nextIntent(qdgl);
        assertEquals(QdglDetailsActivity.class.getName(), detail.getComponent().getClassName());
        QdglDetailsActivity d = open(QdglDetailsActivity.class, detail);
        waitUntil(() -> text(d, R.id.textview5).equals("渠道qd_menu1"));
        assertEquals("郑州市", text(d, R.id.textview2));
    }

    @Test
    public void editsAChannel() {
        signIn("sjqd");
        newChannel("U2", "qd_edit", "4");
        // The detail is opened directly with a loginName extra, with no list in between.
        QdglDetailsActivity d = open(QdglDetailsActivity.class, new Intent().putExtra("loginName", "qd_edit"));
        waitUntil(() -> text(d, R.id.textview4).equals("qd_edit"));
        clickView(d, R.id.button_bj);
        QdglUpdateActivity edit = open(QdglUpdateActivity.class, nextIntent(d));
        ((EditText) edit.findViewById(R.id.editview1)).setText("改名后的渠道");
        ((EditText) edit.findViewById(R.id.editview2)).setText("410102199001011234");
        ((EditText) edit.findViewById(R.id.editview7)).setText("联系人");
        ((EditText) edit.findViewById(R.id.editview8)).setText("13911112222");
        clickView(edit, R.id.button_bc);
        waitUntil(edit::isFinishing);
        JSONObject u = store().first("users", "loginName", "qd_edit");
        assertEquals("改名后的渠道", u.getString("vipName"));
        // Province and password were not typed in this test, so these checks show the save keeps
        // them alongside the new name.
        assertEquals("41", u.getString("provinceID"));
        assertEquals("abc123", u.getString("passWord"));
    }

    @Test
    public void addsAChannel() {
        signIn("sjqd");
        QdglXjActivity xj = open(QdglXjActivity.class);
        ((EditText) xj.findViewById(R.id.editview1)).setText("新的地级渠道");
        ((EditText) xj.findViewById(R.id.editview2)).setText("410102199001011234");
        // Tapping the region field opens a dialog, and accepting its default choice fills the
        // field with the region path. The county code of that choice is then stored with the new
        // channel.
        clickView(xj, R.id.textview3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(xj, R.id.textview3).equals("河南省-郑州市-中原区"));
        ((EditText) xj.findViewById(R.id.editview4)).setText("qd_new1");
        ((EditText) xj.findViewById(R.id.editview5)).setText("abc123");
        ((EditText) xj.findViewById(R.id.editview6)).setText("abc123");
        ((EditText) xj.findViewById(R.id.editview7)).setText("联系人");
        ((EditText) xj.findViewById(R.id.editview8)).setText("13911112222");
        clickView(xj, R.id.button_bc);
        waitUntil(xj::isFinishing);
        JSONObject u = store().first("users", "loginName", "qd_new1");
        // The new channel is stored under U2 with type "4" and the chosen county code.
        assertEquals("U2", u.getString("parentUserId"));
        assertEquals("4", u.getString("vipTypeSID"));
        assertEquals("410102", u.getString("countyID"));
    }

    @Test
    public void disablesAndReenablesAChannel() {
        signIn("sjqd");
        String id = newChannel("U2", "qd_flag", "4");
        QdglDetailsActivity d = open(QdglDetailsActivity.class, new Intent().putExtra("loginName", "qd_flag"));
        waitUntil(() -> text(d, R.id.textview4).equals("qd_flag"));
        // One button toggles both ways. After disabling, its label reads 启用 and channelFlag is
        // "1"; pressing again restores 停用 and "0".
        clickView(d, R.id.button_ty);
        waitUntil(() -> text(d, R.id.button_ty).equals("启用"));
        assertEquals("1", store().first("users", "userId", id).getString("channelFlag"));
        clickView(d, R.id.button_ty);
        waitUntil(() -> text(d, R.id.button_ty).equals("停用"));
        assertEquals("0", store().first("users", "userId", id).getString("channelFlag"));
    }

    @Test
    public void bindsACityLevelUserAndOpensIt() {
        newChannel("U2", "qd_city", "3");
        signIn("qd_city");
        DjszXjActivity xj = open(DjszXjActivity.class);
        ListView lv = list(xj, R.id.listview1);
        // The checkbox sits inside the row, so it is clicked on the row view. The bind button then
        // saves and closes the screen.
        lv.getAdapter().getView(row(lv, R.id.textview4, "djqd2"), null, lv).findViewById(R.id.checkBox1).performClick();
        clickView(xj, R.id.button_bd);
        waitUntil(xj::isFinishing);
        DjszActivity djsz = open(DjszActivity.class);
        ListView bound = list(djsz, R.id.listview1);
        // The newly bound user is expected as the first row of the bound list.
        click(bound, 0);
        Intent detail = nextIntent(djsz);
        assertEquals(DjszDetailsActivity.class.getName(), detail.getComponent().getClassName());
        DjszDetailsActivity d = open(DjszDetailsActivity.class, detail);
        waitUntil(() -> text(d, R.id.textview4).equals("djqd2"));
        clickView(d, R.id.button_bj);
        // The edit button passes the province on as the "provinceID" extra.
        assertEquals("41", nextIntent(d).getStringExtra("provinceID"));
    }

    @Test
    public void bindsACountyLevelUserUnderANodeThenStopsIt() {
        String node = newChannel("U2", "qd_node", "4");
        signIn("sjqd");
        XjszActivity xjsz = open(XjszActivity.class);
        // The node is chosen through a picker screen. After giveBack, the add action passes the
        // chosen node's id as "id".
        clickView(xjsz, R.id.textview1);
        Intent pick = nextIntent(xjsz);
        QxzdjActivity nodes = open(QxzdjActivity.class, pick);
        ListView lv = list(nodes, R.id.listview1);
        click(lv, row(lv, R.id.textview4, "qd_node"));
        giveBack(xjsz, pick, nodes);
        clickView(xjsz, R.id.textview2);
        Intent add = nextIntent(xjsz);
        assertEquals(node, add.getStringExtra("id"));
        XjszTjxjActivity tj = open(XjszTjxjActivity.class, add);
        ListView candidates = list(tj, R.id.listview1);
        // The candidate is chosen in a second picker and returned through the same result path.
        click(candidates, row(candidates, R.id.textview4, "xjqd2"));
        giveBack(xjsz, add, tj);
        // This screen's list uses the id listview, not listview1.
        click(list(xjsz, R.id.listview), 0);
        XjszDetailActivity d = open(XjszDetailActivity.class, nextIntent(xjsz));
        waitUntil(() -> text(d, R.id.textview4).equals("xjqd2"));
        clickView(d, R.id.button_ty);
        waitUntil(() -> text(d, R.id.button_ty).equals("启用"));
        // The stored parentUserId shows the candidate was bound under the chosen node.
        assertEquals(node, store().first("users", "loginName", "xjqd2").getString("parentUserId"));
    }

    /** 授权设置 with the channel of that login name chosen */
    private static SqszActivity sqszFor(String loginName) {
        // Opens the authorisation screen and chooses the channel through the XzqdActivity picker,
        // returning after its result is delivered.
        SqszActivity sqsz = open(SqszActivity.class);
        clickView(sqsz, R.id.textview1);
        Intent pick = nextIntent(sqsz);
        XzqdActivity xzqd = open(XzqdActivity.class, pick);
        ListView channels = list(xzqd, R.id.listview1);
        click(channels, row(channels, R.id.textview4, loginName));
        giveBack(sqsz, pick, xzqd);
        return sqsz;
    }

    /** types a price into a 授权设置 row's dialog and confirms it */
    private static AlertDialog price(View row, String text) {
        // Tapping a row's price field opens a dialog; the text is typed and confirmed. The dialog
        // is returned so the caller can check whether it stayed open.
        row.findViewById(R.id.textview6).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText(text);
        dialog.findViewById(R.id.button_qd).performClick();
        return dialog;
    }

    @Test
    public void authorisesAProductAndSetsItsPrice() {
        signIn("sjqd");
        String channel = newChannel("U2", "qd_auth", "4");
        SqszActivity sqsz = sqszFor("qd_auth");
        clickView(sqsz, R.id.textview2);
        Intent add = nextIntent(sqsz);
        // The add action passes the chosen channel's id as "QDID".
        assertEquals(channel, add.getStringExtra("QDID"));
        SqmxTjspActivity tjsp = open(SqmxTjspActivity.class, add);
        ListView products = list(tjsp, R.id.listview1);
        // Products in the picker are found by the id shown in textview1.
        click(products, row(products, R.id.textview1, "P2"));
        giveBack(sqsz, add, tjsp);
        ListView lv = list(sqsz, R.id.listview1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("连花清瘟胶囊", text(row, R.id.textview3));
        row.findViewById(R.id.button1).performClick();
        // Without a price the row's confirm button is refused with a toast.
        assertEquals("下级采购价格不能为0！", toast());
        price(row, "15.5");
        // The row view is built again from the adapter, so the click goes through a view bound to
        // the row's updated price.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.button1).performClick();
        waitUntil(() -> "价格修改成功".equals(toast()));
        JSONObject a = store().first("authorizations", "channelUserId", channel);
        assertEquals("P2", a.getString("productId"));
        // The price is stored as a number, compared within 0.001.
        assertEquals(15.5, a.getDoubleValue("price"), 0.001);
    }

    @Test
    public void aLoneDecimalPointIsNoPrice() {
        signIn("sjqd");
        String channel = newChannel("U2", "qd_dot", "4");
        // P2 is authorised up front through the endpoint, so the authorisation list has a row
        // without using the product picker.
        call("/ControlMagage/U2/" + channel + "/" + channel + "/P2/AddAuthorizationProduct", "x", "");
        SqszActivity sqsz = sqszFor("qd_dot");
        ListView lv = list(sqsz, R.id.listview1);
        AlertDialog dialog = price(lv.getAdapter().getView(0, null, lv), ".");
        // A lone "." does not count as an amount: a toast asks for one and the dialog stays open.
        assertEquals("请输入金额！", toast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void listsAuthorisationsAndOpensOne() {
        // Top submits a price of 9.9 on its sub channel's authorization. The list row names
        // qd_sub, and the detail receives the authorization id as "ID".
        String top = newChannel("U2", "qd_top", "4");
        String channel = newChannel(top, "qd_sub", "5");
        signIn("qd_top");
        call("/ControlMagage/U2/" + top + "/" + top + "/P3/AddAuthorizationProduct", "x", "");
        call("/ControlMagage/" + top + "/" + channel + "/" + channel + "/P3/AddAuthorizationProduct", "x", "");
        String id = store().first("authorizations", "channelUserId", channel).getString("id");
        call("/ControlMagage/" + top + "/" + id + "/9.9/SubmitChangePrice", "x", "");
        SqmxActivity sqmx = open(SqmxActivity.class);
        ListView lv = list(sqmx, R.id.listview1);
        assertEquals("渠道qd_sub", text(lv.getAdapter().getView(0, null, lv), R.id.textview2));
        click(lv, 0);
        Intent detail = nextIntent(sqmx);
        assertEquals(id, detail.getStringExtra("ID"));
        SqmxDetailActivity d = open(SqmxDetailActivity.class, detail);
        waitUntil(() -> text(d, R.id.textview10).equals("9.9"));
        assertEquals("感冒灵颗粒", text(d, R.id.textview6));
        assertEquals("县级", text(d, R.id.textview2));
    }

    @Test
    public void aBoundUserLeavesTheUnboundList() {
        // Binds U42 directly; the first call returns code 1.
        assertEquals(1, (int) call("/ControlMagage/U2/2/U42/AddBindCity", "x", "").getInteger("code"));
        signIn("sjqd");
        ListView lv = list(open(DjszXjActivity.class), R.id.listview1);
        // Called only for its check, which throws unless djqd4 is listed.
        row(lv, R.id.textview4, "djqd4");
        // No row of the unbound list may show djqd3.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            assertTrue(!"djqd3".equals(text(lv.getAdapter().getView(i, null, lv), R.id.textview4)));
        }
        // Repeating the same bind returns code 0.
        assertEquals(0, (int) call("/ControlMagage/U2/2/U42/AddBindCity", "x", "").getInteger("code"));
    }

    @Test
    public void aDisabledChannelShowsQiyong() {
        String top = newChannel("U2", "qd_list", "4");
        String sub = newChannel(top, "qd_off", "5");
        // Sets the sub channel's flag to 1 directly, so its single row must offer 启用.
        call("/ControlMagage/" + top + "/" + sub + "/1/OnChannelFlag", "x", "");
        signIn("qd_list");
        ListView lv = list(open(QdglActivity.class), R.id.listview1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("启用", text(lv.getAdapter().getView(0, null, lv), R.id.textview1));
    }

    @Test
    public void anUnknownIdGetsCode0() {
        signIn("sjqd");
        // An unknown login name gives a toast, and the loading layout must still end up hidden.
        QdglDetailsActivity d = open(QdglDetailsActivity.class, new Intent().putExtra("loginName", "nobody"));
        waitUntil(() -> "没有这个渠道".equals(toast()));
        assertEquals(View.GONE, d.findViewById(R.id.relativelayout_jd).getVisibility());
        // A price change on an unknown authorization id returns code 0.
        assertEquals(0, (int) call("/ControlMagage/U2/A0/8/SubmitChangePrice", "x", "").getInteger("code"));
    }

    @Test
    public void aFirstChannelShowsOverTheEmptyList() {
        String top = newChannel("U2", "qd_first", "4");
        signIn("qd_first");
        ActivityController<QdglActivity> shown = Robolectric.buildActivity(QdglActivity.class).setup();
        QdglActivity qdgl = shown.get();
        // With no sub channels yet, the screen shows its no-data layout.
        waitUntil(() -> qdgl.findViewById(R.id.relativelayout_nodata).getVisibility() == View.VISIBLE);
        newChannel(top, "qd_first1", "5");
        shown.pause().stop().restart().start().resume(); // back from 新建, the list reloads
        // After one child is added and the screen comes back, there is one row and the no-data
        // layout is hidden.
        assertEquals(1, list(qdgl, R.id.listview1).getAdapter().getCount());
        assertEquals(View.GONE, qdgl.findViewById(R.id.relativelayout_nodata).getVisibility());
    }
}
