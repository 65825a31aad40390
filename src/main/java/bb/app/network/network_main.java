/*
 * Routes each received packet by the header's action code: network_proc handlers first, and
 * network_common only when none claimed it.
 */
package bb.app.network;

import bb.app.network.typedef.Header_Server;

import java.nio.ByteBuffer;

public class network_main {

	public static void netCallback(Object classHeaderObject, ByteBuffer bp) {

		int netPostion = ((Header_Server) classHeaderObject).act_id;

		if (network_proc.connect(classHeaderObject, bp, netPostion)) {
			return;
		}

		network_common.connect(classHeaderObject, bp, netPostion);
	}

}
