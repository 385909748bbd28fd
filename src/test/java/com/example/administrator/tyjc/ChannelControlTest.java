/*
 * Drives the channel-control screens under Robolectric. Each test seeds channels or requests
 * through newChannel and direct call endpoints, signs in, and opens a screen. It then reads list
 * rows or detail fields and checks both the UI and the records in store(). The private helpers
 * find a row by the text one of its views shows and click it. They return the Intent of the screen
 * that click started, so the test can open that screen with the same extras. Loading is always
 * awaited with waitUntil rather than assumed.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.kxgl.KxglMainActivity;
import com.example.administrator.tyjc.activity.kxgl.KxqdTjActivity;
import com.example.administrator.tyjc.activity.kxgl.QdcgGxszActivity;
import com.example.administrator.tyjc.activity.kxgl.QdcgGxszDetailActivity;
import com.example.administrator.tyjc.activity.kxgl.QdcgGxszSzActivity;
import com.example.administrator.tyjc.activity.kxgl.SpqdSqjgActivity;
import com.example.administrator.tyjc.activity.kxgl.SpqdSqjgDetailActivity;
import com.example.administrator.tyjc.activity.kxgl.SpqdyygsActivity;
import com.example.administrator.tyjc.activity.two.KxglActivity;
import com.example.administrator.tyjc.activity.two.SpqdCgddActivity;
import com.example.administrator.tyjc.activity.two.SpqdCgddDetailsActivity;
import com.example.administrator.tyjc.activity.two.SpqdCgddMxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 控销管理: purchase relations, approvals (pharma companies, prices, channel orders), channel statistics. */
public class ChannelControlTest extends ScreenTest {

