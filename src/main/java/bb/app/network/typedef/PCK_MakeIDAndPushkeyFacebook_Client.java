package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //facebook함께 보내지는 전문[facebook 만을 위한]
 *      CLIENT_ACT_ID 31
 *      SERVER_ACT_ID 32
 */
public class PCK_MakeIDAndPushkeyFacebook_Client implements Serializable {
	/**
	 * Same fields as PCK_MakeIDAndPushkey_Client with name appended. The first 80 + 60 + 20 + 20 +
	 * 4 + 255 = 439 bytes line up.
	 */
	public String[] sortArr = {"key", "udid", "number", "model", "keyType", "push_key", "name"};

	public byte[] key = new byte[80];     /* ID 키 */
	public byte[] udid = new byte[60];     /* 단말기 udid */
	public byte[] number = new byte[20];    /* 전화번호 */
	public byte[] model = new byte[20];    /* 단말기 종류 */

	public int keyType;            /* 푸시 키 종류 */
	public byte[] push_key = new byte[255];  /* 푸시 키값 */

	/**
	 * 16 bytes, the same width as the user id fields.
	 */
	public byte[] name = new byte[16];      /* 닉네임 */

	public PCK_MakeIDAndPushkeyFacebook_Client() {
	}
}
