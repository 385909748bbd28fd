/*
 * Robolectric tests of the change-request screens, which show a signed-in company's data with its
 * licence list and submit edits to it. Most tests register a fresh account through account, and
 * openLoaded waits until the list adapter, the company name and the invoice field are filled. The
 * tests then change fields, licence images or the region and submit, which finishes the screen,
 * starts the sign-in screen and clears the stored userId. Results are checked by signing in again
 * and reloading, or by reading the store. The row helpers read views and SqbgActivityBean items
 * straight from the listview2 adapter.
 */
package com.example.administrator.tyjc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.four.Sqbg2Activity;
import com.example.administrator.tyjc.activity.four.xxzzActivity;
import com.example.administrator.tyjc.activity.four.SqbgActivity;
import com.example.administrator.tyjc.model.SqbgActivityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 申请变更: SqbgActivity / Sqbg2Activity (opened directly: nothing in the app starts them). */
public class ChangeRequestTest extends ScreenTest {

    /** a new 零售药店 account (registration steps 1-3 of the stand-in) in the given region */
    private static void account(String name, String province, String city, String county) {
        // Each of the three registration calls must answer code 1; the region ids given in the
        // second call come back as the place name, for example 42/4201/420102 as 湖北省武汉市江岸区 in
        // pickARegion.
        assertEquals(1, call("/user/PostFirstRegister", "loginName", name, "passWord", "123456", "passWordToo", "123456",
                "tel", "13912345678", "firstState", "1").getIntValue("code"));
        // vipName becomes the login plus 药房, which submitWaitsForTheLoadedForm and
        // anEmptyRequiredFieldIsRefused compare against.
        assertEquals(1, call("/user/PostSecondRegister", "loginName", name, "vipTypeFID", "3", "vipName", name + "药房",
                "yyzhh", "9141", "porvinceID", province, "cityID", city, "countyID", county, "linkPersonName", "王五",
                "linkPersonFixedTel", "0371-1", "vipAddress", "a@b.cn", "jyfw", "[\"J1\"]").getIntValue("code"));
        assertEquals(1, call("/user/SavePostThreeRegister", "loginName", name, "is_active", "0", "fR_Name", "王五",
                "zcdz", "郑州", "ckAddress", "郑州", "fplxr", "王五", "fplxrdh", "13912345678", "fpdz", "郑州", "hfp", "0")
                .getIntValue("code"));
        signIn(name);
    }

