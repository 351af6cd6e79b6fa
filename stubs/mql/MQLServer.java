// Stand-in for the MQL server.
package mql;

public class MQLServer
{
	public static String execute(String user, String command) throws Exception
	{
		if ("print context".equals(command))
		{
			return "context user " + user + "\n";
		}
		throw new Exception("Cannot run: " + command);
	}
}
