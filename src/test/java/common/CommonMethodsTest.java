/*
 * Unit checks, run under Robolectric for a real application context, of the CommonMethods
 * date-order check used by the leave and O3 forms and of the domain setting.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    private final CommonMethods cmn = new CommonMethods();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dateOrderOfTheLeaveAndO3Forms() {
        // An end equal to or after the start passes; a reversed pair or an empty start fails.
        assertTrue(cmn.getDateValidate("2026-12-01", "2026-12-03"));
        assertTrue(cmn.getDateValidate("2026-12-01", "2026-12-01"));
        assertFalse(cmn.getDateValidate("2026-12-03", "2026-12-01"));
        assertFalse(cmn.getDateValidate("", "2026-12-01"));
        // a server date shown in the form goes back through the same check
        assertTrue(cmn.getDateValidate(cmn.getDateTimeValue("2026-11-30T00:00:00"), "2026-12-01"));
    }

    @Test
    public void domainSettingPointsTheCallsAtAServer() {
        // The default domain ends in a slash.
        assertTrue(cmn.getDomain(context).endsWith("/"));
        cmn.setPrefsData(context, "domain", "http://127.0.0.1:9999/");
        // The stored value comes back exactly as set.
        assertEquals("http://127.0.0.1:9999/", cmn.getDomain(context));
    }
}
