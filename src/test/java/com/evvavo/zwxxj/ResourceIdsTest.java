/*
 * Reflects over every int field of each nested class in the app's R and the SDK's R. It looks up
 * the same type and name in the runtime resources of the app package and asserts that the two ids
 * are equal.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids both R classes hold are the ones the built resources have, so MResource and R agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyDefinedResourceHasItsRId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[] { R.class, com.velvovan.sdk.R.class }) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    // Styleable arrays are int[] fields, so they are skipped and only single ids
                    // are compared.
                    if (f.getType() != int.class) {
                        continue;
                    }
                    int found = res.getIdentifier(f.getName(), type.getSimpleName(), "com.evvavo.zwxxj");
                    // A name the built resources lack gives 0 and is skipped without failing.
                    if (found != 0) {
                        assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), found);
                        checked++;
                    }
                }
            }
        }
        // Requiring over 200 matches keeps a run where lookups find nothing from passing.
        assertTrue(checked > 200);
    }
}
