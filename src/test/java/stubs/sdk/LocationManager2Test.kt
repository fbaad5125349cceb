package stubs.sdk

import android.app.Application
import app.util.LocationManager2
import com.baidu.location.BDLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** app/util/LocationManager2 on the Baidu location stand-in: the set location comes back, or "no fix" (62) without one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationManager2Test {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reportsTheSetLocation() {
        File(app.filesDir, "baidu_location.properties").writeText(
            "latitude=31.23\nlongitude=121.47\nradius=30\nprovince=上海市\ncity=上海市\ndistrict=黄浦区\n", Charsets.UTF_8)
        val loc = runBlocking { LocationManager2.create(app).requestLocation() }!!
        assertEquals(BDLocation.TypeNetWorkLocation, loc.locType)
        assertEquals(31.23, loc.latitude, 1e-9)
        assertEquals("上海市·黄浦区", "${loc.city}·${loc.district}")
    }

    @Test
    fun reportsNoFixWithoutALocation() {
        File(app.filesDir, "baidu_location.properties").delete()
        val loc = runBlocking { LocationManager2.create(app).requestLocation() }!!
        assertEquals(62, loc.locType)
        assertEquals(null, loc.city)
    }
}