    private static <T extends Activity> T openLoaded(Class<T> c) {
        T a = open(c);
        // All three are waited on because the form is only ready once each has been filled.
        waitUntil(() -> ((ListView) a.findViewById(R.id.listview2)).getAdapter() != null
                && !text(a, R.id.textview1).isEmpty() && !text(a, R.id.fp_textview2).isEmpty());
        return a;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listview2);
    }

    private static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    private static SqbgActivityBean bean(Activity a, int i) {
        return (SqbgActivityBean) list(a).getAdapter().getItem(i);
    }

    /** submits and waits for the hand-off to the sign-in screen */
    private static void submit(Activity a) {
        a.findViewById(R.id.button_qrbg).performClick();
        waitUntil(a::isFinishing);
        // Submitting ends the session: the next screen is the login activity, and the saved userId
        // is empty.
        assertEquals(".activity.reg.LoginActivity", started(a));
        assertEquals("", MyApplication.sharedPreferences.getString("userId", ""));
    }

    private static AlertDialog regionPicker(Activity a, AlertDialog before) {
        a.findViewById(R.id.textview3).performClick();
        // Waiting for a dialog other than before keeps an earlier dialog from being taken for the
        // new one; with null, any dialog counts.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search for the first NumberPicker in a view tree; returns null when there is
     * none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        // The loop condition rechecks instanceof, so a leaf view that is not a group skips the
        // loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void openWithTheCurrentData() {
        signIn("lsyd");
        SqbgActivity a = openLoaded(SqbgActivity.class);
        assertEquals("仁和大药房", text(a, R.id.textview1));
        assertEquals("91410001MA0000001X", text(a, R.id.textview2));
        assertEquals("零售药店", text(a, R.id.textview10));
        assertEquals("是", text(a, R.id.fp_textview2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fp_relativelayout_3).getVisibility());
        assertEquals(2, list(a).getAdapter().getCount());
        assertEquals("药品经营许可证", text(row(a, 0), R.id.textview_12));
        assertEquals("豫AA3710001", text(row(a, 0), R.id.textview_42));
        assertEquals("营业执照", text(row(a, 1), R.id.textview_12));
    }

    @Test
    public void replaceALicenceImageAndAFieldThenSeeThemWhenLoadedAgain() throws Exception {
        account("biangeng1", "41", "4101", "410102");
        Sqbg2Activity a = openLoaded(Sqbg2Activity.class);
        // The click is repeated on every poll until it has started something for a result.
        waitUntil(() -> {   // the business types: 医药公司 and 诊所终端 instead of 零售药店
            a.findViewById(R.id.textview11).performClick();
            return shadowOf(a).peekNextStartedActivityForResult() != null;
        });
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        // The chooser result is fed back by hand: the same intent opens the type list, rows 0 and
        // 3 are checked, confirmed, and its result code and intent are passed to receiveResult.
        xxzzActivity types = open(xxzzActivity.class, choose);
        ListView typeList = types.findViewById(R.id.listview);
        for (int i : new int[]{0, 3}) {
            ((CheckBox) typeList.getAdapter().getView(i, null, typeList).findViewById(R.id.checkBox1)).setChecked(true);
        }
        types.findViewById(R.id.button_qrzz).performClick();
        shadowOf(a).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The new types give four licence rows; the first has no image url yet.
        waitUntil(() -> list(a).getAdapter().getCount() == 4);
        assertEquals("药品经营许可证", text(row(a, 0), R.id.textview_12));
        assertEquals("", bean(a, 0).getUrl());
        Uri uri = Uri.parse("content://media/external/images/media/15");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/arrow_left.png"));
        // The content uri is backed by a bundled png, so the gallery result can be read through
        // the content resolver.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        row(a, 0).findViewById(R.id.textview_xg_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_check_from_gallery).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // The popup's gallery button starts a pick for a result, which is answered with RESULT_OK
        // and that uri.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) a.findViewById(R.id.textview8)).setText("赵六");
        submit(a);

        // submit cleared the session, so the account signs in again before reloading.
        signIn("biangeng1");
        Sqbg2Activity b = openLoaded(Sqbg2Activity.class);
        assertEquals("赵六", text(b, R.id.textview8));
        assertEquals("医药公司、诊所终端", text(b, R.id.textview11));
        assertEquals(4, list(b).getAdapter().getCount());
        String url = bean(b, 0).getUrl();
        // The replaced image was uploaded under /upload/zizhi/ and stored, and the reloaded row
        // shows it.
        assertTrue(url, url.startsWith("/upload/zizhi/"));
        assertNotNull(store().images.get(url));
        waitUntil(() -> ((ImageView) row(b, 0).findViewById(R.id.imageview_12)).getDrawable() != null);
    }

    @Test
    public void aCardNumberStillBeingTypedIsSent() {
        account("biangeng4", "41", "4101", "410102");
        Sqbg2Activity a = openLoaded(Sqbg2Activity.class);
        String title = bean(a, 0).getTitle();
        // The row is taken from the laid-out list, not built from the adapter, because the text
        // must be typed into the row that is displayed.
        EditText card = list(a).getChildAt(0).findViewById(R.id.textview_42);
        card.requestFocus();
        shadowOf(a).setCurrentFocus(card); // what the window reports as focused on a device
        // The field keeps focus while the text changes, so submitting must pick up the text that
        // is still being edited.
        card.setText("豫AA3710009");
        submit(a);
        String userId = store().first("users", "loginName", "biangeng4").getString("userId");
        List<JSONObject> z = store().where("licences",
                r -> userId.equals(r.getString("userId")) && title.equals(r.getString("title")));
        // Exactly one licence row for that title is stored, and it has the new card number.
        assertEquals(1, z.size());
        assertEquals("豫AA3710009", z.get(0).getString("cardNumber"));
    }

    @Test
    public void submitWaitsForTheLoadedForm() {
        account("biangeng5", "41", "4101", "410102");
        // Only create runs, and the submit button stays disabled until the form's data has loaded.
        Sqbg2Activity a = Robolectric.buildActivity(Sqbg2Activity.class).create().get();
        assertFalse(a.findViewById(R.id.button_qrbg).isEnabled());
        waitUntil(() -> a.findViewById(R.id.button_qrbg).isEnabled());
        assertEquals("biangeng5药房", text(a, R.id.textview1));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRebuiltGoesToItsRow() throws Exception {
        account("biangeng6", "41", "4101", "410102");
        ActivityController<Sqbg2Activity> shown = Robolectric.buildActivity(Sqbg2Activity.class).setup();
        waitUntil(() -> list(shown.get()).getAdapter() != null);
        // Granting these permissions lets the camera path go ahead without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        row(shown.get(), 1).findViewById(R.id.textview_xg_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_check_from_pz).performClick();
        Intent camera = shadowOf(shown.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("src/main/res/mipmap/arrow_left.png"), Paths.get(photo.getPath()),
                StandardCopyOption.REPLACE_EXISTING);                // the camera app writes the photo
        Bundle state = new Bundle();                                // the screen is rebuilt meanwhile
        shown.pause().saveInstanceState(state).stop().destroy();
        // The new instance is created from the saved state and only started, so its loads may not
        // have answered yet.
        ActivityController<Sqbg2Activity> again = Robolectric.buildActivity(Sqbg2Activity.class).create(state).start();
        Sqbg2Activity b = again.get();
        shadowOf(b).receiveResult(camera, Activity.RESULT_OK, null);  // before its loads have answered
        again.resume().visible();
        // The photo goes to row 1, where the camera was opened, and row 0 gets no image.
        waitUntil(() -> list(b).getAdapter() != null && bean(b, 1).getUrlbase64() != null);
        assertFalse(bean(b, 1).getUrlbase64().isEmpty());
        assertEquals(null, bean(b, 0).getUrlbase64());
    }

    @Test
    public void pickARegion() {
        account("biangeng2", "42", "4201", "420102");
        Sqbg2Activity a = openLoaded(Sqbg2Activity.class);
        assertEquals("湖北省武汉市江岸区", text(a, R.id.textview3));
        // The positive button accepts the picker's preselected region, 河南省郑州市中原区, and the submit
        // below stores its ids 41/4101/410102.
        regionPicker(a, null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "河南省郑州市中原区".equals(text(a, R.id.textview3)));
        submit(a);
        JSONObject u = store().first("users", "loginName", "biangeng2");
        assertEquals(Arrays.asList("41", "4101", "410102"),
                Arrays.asList(u.getString("provinceID"), u.getString("cityID"), u.getString("countyID")));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        account("biangeng3", "41", "4101", "410102");
        Sqbg2Activity a = openLoaded(Sqbg2Activity.class);
        ((EditText) a.findViewById(R.id.textview1)).setText("");
        a.findViewById(R.id.button_qrbg).performClick();
        waitUntil(() -> "请填写企业名称".equals(toast()));
        assertFalse(a.isFinishing());
        // The refused change leaves the stored company name as registered.
        assertEquals("biangeng3药房", store().first("users", "loginName", "biangeng3").getString("vipName"));
    }

    @Test
    public void theAreaPickerListsEachProvinceOnce() {
        signIn("lsyd");
        Sqbg2Activity a = openLoaded(Sqbg2Activity.class);
        AlertDialog first = regionPicker(a, null);
        // The first picker is cancelled and opened again; the second must still list each province
        // only once.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog second = regionPicker(a, first);
        assertEquals(Arrays.asList("河南省", "湖北省"),
                Arrays.asList(firstPicker(second.getWindow().getDecorView()).getDisplayedValues()));
    }
}
