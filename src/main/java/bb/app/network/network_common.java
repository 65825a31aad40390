/*
 * Fallback handling for packets that no action handler claimed: a client socket error packet is
 * unpacked and its message logged, and any other code is ignored.
 */
package bb.app.network;

import bb.app.network.typedef.Define;
import bb.app.network.typedef.Socket_Error;
import bb.com.network.Tools;
import bb.com.utils.BBLog;

import java.nio.ByteBuffer;

public class network_common {

	// 소켓 공통 루틴
	public static boolean connect(Object classHeaderObject, ByteBuffer bp, int netPositon) {
		// Stays false for any other act_id, telling the caller nothing was handled.
		boolean nFlag = false;
		switch (netPositon) {
		case Define.CLIENT_SOCKET_ERROR: {
			Socket_Error stErrMsg = new Socket_Error();
			stErrMsg = (Socket_Error) Tools.packetToClass(stErrMsg, bp);
			network_common.netSocketError("socket error", stErrMsg.szErrMsg);
			nFlag = true;
		}
			break;
		}

		return nFlag;
	}

	
	public static void netSocketError(String title, String mgs) {
		
		BBLog.d("SCK", "netSocketError"+" = "+ mgs);

	}
	
}
