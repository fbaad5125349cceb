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

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.route.intents.RoutePaths;
import com.beltetix.cpp.device.cloud.CloudStoragePackageActivity;
import com.beltetix.cpp.device.cloud.OrderActivity;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.widget.popup.PayBottomPopup;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.StartRunner;

/** The cloud-storage jobs, from the me tab's cloud entry against the backend stand-in. */
@RunWith(StartRunner.class)
public class CloudJobTest {

    /** CS1/CS2: without a device the plan cards show their prices; a purchase goes to the pay sheet and stays unpaid. */
    @Test
    public void planCardsShowAndAPurchaseStaysUnpaid() {
        account("cs1user", "13800006001");
        logIn("cs1user");
        appDevices(java.util.List.of());
        CloudStoragePackageActivity cloud = Robolectric.buildActivity(CloudStoragePackageActivity.class,
                new Intent(RoutePaths.Me.cloudStorage)).setup().get();
        waitFor(() -> server().log.contains("POST /market/api/v1/ware/wareDetail/list"));
        assertTrue(cloud.findViewById(ViewIds.nsv_no_device).isShown());
        View month = cloud.findViewById(ViewIds.one_month_service);
        assertEquals("49", ((TextView) month.findViewById(ViewIds.tv_current_price)).getText().toString());
        TextView pay = cloud.findViewById(ViewIds.tv_pay);
        assertFalse(pay.getText().toString().contains("49"));
        month.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥49 立即续费", pay.getText().toString());
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopup(cloud, ViewIds.tv_pay); // the pay sheet's own pay button
        for (JsonObject o : server().orders.values()) {
            assertFalse("cs1user".equals(o.get("username").getAsString()) && o.get("status").getAsInt() == 1);
        }
        assertEquals("￥49 立即续费", pay.getText().toString());
    }

    /** CS4: the trial card on a device card offers the trial month card; taking it shows its validity, a day on. */
    @Test
    public void trialCardShowsTheTrialTaken() {
        account("cs4user", "13800006004");
        logIn("cs4user");
        server().addDevice("cs4user", "dev-cs4-1", "Furspark_BigEye");
        server().addDevice("cs4user", "dev-cs4-2", "Furspark_BigEye");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> cards(main).getChildCount() == 2);
        cards(main).getChildAt(0).findViewById(ViewIds.tv_trial).performClick();
        tapPopup(main, ViewIds.tv_get);
        long expected = System.currentTimeMillis() + 86_400_000L;
        waitFor(() -> popupText(main, ViewIds.tv_validity) != null);
        assertEquals("尝鲜月卡有效期至" + new java.text.SimpleDateFormat("yyyy/MM/dd").format(expected), popupText(main, ViewIds.tv_validity));
    }

    private static RecyclerView cards(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return main.findViewById(ViewIds.rv_devices);
    }

    /** CS3: the orders screen asks for the user's orders and lists them. */
    @Test
    public void ordersScreenListsOrders() {
        account("cs3user", "13800006003");
        logIn("cs3user");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitFor(() -> server().log.contains("POST /market/api/v1/order/getByUserself"));
        waitFor(() -> orders.findViewById(ViewIds.recycler_view) != null
                && ((RecyclerView) orders.findViewById(ViewIds.recycler_view)).getAdapter().getItemCount() > 0);
    }
}
