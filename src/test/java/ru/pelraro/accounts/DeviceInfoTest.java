/*
 * Checks that the device data sent with sign-in and registration requests agrees across the
 * builders. The sign-in URL gets its host, its language, a JSON DeviceInfo and a device id. The
 * registration URL reuses that same id as its "id" parameter. The installation id reads the same
 * each time it is fetched.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.ApiConfig;
import ru.pelraro.auth.AuthUrlBuilder;
import ru.pelraro.deviceinfo.AuthDeviceInfo;
import ru.pelraro.deviceinfo.DeviceIdGenerator;
import ru.pelraro.deviceinfo.InstallationId;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.resources.ResourceIds;

/** The device data that goes with the sign-in and registration requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestsCarryTheDeviceData() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("deviceInfo", new AuthDeviceInfo(app));
        Uri.Builder builder = new AuthUrlBuilder(app, extras).getBaseUrlBuilder();
        // A second AuthUrlBuilder over the same extras adds the common parameters to the first
        // one's builder, so the parameters do not depend on which instance built the base URL.
        new AuthUrlBuilder(app, extras).addCommonParams(builder);
        Uri uri = builder.build();
        assertEquals("auth.accounts.example", uri.getHost());
        assertEquals("en_US", uri.getQueryParameter("Lang"));
        assertEquals("Android", new JSONObject(uri.getQueryParameter("DeviceInfo")).getString("OS"));
        String deviceId = uri.getQueryParameter("DeviceId");
        // The id must be exactly 32 lowercase hex digits. It must also equal what
        // DeviceIdGenerator.generate gives for the same application, so generation gives one value
        // per app.
        assertTrue(deviceId.matches("[0-9a-f]{32}"));
        assertEquals(DeviceIdGenerator.generate(app), deviceId);

        Bundle registration = new Bundle();
        registration.putSerializable("deviceInfo", new RegDeviceInfo(app));
        Uri.Builder signup = new ApiConfig(app, "registration", ResourceIds.registration_default_scheme,
                ResourceIds.registration_default_host, registration).getUriBuilder();
        new ApiConfig(app, "registration", ResourceIds.registration_default_scheme,
                ResourceIds.registration_default_host, registration).addCommonParams(signup);
        // Registration sends the sign-in's device id under "id", so both requests report one
        // device.
        assertEquals(deviceId, signup.build().getQueryParameter("id"));

        String installation = InstallationId.get(app);
        assertEquals(36, installation.length());
        // A second read returns the same value, so the id does not change between calls.
        assertEquals(installation, InstallationId.get(app));
    }
}
