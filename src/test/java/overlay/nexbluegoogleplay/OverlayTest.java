/*
 * Checks the built overlay APK under Robolectric: its manifest must name com.android.vending as
 * the overlay target, every colour and drawable field in the generated R classes must match the id
 * the runtime resolves by name and must load, and seven section primary colours must all equal one
 * fixed value. The tests share the application's Resources and do not depend on one another.
 */
package overlay.nexbluegoogleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against the APK that the build makes, as test_config.properties points Robolectric at it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    private static final String PACKAGE = "overlay.nexbluegoogleplay";

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void theApkIsAnOverlayOfTheStore() {
        // The APK path comes from the overlay.apk system property; if the archive cannot be
        // parsed, info is null and the assertions below fail with an exception.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageArchiveInfo(System.getProperty("overlay.apk"), 0);
        assertEquals(PACKAGE, info.packageName);
        assertEquals("com.android.vending", info.overlayTarget);
    }

    @Test
    public void everyColourHasItsIdAndResolves() throws IllegalAccessException {
        for (Field field : R.color.class.getFields()) {
            int id = resources.getIdentifier(field.getName(), "color", PACKAGE);
            // getIdentifier returns 0 for an unknown name, so a missing resource fails here,
            // labelled with the field name, before any lookup by id.
            assertEquals(field.getName(), field.getInt(null), id);
            // The colour value is discarded; this only checks that the id resolves without
            // throwing.
            resources.getColor(id, null);
        }
        for (String section : new String[] {"apps", "apps_ent", "books", "movies", "multi", "music", "newsstand"}) {
            int id = resources.getIdentifier("play_" + section + "_primary", "color", PACKAGE);
            // The comparison is on the packed ARGB int, so the alpha byte must match too.
            assertEquals(section, 0xFF0288D1, resources.getColor(id, null));
        }
    }

    @Test
    public void everyDrawableHasItsIdAndLoads() throws IllegalAccessException {
        for (Field field : R.drawable.class.getFields()) {
            int id = resources.getIdentifier(field.getName(), "drawable", PACKAGE);
            assertEquals(field.getName(), field.getInt(null), id);
            assertNotNull(field.getName(), resources.getDrawable(id, null));
        }
    }
}
