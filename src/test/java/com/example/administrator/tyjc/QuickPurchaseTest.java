/*
 * Drives the quick-purchase, purchase-list and checkout screens end to end and checks what they
 * write to the shared store. Each test signs in, shows a fragment in a bare FragmentActivity held
 * in host or opens an activity, then waits for the asynchronous list load before touching rows.
 * Rows are fetched fresh from the adapter each time, so a view read after a data change must be
 * fetched again. Purchase-list and order records are read back through cart and newOrders by user
 * id. Products a test inserts go into extra so the @After hook can remove them.
 */
package com.example.administrator.tyjc;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.three.SettlementActivity;
import com.example.administrator.tyjc.activity.two.CgddActivity;
import com.example.administrator.tyjc.activity.two.GhdwActivity;
import com.example.administrator.tyjc.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc.fragment.MainThreeFragment;
import com.example.administrator.tyjc.fragment.three.NewThreeFragment;
import com.example.administrator.tyjc.fragment.three.NewThreeFragment1;
import com.example.administrator.tyjc.fragment.three.NewThreeFragment2;
import com.example.administrator.tyjc.model.JsonsRootBean;
import com.example.administrator.tyjc.model.Tpfqypist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick purchase (快速采购, 集采), the purchase list (进货单) and checkout. */
public class QuickPurchaseTest extends ScreenTest {

    /**
     * Products inserted by a test, deleted in removeProducts so later tests see the usual
     * catalogue.
     */
    private final List<JSONObject> extra = new ArrayList<>();
    /**
     * Set by show and used by leaveAndReturn and by tests that read intents the host started, so
     * show must run first.
     */
    private ActivityController<FragmentActivity> host;

    /** other test classes fill purchase lists in the same store */
    @Before
    public void emptyPurchaseLists() {
        // Runs before each test, so counts such as cart("U9").size() start from an empty table.
        for (JSONObject c : store().table("cart")) {
            store().delete("cart", c);
        }
    }

    /**
     * Tears down only what extra recorded; rows inserted any other way stay in the store.
     */
    @After
    public void removeProducts() {
        for (JSONObject p : extra) {
            store().delete("products", p);
        }
    }

