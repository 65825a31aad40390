package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [server]  ID 존재 유무 응답
 *      CLIENT_ACT_ID  21
 *      SERVER_ACT_ID  22
 */
public class PCK_CheckExistID_Server implements Serializable {
	public String[] sortArr      = {"rtn", "userID", "errMsgFlag", "errMsg"};
	public byte     rtn;          /* 응답 */

	public byte     userID[]; /* ID생성 성공시 ID */

	public byte     errMsgFlag; /* 에러 메시지 플래그 */
	public byte[]   errMsg = new byte[255];            /*     최대 255 byte 의 텍스트  */

	public PCK_CheckExistID_Server()
	{
		// 16 bytes, the same length as Header_Client.client_id.
		userID = new byte[16];        /* ID생성 성공시 ID */
	}
}
