/*
 * Robolectric tests that drive the app's cloud-storage screens against an in-process
 * BackendServer, with accounts, devices, packages and orders seeded through the ShareJobs helpers.
 * Each test builds an activity and then polls with waitFor, which runs the main looper until a
 * backend call lands in the server log or a view shows the expected state. After that, the test
 * checks the text on rows and popups. cloudWithTwoFeeders is the shared setup for two tests: it
 * seeds two devices, a package and a paid order, starts MainActivity so the device list loads, and
 * then follows the me tab to the cloud page. layout forces a measure and layout pass so
 * RecyclerViews create the rows the assertions read.
 */
package sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sharing.ShareJobs.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ColorRes;
import app.res.ViewIds;
import app.route.intents.RoutePaths;
import com.beltetix.cpp.device.cloud.CloudStoragePackageActivity;
import com.beltetix.cpp.device.cloud.OrderActivity;
import com.beltetix.cpp.device.cloud.OrderViewModel;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.widget.popup.PayBottomPopup;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.StartRunner;

/** The cloud-storage jobs, from the me tab's cloud entry against the backend stand-in. */
@RunWith(StartRunner.class)
public class CloudJobTest {

    /** Without a device the plan cards show their prices; a purchase goes to the pay sheet and stays unpaid. */
    @Test
    public void planCardsShowAndAPurchaseStaysUnpaid() {
        // account must come before logIn, because logIn reads this user's phone from
        // server().users.
        account("planuser", "13800006001");
        logIn("planuser");
        // An empty device table is what makes the page show its no-device panel, which is asserted
        // below.
        appDevices(java.util.List.of());
        CloudStoragePackageActivity cloud = Robolectric.buildActivity(CloudStoragePackageActivity.class,
                new Intent(RoutePaths.Me.cloudStorage)).setup().get();
        // The plan cards get their prices only after this list request is answered, so reading
        // them earlier would fail.
        waitFor(() -> server().log.contains("POST /market/api/v1/ware/wareDetail/list"));
        assertTrue(cloud.findViewById(ViewIds.nsv_no_device).isShown());
        View month = cloud.findViewById(ViewIds.one_month_service);
        assertEquals("49", ((TextView) month.findViewById(ViewIds.tv_current_price)).getText().toString());
        TextView pay = cloud.findViewById(ViewIds.tv_pay);
        // Until a plan is picked, the pay label carries no price.
        assertFalse(pay.getText().toString().contains("49"));
        month.performClick();
        // Idling the main looper runs the UI updates the click posted, so the label is read after
        // it changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥49 立即续费", pay.getText().toString());
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lastPopup only matches views inside a shown popup, so this hits the sheet's tv_pay and
        // not the page's button with the same id.
        tapPopup(cloud, ViewIds.tv_pay); // the pay sheet's own pay button
        // Status 1 is the status the seeded paid order uses in cloudWithTwoFeeders, so no order of
        // this user may reach it here.
        for (JsonObject o : server().orders.values()) {
            assertFalse("planuser".equals(o.get("username").getAsString()) && o.get("status").getAsInt() == 1);
        }
        // The page label is unchanged by the unfinished purchase.
        assertEquals("￥49 立即续费", pay.getText().toString());
    }

    /** The trial card on a device card offers the trial month card; taking it shows its validity, a day on. */
    @Test
    public void trialCardShowsTheTrialTaken() {
        account("trialuser", "13800006004");
        logIn("trialuser");
        // These devices exist only on the backend; MainActivity's device list has to fetch them
        // before cards appear.
        server().addDevice("trialuser", "dev-trial-1", "Furspark_BigEye");
        server().addDevice("trialuser", "dev-trial-2", "Furspark_BigEye");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // cards lays the activity out on every poll, so the RecyclerView's child count can grow as
        // rows bind.
        waitFor(() -> cards(main).getChildCount() == 2);
        cards(main).getChildAt(0).findViewById(ViewIds.tv_trial).performClick();
        tapPopup(main, ViewIds.tv_get);
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day after the tap; formatted as yyyy/MM/dd in
        // the default time zone.
        long expected = System.currentTimeMillis() + 86_400_000L;
        // The validity text lives on a popup, so popupText returns null until a shown popup holds
        // tv_validity.
        waitFor(() -> popupText(main, ViewIds.tv_validity) != null);
        assertEquals("尝鲜月卡有效期至" + new java.text.SimpleDateFormat("yyyy/MM/dd").format(expected), popupText(main, ViewIds.tv_validity));
    }

    /**
     * A RecyclerView adds row views only after a layout pass, so the activity is laid out before
     * the list is returned.
     */
    private static RecyclerView cards(MainActivity main) {
        layout(main);
        return main.findViewById(ViewIds.rv_devices);
    }

    /** From the me tab, cloud storage lists the user's two feeders by name, one with the package a test gave it and its expiry, one with none. */
    @Test
    public void cloudStorageListsTheFeedersWithTheirPackages() {
        // The L suffix keeps this in long arithmetic: 30 × 86,400,000 is 2,592,000,000, which is
        // above Integer.MAX_VALUE.
        long expiry = System.currentTimeMillis() + 30 * 86_400_000L;
        CloudStoragePackageActivity cloud = cloudWithTwoFeeders("feedsuser", "13800006011", expiry);
        RecyclerView rows = cloud.findViewById(ViewIds.rv_device);
        // Three children are two device rows plus the privileges footer.
        waitFor(() -> { layout(cloud); return rows.getChildCount() == 3; }); // two devices and the footer
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd");
        assertEquals("Kitchen bowl", text(rows.getChildAt(0), ViewIds.tv_device_name));
        assertEquals("7-day rolling storage / monthly", text(rows.getChildAt(0), ViewIds.tv_package_name));
        assertEquals("有效期至" + day.format(expiry), text(rows.getChildAt(0), ViewIds.tv_date));
        assertEquals("Bedroom bowl", text(rows.getChildAt(1), ViewIds.tv_device_name));
        // The second device got no cloudPackage, so its row shows an empty package name.
        assertEquals("", text(rows.getChildAt(1), ViewIds.tv_package_name));
        // With no package, the row shows an expired date equal to day.format(0L), which is the
        // epoch in the default time zone.
        assertEquals("已于" + day.format(0L) + "过期", text(rows.getChildAt(1), ViewIds.tv_date));
        assertEquals("Cloud storage privileges", text(rows.getChildAt(2), ViewIds.tv_des_title)); // the footer, after the devices
    }

