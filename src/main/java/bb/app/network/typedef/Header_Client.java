package bb.app.network.typedef;

import java.io.Serializable;

/**
 * Client 에서 전송시 해더
 */
public class Header_Client implements Serializable {

	/**
	 * Packed size is 4 (ver) + 15 + 3 + 3 + 3 + 16 + 20 + 2 (act_id) + 4 (dataSize) = 70 bytes,
	 * which equals BBSocket.CLIENT_HEADER_SIZE.
	 */
	public String[]            sortArr      = {"ver", "pid", "app_type", "app_type_sub", "comm_type", "client_id", "reserv", "act_id", "dataSize"};
	public        int          ver          = Define.BB_PACKET_VER;   /** 해더 전문 버전 */
	public        byte[]       pid          = new byte[15];   /** 코드 */
	public        byte[]       app_type     = new byte[3];    /** app 종류 */
	public        byte[]       app_type_sub = new byte[3];    /** app 종류 부연설명 */
	public        byte[]       comm_type    = new byte[3];    /** 통신 종류 */
	public        byte[]       client_id    = new byte[16];   /** 고객 ID */
	public        byte[]       reserv       = new byte[20];   /** 예약 */
	public        short        act_id       = 0;              /** op_id */
	/**
	 * Set by BBSocket.send_data to the packed body length, or 0 for a header-only send.
	 */
	public        int          dataSize     = 0;

	public Header_Client() {
	}
}
