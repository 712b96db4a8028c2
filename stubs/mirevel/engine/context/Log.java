// Stand-in for the engine's log: prints each formatted line.
package mirevel.engine.context;

public class Log {

	public static void info(String format, Object... args) {
		System.out.printf(format + "%n", args);
	}
}
