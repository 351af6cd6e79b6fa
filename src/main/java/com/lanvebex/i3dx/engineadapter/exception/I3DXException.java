/*
 * Checked exception that carries the HTTP status a caller can send with the message.
 */
package com.lanvebex.i3dx.engineadapter.exception;

public class I3DXException extends Exception
{
	private final int	_httpReturnCode;

	public I3DXException(int httpReturnCode, String message)
	{
		super(message);
		_httpReturnCode = httpReturnCode;
	}

	public int getHttpReturnCode()
	{
		return _httpReturnCode;
	}
}
