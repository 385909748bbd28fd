/*
 * Drives the return screens through creating, listing, editing and each state step, then reads the
 * returns table to check what was saved. Most tests create a return directly over HTTP with
 * newReturn, move it with step, and only then open the detail screen through openReturn, which
 * waits for the load. Rows are bound fresh from the list adapter, and counts are entered through
 * the same dialog helper. Several tests change a return behind an open screen to check that the
 * screen's later action is refused or reloads. The last ones drive the lifecycle by hand to check
 * reload and recreation.
 */
package com.example.administrator.tyjc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.two.ThhglActivity;
import com.example.administrator.tyjc.activity.two.ThhglXjActivity;
import com.example.administrator.tyjc.activity.two.ThhmxActivity;
import com.example.administrator.tyjc.activity.two.thhddActivity;
import com.example.administrator.tyjc.model.ThhglActivityBean;
import com.example.administrator.tyjc.model.ThhmxActivityBean;
import com.example.administrator.tyjc.model.thhddActivityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 退换货: new return, list, detail/edit, state steps, and the rules the stand-in keeps. */
public class ReturnsTest extends ScreenTest {

    /** a one-line return made over HTTP with the fields ThhglXjActivity sends; its id */
    private static String newReturn(String user, String order, String line, int count) {
        // The single line goes in insertinfo as a JSON array of order-line id and count; the new
        // id is the first element of the data array in the reply.
        JSONObject r = call("/Thorder/AddThinfo", "userid", user, "orderid", order, "type", "1", "thpz", "",
                "threason", "包装破损", "ghdwshrxm", "王五", "ghdwshrdh", "13700000000", "ghdwshrdz", "郑州市二七区",
                "reamrk", "", "insertinfo", "[{\"xsdetailid\":\"" + line + "\",\"thcount\":\"" + count + "\"}]");
        return r.getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** POST of a state step (ScreenTest.call posts when given a form) */
    private static void step(String path, String... form) {
        // With no form fields a dummy pair is sent so the call still posts; every step must answer
        // code 1.
        assertEquals(1, call(path, form.length > 0 ? form : new String[]{"x", ""}).getIntValue("code"));
    }

    private static String state(String id) {
        // Reads the first record with that id; a missing id fails with a NullPointerException
        // here.
        return store().first("returns", "id", id).getString("state");
    }

    private static ThhmxActivity openReturn(String id) {
        ThhmxActivity a = open(ThhmxActivity.class, new Intent().putExtra("id", id));
        // Waits until relativelayout_jd is GONE, which the tests take as the detail being loaded.
        waitUntil(() -> a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE);
        return a;
    }

    /** the real row view of a list, as its adapter draws it */
    private static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.listview1);
        // A null convertView makes the adapter inflate a new row bound to item i.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** the row of a return's detail screen that shows the given order line */
    private static View rowOf(ThhmxActivity a, String lineId) {
        ListView lv = a.findViewById(R.id.listview1);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches on the order-line id, not the position, since the detail screen may list
            // more lines than the return holds.
            if (lineId.equals(((ThhmxActivityBean) lv.getAdapter().getItem(i)).getXsdetailid())) {
                return row(a, i);
            }
        }
        // No row for the line fails with its id as the message.
        throw new AssertionError(lineId);
    }

    /** taps the row's count, types n into the count dialog and confirms */
    private static void count(View row, String n) {
        // Tapping textview5 opens the count dialog; the latest AlertDialog is taken to be it.
        row.findViewById(R.id.textview5).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_1)).setText(n);
        d.findViewById(R.id.button_qd).performClick();
    }

    @Test
    public void createReturnForOrderWithTwoLines() throws Exception {
        signIn("sjqd");
        ThhglActivity list = open(ThhglActivity.class);
        withText(list.getWindow().getDecorView(), "新建").performClick();
        // The list's "新建" button only starts the new-return screen, which is then opened
        // separately.
        assertTrue(started(list).endsWith("ThhglXjActivity"));
        ThhglXjActivity xj = open(ThhglXjActivity.class);
        xj.findViewById(R.id.textview_dd).performClick();
        // Choosing the order starts the picker for a result; its intent is kept to deliver the
        // result by hand.
        Intent pick = shadowOf(xj).getNextStartedActivityForResult().intent;
        thhddActivity dd = open(thhddActivity.class, pick);
        ListView orders = dd.findViewById(R.id.listview);
        waitUntil(() -> orders.getAdapter() != null);
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            // Only order O5 is clicked, found by id among the picker's items.
            if ("O5".equals(((thhddActivityBean) orders.getAdapter().getItem(i)).getId())) {
                orders.performItemClick(null, i, 0);
            }
        }
        shadowOf(xj).receiveResult(pick, shadowOf(dd).getResultCode(), shadowOf(dd).getResultIntent());
        // O5 has two lines, which appear once the picked order is returned.
        waitUntil(() -> ((ListView) xj.findViewById(R.id.listview1)).getAdapter().getCount() == 2);
        count(row(xj, 0), "2");
        count(row(xj, 1), "3");
        ((Spinner) xj.findViewById(R.id.spinner_lx)).setSelection(1);
        type(xj, R.id.edit_yy, "近效期");
        type(xj, R.id.edit_xm, "赵六");
        type(xj, R.id.edit_dh, "13600000000");
        type(xj, R.id.edit_dz, "郑州市中原区");
        Uri photo = Uri.parse("content://media/external/images/media/8");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/arrow_left.png"));
        // The photo Uri is backed by a PNG from the app's resources, so reading it yields real
        // image bytes.
        shadowOf(xj.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        xj.findViewById(R.id.textview_sc).performClick();
        // Item 0 of the choice dialog picks from the gallery, which starts another activity for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);            // 从相册选择
        Intent gallery = shadowOf(xj).getNextStartedActivityForResult().intent;
        // RESULT_OK with the Uri as data hands the photo to the screen for upload.
        shadowOf(xj).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        xj.findViewById(R.id.button_tj).performClick();
        waitUntil(xj::isFinishing);
        JSONObject r = store().where("returns", t -> "O5".equals(t.getString("orderId"))).get(0);
        JSONArray lines = r.getJSONArray("lines");
        // Lines are stored in entry order: L9 with 2 and L10 with 3.
        assertEquals("L9:2 L10:3", lines.getJSONObject(0).getString("lineId") + ":" + lines.getJSONObject(0).get("count")
                + " " + lines.getJSONObject(1).getString("lineId") + ":" + lines.getJSONObject(1).get("count"));
        assertEquals("0 1 近效期", r.getString("state") + " " + r.getString("type") + " " + r.getString("threason"));
        // The uploaded photo is kept in the store's images under the key saved as thpz.
        assertTrue(store().images.containsKey(r.getString("thpz")));
    }

    @Test
    public void listReturnsAndOpenOne() {
        signIn("lsyd");
        String id = newReturn("U1", "O2", "L3", 1);
        ThhglActivity list = open(ThhglActivity.class);
        ListView lv = list.findViewById(R.id.listview1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        // Starts at 1 because position 0 holds the list's pull header; other items are skipped by
        // the instanceof check.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            Object b = lv.getAdapter().getItem(i);
            if (b instanceof ThhglActivityBean && id.equals(((ThhglActivityBean) b).getId())) {
                lv.performItemClick(null, i, 0);
            }
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("ThhmxActivity"));
        // The detail is opened with the id the list put in the intent, not with the one the test
        // holds.
        ThhmxActivity a = openReturn(intent.getStringExtra("id"));
        // The return number shown must be the one the store gave this return.
        assertEquals(store().first("returns", "id", id).getString("thorderno"), text(a, R.id.textview16));
        assertEquals("未提交 CG202612020002 包装破损", text(a, R.id.textview17) + " " + text(a, R.id.textview2) + " " + text(a, R.id.textview7));
    }

    @Test
    public void changeLinesAndReason() {
        signIn("lsyd");
        String id = newReturn("U1", "O2", "L3", 2);
        ThhmxActivity a = openReturn(id);
        ((CheckBox) rowOf(a, "L3").findViewById(R.id.checkbox1)).setChecked(false);   // L3 out
        View l4 = rowOf(a, "L4");
        ((CheckBox) l4.findViewById(R.id.checkbox1)).setChecked(true);           // L4 in, 5 of it
        // The count is typed after ticking L4, so it applies to a chosen line.
        count(l4, "5");
        type(a, R.id.textview7, "发错货");
        a.findViewById(R.id.button_xg).performClick();
        waitUntil(a::isFinishing);
        JSONObject r = store().first("returns", "id", id);
        assertEquals("发错货", r.getString("threason"));
        JSONArray lines = r.getJSONArray("lines");
        // Only L4 with 5 is left after saving.
        assertEquals("1 L4 5", lines.size() + " " + lines.getJSONObject(0).getString("lineId") + " " + lines.getJSONObject(0).get("count"));
    }

    @Test
    public void submitForReview() {
        signIn("lsyd");
        String id = newReturn("U1", "O3", "L6", 1);
        ThhmxActivity a = openReturn(id);
        a.findViewById(R.id.button_tjsh).performClick();
        waitUntil(a::isFinishing);
        // Submitting for review moves the return to state "1".
        assertEquals("1", state(id));
    }

    @Test
    public void voidOne() {
        signIn("lsyd");
        String id = newReturn("U1", "O3", "L7", 3);
        ThhmxActivity a = openReturn(id);
        a.findViewById(R.id.button_zf).performClick();
        waitUntil(a::isFinishing);
        // Voiding sets state "9".
        assertEquals("9", state(id));
    }

    /** a return of an O2 line, submitted and approved by the seller (待发货) */
    private static String approvedReturn(String line, int count) {
        String id = newReturn("U1", "O2", line, count);
        // The submit step puts the user and return id in the path, not in a form.
        step("/Thorder/U1/" + id + "/CheckThinfo");
        step("/Thorder/AuditThinfo", "userid", "U9", "thorderid", id, "flag", "1");   // the seller approves
        return id;
    }

    @Test
    public void shipAndComplete() {
        signIn("lsyd");
        String id = approvedReturn("L4", 2);
        ThhmxActivity a = openReturn(id);
        // Only an approved return shows the ship button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_fh).getVisibility());
        type(a, R.id.textview12, "顺丰速运");
        type(a, R.id.textview13, "SF1234567890");
        a.findViewById(R.id.button_fh).performClick();
        waitUntil(a::isFinishing);
        JSONObject r = store().first("returns", "id", id);
        assertEquals("4 顺丰速运 SF1234567890", r.getString("state") + " " + r.getString("wlmc") + " " + r.getString("wldh"));
        step("/Thorder/ReceiveThinfo", "userid", "U9", "thorderid", id);               // the seller has the goods
        // A fresh screen is opened so the buttons match the state after the seller's receive step.
        ThhmxActivity b = openReturn(id);
        b.findViewById(R.id.button_wc).performClick();
        waitUntil(b::isFinishing);
        // Shipping set state "4" with carrier and tracking number; completing after receipt sets
        // "7".
        assertEquals("7", state(id));
    }

    @Test
    public void aCarrierNameWithASlashIsShippedAsTyped() {
        signIn("lsyd");
        String id = approvedReturn("L4", 1);
        ThhmxActivity a = openReturn(id);
        type(a, R.id.textview12, "德邦/DEPPON");
        type(a, R.id.textview13, "DP2026");
        a.findViewById(R.id.button_fh).performClick();
        waitUntil(a::isFinishing);
        JSONObject r = store().first("returns", "id", id);
        // The carrier text is stored exactly as typed, slash included.
        assertEquals("4 德邦/DEPPON", r.getString("state") + " " + r.getString("wlmc"));
    }

    @Test
    public void countAboveWhatWasBoughtIsRefused() {
        signIn("lsyd");
        String id = newReturn("U1", "O2", "L5", 1);          // L5: 10 bought
        ThhmxActivity a = openReturn(id);                     // shows 10 returnable
        newReturn("U1", "O2", "L5", 8);                       // meanwhile another return takes 8
        // The screen still offers 10, but with 8 taken by the other return, 10 + 8 = 18 exceeds
        // the 10 bought.
        count(rowOf(a, "L5"), "10");
        a.findViewById(R.id.button_xg).performClick();
        waitUntil(() -> toast() != null && toast().contains("超出"));
        // The refusal keeps the screen open and the stored count at 1.
        assertFalse(a.isFinishing());
        assertEquals(1, store().first("returns", "id", id).getJSONArray("lines").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void stepTheStateDoesNotAllowIsRefused() {
        signIn("lsyd");
        String id = newReturn("U1", "O3", "L6", 2);
        ThhmxActivity a = openReturn(id);
        step("/Thorder/U1/" + id + "/CheckVoidThinfo");       // voided elsewhere meanwhile
        a.findViewById(R.id.button_tjsh).performClick();
        // The screen still shows submit, but the server refuses because the return was voided, and
        // the state stays "9".
        waitUntil(() -> "已作废的退换货单不能提交审核".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("9", state(id));
    }

    @Test
    public void noDataNoteGoesWhenTheReloadedListHasReturns() {
        signIn("djqd");                                        // no returns yet
        // Built through a controller so the lifecycle can be driven by hand below.
        ActivityController<ThhglActivity> shown = Robolectric.buildActivity(ThhglActivity.class).setup();
        ThhglActivity list = shown.get();
        waitUntil(() -> list.findViewById(R.id.relativelayout_nodata).getVisibility() == View.VISIBLE);
        // The ordered JSONObject keeps fields in insertion order; the store assigns the id read on
        // the next lines.
        JSONObject t = new JSONObject(true);                   // a return saved meanwhile (新建)
        t.put("userId", "U3");
        t.put("orderId", "O32");
        t.put("state", "0");
        t.put("createtime", "2026-12-18 09:00:00");
        t.put("lines", new JSONArray());
        store().insert("returns", t);
        t.put("thorderno", "TH20261218" + t.getString("id").substring(1));
        // Leaving and coming back runs onRestart and onStart, which reload the list.
        shown.pause().stop().restart().start().resume();       // back on the list, which reloads
        // Two list entries, the pull header and the new return, mean the reload has arrived.
        waitUntil(() -> count(list, R.id.listview1) == 2);     // the pull header and the return
        assertEquals(View.GONE, list.findViewById(R.id.relativelayout_nodata).getVisibility());
    }

    @Test
    public void photoArrivesAfterTheScreenWasRecreated() throws Exception {
        signIn("lsyd");
        String id = newReturn("U1", "O3", "L7", 1);
        ActivityController<ThhmxActivity> shown = Robolectric.buildActivity(ThhmxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThhmxActivity.class).putExtra("id", id)).setup();
        waitUntil(() -> loaded(shown.get()));
        // Both permissions are granted so the camera choice proceeds without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        shown.get().findViewById(R.id.textview_sc).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_check_from_pz).performClick();
        Intent camera = shadowOf(shown.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The image is written to the output Uri's path before the result is delivered.
        Files.copy(Paths.get("src/main/res/mipmap/arrow_left.png"), Paths.get(photo.getPath()),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);     // the camera app writes the photo
        // Recreating swaps in a new activity instance, so the result must reach a screen that did
        // not start the camera.
        shown.recreate();                                      // the screen was rebuilt meanwhile
        ThhmxActivity a = shown.get();
        waitUntil(() -> loaded(a));
        // The result carries no data intent; the image has to be found through the output location
        // the first instance chose.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // A drawable on the ImageView shows that location survived recreation.
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.textview5)).getDrawable());
    }
}
