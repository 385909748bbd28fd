/*
 * Exercises the home tab: the home fragment, search, the brand list, categories, product detail
 * and adding to the purchase list. Screens read from the test store, so expected counts and texts
 * come from store() or from seeded rows. Paged lists show 12 rows per page, so tests that need
 * more rows insert copies of a product with addProducts. Each insert is recorded in extra, and the
 * @After method removes them. Purchase-list tests open the detail popup, change the count and
 * check the cart rows summed by cart.
 */
package com.example.administrator.tyjc;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.one.DrugDetailsActivity;
import com.example.administrator.tyjc.activity.one.FlcxActivity;
import com.example.administrator.tyjc.activity.one.FlcxListActivity;
import com.example.administrator.tyjc.activity.one.GoodsListActivity;
import com.example.administrator.tyjc.activity.one.NewDrugDetailsActivity;
import com.example.administrator.tyjc.activity.one.SearchActivity;
import com.example.administrator.tyjc.activity.one.SearchListActivity;
import com.example.administrator.tyjc.fragment.MainOneFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: home page, search, 品牌专区, categories, product detail, 加入进货单. */
public class HomeTest extends ScreenTest {

    /**
     * Products inserted by the current test, kept so they can be deleted after it.
     */
    private final List<JSONObject> extra = new ArrayList<>();

    /** n more products named prefix+i (copies of P1), removed after the test: the seed has too few to page by 12 */
    private void addProducts(String prefix, int n) {
        // Each copy is parsed from P1's JSON text, so it is a separate object from the stored P1.
        // The id "PH" plus the prefix's hash plus "_" plus i keeps copies distinct across
        // prefixes. Prefix 分页药 with n 14 gives names 分页药1 to 分页药14 in both name fields.
        for (int i = 1; i <= n; i++) {
            JSONObject p = JSON.parseObject(store().first("products", "id", "P1").toJSONString());
            p.put("id", "PH" + prefix.hashCode() + "_" + i);
            p.put("cymc", prefix + i);
            p.put("tymc", prefix + i);
            extra.add(store().insert("products", p));
        }
    }

    /**
     * Runs after each test, including failing ones, and deletes exactly the products that test
     * inserted.
     */
    @After
    public void removeProducts() {
        for (JSONObject p : extra) {
            store().delete("products", p);
        }
    }

    /**
     * The first settle lets the RecyclerView lay out before scrolling. The 100000-pixel scroll
     * reaches the end, and the 1500 settle leaves time for the next page to load and show.
     */
    private static void scrollToEnd(android.app.Activity a) {
        settle(100);
        ((RecyclerView) a.findViewById(R.id.recyclerview)).scrollBy(0, 100000);
        settle(1500);
    }

