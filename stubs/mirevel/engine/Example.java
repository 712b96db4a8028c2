// Does the engine's part: calls the function args[0] names and prints what it returned and stored.
package mirevel.engine;

import com.mirevel.cert.TdCertCreate;
import com.mirevel.comm.AppComm;

import mirevel.engine.context.Etf;

public class Example {

	public static void main(String[] args) throws Exception {
		int code = args[0].equals("GetIP") ? AppComm.getIP(args.length > 1 ? args[1] : null)
				: TdCertCreate.TdCertCreate(args[1], args[2], args[3]);
		System.out.println(code + " " + Etf.values);
	}
}
