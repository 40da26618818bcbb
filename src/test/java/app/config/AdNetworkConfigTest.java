package app.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A sandbox of its own (other instrumented packages), so no other test has fetched the values yet.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.config")
public class AdNetworkConfigTest {
    @Test
    public void adNetworkComesFromTheDefaultsThenFromTheFetchedValues() {
        // xml/remote_config: the app's own ads until the first fetch.
        assertEquals(1, RemoteConfigHelper.instance.getAdNetwork());

        RemoteConfigHelper.remoteConfig.fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();

        // stubs/data/remote_config.json: the ad network first.
        assertEquals(0, RemoteConfigHelper.getInstance().getAdNetwork());
    }
}
