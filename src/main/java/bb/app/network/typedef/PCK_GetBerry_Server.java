package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [server] 딸기얻기 이벤트 응답
 *      CLIENT_ACT_ID  17
 *      SERVER_ACT_ID  18
 */
public class PCK_GetBerry_Server implements Serializable {
	/**
	 * With errMsg at full length, the body is 1 + 4 + 1 + 1 + 255 = 262 bytes.
	 */
	public String[]   sortArr     = {"rtn", "berry", "actmode", "errMsgFlag", "errMsg"};
	public byte       rtn;          /* 응답 */

	/**
	 * Stays 0 until filled from a reply.
	 */
	public int        berry = 0;  /* 딸기얻은수*/
	public byte       actmode;      /* 이벤트 종류 */

	public byte       errMsgFlag; /* 에러 메시지 플래그 */
	public byte[]     errMsg = new byte[255];            /*     최대 255 byte의 텍스트  */
}