    /**
     * Returns the listview1 list once its adapter holds at least one row. A list that stays empty
     * never passes this wait, so tests that expect zero rows check getChildCount or the adapter
     * instead.
     */
    private static ListView list(Activity a) {
        ListView lv = a.findViewById(R.id.listview1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    /** text of a row's view, "" while the row is not there */
    private static String cell(ListView lv, int i, int id) {
        // The row view is built from the adapter on every call, so the text follows the adapter's
        // current data. The bounds check lets row's -1 flow straight in: a waitUntil on cell keeps
        // retrying while the row is missing instead of throwing.
        return i < 0 || lv.getAdapter() == null || lv.getAdapter().getCount() <= i ? "" : text(lv.getAdapter().getView(i, null, lv), id);
    }

    /** the index of the row whose view textId shows text, or -1 */
    private static int row(ListView lv, int textId, String text) {
        // The adapter null check runs on each pass, so a list with no adapter yet gives -1. When
        // several rows show the same text, the first one wins.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (text.equals(cell(lv, i, textId))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clicks row i with position and id both i. The started screen is read through the ListView's
     * context, which must be the Activity for the cast to hold. getNextStartedActivity consumes
     * the Intent, so each click is followed by exactly one read.
     */
    private static Intent click(ListView lv, int textId, String text) {
        int i = row(lv, textId, text);
        assertTrue("no row " + text, i >= 0);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return shadowOf((Activity) lv.getContext()).getNextStartedActivity();
    }

    /**
     * Same as click, but for a plain view by id; the result is null if the click started nothing.
     */
    private static Intent clickView(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void opensTheMenuAndEachRow() {
        signIn("sjqd");
        KxglMainActivity menu = open(KxglMainActivity.class);
        // The six row ids and six screen classes pair by index: rows[k] must start screens[k],
        // checked by component class name. The opened screen must also not be finishing at once.
        int[] rows = {R.id.rl1, R.id.relativelayout_qdglsq, R.id.rl2, R.id.rl3, R.id.relativelayout_cgdd, R.id.rl4};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{QdcgGxszActivity.class, KxglActivity.class,
                SpqdyygsActivity.class, SpqdSqjgActivity.class, SpqdCgddActivity.class, KxqdTjActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Intent next = clickView(menu, rows[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Opening with the captured Intent gives each screen exactly the extras the menu sent.
            assertEquals(false, open(screens[i], next).isFinishing());
        }
    }

    @Test
    public void setsAChannelsSupplier() {
        // A fresh level "4" channel under U2; the id returned for it is what the list item must
        // hand on as the "id" extra.
        String channel = newChannel("U2", "kx_sup", "4");
        signIn("sjqd");
        Intent detail = click(list(open(QdcgGxszActivity.class)), R.id.textview2, "渠道kx_sup");
        assertEquals(channel, detail.getStringExtra("id"));
        QdcgGxszDetailActivity d = open(QdcgGxszDetailActivity.class, detail);
        waitUntil(() -> text(d, R.id.textview4).equals("渠道kx_sup"));
        // No supplier has been chosen yet, so the supplier field starts out empty.
        assertEquals("", text(d, R.id.textview6));
        QdcgGxszSzActivity sz = open(QdcgGxszSzActivity.class, clickView(d, R.id.button_sz));
        ListView lv = list(sz);
        // The choose button sits inside the row, so it is clicked on the row view rather than
        // through an item click. Saving then closes the setting screen.
        lv.getAdapter().getView(row(lv, R.id.textview2, "国药控股河南有限公司"), null, lv).findViewById(R.id.button1).performClick();
        waitUntil(sz::isFinishing);
        // The same detail Intent is opened again so the saved supplier is loaded fresh.
        QdcgGxszDetailActivity again = open(QdcgGxszDetailActivity.class, detail);
        waitUntil(() -> text(again, R.id.textview6).equals("国药控股河南有限公司"));
        assertEquals("医药公司", text(again, R.id.textview5));
    }

    @Test
    public void approvesAPharmaCompanyBinding() {
        String channel = newChannel("U2", "kx_pf", "4");
        // Creates the pending binding directly through the endpoint, so the approval list has an
        // entry to act on.
        call("/ControlMagage/U2/U6/" + channel + "/AddBindPurchase", "x", "");
        signIn("sjqd");
        ListView lv = list(open(SpqdyygsActivity.class));
        int i = row(lv, R.id.textview4, "渠道kx_pf");
        View r = lv.getAdapter().getView(i, null, lv);
        assertEquals("待审批", text(r, R.id.textview1));
        assertEquals("九州通医药有限公司", text(r, R.id.textview5));
        r.findViewById(R.id.button1).performClick();
        // The row is looked up again inside the wait because the list reloads after approval.
        // Until then, cell yields the old status or "".
        waitUntil(() -> cell(lv, row(lv, R.id.textview4, "渠道kx_pf"), R.id.textview1).equals("已审批"));
        // Approval must also be written to the channel's own user record.
        assertEquals("1", store().first("users", "userId", channel).getString("isBindMedicineCompany"));
    }

    @Test
    public void approvesAPriceRequest() {
        // Two levels: mid under U2 and low under mid. Both get P3 authorised, then mid submits a
        // price of 9.9 on low's authorization, which becomes the request to approve.
        String mid = newChannel("U2", "kx_pm", "4");
        String low = newChannel(mid, "kx_pl", "5");
        call("/ControlMagage/U2/" + mid + "/" + mid + "/P3/AddAuthorizationProduct", "x", "");
        call("/ControlMagage/" + mid + "/" + low + "/" + low + "/P3/AddAuthorizationProduct", "x", "");
        String id = store().first("authorizations", "channelUserId", low).getString("id");
        call("/ControlMagage/" + mid + "/" + id + "/9.9/SubmitChangePrice", "x", "");
        signIn("sjqd");
        ListView lv = list(open(SpqdSqjgActivity.class));
        // The list row names the submitting channel kx_pm, while the detail screen names kx_pl,
        // whose price would change.
        assertEquals("待审批", cell(lv, row(lv, R.id.textview2, "渠道kx_pm"), R.id.textview1));
        SpqdSqjgDetailActivity d = open(SpqdSqjgDetailActivity.class, click(lv, R.id.textview2, "渠道kx_pm"));
        assertEquals("9.9", text(d, R.id.textview10));
        assertEquals("渠道kx_pl", text(d, R.id.textview4));
        assertEquals("感冒灵颗粒", text(d, R.id.textview7));
        // Approving closes the detail screen; a freshly opened list must then show the request as
        // approved.
        clickView(d, R.id.button_sz);
        waitUntil(d::isFinishing);
        ListView again = list(open(SpqdSqjgActivity.class));
        assertEquals("已审批", cell(again, row(again, R.id.textview2, "渠道kx_pm"), R.id.textview1));
    }

    @Test
    public void aPriceRequestGoneOnReturnLeavesTheListEmpty() {
        // Three levels, so that the request mid submits for low shows up for top, who is the one
        // signed in.
        String top = newChannel("U2", "kx_gt", "3");
        String mid = newChannel(top, "kx_gm", "4");
        String low = newChannel(mid, "kx_gl", "5");
        call("/ControlMagage/U2/" + top + "/" + top + "/P3/AddAuthorizationProduct", "x", "");
        call("/ControlMagage/" + top + "/" + mid + "/" + mid + "/P3/AddAuthorizationProduct", "x", "");
        call("/ControlMagage/" + mid + "/" + low + "/" + low + "/P3/AddAuthorizationProduct", "x", "");
        JSONObject request = store().first("authorizations", "channelUserId", low);
        call("/ControlMagage/" + mid + "/" + request.getString("id") + "/9.9/SubmitChangePrice", "x", "");
        signIn("kx_gt");
        // Built through a controller instead of open, so the test can drive the lifecycle by hand
        // afterwards.
        ActivityController<SpqdSqjgActivity> shown = Robolectric.buildActivity(SpqdSqjgActivity.class).setup();
        ListView lv = list(shown.get());
        // Child count is used, so the later zero-row state can be awaited the same way; list
        // cannot await it because it needs at least one row.
        waitUntil(() -> lv.getChildCount() == 1);
        store().delete("authorizations", request);             // gone while the detail screen was open
        shown.pause().stop().restart().resume();                 // back: onStart loads again
        waitUntil(() -> lv.getChildCount() == 0);
    }

    @Test
    public void showsChannelStatisticsAtCityAndCountyLevel() {
        // Top at level "3", one level "4" child and one level "5" grandchild. The default query
        // lists the level-4 child with its region path; the second radio button switches the query
        // to level 5.
        String top = newChannel("U2", "kx_st", "3");
        String city = newChannel(top, "kx_st_d", "4");
        newChannel(city, "kx_st_x", "5");
        signIn("kx_st");
        KxqdTjActivity tj = open(KxqdTjActivity.class);
        clickView(tj, R.id.button_cx);
        ListView lv = list(tj);
        assertEquals("kx_st_d", cell(lv, 0, R.id.textview3));
        assertEquals("河南省-郑州市-中原区", cell(lv, 0, R.id.textview1));
        ((RadioButton) tj.findViewById(R.id.radioButton2)).setChecked(true);
        clickView(tj, R.id.button_cx);
        waitUntil(() -> cell(lv, 0, R.id.textview3).equals("kx_st_x"));
        // At county level only the grandchild appears, so the list holds exactly one row.
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void listsOpensAndApprovesAChannelPurchaseOrder() {
        // Works on a seeded order; its list item must pass "O31" as the "id" extra.
        signIn("djqd");
        Intent detail = click(list(open(SpqdCgddActivity.class)), R.id.textview1, "CG202612060031");
        assertEquals("O31", detail.getStringExtra("id"));
        SpqdCgddDetailsActivity d = open(SpqdCgddDetailsActivity.class, detail);
        waitUntil(() -> text(d, R.id.textview2).equals("CG202612060031"));
        assertEquals("待审批", text(d, R.id.textview1));
        assertEquals("¥676.00", text(d, R.id.textview4));
        assertEquals("宜阳县康源医药有限公司", text(d, R.id.textview6));
        // The lines action is a title bar item found by its text, and the Intent it starts is read
        // from the detail screen.
        withText(d.findViewById(R.id.titleBar), "明细").performClick();
        ListView lines = list(open(SpqdCgddMxActivity.class, shadowOf(d).getNextStartedActivity()));
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("板蓝根颗粒", cell(lines, 0, R.id.textview1));
        // Quantity and unit price of the first of the order's two lines.
        assertEquals("40", cell(lines, 0, R.id.textview4));
        assertEquals("12.50", cell(lines, 0, R.id.textview5));
        // The confirm button approves the order and closes the detail screen; the stored state
        // must then read "10".
        clickView(d, R.id.button_qrbg);
        waitUntil(d::isFinishing);
        assertEquals("10", store().first("orders", "id", "O31").getString("state"));
    }

    @Test
    public void approvedItemsLeaveThePendingState() {
        signIn("sjqd");
        ListView lv = list(open(SpqdCgddActivity.class));
        assertTrue(row(lv, R.id.textview1, "CG202612070032") >= 0);
        // Approval goes through the endpoint directly and returns code 1; a newly opened list must
        // then no longer contain the order.
        assertEquals(1, (int) call("/ControlMagage/U2/O32/UpdateVerifyChannelPurchaseOrder", "x", "").getInteger("code"));
        SpqdCgddActivity after = open(SpqdCgddActivity.class);
        // Only the adapter is awaited, not rows, since the list may now be empty and list would
        // wait on that forever.
        waitUntil(() -> ((ListView) after.findViewById(R.id.listview1)).getAdapter() != null);
        assertEquals(-1, row((ListView) after.findViewById(R.id.listview1), R.id.textview1, "CG202612070032"));
        // Approving the same order a second time is refused with a message.
        JSONObject again = call("/ControlMagage/U2/O32/UpdateVerifyChannelPurchaseOrder", "x", "");
        assertEquals("该订单已审批", again.getString("message"));
        String channel = newChannel("U2", "kx_twice", "4");
        call("/ControlMagage/U2/U9/" + channel + "/AddBindPurchase", "x", "");
        // The same double-call check for a binding approval: the first call returns code 1 and the
        // repeat returns 0.
        assertEquals(1, (int) call("/ControlMagage/U2/" + channel + "/AgreeVerifyBindPfQY", "x", "").getInteger("code"));
        assertEquals(0, (int) call("/ControlMagage/U2/" + channel + "/AgreeVerifyBindPfQY", "x", "").getInteger("code"));
    }

    @Test
    public void statisticsCountOnlyTheChosenLevel() {
        // Two level-4 children under a level-3 top and nothing at level 5, so the county-level
        // query must end with no rows.
        String top = newChannel("U2", "kx_only", "3");
        newChannel(top, "kx_only_d1", "4");
        newChannel(top, "kx_only_d2", "4");
        signIn("kx_only");
        KxqdTjActivity tj = open(KxqdTjActivity.class);
        clickView(tj, R.id.button_cx);
        ListView lv = list(tj);
        // Both rows must be laid out, with kx_only_d1 expected in first place.
        waitUntil(() -> lv.getChildCount() == 2);
        assertEquals("kx_only_d1", cell(lv, 0, R.id.textview3));
        ((RadioButton) tj.findViewById(R.id.radioButton2)).setChecked(true);
        clickView(tj, R.id.button_cx);
        // The adapter check keeps a list that has no adapter yet from passing as empty.
        waitUntil(() -> lv.getAdapter() != null && lv.getChildCount() == 0);
    }
}
