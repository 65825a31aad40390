package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //푸시 키값 등록 요청
 *      CLIENT_ACT_ID  23
 *      SERVER_ACT_ID  24
 */
public class PCK_PushKeyRegist_Client implements Serializable {
	/**
	 * Fixed 80-byte key, a 4-byte keyType, then a 255-byte push_key.
	 */
	public String[] sortArr    = {"key", "keyType", "push_key"} ;

	public byte[] key = new byte[80];               /*  ID      */
	public int    keyType;                 /* 푸시 키 종류 */
	public byte[] push_key = new byte[255];       /* 푸시 키값 */
}
