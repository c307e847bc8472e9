/*
 * Checks that SharePreProvider stores a boolean through the content resolver at its baseUri, and
 * that the change reads back through both SharePreProvider and SpHelper; need_guide starts unset,
 * so the default true comes back first.
 */
package com.talrobex.framework.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SharePreProviderTest {

    @Test
    public void storesAndReturnsValuesThroughTheResolver() {
        assertEquals("content://com.power.sjsdzj1sdlja.provider.sp", SharePreProvider.baseUri);
        assertTrue(SharePreProvider.getBoolean("need_guide", true));

        SharePreProvider.putBoolean("need_guide", false);

        assertFalse(SharePreProvider.getBoolean("need_guide", true));
        assertFalse(SpHelper.getBoolean("need_guide", true, null));
    }
}
