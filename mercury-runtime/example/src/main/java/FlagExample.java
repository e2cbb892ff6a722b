import com.drarenia.mercury.export.runtime.MercuryApplet;

/**
 * Example for the runtime library: reads one boolean parameter through
 * booleanParamHack and reports it with OutputDebugString.
 */
public class FlagExample extends MercuryApplet
{
	public void init()
	{
		// super.init must come first. It sets debug, which OutputDebugString checks.
		super.init();

		boolean sound = booleanParamHack(getParameter("sound"), false, "FlagExample", "sound");
		OutputDebugString("FlagExample: sound is " + sound + "\n");
	}
}
