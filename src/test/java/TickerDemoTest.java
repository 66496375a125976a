/*
 * Starts TickerDemo in the headless emulator and drives its one form through the command menu.
 * startMIDlet waits for the form and keeps it, with the display, in static fields that every test
 * shares. solve fills the four text fields and fires a command by label, and screen joins items 1
 * to 7 into one pipe-separated string that the tests compare. Each test starts from the form state
 * the one before it left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * Runs TickerDemo once in the headless emulator; the emulator keeps static state, so Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TickerDemoTest
{
	private static DisplayAccess display;
	private static Form form;

	@BeforeClass
	public static void startMIDlet() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "TickerDemo"});
		// Polls up to 100 times at 100 ms, about ten seconds, since main can return before the
		// MIDlet shows its form; if none appears, form stays null.
		for (int i = 0; i < 100 && form == null; i++)
		{
			Thread.sleep(100);
			display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			form = (Form) display.getCurrent();
		}
	}

	/**
	 * Fires each command whose label matches and returns every label in menu order, each followed
	 * by a space; an empty label matches none of the three shown, so test1Start only lists the
	 * menu.
	 */
	private static String fire (String label)
	{
		String labels = "";
		for (Object ui : display.getCurrentUI().getCommandsUI())
		{
			Command command = ((CommandUI) ui).getCommand();
			labels += command.getLabel() + " ";
			if (command.getLabel().equals(label))
			{
				display.commandAction(command, form);
			}
		}
		return labels;
	}

	private static String screen ()
	{
		String text = "";
		// Items 1 to 4 are text fields and 5 to 7 string items; item 0 is skipped.
		for (int i = 1; i < 8; i++)
		{
			text += (i < 5 ? ((TextField) form.get(i)).getString() : ((StringItem) form.get(i)).getText()) + "|";
		}
		return text;
	}

	private static String solve (String a, String b, String c, String d)
	{
		String[] values = {a, b, c, d};
		for (int i = 0; i < 4; i++)
		{
			((TextField) form.get(i + 1)).setString(values[i]);
		}
		fire("Решить");
		return screen();
	}

	@Test
	public void test1Start ()
	{
		assertEquals("Квадр. уравнение", form.getTitle());
		assertEquals("||||Не вычислен|Не вычислен|Не вычислен|", screen());
		assertEquals("Решить Очистить Выход ", fire(""));
	}

	@Test
	public void test2Solve ()
	{
		assertEquals("1|-3|2|0|2.0|1.0|1.0|", solve("1", "-3", "2", "0"));
	}

	@Test
	public void test3SolveRules ()
	{
		assertEquals("2|0|0|8|2.0|-2.0|64.0|", solve("2", "0", "0", "8"));
		assertEquals("1|2|1|0|-1.0|X1|0.0|", solve("1", "2", "1", "0"));
		assertEquals("1|1|1|0|Корней нет|Корней нет|-3.0|", solve("1", "1", "1", "0"));
		// An empty field is no number: the answers are reset before parsing and stay so.
		try
		{
			// The parse failure may escape the command handler, so it is caught to let the screen
			// be checked.
			solve("", "1", "1", "0");
		}
		catch (NumberFormatException e)
		{
		}
		assertEquals("|1|1|0|Не вычислен|Не вычислен|Не вычислен|", screen());
	}

	@Test
	public void test4Clear ()
	{
		solve("1", "-3", "2", "0");
		fire("Очистить");
		assertEquals("||||Не вычислен|Не вычислен|Не вычислен|", screen());
	}

	@Test
	public void test5Exit ()
	{
		Object midlet = MIDletBridge.getCurrentMIDlet();
		fire("Выход");
		// Passes as long as the bridge no longer reports the same MIDlet object after Exit.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
