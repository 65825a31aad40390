package bb.app.network.typedef;

import java.io.Serializable;

/**
 * [server] Define.SERVER_CHARGELOG
 *      CLIENT_ACT_ID  03
 *      SERVER_ACT_ID  04
 */
public class PCK_ChargeLog_Server implements Serializable {
	/**
	 * With arrays at full length, the body is 2 + 1 + 4 + 4 + 1 + 255 = 267 bytes.
	 */
	public  String[]   sortArr     = {"idx", "rtn", "berry", "price", "errMsgFlag", "errMsg"};
	public  short      idx;          /* index*/
	public  byte       rtn;          /* 응답 */
    public  int        berry;        /* 갱신된 베리 수 */
    public  int        price;

    public  byte       errMsgFlag; /* 에러 메시지 플래그 */
    public  byte[]     errMsg = new byte[255];            /*     최대 255 byte 의 텍스트  */
}
