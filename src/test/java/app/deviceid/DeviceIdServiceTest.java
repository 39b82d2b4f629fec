/*
 * Checks that DeviceIdService's proxy forwards every call through the stub's binder and returns
 * the stub's answers unchanged. It also checks that the stub reports its interface descriptor and
 * gives back itself for a local query of that descriptor.
 */
package app.deviceid;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdServiceTest {
    @Test
    public void proxyAsksStubThroughBinder() throws Exception {
        DeviceIdService.DeviceIdStub stub = new DeviceIdService.DeviceIdStub() {
            public String getOaid() { return "oaid"; }
            public String getOaidForPackage(String p) { return "oaid:" + p; }
            public String getVaid() { return "vaid"; }
            public String getVaidForPackage(String p) { return "vaid:" + p; }
            public boolean isSupported() { return true; }
            // Only an empty package name is supported, so "tv" must reach the stub unchanged for
            // the proxy to answer false.
            public boolean isSupportedForPackage(String p) { return p.isEmpty(); }
        };
        DeviceIdService proxy = new DeviceIdService.DeviceIdStub.DeviceIdProxy(stub);
        assertEquals("oaid", proxy.getOaid());
        assertEquals("vaid", proxy.getVaid());
        assertEquals("oaid:tv", proxy.getOaidForPackage("tv"));
        assertEquals("vaid:tv", proxy.getVaidForPackage("tv"));
        assertTrue(proxy.isSupported());
        assertFalse(proxy.isSupportedForPackage("tv"));
        assertEquals("org.repackage.com.zui.deviceidservice.IDeviceidInterface", stub.getInterfaceDescriptor());
        assertSame(stub, stub.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface"));
    }
}
