/*
 * Reply body for the free-purchase request (act ids 25 and 26): a short entry count, a list of
 * product-name and reward pairs, then an error flag and a fixed 255-byte error text, in the order
 * sortArr names them.
 */
package bb.app.network.typedef;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * //[server] 무료구매
 *      CLIENT_ACT_ID 25
 *      SERVER_ACT_ID 26
 */
public class PCK_FreeCharge_Server implements Serializable {
	public  String[] sortArr = {"iSize", "list", "errMsgFlag", "errMsg"};
	public short    iSize;       /* 리스트 개수 */


	/*----------------------------------------*/
	/*-- Loop --*/
	/*----------------------------------------*/
    public  class  LoopClass extends LOOPCLASS_PARENT implements Serializable {
        /**
         * LoopClass is a non-static inner class, so each entry, like LOOPDATA, can only be created
         * through an enclosing PCK_FreeCharge_Server instance.
         */
        public  String []    sortArr        = {"szData", "reward"};
            public String    szData; // 제품명
            public int       reward; //리워드수
    }
    public  ArrayList<LoopClass>  list = new ArrayList<LoopClass>();
    public  LoopClass LOOPDATA = new LoopClass();


	public  byte     errMsgFlag;                /* 에러 메시지 플래그 */
	public  byte[]   errMsg = new byte[255];               /*     최대 255 byte 의 텍스트  */

	public PCK_FreeCharge_Server()
	{
	}
}
