/*
 * Checks that getIP returns 0 and stores the local host address under IP when given null,
 * otherwise under the name given.
 */
package com.mirevel.comm;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

import mirevel.engine.context.Etf;

public class AppCommTest {

	@Test
	public void storesLocalHostAddressUnderNodeName() throws Exception {
		String ip = InetAddress.getLocalHost().getHostAddress();
		assertEquals(0, AppComm.getIP(null));
		assertEquals(ip, Etf.values.get("IP"));
		assertEquals(0, AppComm.getIP("NODE1"));
		assertEquals(ip, Etf.values.get("NODE1"));
	}
}