    /**
     * Builds a new activity on every call and commits the fragment synchronously with commitNow,
     * so f.getView() is usable as soon as this returns.
     */
    private <F extends Fragment> F show(F f) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** leaves the screen for another one and comes back (the fragments' onStart runs again) */
    private void leaveAndReturn() {
        // Drives the host through onPause/onStop and back through onRestart/onResume, so the
        // fragments' onStart runs again and they reload.
        host.pause().stop();
        host.restart().resume();
    }

    private static ExpandableListView list(Fragment f) {
        return (ExpandableListView) f.getView().findViewById(R.id.id_elv_listview);
    }

    private static BaseExpandableListAdapter adapter(ExpandableListView l) {
        return (BaseExpandableListAdapter) l.getExpandableListAdapter();
    }

    private static int groups(ExpandableListView l) {
        // A null adapter, before the first load ends, counts as zero groups, so waitUntil can poll
        // this from the start.
        return adapter(l) == null ? 0 : adapter(l).getGroupCount();
    }

    /** the first quick-purchase group of that name */
    private static int group(ExpandableListView l, String name) {
        // Linear scan by getCymc; on no match it throws an AssertionError carrying the name, so a
        // changed catalogue fails with the missing product.
        for (int i = 0; i < groups(l); i++) {
            if (name.equals(((JsonsRootBean) adapter(l).getGroup(i)).getCymc())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static View row(ExpandableListView l, int g, int c) {
        // Passing null as convertView makes the adapter inflate and bind a new row, which reflects
        // the data as it stands at this call.
        return adapter(l).getChildView(g, c, false, null, l);
    }

    /** the list stops scrolling with its end in sight (a tall screen shows every row), where it asks for the next page */
    private static void loadMore(ExpandableListView l) {
        // Waits first so the rows are laid out; the list itself is cast to its own
        // OnScrollListener and told scrolling went idle.
        settle(200);
        ((AbsListView.OnScrollListener) l).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void typeCount(View row, String n) {
        // Tapping the count opens a dialog; the newest AlertDialog is taken to be it, and its
        // edit_1 and button_qd are typed into and pressed.
        row.findViewById(R.id.id_tv_count_now).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_1)).setText(n);
        d.findViewById(R.id.button_qd).performClick();
    }

    private static void addToList(Fragment f) {
        // Clears the last toast so the wait below is met only by the toast this click produces.
        ShadowToast.reset();
        f.getView().findViewById(R.id.textView5).performClick();
        waitUntil(() -> toast() != null);
    }

    private static List<JSONObject> cart(String userId) {
        return store().where("cart", c -> userId.equals(c.getString("userId")));
    }

    private static List<JSONObject> newOrders(String userId) {
        // A new order is one of this user with state "0"; a test snapshots these first when older
        // orders may exist.
        return store().where("orders", o -> userId.equals(o.getString("userId")) && "0".equals(o.getString("state")));
    }

    /** test setup: rows on the purchase list, as the quick-purchase screen adds them */
    private static void cartRows(String userId, String... idCountZjcl) {
        // Takes id, count, zjcl triples, so P1,20,4 becomes one map; a length that is not a
        // multiple of three throws ArrayIndexOutOfBoundsException at i + 2.
        List<HashMap<String, String>> items = new ArrayList<>();
        for (int i = 0; i < idCountZjcl.length; i += 3) {
            HashMap<String, String> m = new HashMap<>();
            m.put("id", idCountZjcl[i]);
            m.put("counts", idCountZjcl[i + 1]);
            m.put("zjcl", idCountZjcl[i + 2]);
            items.add(m);
        }
        // The request must answer code 1, else setup fails here rather than later in the screen.
        assertEquals(1, call("/ShopCart/AddControllerCart", "userid", userId, "sources", "1",
                "controllerShopCartList", JSON.toJSONString(items)).getIntValue("code"));
    }

    private static NewReceiptActivity purchaseList(String loginName) {
        signIn(loginName);
        NewReceiptActivity a = open(NewReceiptActivity.class);
        // The rows are read only once relativelayout_jd is GONE, which the tests take as the load
        // being finished.
        waitUntil(() -> a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        return a;
    }

    /**
     * The tall qualifier lets the whole page fit, which loadMore depends on.
     */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void searchAndPageTheQuickPurchaseList() {
        signIn("yygs");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        // Five groups before the extra products exist.
        waitUntil(() -> groups(l) == 5);
        for (int i = 1; i <= 12; i++) {
            // Each copy is parsed from P4's JSON, so the twelve new products carry P4's fields
            // with new ids PK1..PK12 and names ending B to M.
            JSONObject p = JSON.parseObject(store().first("products", "id", "P4").toJSONString());
            p.put("id", "PK" + i);
            p.put("cymc", "快采药" + (char) ('A' + i));
            extra.add(store().insert("products", p));
        }
        ((EditText) f.getView().findViewById(R.id.edit_search)).setText("快采");
        f.getView().findViewById(R.id.text_search).performClick();
        // The search "快采" matches the twelve copies; the first page holds ten.
        waitUntil(() -> groups(l) == 10);
        row(l, 0, 0).findViewById(R.id.id_iv_add).performClick();
        Tpfqypist first = ((JsonsRootBean) adapter(l).getGroup(0)).getTpfqypist().get(0);
        // The first row's count after one tap on add is 20; it is checked again after the next
        // page to show loading more keeps the groups already shown.
        assertEquals(20, first.getCount());
        loadMore(l);
        // The second page brings the remaining two, 10 + 2 = 12.
        waitUntil(() -> groups(l) == 12);
        assertEquals(20, first.getCount());
        loadMore(l);
        // A further request finds nothing and the footer says so, with the group count unchanged.
        waitUntil(() -> "没有更多数据了".equals(text(f.getView(), R.id.view_footer_text)));
        assertEquals(12, groups(l));
        leaveAndReturn();
        // Coming back reloads the list, which shows a single page of ten again.
        waitUntil(() -> groups(l) == 10);
    }

    @Test
    public void setCountsInBothModesAndAddToThePurchaseList() {
        signIn("yygs2");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        waitUntil(() -> groups(l) == 5);
        // 板蓝根颗粒 starts at 10; one tap on add makes it 20, the value stored below.
        View blg = row(l, group(l, "板蓝根颗粒"), 0);
        assertEquals("10", text(blg, R.id.id_tv_count_now));
        blg.findViewById(R.id.id_iv_add).performClick();
        blg.findViewById(R.id.id_cb_select_child).performClick();
        View lh = row(l, group(l, "连花清瘟胶囊"), 0);
        // radioButton2 switches this row's mode, stored as zjcl "2" against the first row's "4".
        lh.findViewById(R.id.radioButton2).performClick();
        lh.findViewById(R.id.id_iv_add).performClick();
        lh.findViewById(R.id.id_cb_select_child).performClick();
        // 2 × 14.80 = 29.60 for 连花清瘟胶囊, leaving 250.00 for 20 of 板蓝根颗粒, i.e. 12.50 each.
        assertEquals("¥279.60", text(f.getView(), R.id.id_tv_totalPrice));
        addToList(f);
        assertEquals("成功加入进货单", toast());
        List<JSONObject> rows = cart("U9");
        assertEquals(2, rows.size());
        // The two cart rows come back in no fixed order, so P1 is picked by productId and the
        // other row is whichever remains.
        JSONObject p1 = rows.get(0).getString("productId").equals("P1") ? rows.get(0) : rows.get(1);
        JSONObject p2 = rows.get(0) == p1 ? rows.get(1) : rows.get(0);
        assertEquals(20, p1.getIntValue("counts"));
        assertEquals("4", p1.getString("zjcl"));
        assertEquals(2, p2.getIntValue("counts"));
        assertEquals("2", p2.getString("zjcl"));
        assertEquals(14.8, p2.getDoubleValue("price"), 0.001);
    }

    @Test
    public void provincialUserAddsForAChosenBuyerUnit() {
        signIn("sjqd");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        // This user sees nine groups, not the five of the yygs users.
        waitUntil(() -> groups(l) == 9);
        f.getView().findViewById(R.id.relativelayout_ghdw).performClick();
        // The buyer-unit row starts GhdwActivity for a result; the intent is taken from the host
        // so it can be replayed by hand.
        ShadowActivity.IntentForResult asked = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(GhdwActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The activity is opened with a copy of the requested intent so it gets the same extras.
        GhdwActivity g = open(GhdwActivity.class, new Intent(asked.intent));
        ListView units = g.findViewById(R.id.lisview1);
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2);
        units.performItemClick(units.getAdapter().getView(0, null, units), 0, 0);
        // Picking a unit ends the picker with result code 2, which is handed back to the host with
        // the picker's result intent.
        assertEquals(2, shadowOf(g).getResultCode());
        shadowOf(host.get()).receiveResult(asked.intent, 2, shadowOf(g).getResultIntent());
        assertEquals("九州通医药有限公司", text(f.getView(), R.id.text_dw));
        row(l, group(l, "蒙脱石散"), 0).findViewById(R.id.id_cb_select_child).performClick();
        addToList(f);
        assertEquals("成功加入进货单", toast());
        JSONObject row = cart("U2").get(0);
        assertEquals("P4", row.getString("productId"));
        // The cart row records the chosen unit in buyPFQYID.
        assertEquals("U6", row.getString("buyPFQYID"));
        // After a successful add the chosen unit is cleared from the screen.
        assertEquals("", text(f.getView(), R.id.text_dw));
    }

    @Test
    public void addFromTheJcList() {
        signIn("zhongduan");
        NewThreeFragment pages = show(new NewThreeFragment());
        // Gives the pager time to attach its child fragments before they are looked up.
        settle(100);
        NewThreeFragment1 one = null;
        NewThreeFragment2 two = null;
        // Each child is matched by type; one holds the quick-purchase list and two the jc list.
        for (Fragment x : pages.getChildFragmentManager().getFragments()) {
            one = x instanceof NewThreeFragment1 ? (NewThreeFragment1) x : one;
            two = x instanceof NewThreeFragment2 ? (NewThreeFragment2) x : two;
        }
        ExpandableListView quick = list(one), jc = list(two);
        waitUntil(() -> groups(quick) == 9 && groups(jc) == 9);
        // Group 4 of the jc list is bound directly and its name checked so the test fails if the
        // order changes.
        View p9 = adapter(jc).getChildView(4, 0, false, null, jc);
        assertEquals("藿香正气水", ((com.example.administrator.tyjc.model.NewThreeFragment2Bean) adapter(jc).getGroup(4)).getCymc());
        p9.findViewById(R.id.id_cb_select_child).performClick();
        addToList(two);
        assertEquals("成功加入进货单", toast());
        JSONObject row = cart("U7").get(0);
        assertEquals("P9", row.getString("productId"));
        assertEquals(10, row.getIntValue("counts"));
        // Rows added from the jc list are stored with ordertype "1" and that list's price.
        assertEquals("1", row.getString("ordertype"));
        assertEquals(9.68, row.getDoubleValue("price"), 0.001);
        // textview_ckjhd in the quick-purchase page opens the purchase list.
        one.getView().findViewById(R.id.textview_ckjhd).performClick();
        assertEquals(NewReceiptActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        leaveAndReturn();
        // Right after returning, the quick-purchase list is empty until its reload fills it back
        // to nine.
        assertEquals(0, groups(quick));
        waitUntil(() -> groups(quick) == 9);
    }

    @Test
    public void deleteARowAndSubmitTheRestAsOrders() {
        // U1 gets P1 20, P4 10 and P5 3; the screen groups them into two groups, the second
        // holding two rows.
        cartRows("U1", "P1", "20", "4", "P4", "10", "4", "P5", "3", "2");
        // Orders already present are remembered so only those made by this submit are counted.
        List<JSONObject> before = newOrders("U1");
        NewReceiptActivity a = purchaseList("lsyd");
        ExpandableListView l = a.findViewById(R.id.id_elv_listview);
        assertEquals(2, groups(l));
        assertEquals(2, adapter(l).getChildrenCount(1));
        // Tapping the row's holder asks for confirmation; the positive button deletes it from the
        // server and the list reloads.
        adapter(l).getChildView(1, 0, false, null, l).findViewById(R.id.holder).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> groups(l) == 2 && adapter(l).getChildrenCount(1) == 1);
        // Three rows minus the deleted one leaves two in the store.
        assertEquals(2, cart("U1").size());
        typeCount(row(l, 1, 0), "3"); // the 拆零 row (头孢克肟胶囊, 6 a case) takes a count that is no whole-case multiple
        // A count the row accepts closes the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        a.findViewById(R.id.textView_tjdd).performClick();
        // Submitting is asynchronous; the next started activity shows when it has finished.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CgddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        List<JSONObject> orders = newOrders("U1");
        orders.removeAll(before);
        // Two groups give two orders; their amounts add to 314.50, which with P1's 250.00 leaves
        // 64.50 for the row that stayed.
        assertEquals(2, orders.size());
        assertEquals(314.5, orders.get(0).getDoubleValue("amount") + orders.get(1).getDoubleValue("amount"), 0.001);
        // Submitted rows are removed from the purchase list.
        assertTrue(cart("U1").isEmpty());
        CgddActivity c = open(CgddActivity.class);
        ListView shown = c.findViewById(R.id.listview1);
        // The order list is re-read on each poll until both new order numbers appear among its
        // rows; rows without textview_ddbh are skipped.
        waitUntil(() -> {
            List<String> nos = new ArrayList<>();
            for (int i = 0; shown.getAdapter() != null && i < shown.getAdapter().getCount(); i++) {
                View v = shown.getAdapter().getView(i, null, shown);
                if (v.findViewById(R.id.textview_ddbh) != null) {
                    nos.add(text(v, R.id.textview_ddbh));
                }
            }
            return nos.toString().contains(orders.get(0).getString("order_No")) && nos.toString().contains(orders.get(1).getString("order_No"));
        });
    }

    @Test
    public void checkOutWithAChosenAddress() {
        for (String name : new String[]{"王一", "王二"}) {
            // Two addresses for U42, each must be saved with code 1, so the list below holds
            // exactly two.
            assertEquals(1, call("/user/AddReceiptAddress", "userId", "U42", "name", name, "porvinceID", "41", "porvinceName", "河南省",
                    "cityID", "4101", "cityName", "郑州市", "areaID", "410102", "areaName", "", "address", "建设路" + name,
                    "mobile", "13912345678").getIntValue("code"));
        }
        cartRows("U42", "P1", "10", "4");
        signIn("djqd3");
        // The chosen rows go to SettlementActivity as maps of group (fu), child (zi) and count,
        // here the first row of the first group with 10.
        ArrayList<HashMap<String, String>> chosen = new ArrayList<>();
        HashMap<String, String> m = new HashMap<>();
        m.put("fu", "0");
        m.put("zi", "0");
        m.put("count", "10");
        chosen.add(m);
        // 10 × 12.50 for P1 gives the 125.0 total passed in and shown below as 125.00.
        SettlementActivity a = open(SettlementActivity.class, new Intent().putExtra("list", chosen).putExtra("totalmoney", 125.0));
        ListView addresses = a.findViewById(R.id.listview_dizhi);
        waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2
                && a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        assertEquals("125.00", text(a, R.id.text_zongjine));
        // Choosing position 1, the second address saved, makes its name the order's receiver.
        addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 0);
        a.findViewById(R.id.text_post).performClick();
        waitUntil(() -> "订单结算成功！".equals(toast()));
        JSONObject o = newOrders("U42").get(0);
        assertEquals("王二", o.getString("receiver"));
        assertEquals(125.0, o.getDoubleValue("amount"), 0.001);
        // Checkout empties the user's purchase list.
        assertTrue(cart("U42").isEmpty());
    }

    @Test
    public void totalsFollowTheChosenRows() {
        cartRows("U44", "P1", "10", "4", "P9", "5", "2");
        NewReceiptActivity a = purchaseList("xjqd2");
        ExpandableListView l = a.findViewById(R.id.id_elv_listview);
        // Both rows are ticked at first; unticking P9 drops the total to 125.00, so its 5 units
        // made up 44.00.
        assertEquals("¥169.00", text(a, R.id.id_tv_totalPrice));
        View p9 = adapter(l).getChildView(0, 1, false, null, l);
        assertEquals("藿香正气水", text(p9, R.id.textview1));
        p9.findViewById(R.id.id_cb_select_child).performClick();
        assertEquals("¥125.00", text(a, R.id.id_tv_totalPrice));
        // Only the ticked P1 row becomes an order, worth 125.0, and the P9 row stays on the
        // purchase list.
        a.findViewById(R.id.textView_tjdd).performClick();
        waitUntil(() -> !newOrders("U44").isEmpty());
        assertEquals(125.0, newOrders("U44").get(0).getDoubleValue("amount"), 0.001);
        assertEquals("P9", cart("U44").get(0).getString("productId"));
    }

    @Test
    public void stockCapsTheCount() {
        signIn("yygs");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        waitUntil(() -> groups(l) == 5);
        int g = group(l, "清热解毒口服液");
        // 70 is refused, 60 accepted, and one more tap on add at 60 is refused, so this product's
        // stock is 60.
        typeCount(row(l, g, 0), "70");
        assertEquals("采购数量超出实际库存数量", toast());
        typeCount(row(l, g, 0), "60");
        // The row is fetched again because the view taken before the dialog still shows the old
        // count.
        View r = row(l, g, 0);
        assertEquals("60", text(r, R.id.id_tv_count_now));
        r.findViewById(R.id.id_iv_add).performClick();
        assertEquals("采购数量超出实际库存数量", toast());
        r.findViewById(R.id.id_cb_select_child).performClick();
        addToList(f);
        assertEquals("成功加入进货单", toast());
        // After the add the list reloads, so the row is looked up again before ticking it.
        waitUntil(() -> groups(l) == 5);
        row(l, group(l, "清热解毒口服液"), 0).findViewById(R.id.id_cb_select_child).performClick();
        addToList(f);
        // The second add of 60 would bring the purchase list to 120 against 60 in stock; it is
        // refused and the stored count stays 60.
        assertEquals("清热解毒口服液采购数量大于库存（库存60，进货单已有60）", toast());
        assertEquals(60, cart("U6").get(0).getIntValue("counts"));
    }

    @Test
    public void buyerUnitIsRequiredForRegionalUsers() {
        signIn("djqd");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        waitUntil(() -> groups(l) == 9);
        // For this user the buyer-unit row is shown and must be filled before adding.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.relativelayout_ghdw).getVisibility());
        row(l, 0, 0).findViewById(R.id.id_cb_select_child).performClick();
        // Clicked directly rather than through addToList because the refusal toast appears without
        // a server call.
        f.getView().findViewById(R.id.textView5).performClick();
        assertEquals("请选择购货单位", toast());
        assertTrue(cart("U3").isEmpty());
    }

    @Test
    public void anEmptySelectionIsRefused() {
        cartRows("U43", "P2", "12", "4");
        NewReceiptActivity a = purchaseList("djqd4");
        ExpandableListView l = a.findViewById(R.id.id_elv_listview);
        // The group box starts ticked with its rows; one tap unticks them all, leaving 0.00.
        adapter(l).getGroupView(0, true, null, l).findViewById(R.id.id_cb_select_parent).performClick();
        assertEquals("¥0.00", text(a, R.id.id_tv_totalPrice));
        a.findViewById(R.id.textView_tjdd).performClick();
        assertEquals("请选择要提交的商品", toast());
        // The refused submit changes neither the purchase list nor the orders.
        assertFalse(cart("U43").isEmpty());
        assertTrue(newOrders("U43").isEmpty());
    }

    @Test
    public void theTotalIsClearedOnceTheRowsAreAdded() {
        signIn("yygs2");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        waitUntil(() -> groups(l) == 5);
        // One tick on 板蓝根颗粒 at its starting count of 10 gives 10 × 12.50 = 125.00.
        row(l, group(l, "板蓝根颗粒"), 0).findViewById(R.id.id_cb_select_child).performClick();
        assertEquals("¥125.00", text(f.getView(), R.id.id_tv_totalPrice));
        addToList(f);
        assertEquals("成功加入进货单", toast());
        waitUntil(() -> groups(l) == 5);
        // After the add and reload nothing is ticked, so the total reads 0.00.
        assertEquals("¥0.00", text(f.getView(), R.id.id_tv_totalPrice));
    }

    @Test
    public void aGroupBoxTicksItsOwnGroup() {
        cartRows("U1", "P1", "20", "4", "P4", "10", "4", "P5", "3", "2");
        NewReceiptActivity a = purchaseList("lsyd");
        ExpandableListView l = a.findViewById(R.id.id_elv_listview);
        // 250.00 for P1 plus 244.50 for the second group.
        assertEquals("¥494.50", text(a, R.id.id_tv_totalPrice));
        View first = adapter(l).getGroupView(0, true, null, l);
        adapter(l).getGroupView(1, true, null, l); // the list binds its groups in order
        // Unticking group 0 removes exactly its 250.00 even though group 1 was bound after this
        // view, so the box acts on its own group.
        first.findViewById(R.id.id_cb_select_parent).performClick();
        assertEquals("¥244.50", text(a, R.id.id_tv_totalPrice));
    }

    @Test
    public void anOverlongCountIsRefused() {
        signIn("yygs");
        MainThreeFragment f = show(new MainThreeFragment());
        ExpandableListView l = list(f);
        waitUntil(() -> groups(l) == 5);
        int g = group(l, "清热解毒口服液");
        String before = text(row(l, g, 0), R.id.id_tv_count_now);
        // 99999999999 is beyond the int range (2147483647); the dialog refuses it and the row
        // keeps its previous count.
        typeCount(row(l, g, 0), "99999999999");
        assertEquals("请输入正确的采购数量", toast());
        assertEquals(before, text(row(l, g, 0), R.id.id_tv_count_now));
    }
}