    /**
     * Types the text into the search field and taps the screen's search action.
     */
    private static void search(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.edit_search)).setText(text);
        a.findViewById(R.id.text_search).performClick();
    }

    @Test
    public void homePageIsFilledFromTheStore() {
        // A bare FragmentActivity hosts MainOneFragment; commitNow attaches it at once. The
        // loading layout going GONE marks the data as shown.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainOneFragment()).commitNow();
        waitUntil(() -> host.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        // Expected figures come from the store: orders in any of the four listed states, all
        // products, and products marked isNew.
        int orders = store().where("orders", o -> java.util.Arrays.asList("20", "30", "40", "50").contains(o.getString("state"))).size();
        assertEquals(String.valueOf(store().table("products").size()), text(host, R.id.textview1));
        assertEquals(String.valueOf(orders), text(host, R.id.textview5));
        int news = store().where("products", p -> "1".equals(p.getString("isNew"))).size();
        assertEquals(news, ((ListView) host.findViewById(R.id.listview_new)).getAdapter().getCount());
        assertEquals(6, rows(host));
        settle(100);
        ((RecyclerView) host.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals("P1", i.getStringExtra("id"));
        host.findViewById(R.id.textview_gd).performClick();
        assertEquals("品牌专区", shadowOf(host).getNextStartedActivity().getStringExtra("pd_url"));
    }

    @Test
    public void searchByNameAndPageOn() {
        addProducts("分页药", 14);
        SearchActivity s = open(SearchActivity.class);
        ((EditText) s.findViewById(R.id.edit_text)).setText(" 分页 ");
        s.findViewById(R.id.button_cx).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals("分页", i.getStringExtra("ProductName"));
        SearchListActivity a = open(SearchListActivity.class, i);
        // 14 matches: 12 on the first page and the last 2 after scrolling, since 12 + 2 = 14.
        waitUntil(() -> rows(a) == 12);
        scrollToEnd(a);
        waitUntil(() -> rows(a) == 14);
    }

    @Test
    public void emptySearchFindsNothing() {
        SearchActivity s = open(SearchActivity.class);
        // With nothing typed, the search is refused with a toast.
        s.findViewById(R.id.button_cx).performClick();
        assertEquals("请输入要搜索的内容", toast());
        GoodsListActivity a = open(GoodsListActivity.class, new Intent().putExtra("pd_url", "品牌专区"));
        waitUntil(() -> rows(a) > 0);
        search(a, "不存在的药");
        waitUntil(() -> "没有找到您要搜索的内容".equals(toast()));
        // A search with no match leaves the list with no rows.
        assertEquals(0, rows(a));
    }

    @Test
    public void brandListAndSearchInIt() {
        GoodsListActivity a = open(GoodsListActivity.class, new Intent().putExtra("pd_url", "品牌专区"));
        // The first page holds at most 12 products, so the expected count is the smaller of 12 and
        // the table size.
        waitUntil(() -> rows(a) == Math.min(12, store().table("products").size()));
        search(a, "板蓝根");
        // Two products match; the second must open P10.
        waitUntil(() -> rows(a) == 2);
        settle(100);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertTrue(text(rv.getChildAt(1), R.id.teach_item_name).contains("板蓝根"));
        rv.getChildAt(1).performClick();
        assertEquals("P10", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void searchPagingEndsWhereTheRowsEnd() {
        // Exactly 12 matches fill the first page, so scrolling asks for a second page that has no
        // rows.
        addProducts("整页药", 12);
        GoodsListActivity a = open(GoodsListActivity.class, new Intent().putExtra("pd_url", "品牌专区"));
        waitUntil(() -> rows(a) > 0);
        search(a, "整页药");
        waitUntil(() -> rows(a) == 12);
        scrollToEnd(a);
        // Fifty rounds of waitUntil and a 20 ms sleep add up to 1000 ms of sleep before the count
        // is checked. It must still be 12.
        for (int k = 0; k < 50; k++) {   // the page-2 answer changes nothing on screen: give it time to arrive
            waitUntil(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals(12, rows(a));
    }

    @Test
    public void browseCategoriesAndListOne() {
        FlcxActivity a = open(FlcxActivity.class);
        waitUntil(() -> a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        ListView left = a.findViewById(R.id.listview_sp), right = a.findViewById(R.id.listview_lb);
        assertEquals(2, left.getAdapter().getCount());
        // An item click at position 1 with no view selects the second top-level category and fills
        // the right-hand list.
        left.performItemClick(null, 1, 0);
        View row = right.getAdapter().getView(0, null, right);
        assertEquals("抗生素", text(row, R.id.textview_zlname));
        ((TagFlowLayout) row.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("C211", i.getStringExtra("sanji"));
        FlcxListActivity list = open(FlcxListActivity.class, i);
        waitUntil(() -> rows(list) == 1);
        right.getAdapter().getView(0, null, right).findViewById(R.id.textview_zlname).performClick();
        FlcxListActivity level2 = open(FlcxListActivity.class, shadowOf(a).getNextStartedActivity());
        waitUntil(() -> rows(level2) == 2);
    }

    @Test
    public void noCategoriesLeavesTheListsEmpty() {
        // All categories are deleted. The finally block inserts the same objects back, even if an
        // assertion fails, so later tests still see them.
        List<JSONObject> categories = store().table("categories");
        for (JSONObject c : categories) {
            store().delete("categories", c);
        }
        try {
            FlcxActivity a = open(FlcxActivity.class);
            waitUntil(() -> a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
            assertEquals(0, ((ListView) a.findViewById(R.id.listview_sp)).getAdapter().getCount());
        } finally {
            for (JSONObject c : categories) {
                store().insert("categories", c);
            }
        }
    }

    @Test
    public void searchAfterAnEmptyCategoryAndPagingAfterAShortSearch() {
        addProducts("翻页药", 13);
        FlcxListActivity a = open(FlcxListActivity.class,
                new Intent().putExtra("yiji", "C2").putExtra("erji", "C23").putExtra("sanji", "C231"));
        // C231 has no products, so the empty layout jd1 is shown; searches afterwards must still
        // fill the list.
        waitUntil(() -> a.findViewById(R.id.relativelayout_jd1).getVisibility() == View.VISIBLE);
        search(a, "阿莫西林");
        waitUntil(() -> rows(a) == 1);
        search(a, "翻页药");
        waitUntil(() -> rows(a) == 12);
        scrollToEnd(a);
        // 13 matches: 12 on the first page, then 1 more after scrolling.
        waitUntil(() -> rows(a) == 13);
    }

    @Test
    public void productDetailHasTwoPages() {
        NewDrugDetailsActivity a = open(NewDrugDetailsActivity.class,
                new Intent().putExtra("id", "P3").putExtra("titleText", "感冒灵颗粒"));
        settle(100);
        waitUntil(() -> "感冒灵颗粒".equals(text(a, R.id.textview1)) && "九州通医药有限公司".equals(text(a, R.id.home_text_gys)));
        assertEquals("¥9.90", text(a, R.id.textview0_5));
        assertEquals("8", text(a, R.id.home_text_kc));
        // The second-page button must make btn_one12 visible.
        a.findViewById(R.id.btn_two).performClick();
        settle(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_one12).getVisibility());
        // The purchase-list button opens DrugDetailsActivity for the same product id.
        a.findViewById(R.id.home_button_jhd).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DrugDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("P3", i.getStringExtra("id"));
    }

    private static DrugDetailsActivity openDetail(String id) {
        DrugDetailsActivity a = open(DrugDetailsActivity.class, new Intent().putExtra("id", id).putExtra("titleText", "商品"));
        // relativelayout_1 becoming visible is taken as the sign that the product has loaded.
        waitUntil(() -> a.findViewById(R.id.relativelayout_1).getVisibility() == View.VISIBLE);
        return a;
    }

    private static View popup(DrugDetailsActivity a) {
        a.findViewById(R.id.linearlayout_drugdetailsactivity_1).performClick();
        // The popup is found through the application's shadow and must be showing before its
        // content view is returned.
        PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /**
     * Sums counts over every cart row for this user, product and zjcl, since more than one row may
     * match.
     */
    private static int cart(String userId, String productId, String zjcl) {
        int n = 0;
        for (JSONObject c : store().where("cart", c -> userId.equals(c.getString("userId"))
                && productId.equals(c.getString("productId")) && zjcl.equals(c.getString("zjcl")))) {
            n += c.getIntValue("counts");
        }
        return n;
    }

    @Test
    public void addToPurchaseListWholeAndSplit() {
        signIn("zhongduan");
        DrugDetailsActivity a = openDetail("P1");
        View p = popup(a);
        p.findViewById(R.id.radioButton2).performClick();
        p.findViewById(R.id.linearlayout_jiahao).performClick();
        p.findViewById(R.id.linearlayout_jiahao).performClick();
        // With the second radio button chosen, two plus taps bring the count to 3. The total 37.50
        // is 3 × 12.50.
        assertEquals("3", text(p, R.id.drugdetailsactivity_popupwindow_textview_1));
        assertEquals("37.50", text(p, R.id.textview_heji));
        p.findViewById(R.id.button_add).performClick();
        waitUntil(() -> "成功加入进货单".equals(toast()));
        // That add is stored under zjcl "2".
        assertEquals(3, cart("U7", "P1", "2"));
        View q = popup(a);
        // A new popup starts at 10, and one plus tap gives 20, so this mode moves in steps of 10.
        // It is stored under zjcl "4".
        assertEquals("10", text(q, R.id.drugdetailsactivity_popupwindow_textview_1));
        q.findViewById(R.id.linearlayout_jiahao).performClick();
        assertEquals("20", text(q, R.id.drugdetailsactivity_popupwindow_textview_1));
        q.findViewById(R.id.button_add).performClick();
        waitUntil(() -> cart("U7", "P1", "4") == 20);
    }

    @Test
    public void countIsCappedByStock() {
        signIn("yygs2");
        DrugDetailsActivity a = openDetail("P2");
        View p = popup(a);
        // Twelve plus taps push past the stock: a toast warns and the count stays at 144.
        for (int k = 0; k < 12; k++) {
            p.findViewById(R.id.linearlayout_jiahao).performClick();
        }
        assertEquals("当前选择的商品数量大于库存", toast());
        assertEquals("144", text(p, R.id.drugdetailsactivity_popupwindow_textview_1));
        p.findViewById(R.id.button_add).performClick();
        waitUntil(() -> cart("U9", "P2", "4") == 144);
        View q = popup(a);
        // A second add fails because the cart already holds 144, and the cart total stays the
        // same.
        q.findViewById(R.id.button_add).performClick();
        waitUntil(() -> "加入进货单失败".equals(toast()));
        assertEquals(144, cart("U9", "P2", "4"));
    }
}
