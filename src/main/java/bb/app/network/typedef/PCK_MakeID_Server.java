package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [server]  ID 생성 응답
 *      CLIENT_ACT_ID  19
 *      SERVER_ACT_ID  20
 */
public class PCK_MakeID_Server implements Serializable {
	public String[] sortArr      = {"rtn", "userID", "errMsgFlag", "errMsg"};
	public byte     rtn;             /* 응답 */

	/* ID생성 성공시 ID */
	public byte[]   userID;
    public byte     errMsgFlag; /* 에러 메시지 플래그 */
	public byte[]   errMsg = new byte[255];           /*     최대 255 byte 텍스트  */

	public PCK_MakeID_Server()
	{
		// 16 bytes, the same length as Header_Client.client_id.
		userID = new byte[16];        /* ID생성 성공시 ID */
	}
}
