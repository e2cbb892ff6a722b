/*
 * Base applet that turns on debug output from its "debug" parameter in init and parses boolean
 * parameters, falling back to a default.
 */
package com.drarenia.mercury.export.runtime;

import java.applet.Applet;

public class MercuryApplet extends Applet
{
	/**
	 * Stays false until init runs.
	 */
	protected boolean debug;

	public void OutputDebugString(Object obj)
	{
		if (debug)
			System.out.print(obj);
	}

	/**
	 * Null or anything but "true"/"false" in any case is caught, logs an error and returns
	 * defaultVal.
	 */
	protected boolean booleanParamHack(String param, boolean defaultVal, String applet, String srcParam)
	{
		boolean ret = defaultVal;

		try
		{
			if (debug)
				if (!param.equals("true") && !param.equals("false"))
					OutputDebugString("booleanParamHack(): '" + param + "' does not equal 'true' or 'false'\n");

			if (!param.equalsIgnoreCase("true") && !param.equalsIgnoreCase("false"))
				throw new IllegalArgumentException(param);

			ret = (new Boolean(param)).booleanValue();
		}
		catch (Exception e)
		{
			System.out.println("Error in " + applet + "(): '" + srcParam + "' parameter is not a boolean");
		}

		return ret;
	}

	public void init()
	{
		// Checks for null first, since getParameter returns null for a missing parameter.
		debug = getParameter("debug") != null && getParameter("debug").equalsIgnoreCase("true");
	}
}
