package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //[client] 우편알리미 및 이벤트정보 요청
 *      CLIENT_ACT_ID 35
 *      SERVER_ACT_ID 36
 */
public class PCK_CheckMailAndEvent_Client implements Serializable  {
	public String[] sortArr       = { "language_type"};
	/**
	 * An int field, 4 bytes, unlike the byte-array text fields.
	 */
	public int      language_type;/* 언어 종류 */
}
