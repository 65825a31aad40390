package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [server] 푸시 키값 등록 응답
 *      CLIENT_ACT_ID  23
 *      SERVER_ACT_ID  24
 */
public class PCK_PushKeyRegist_Server implements Serializable {
	/**
	 * Only status and error fields: 1 + 1 + 255 = 257 bytes.
	 */
	public String[] sortArr      = {"rtn", "errMsgFlag", "errMsg"};
	public byte     rtn;          /* 응답 */


	public byte     errMsgFlag; /* 에러 메시지 플래그 */
	public byte[]   errMsg = new byte[255];            /*     최대 255 byte 의 텍스트  */

	public PCK_PushKeyRegist_Server()
	{
	}
}
