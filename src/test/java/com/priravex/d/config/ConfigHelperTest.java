package com.priravex.d.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static com.priravex.TestApp.app;
import static com.priravex.TestApp.logs;
import static com.priravex.TestApp.withPackage;
import static com.priravex.TestApp.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    @Test
    public void onlineConfigIsReadThroughTheAgent() {
        online("PopupOutAdd", "2");
        online("splash", "on");
        online("ad_0", "zero");
        assertEquals(2, ConfigHelper.getPopupOutAddCount(app()));
        assertEquals("on", ConfigHelper.readValue(app(), "splash"));
        assertEquals("zero", ConfigHelper.resolveValue(app(), "ad", "bh", "apj"));
    }

    @Test
    public void resolveValueTriesConfigThenDefaultsAndSkipsUnsetValues() {
        assertEquals("apj", ConfigHelper.resolveValue(app(), "k", "", "apj"));
        online("k_2", "two");
        assertEquals("two", ConfigHelper.resolveValue(app(), "k", "%bh%", "apj"));
        assertEquals("bh", ConfigHelper.resolveValue(app(), "k", "bh", "apj"));
        online("k_0", "%");
        assertEquals("bh", ConfigHelper.resolveValue(app(), "k", "bh", "apj"));
        online("k", "%on%");
        assertNull(ConfigHelper.readValue(app(), "k"));
    }

    @Test
    public void popupOutAddCountIsZeroWhenMissingOrNotANumber() {
        assertEquals(0, ConfigHelper.getPopupOutAddCount(app()));
        online("PopupOutAdd", "two");
        assertEquals(0, ConfigHelper.getPopupOutAddCount(app()));
    }

    @Test
    public void eventsGoToTheAgentAndAnOddTrailingKeyIsDropped() {
        ShadowLog.clear();
        ConfigHelper.sendEvent(app(), "open");
        ConfigHelper.sendEventWithValue(app(), "install", "p");
        ConfigHelper.sendEventWithMap(app(), "click", "where", "menu", "lost");
        assertEquals(Arrays.asList("open", "install=p", "click={where=menu}"), logs("AnalyticsAgent"));
    }

    private String base(String packageName) {
        return ConfigHelper.getBasePackageName(withPackage(packageName));
    }

    @Test
    public void basePackageNameDropsChannelEndings() {
        assertEquals("p.q", base("p.q.appjoy"));
        assertEquals("p.q", base("p.q.a001"));
        assertEquals("p.q", base("p.q.a001b"));
        assertEquals("p.q.a01", base("p.q.a01"));
        assertEquals("p.q.a001bc", base("p.q.a001bc"));
    }
}
