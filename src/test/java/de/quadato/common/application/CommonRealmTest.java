/*
 * The tests drive the realm through AppSettings' static fields, and MiscUtil.testFairyPresent
 * decides whether the build counts as a test build. Each test leaves these fields nulled for the
 * next one.
 */
package de.quadato.common.application;

import static org.junit.Assert.assertEquals;

import de.quadato.common.util.MiscUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which realm, and so which gateway and user pool, the app takes from its settings. */
@RunWith(RobolectricTestRunner.class)
public class CommonRealmTest {

    /**
     * Null caches make the next AppSettings call work out realm and settings afresh instead of
     * keeping this test's.
     */
    @After
    public void forget() {
        MiscUtil.testFairyPresent = null;
        AppSettings.currentRealm = null;
        AppSettings.settings = null;
    }

    @Test
    public void releaseBuildIsPinnedToProduction() {
        // false makes the build count as release, so the Development request below has no effect
        // and URL and region stay production's.
        MiscUtil.testFairyPresent = false;
        AppSettings.setRealm(Realm.Development);
        assertEquals(Realm.Production, AppSettings.getRealm());
        assertEquals("https://gateway-prd.example", AppSettings.getUrl(Controllers.Account));
        assertEquals("eu-central-1", AppSettings.getRegion());
    }

    @Test
    public void testBuildFollowsTheStoredRealm() {
        MiscUtil.testFairyPresent = true;
        // commit() writes synchronously, and the two caches are cleared next so the stored realm
        // is read instead of a cached one.
        AppSettings.preferences.edit().putString("SelectedRealm", "development").commit();
        AppSettings.currentRealm = null;
        AppSettings.settings = null;
        assertEquals("https://gateway-dev.example", AppSettings.getUrl(Controllers.Device));
        assertEquals("YOUR_DEV_USER_POOL_ID", AppSettings.getUserPoolId());
        // In a test build setRealm takes effect at once for later URL lookups.
        AppSettings.setRealm(Realm.Production);
        assertEquals("https://gateway-prd.example", AppSettings.getUrl(Controllers.Device));
    }
}
