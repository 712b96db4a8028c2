/*
 * Stores this host's local address in the context value named NODENAME, which defaults to "IP"
 * when empty. Returns 0 when stored, -1 if no local host is found and 2 otherwise.
 */
package com.mirevel.comm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import mirevel.annotations.Optional;
import mirevel.engine.context.Etf;

public class AppComm {
	
	@Named("GetIP")
    public static int getIP(@Named("NODENAME") @Optional String NODENAME) throws Exception{
		if(StringUtils.isEmpty(NODENAME)){
			NODENAME = "IP";
		}
		InetAddress ipHost = null;
		Enumeration<NetworkInterface> interfaces = null;
		interfaces = NetworkInterface.getNetworkInterfaces();
		// Only the first interface and its first address are checked; if that interface has no
		// address the method returns 2, even when others have one.
		if(interfaces.hasMoreElements()) {
			NetworkInterface nif = interfaces.nextElement();
			Enumeration<InetAddress> addresses = nif.getInetAddresses();
			if(addresses.hasMoreElements()){
				ipHost = addresses.nextElement();
				// the value stored is the local host address, not the interface address
				InetAddress localhost =  InetAddress.getLocalHost();
				if (localhost == null) {
					return -1;
				}
				String ip = localhost.getHostAddress();
				if (ip != null) {
					Etf.setChildValue(NODENAME, ip);
					return 0;
				}else{
					return 2;
				}
			}
		}else{
			return 2;
		}
        return 2;
    }
	
}
