/*
 * Holds the response header name that the test expects error text under.
 */
package com.lanvebex.i3dx.engineadapter.util;

public class I3DXHttpHeadderContent
{
	public static final String	RES_HEADER_ERROR	= "I3DX-Error";
}
