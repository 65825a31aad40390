package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //ID 생성과 푸쉬키 등록 전문
 *      CLIENT_ACT_ID 27
 *      SERVER_ACT_ID 28
 */
public class PCK_MakeIDAndPushkey_Client implements Serializable {
	/**
	 * PCK_MakeID_Client's four fields, then keyType and push_key.
	 */
	public String[] sortArr = {"key", "udid", "number", "model", "keyType", "push_key"};

	public byte[] key = new byte[80];     /* ID 키 */
	public byte[] udid = new byte[60];     /* 단말기 udid */
	public byte[] number = new byte[20];    /* 전화번호 */
	public byte[] model = new byte[20];    /* 단말기 종류 */

	public int keyType;            /* 푸시 키 종류 */
	/**
	 * 255 bytes, the same size as PCK_PushKeyRegist_Client.push_key.
	 */
	public byte[] push_key = new byte[255];  /* 푸시 키값 */


	public PCK_MakeIDAndPushkey_Client() {
	}
}
