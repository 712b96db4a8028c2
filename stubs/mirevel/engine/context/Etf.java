// Stand-in for the engine's context: keeps each value under its name.
package mirevel.engine.context;

import java.util.TreeMap;

public class Etf {

	public static final TreeMap<String, String> values = new TreeMap<>();

	public static void setChildValue(String name, String value) {
		values.put(name, value);
	}
}
