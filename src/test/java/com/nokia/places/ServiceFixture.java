package com.nokia.places;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.core.Variants;

import java.io.InputStream;
import java.util.ArrayList;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import placesstub.PlacesServer;

/**
 * Test helper: the service stand-in started once in-process, the setting and credentials a caller
 * sets, the emulator's device for drawing images, and a wait for listener callbacks.
 */
public final class ServiceFixture {

    private static PlacesServer server;
    private static boolean device;

    private ServiceFixture() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = PlacesServer.start(0);
            System.setProperty(Variants.SERVICE_URL, server.getUrl());
            ApplicationContext.getInstance().setAppID("test-app");
            ApplicationContext.getInstance().setToken("test-token");
        }
    }

    /**
     * Sets up the emulator's device as org.microemu.app.Headless does, so Image.createImage works.
     */
    public static synchronized void startDevice() throws Exception {
        start();
        if (!device) {
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent display = new NoUiDisplayComponent();
                private final InputMethod inputMethod = new J2SEInputMethod();
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private final FontManager fontManager = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() { return display; }
                public InputMethod getDeviceInputMethod() { return inputMethod; }
                public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
                public FontManager getDeviceFontManager() { return fontManager; }
                public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
                public boolean platformRequest(String url) { return false; }
            };
            new Common(context).initParams(new ArrayList(), new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            device = true;
        }
    }

    /**
     * Collects one listener callback: call set or fail from the listener, then get.
     */
    public static final class Outcome {
        private Object value;
        private Throwable error;
        private boolean done;

        public synchronized void set(Object value) {
            this.value = value;
            done = true;
            notifyAll();
        }

        public synchronized void fail(Throwable error) {
            this.error = error;
            done = true;
            notifyAll();
        }

        /**
         * The value, or the listener's error thrown; fails after 10 seconds without a callback.
         */
        public synchronized Object get() throws Throwable {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                wait(end - System.currentTimeMillis());
            }
            if (!done) {
                throw new AssertionError("no callback");
            }
            if (error != null) {
                throw error;
            }
            return value;
        }

        public synchronized boolean arrivedWithin(long millis) throws InterruptedException {
            if (!done) {
                wait(millis);
            }
            return done;
        }
    }
}
