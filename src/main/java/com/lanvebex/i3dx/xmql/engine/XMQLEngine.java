/*
 * Hands a user and command straight to MQLServer.execute and returns its text.
 */
package com.lanvebex.i3dx.xmql.engine;

import mql.MQLServer;

public class XMQLEngine
{
	public String execute(String user, String command) throws Exception
	{
		return MQLServer.execute(user, command);
	}
}
