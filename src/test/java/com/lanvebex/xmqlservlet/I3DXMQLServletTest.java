/*
 * Drives I3DXMQLServlet.doGet with a mocked config, request and response. Checks which user runs
 * the command and how failures are reported.
 */
package com.lanvebex.xmqlservlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.*;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class I3DXMQLServletTest
{
	/**
	 * Kept from the latest run so a test can verify calls made on it.
	 */
	private HttpServletResponse	_response;

	private String run(String engineClassType, String user, String mql) throws Exception
	{
		ServletConfig config = mock(ServletConfig.class);
		when(config.getInitParameter("engine.class.type")).thenReturn(engineClassType);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getRemoteUser()).thenReturn(user);
		when(request.getParameter("mql")).thenReturn(mql);
		StringWriter out = new StringWriter();
		_response = mock(HttpServletResponse.class);
		when(_response.getWriter()).thenReturn(new PrintWriter(out));
		I3DXMQLServlet servlet = new I3DXMQLServlet();
		servlet.init(config);
		servlet.doGet(request, _response);
		return out.toString();
	}

	@Test
	void runsAsConfiguredUser() throws Exception
	{
		// No-context mode runs as the fixed user usertst, and a null setting runs as the remote
		// user alice.
		assertEquals("context user usertst\n", run("NOCONTEXT", "alice", "print context"));
		assertEquals("context user alice\n", run(null, "alice", "print context"));
	}

	@Test
	void answersErrors() throws Exception
	{
		// With a null remote user in context mode, the test expects a 401 error.
		run(null, null, "print context");
		verify(_response).sendError(eq(401), anyString());
		// Lowercase noContext still uses the fixed user, so the stub's failure on list vault is
		// expected to give the header and a 400.
		run("noContext", null, "list vault");
		verify(_response).setHeader("I3DX-Error", "Cannot run: list vault");
		verify(_response).sendError(400, "Cannot run: list vault");
	}
}
