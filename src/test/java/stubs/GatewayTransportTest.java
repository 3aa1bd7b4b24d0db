package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's plain OkHttp client reaches the gateway stand-in by its real name over HTTPS (the JVM setting in pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class GatewayTransportTest {
    @Test
    public void plainClientReachesTheGatewayByItsName() throws Exception {
        StandIns.start();
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url("https://gateway-prd.example/api/v1/account").build()).execute()) {
            assertEquals(401, response.code());
            assertTrue(response.body().string().contains("\"status\":401"));
        }
    }
}
