package bb.app.network.typedef;

import java.io.Serializable;

/**
 * Server 에서 전송시 해더
 */
public class Header_Server implements Serializable {

	/**
	 * Packed size is 2 + 14 + 4 = 20 bytes, matching BBSocket.SERVER_HEADER_SIZE.
	 */
	public String[] sortArr  = {"act_id",   "reserv",   "dataSize" };
	public short    act_id   = 0;                           /** 서버로 요청한 action id */
	public byte[]   reserv   = new byte[14];
	public int      dataSize = 0;

	public Header_Server() {
	}

}
