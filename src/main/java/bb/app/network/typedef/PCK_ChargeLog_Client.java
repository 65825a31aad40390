package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [client] 충전로그 저장 요청
 *      CLIENT_ACT_ID  03
 *      SERVER_ACT_ID  04
 */
public class PCK_ChargeLog_Client implements Serializable  {
	/**
	 * Sent with act id Define.CLIENT_CHARGELOG (3).
	 */
	public    String[] sortArr     = {"idx"};
	public    short    idx;
}
