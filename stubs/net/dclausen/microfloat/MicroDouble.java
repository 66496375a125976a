// Replacement for the MicroFloat library, which no registry serves: the members TickerDemo calls,
// on doubles held as long IEEE-754 bit patterns.
package net.dclausen.microfloat;

public class MicroDouble
{
	private static double d (long bits)
	{
		return Double.longBitsToDouble(bits);
	}

	private static long bits (double value)
	{
		return Double.doubleToLongBits(value);
	}

	public static long parseDouble (String text)
	{
		return bits(Double.parseDouble(text));
	}

	public static long add (long a, long b)
	{
		return bits(d(a) + d(b));
	}

	public static long sub (long a, long b)
	{
		return bits(d(a) - d(b));
	}

	public static long mul (long a, long b)
	{
		return bits(d(a) * d(b));
	}

	public static long div (long a, long b)
	{
		return bits(d(a) / d(b));
	}

	public static long sqrt (long a)
	{
		return bits(Math.sqrt(d(a)));
	}

	public static boolean lt (long a, long b)
	{
		return d(a) < d(b);
	}

	public static boolean eq (long a, long b)
	{
		return d(a) == d(b);
	}

	public static String toString (long a)
	{
		return Double.toString(d(a));
	}
}
