/*
 * Error payload that BBSocket.makeErrMsg packs and hands to the receive callback.
 */
package bb.app.network.typedef;

import java.io.Serializable;

/**
 * 소켓 에러 정보
 */
public class Socket_Error implements Serializable  {
	public String[]   sortArr   = {"nErrType", "szErrMsg" };
	public int        nErrType= 0;
	public String     szErrMsg= "";

	public Socket_Error() {
	}
}
