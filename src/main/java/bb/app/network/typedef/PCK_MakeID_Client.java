package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [Client]  ID 생성 요청
 *      CLIENT_ACT_ID  19
 *      SERVER_ACT_ID  20
 */
public class PCK_MakeID_Client implements Serializable {
	/**
	 * Fixed layout: 80 + 60 + 20 + 20 = 180 bytes.
	 */
	public String[] sortArr = {"key", "udid", "number", "model"};
	public byte[]  key = new byte[80];       /* ID 키 */
	public byte[]  udid = new byte[60];       /* 단말기 udid */
	public byte[]  number = new byte[20];    /* 전화번호 */
	public byte[]  model = new byte[20];    /* 단말기 종류 */

}
