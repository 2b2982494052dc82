/*
 * Delegates connectivity checks to the NetworkChecker given at construction; netIsConnect returns
 * whatever it reports.
 */
package com.security.huzhou.util;

import com.security.huzhou.callback.NetworkChecker;

public class NetControl {

	NetworkChecker netErrorInterface;

    public NetControl(NetworkChecker netErrorInterface) {
		super();
		this.netErrorInterface = netErrorInterface;
	}

	public boolean netIsConnect() {

		return netErrorInterface.netIsConnect();
	}

}