    /** The cloud page's "orders" opens the order page: the order a test gave the user under orders, nothing under deductions. */
    @Test
    public void ordersOpenFromCloudStorageAndListTheUsersOrders() {
        // The expiry, one day ahead, only feeds the helper; this test reads orders, not packages.
        CloudStoragePackageActivity cloud = cloudWithTwoFeeders("orderuser", "13800006003", System.currentTimeMillis() + 86_400_000L);
        cloud.findViewById(ViewIds.tv_order).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // and built by hand below.
        Intent next = shadowOf(cloud).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), target(next));
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
        // The orders tab is found by its fragment tag f0; requireView throws if that fragment has
        // no view yet.
        Fragment ordersTab = page.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView orders = ordersTab.requireView().findViewById(ViewIds.recycler_view);
        // Exactly one row is expected, for the one order cloudWithTwoFeeders put under this user.
        waitFor(() -> { layout(page); return orders.getChildCount() == 1; });
        assertEquals("Cloud storage 7 days", text(orders.getChildAt(0), ViewIds.tv_device_name));
        ((View) ((CommonNavigator) ((MagicIndicator) page.findViewById(ViewIds.indicator)).getNavigator()).getPagerTitleView(1))
                .performClick(); // the deductions tab
        // Idling runs the tab switch so the title colour and the second fragment are updated
        // before the reads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the chosen tab stands out", page.getColor(ColorRes.common_text_primary_color),
                ((TextView) ((View) ((CommonNavigator) ((MagicIndicator) page.findViewById(ViewIds.indicator)).getNavigator()).getPagerTitleView(1)).findViewById(ViewIds.tv_title)).getCurrentTextColor());
        // The deductions tab is found by its fragment tag f1.
        Fragment debitTab = page.getSupportFragmentManager().findFragmentByTag("f1");
        // A ViewModelProvider on the fragment returns the OrderViewModel held in that fragment's
        // store; a non-null append value means its load has answered.
        waitFor(() -> new ViewModelProvider(debitTab).get(OrderViewModel.class).getAppendLiveData().getValue() != null);
        assertEquals(0, ((RecyclerView) debitTab.requireView().findViewById(ViewIds.recycler_view)).getAdapter().getItemCount());
    }

    /** Two feeders on the backend, one with a package until expiry, and an order for the user (the test's own calls); the
     *  app started on its device tab, which brings the feeders into its table; then the me tab's cloud storage row. */
    private static CloudStoragePackageActivity cloudWithTwoFeeders(String user, String phone, long expiry) {
        account(user, phone);
        logIn(user);
        // addDevice returns the stored device record, so the nickname is written straight into the
        // backend's data.
        server().addDevice(user, user + "-1", "Furspark_BigEye").addProperty("nickname", "Kitchen bowl");
        server().addDevice(user, user + "-2", "Furspark_BigEye").addProperty("nickname", "Bedroom bowl");
        // The package has a current entry with name, startTime and endTime, and it is attached to
        // the first device only.
        JsonObject current = new JsonObject(), cloudPackage = new JsonObject();
        current.addProperty("name", "7-day rolling storage / monthly");
        current.addProperty("startTime", System.currentTimeMillis());
        current.addProperty("endTime", expiry);
        cloudPackage.add("current", current);
        server().devices.get(user + "-1").add("cloudPackage", cloudPackage);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", user + "-order");
        order.addProperty("username", user);
        order.addProperty("type", 0);
        order.addProperty("status", 1);
        order.addProperty("ware", "Cloud storage 7 days");
        order.addProperty("payFee", 49.0);
        order.addProperty("createTime", System.currentTimeMillis());
        // The order is keyed by its own orderId in server().orders.
        server().orders.put(user + "-order", order);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for both cards ensures the device list has loaded before the me tab is opened.
        waitFor(() -> cards(main).getChildCount() == 2);
        // The me tab is the navigator's title at index 2; the click goes to the inner title view
        // the badge wrapper holds.
        View meTab = (View) ((BadgePagerTitleView) ((CommonNavigator) ((MagicIndicator) main.findViewById(ViewIds.mi_main))
                .getNavigator()).getPagerTitleView(2)).getInnerPagerTitleView();
        meTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rv_setting has no child rows until the me page is laid out.
        layout(main);
        ((RecyclerView) main.findViewById(ViewIds.rv_setting)).getChildAt(2).performClick(); // the cloud storage row
        Intent next = shadowOf(main).getNextStartedActivity();
        // target resolves the intent through the package manager, so this checks the class that
        // would really be opened.
        assertEquals(CloudStoragePackageActivity.class.getName(), target(next));
        return Robolectric.buildActivity(CloudStoragePackageActivity.class, next).setup().get();
    }

    /**
     * The view must exist and be a TextView, or this throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The decor is measured at an exact 1080×1920 size and then laid out at that size. This is
     * what makes RecyclerViews bind their rows for getChildCount and getChildAt.
     */
    private static void layout(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
