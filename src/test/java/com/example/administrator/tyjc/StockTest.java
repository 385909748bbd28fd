/*
 * Tests two screens through their views. SpkcActivity is opened after signIn. A warehouse and then
 * a company are picked from two spinners, the query button is clicked, and the expandable list's
 * new adapter is read back. CgsqglActivity's list is read once its adapter appears. The helpers
 * keep no shared state. choose and query each wait for one asynchronous step before taking the
 * next, and held adds up batch counts from the store so that the screen's figures can be checked
 * against the data.
 */
package com.example.administrator.tyjc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.two.CgsqglActivity;
import com.example.administrator.tyjc.activity.two.SpkcActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 商品库存 (stock by warehouse and company) and 采购申请管理 (the purchase requests of a pharmacy). */
public class StockTest extends ScreenTest {

    /** picks an entry of a spinner by its label, as a person does */
    private static void choose(Spinner s, String label) {
        // The adapter may arrive after the screen opens, so nothing is picked until it holds at
        // least one entry.
        waitUntil(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            // Labels are matched with equals against getItem, so the adapter's items must be the
            // label strings themselves; any other item type never matches and the loop ends in the
            // AssertionError.
            if (label.equals(s.getAdapter().getItem(i))) {
                s.setSelection(i);
                // The listener is called directly so that the selection takes effect in this step
                // and does not wait for a layout pass; the view argument it gets is null.
                s.getOnItemSelectedListener().onItemSelected(s, null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** 商品库存 opened, the warehouse and company chosen and queried; the stock groups shown */
    private static ExpandableListAdapter query(SpkcActivity a, String warehouse, String company, int companies) {
        Spinner companySpinner = (Spinner) a.findViewById(R.id.spinner2);
        waitUntil(() -> companySpinner.getAdapter() != null); // the first warehouse's companies, shown at start
        // The warehouse is picked first because the company spinner's entries depend on it.
        choose((Spinner) a.findViewById(R.id.spinner1), warehouse);
        // A company count equal to the expected one is taken as the sign that the chosen
        // warehouse's companies have loaded. In the calls below, 洛阳市分仓 gives 1 and 河南省总仓（郑州） gives
        // 2.
        waitUntil(() -> companySpinner.getAdapter().getCount() == companies);
        choose(companySpinner, company);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.id_elv_listview);
        ExpandableListAdapter before = list.getExpandableListAdapter();
        a.findViewById(R.id.button1).performClick();
        // The query result is detected by the adapter object changing. If the click only refilled
        // the same adapter, this condition would never become true.
        waitUntil(() -> list.getExpandableListAdapter() != before);
        return list.getExpandableListAdapter();
    }

    /** the group row of a product name: name, spec, maker, boxes, pieces */
    private static View line(ExpandableListAdapter a, String name) {
        for (int g = 0; g < a.getGroupCount(); g++) {
            // A null convertView and parent make the adapter build a fresh row for each group it
            // checks.
            View v = a.getGroupView(g, false, null, null);
            if (name.equals(text(v, R.id.textview1))) {
                return v;
            }
        }
        throw new AssertionError("no line " + name);
    }

    /** boxes of a product in a warehouse, as the store holds them */
    private static int held(String warehouse, String productId) {
        int n = 0;
        for (JSONObject b : store().first("warehouses", "id", warehouse).getJSONArray("batches").toJavaList(JSONObject.class)) {
            // Only batches of the given product add their count. For example, two P1 batches
            // holding 3 and 5 boxes give 8.
            n += productId.equals(b.getString("productId")) ? b.getIntValue("count") : 0;
        }
        return n;
    }

    @Test
    public void showsACompanysStockInAWarehouse() {
        signIn("sjqd");
        SpkcActivity a = open(SpkcActivity.class);
        ExpandableListAdapter stock = query(a, "洛阳市分仓", "九州通医药有限公司", 1);
        assertEquals(2, stock.getGroupCount());
        View p7 = line(stock, "复合维生素B片");
        assertEquals("200", text(p7, R.id.textview4));
        assertEquals("10", text(p7, R.id.textview5));
        // The child of group 0 holds a nested ListView of batches, and its first row is read for
        // the batch number.
        View batches = stock.getChildView(0, 0, true, null, (ViewGroup) a.findViewById(R.id.id_elv_listview));
        View batch = ((ListView) batches.findViewById(R.id.listview1)).getAdapter().getView(0, null, null);
        assertEquals("B202612", text(batch, R.id.textview1));
        // These totals come from the activity's summary views, not from a group row.
        assertEquals("250", text(a, R.id.textview_hshj));
        assertEquals("15", text(a, R.id.textview_jshj));
    }

    @Test
    public void listsPurchaseRequests() {
        signIn("lsyd");
        CgsqglActivity a = open(CgsqglActivity.class);
        ListView lv = a.findViewById(R.id.listview1);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        View newest = lv.getAdapter().getView(0, null, lv);
        assertEquals("国药控股河南有限公司", text(newest, R.id.textview1));
        assertEquals("清热解毒口服液", text(newest, R.id.textview2));
        assertEquals("未通过", text(newest, R.id.textview5));
        // Position 0 is the newest request and position 2 the last of the three.
        assertEquals("已通过", text(lv.getAdapter().getView(2, null, lv), R.id.textview5));
    }

    @Test
    public void showsTheStoresStockPerWarehouse() {
        signIn("djqd");
        SpkcActivity a = open(SpkcActivity.class);
        int all = 0;
        for (JSONObject p : store().table("products")) {
            all += p.getIntValue("spkc");
        }
        // all changes inside the loop, so the lambda below needs this separate, effectively final
        // copy.
        int total = all;
        // Before any query, the summary shows the sum of spkc over all products.
        waitUntil(() -> text(a, R.id.textview_hshj).equals(String.valueOf(total)));
        String inZhengzhou = text(line(query(a, "河南省总仓（郑州）", "九州通医药有限公司", 2), "板蓝根颗粒"), R.id.textview4);
        // The second query runs on the same activity, so its wait compares against the adapter
        // left by the first query.
        String inLuoyang = text(line(query(a, "洛阳市分仓", "九州通医药有限公司", 1), "板蓝根颗粒"), R.id.textview4);
        assertEquals(String.valueOf(held("W1", "P1")), inZhengzhou);
        assertEquals(String.valueOf(held("W2", "P1")), inLuoyang);
        // The product's spkc must equal its boxes in W1 plus W2, so this data holds P1 in those
        // two warehouses only.
        assertEquals(store().first("products", "id", "P1").getIntValue("spkc"), held("W1", "P1") + held("W2", "P1"));
    }
}
