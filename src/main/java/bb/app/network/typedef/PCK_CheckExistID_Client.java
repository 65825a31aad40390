package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //ID 존재 유무 요청
 *      CLIENT_ACT_ID  21
 *      SERVER_ACT_ID  22
 */
public class PCK_CheckExistID_Client implements Serializable {
	public String[] sortArr = {"key"};

	/**
	 * A fresh array is all zeros, so bytes the id does not fill go out as 0.
	 */
	public byte[] key = new byte[80];
}
