package bb.app.network.typedef;

import java.io.Serializable;

/**
 *  //[client] 무료구매
 *      CLIENT_ACT_ID 25
 *      SERVER_ACT_ID 26
 */
public class PCK_FreeCharge_Client implements Serializable {
	/**
	 * Two fixed 40-byte fields, appID first.
	 */
	public         String[] sortArr       = {"appID", "marketID"};
	public byte[] appID  = new byte[40];        /* App ID */
	public byte[] marketID = new byte[40];       /* 마켓 ID */
}
