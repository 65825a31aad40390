package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [client] 딸기얻기 이벤트 요청
 *      CLIENT_ACT_ID  17
 *      SERVER_ACT_ID  18
 */
public class PCK_GetBerry_Client implements Serializable {
	/**
	 * Fixed 80-byte key followed by one actmode byte, 81 bytes in all.
	 */
	public String[] sortArr = {"key", "actmode"};

	public byte[]   key = new byte[80];                 /*  ID      */
	public byte     actmode;                            /*  이벤트 종류 */
}
