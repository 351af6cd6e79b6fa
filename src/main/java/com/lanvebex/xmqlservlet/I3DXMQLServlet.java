/*
 * Handles every GET and POST by passing the request, the response and a new XMQL engine to one
 * shared request manager. Any failure becomes an HTTP error. init builds the manager once. If the
 * init parameter engine.class.type is "noContext" in any letter case, init switches the manager to
 * a no-context environment with a fixed user.
 */
package com.lanvebex.xmqlservlet;

import com.lanvebex.i3dx.engineadapter.base.I3DXRequestManager;
import com.lanvebex.i3dx.engineadapter.exception.I3DXException;
import com.lanvebex.i3dx.engineadapter.util.I3DXHttpHeadderContent;
import com.lanvebex.i3dx.xmql.engine.XMQLEngine;

import jakarta.servlet.Servlet;
import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Servlet implementation class I3DXMQLServlet
 */

public class I3DXMQLServlet extends HttpServlet implements Servlet
{
	private final XLogger	_logger	= XLoggerFactory.getXLogger("xMQLServlet");

	/**
	 * Shared by all requests and null until init runs, so doPost relies on init having completed.
	 */
	private I3DXRequestManager	_requestManager	= null;

	/**
	 * @see HttpServlet#init(ServletConfig)
	 */
	@Override
	public void init(ServletConfig servletconfig) throws ServletException
	{
		super.init(servletconfig);
		_requestManager = new I3DXRequestManager(this);
		// Run without context when configured so
		String engineClassType = servletconfig.getInitParameter("engine.class.type"); 
		// A missing parameter leaves the manager's default environment unchanged.
		if (engineClassType != null && engineClassType.equalsIgnoreCase("noContext")) {
			_requestManager.setEnv(I3DXRequestManager.EnvType.ODTWithoutContext, "usertst");
		}
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// GET gets exactly the same handling as POST.
		doPost(request, response);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{

		try
		{
			// Create engine to execute request
			XMQLEngine engine = new XMQLEngine();
			// A new engine per request keeps engine state from carrying over between requests.
			_requestManager.doPostExecute(engine, request, response);


		}
		catch (I3DXException e)
		{
			_logger.catching(e);
			// I3DXException supplies its own status code, while every other failure falls back to
			// 400.
			sendError(response, e.getHttpReturnCode(), e.getMessage());
		}
		catch (Exception e)
		{
			_logger.catching(e);
			sendError(response, HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
		}
		catch (Throwable t)
		{
			_logger.catching(t);
			sendError(response, HttpServletResponse.SC_BAD_REQUEST, t.getMessage());
		}
	}

	public static void sendError(HttpServletResponse response, int httpReturnCode, String errorMessage) throws IOException
	{
		// The header is set first because sendError commits the response, and headers added after
		// that are ignored.
		response.setHeader(I3DXHttpHeadderContent.RES_HEADER_ERROR, errorMessage);
		response.sendError(httpReturnCode, errorMessage);
	}
}
