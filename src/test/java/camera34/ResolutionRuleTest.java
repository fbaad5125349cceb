package camera34;

import static org.junit.Assert.assertEquals;

import com.beltetix.common.database.entities.Device;
import com.google.gson.Gson;

import org.junit.Test;

/** The rule that sends a device to the 3:4 pages: resolution 1 only for a lens near 4:3 upright and not near 16:9. */
public class ResolutionRuleTest {
    private static int resolution(int width, int height) {
        return new Gson().fromJson("{\"lensWidth\":" + width + ",\"lensHeight\":" + height + "}", Device.class).getResolution();
    }

    @Test
    public void onlyAnUprightFourToThreeLensIsThreeToFour() {
        assertEquals(1, resolution(1440, 1920));
        assertEquals(1, resolution(1440, 1930)); // within 16 px of 4:3
        assertEquals(0, resolution(1920, 1080)); // 16:9
        assertEquals(0, resolution(1440, 1080)); // 4:3 lying down
        assertEquals(0, resolution(0, 0));       // no lens reported: 16:9 pages
    }
}
