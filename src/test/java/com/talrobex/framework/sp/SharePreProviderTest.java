package com.talrobex.framework.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig2;
import unnamed.AppContext2;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePreProviderTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContext2.appConfig == null) {
            AppContext2.appConfig = new AppConfig2(4, "1.2", "com.power.sjsdzj1sdlja", "huawei", "app", 0);
        }
        AppContext2.application = app;
        AppContext2.context = app;
    }

    @Test
    public void storesAndReturnsValuesThroughTheResolver() {
        assertEquals("content://com.power.sjsdzj1sdlja.provider.sp", SharePreProvider.baseUri);
        assertTrue(SharePreProvider.getBoolean("need_guide", true));

        SharePreProvider.putBoolean("need_guide", false);

        assertFalse(SharePreProvider.getBoolean("need_guide", true));
        assertFalse(SpHelper.getBoolean("need_guide", true, null));
    }
}
