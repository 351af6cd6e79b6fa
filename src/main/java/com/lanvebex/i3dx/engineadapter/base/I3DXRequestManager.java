/*
 * Runs the request's mql parameter through an XMQLEngine and writes the plain-text result to the
 * response. In Context mode the command runs as the request's remote user; otherwise it runs as
 * the user given to setEnv. A missing user raises I3DXException with 401.
 */
package com.lanvebex.i3dx.engineadapter.base;

import com.lanvebex.i3dx.engineadapter.exception.I3DXException;
import com.lanvebex.i3dx.xmql.engine.XMQLEngine;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public class I3DXRequestManager
{
	public enum EnvType
	{
		Context, ODTWithoutContext
	}

	/**
	 * Defaults to Context, so without a setEnv call the remote user is used.
	 */
	private EnvType	_env	= EnvType.Context;
	private String	_user;

	public I3DXRequestManager(HttpServlet servlet)
	{
	}

	public void setEnv(EnvType env, String user)
	{
		_env = env;
		_user = user;
	}

	public void doPostExecute(XMQLEngine engine, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		String user = _env == EnvType.Context ? request.getRemoteUser() : _user;
		if (user == null)
		{
			throw new I3DXException(HttpServletResponse.SC_UNAUTHORIZED, "Not logged in");
		}
		String result = engine.execute(user, request.getParameter("mql"));
		response.setContentType("text/plain");
		response.getWriter().print(result);
	}
}
