/*
 * A MIDlet that solves a*X^2+b*X+c=d for X. The user types four decimals and picks a command, and
 * commandAction does the work. Solve parses the fields and shows the discriminant and the roots.
 * Clear empties the inputs and resets the results. Exit ends the MIDlet. All arithmetic goes
 * through MicroDouble calls on long values.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import net.dclausen.microfloat.MicroDouble;

public class TickerDemo extends MIDlet implements CommandListener
{
	private Display display = Display.getDisplay (this);
	private Form MyForm = new Form ("Квадр. уравнение");

	private Form AboutForm;

	private Command cmExit		= new Command("Выход",   	Command.SCREEN, 2);
	private Command cmAnswer	= new Command("Решить",		Command.SCREEN, 0);
	private Command cmClear		= new Command("Очистить",	Command.SCREEN, 1);

	private TextField T1 = new TextField("Введите a", "", 20, TextField.DECIMAL);
	private TextField T2 = new TextField("Введите b", "", 20, TextField.DECIMAL);
	private TextField T3 = new TextField("Введите c", "", 20, TextField.DECIMAL);
	private TextField T4 = new TextField("Введите d", "", 20, TextField.DECIMAL);

	private StringItem SItemAnswer = new StringItem("X1=", "Не вычислен");
	private StringItem SItemAnswer2 = new StringItem("X2=", "Не вычислен");
	private StringItem SItemAnswer3 = new StringItem("Dis=", "Не вычислен");

	/**
	 * p1, p2 and p3 are scratch slots reused by the solve steps. What each one holds changes from
	 * line to line, so reordering those steps can mix up the values.
	 */
	private long p1;
	private long p2;
	private long p3;

	private long sqrD;

	/**
	 * These hold the parsed field values and are overwritten on every solve.
	 */
	private long aval, bval, cval, dval;

	private long X1, X2;

	public TickerDemo()
	{
		MyForm.append("a*X^2+b*X+c=d");
		MyForm.append(T1);
		MyForm.append(T2);
		MyForm.append(T3);
		MyForm.append(T4);

		MyForm.append(SItemAnswer);
		MyForm.append(SItemAnswer2);

		MyForm.append(SItemAnswer3);

		MyForm.addCommand (cmAnswer);
		MyForm.addCommand (cmClear);
		MyForm.addCommand (cmExit);
		MyForm.setCommandListener(this);
	}

	public void startApp()
	{
		display.setCurrent (MyForm);
		// Because startApp runs again after a resume, these layouts are set each time it does.
		SItemAnswer.setLayout(Item.LAYOUT_NEWLINE_BEFORE);
		SItemAnswer2.setLayout(Item.LAYOUT_NEWLINE_BEFORE);
	}

	public void pauseApp()
	{ }

	public void destroyApp (boolean unconditional)
	{ }

	public void commandAction (Command command, Displayable displayable)
	{
		if (command == cmExit)
		{
			// destroyApp is called before notifyDestroyed, since notifyDestroyed does not invoke
			// it.
			destroyApp (true);
			notifyDestroyed();
		}

		if (command == cmAnswer)
		{
			// The results are reset first, so a solve that stops partway shows no stale values.
			SItemAnswer.setText("Не вычислен");
			SItemAnswer2.setText("Не вычислен");
			SItemAnswer3.setText("Не вычислен");

			aval = MicroDouble.parseDouble(T1.getString());
			bval = MicroDouble.parseDouble(T2.getString());
			cval = MicroDouble.parseDouble(T3.getString());
			dval = MicroDouble.parseDouble(T4.getString());

			// D=b*b-4*a*(c-d)
			p3 = MicroDouble.sub(cval, dval);

			// This builds 4*a*(c-d), then subtracts it from b*b. For example, a=1, b=-3, c=2, d=0
			// gives 9-8=1.
			p2 = MicroDouble.mul(aval, p3);
			p1 = MicroDouble.parseDouble("4");
			p3 = MicroDouble.mul(p1, p2);
			p2 = MicroDouble.mul(bval, bval);
			p1 = MicroDouble.sub(p2, p3);

			SItemAnswer3.setText(MicroDouble.toString(p1));

			// This zero is the bound in the test below.
			p3 = MicroDouble.parseDouble("0"); // p3 = 0;

			// Если дискриминант отрицательный - корней нет
			if ( MicroDouble.lt(p1, p3) )
			{
				SItemAnswer.setText("Корней нет");
				SItemAnswer2.setText("Корней нет");
			}
			else
			{
				// x1=(-b+sqrt(D))/(2*a)
				sqrD = MicroDouble.sqrt(p1);

				p1 = MicroDouble.parseDouble("-1");
				p3 = MicroDouble.mul(p1, bval); // tmp = -b

				p2 = MicroDouble.add(p3, sqrD); // (-b)+sqrt(D)
				p1 = MicroDouble.parseDouble("2");
				p2 = MicroDouble.div(p2, p1); // ((-b)+sqrt(D)) / 2
				// Dividing by 2 and then by a gives the same result as dividing by 2a. In the
				// example, X1=(3+1)/2=2 and X2=(3-1)/2=1.
				X1 = MicroDouble.div(p2, aval); // [(-b)+sqrt(D)] / (2*a)

				// x2=(-b-sqrt(D))/(2*a)
				p2 = MicroDouble.sub(p3, sqrD); // (-b)-sqrt(D)
				p1 = MicroDouble.parseDouble("2");
				p1 = MicroDouble.div(p2, p1); // ((-b)-sqrt(D)) / 2
				X2 = MicroDouble.div(p1, aval); // [(-b)-sqrt(D)] / (2*a)

				// a=0 leaves the linear equation b*X+(c-d)=0, whose one root is X=(d-c)/b.
				if (MicroDouble.eq(aval, MicroDouble.parseDouble("0")))
				{
					// When a is 0, D equals b*b and the formula above divides by zero, so both
					// roots are replaced here. For example, b=2, c=1, d=5 gives X=(5-1)/2=2.
					X1 = MicroDouble.div(MicroDouble.sub(dval, cval), bval);
					X2 = X1;
				}

				if (MicroDouble.eq(X1, X2))
				{
					// Уравнение имеет один корень - X1 = X2
					SItemAnswer.setText(MicroDouble.toString(X1));
					// When the roots are equal, the second item shows the text "X1" instead of
					// repeating the number.
					SItemAnswer2.setText("X1");
				}
				else
				{
					// Уравнение имеет 2 корня. X1 != X2
					SItemAnswer.setText(MicroDouble.toString(X1));
					SItemAnswer2.setText(MicroDouble.toString(X2));
				}
			}
		}

		if (command == cmClear)
		{
			// delete from 0 to size() empties each field.
			T1.delete(0, T1.size());
			T2.delete(0, T2.size());
			T3.delete(0, T3.size());
			T4.delete(0, T4.size());

			SItemAnswer.setText("Не вычислен");
			SItemAnswer2.setText("Не вычислен");
			SItemAnswer3.setText("Не вычислен");
		}
	}
}
