/*
 * Builds and sends each client request, and decodes each matching server reply for the game's Main
 * class. Every act_ method stores its action code in the socket's shared client header, usually
 * stores the client id there too, fills a fixed-layout packet object whose text fields are byte
 * arrays, and sends header and body together. Because that header object is reused and overwritten
 * in place, a request that does not set the id goes out with whatever id the previous request
 * left. Replies enter through connect, which picks a rcv_ handler by action code; most handlers
 * unpack the buffer into a reply class and pass a reduced result to Main, while check-mail and
 * ranking replies are handed over as raw bytes.
 */
package bb.app.network;

import bb.app.network.typedef.Define;
import bb.app.network.typedef.PCK_ChargeLog_Client;
import bb.app.network.typedef.PCK_ChargeLog_Server;
import bb.app.network.typedef.PCK_CheckExistID_Client;
import bb.app.network.typedef.PCK_CheckExistID_Server;
import bb.app.network.typedef.PCK_CheckMailAndEvent_Client;
import bb.app.network.typedef.PCK_FreeCharge_Client;
import bb.app.network.typedef.PCK_FreeCharge_Server;
import bb.app.network.typedef.PCK_GetBerry_Client;
import bb.app.network.typedef.PCK_GetBerry_Server;
import bb.app.network.typedef.PCK_MakeIDAndPushkeyFacebook_Client;
import bb.app.network.typedef.PCK_MakeIDAndPushkey_Client;
import bb.app.network.typedef.PCK_MakeIDAndPushkey_Server;
import bb.app.network.typedef.PCK_MakeID_Client;
import bb.app.network.typedef.PCK_MakeID_Server;
import bb.app.network.typedef.PCK_PushKeyRegist_Client;
import bb.app.network.typedef.PCK_PushKeyRegist_Server;
import bb.app.network.typedef.PCK_Ranking_Client;
import bb.com.network.BBSocket;
import bb.com.network.Tools;
import bb.com.utils.BBLog;

import com.draleren.game.Main;

import java.nio.ByteBuffer;

public class network_proc {

	// 모든 소켓 수신 루틴
	public static boolean connect(Object classHeaderObject, ByteBuffer bp, int netPositon) {
		boolean nFlag = false;
		switch (netPositon) {
		case Define.SERVER_CHARGELOG:
			rcv_ChargeLog(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_GETBERRY:
			rcv_GetBerry(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_MAKEID:
			rcv_MakeID(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_CHECKEXISTID:
			rcv_CheckexistID(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_PUSH_KEY_REGIST:
			rcv_PushKeyRegist(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_FREE_CHARGE:
			rcv_FreeCharge(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_MAKE_ID_PUSHKEY:
			rcv_MakeIDAndPushkey(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_MAKE_ID_PUSHKEY_FACEBOOK:
			rcv_MakeIDAndPushkey(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_RANKING:
			rcv_Ranking(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_RANKING_FACEBOOK:
			rcv_Ranking(classHeaderObject, bp);
			nFlag = true;
			break;

		case Define.SERVER_CHECK_MAIL_AND_EVENT:
			rcv_CheckMailAndEvent(classHeaderObject, bp);
			nFlag = true;
			break;
		}

		return nFlag;
	}
	
	/**
	 * 이벤트 체크
	 * @param sck
	 * @param strID
	 * @param language_type
	 */
	public static void act_CheckMailAndEvent(BBSocket sck, String strID, int language_type)
	{
		// The body needs only the language; the id rides in the header, which is filled before the
		// body is built.
		BBLog.d("SCK", "snd CLIENT_CHECK_MAIL_AND_EVENT");
		PCK_CheckMailAndEvent_Client stCheckMailAndEvent;
		sck.com_client_header.act_id = Define.CLIENT_CHECK_MAIL_AND_EVENT;
		sck.setHeaderClientId( strID );

		stCheckMailAndEvent = new PCK_CheckMailAndEvent_Client();
		stCheckMailAndEvent.language_type = language_type;

		sck.send(sck.com_client_header, stCheckMailAndEvent);
	}
	/**
	 * 이벤트 체크
	 * @param classHeaderObject
	 * @param bp
	 */
	private static void rcv_CheckMailAndEvent(Object classHeaderObject, ByteBuffer bp) 
	{
		BBLog.d("SCK", "rcv SERVER_CHECK_MAIL_AND_EVENT");
		// bp.array() hands over the buffer's whole backing array, ignoring position and limit, so
		// Main must locate the reply fields itself; it throws if the buffer has no accessible
		// array.
		Main.serverCheckMailAndEvent( bp.array() );
	}
	
	/**
	 * 아이디 체크
	 * @param sck
	 * @param keyValue
	 */
	public static void act_CheckexistID(BBSocket sck, String keyValue) {
		BBLog.d("SCK", "snd CLIENT_CHECKEXISTID");
		sck.com_client_header.act_id = Define.CLIENT_CHECKEXISTID;
		PCK_CheckExistID_Client stCheckID = new PCK_CheckExistID_Client();
		// The return value of setStringtoByteArr is not used, so it writes into the packet's
		// existing fixed-size key array.
		Tools.setStringtoByteArr(stCheckID.key, keyValue);
		sck.send(sck.com_client_header, stCheckID);
	}

	/**
	 * Turns the reply into a nick and a flag for Main.serverRegister; rcv_MakeID and
	 * rcv_MakeIDAndPushkey repeat the same steps with their own reply classes.
	 */
	private static void rcv_CheckexistID(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_CHECKEXISTID");
		
		PCK_CheckExistID_Server rcvData = new PCK_CheckExistID_Server();
		// The object returned by packetToClass, cast back to the reply type, replaces the blank
		// one passed in.
		rcvData = (PCK_CheckExistID_Server) Tools.packetToClass(rcvData, bp);

		String nick = "";
		// The nick ends at the first 0 byte, or fills the whole field when it has none.
		int cnt = rcvData.userID.length;
		// Example: a 12-byte field holding a, b, c and then zeros stops at i = 3, giving cnt 3 and
		// nick abc; with no zero byte cnt stays 12.
		for (int i = 0; i < rcvData.userID.length; i++) {
			if (rcvData.userID[i] == 0) {
				cnt = i;
				break;
			}
		}
		// The bytes are decoded with the platform default charset, so how non-ASCII ids read
		// depends on the device.
		nick = new String(rcvData.userID, 0, cnt);

		boolean ret;
		// Only an rtn of exactly 0 yields true; every other value, including bytes that read as
		// negative, yields false.
		if (rcvData.rtn == (byte) 0x00) {
			/* 중복 없음 */
			ret = true;
		} else {
			/* 중복 */
			ret = false;
		}

		Main.serverRegister(nick, ret);	
		BBLog.d("Register", "rcvData.rtn = " + rcvData.rtn);
		// Concatenating a byte array logs its type and identity hash, not its bytes; the decoded
		// text appears in the next line.
		BBLog.d("Register", "rcvData.userID = " + rcvData.userID);
		BBLog.d("Register", "nick = " + nick);
	}

	/**
	 * 아이디 만들기
	 * @param sck
	 * @param keyValue
	 * @param strID
	 * @param strUDID
	 * @param strNumber
	 * @param strModel
	 */
	public static void act_MakeID(BBSocket sck, String keyValue, String strID, 
			String strUDID, String strNumber, String strModel) {
		// Besides the key, the body carries the device's udid, number and model; the id goes into
		// the header only after the body is filled, just before sending.
		BBLog.d("SCK", "snd CLIENT_MAKEID");
		sck.com_client_header.act_id = Define.CLIENT_MAKEID;
		PCK_MakeID_Client stMakeID = new PCK_MakeID_Client();
		Tools.setStringtoByteArr(stMakeID.key, keyValue);

		Tools.setStringtoByteArr(stMakeID.udid, strUDID);
		Tools.setStringtoByteArr(stMakeID.number, strNumber);
		Tools.setStringtoByteArr(stMakeID.model, strModel);

		sck.setHeaderClientId(strID);
		sck.send(sck.com_client_header, stMakeID);
	}

	/**
	 * Same decoding and the same Main.serverRegister call as rcv_CheckexistID, so Main cannot tell
	 * which request produced the result.
	 */
	private static void rcv_MakeID(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_MAKEID");
		PCK_MakeID_Server rcvData = new PCK_MakeID_Server();
		rcvData = (PCK_MakeID_Server) Tools.packetToClass(rcvData, bp);

		String nick = "";
		int cnt = rcvData.userID.length;
		for (int i = 0; i < rcvData.userID.length; i++) {
			if (rcvData.userID[i] == 0) {
				cnt = i;
				break;
			}
		}
		nick = new String(rcvData.userID, 0, cnt);

		boolean ret;
		if (rcvData.rtn == (byte) 0x00) {
			/* 중복 없음 */
			ret = true;
		} else {
			/* 중복 */
			ret = false;
		}
		Main.serverRegister(nick, ret);
		BBLog.d("Register", "rcvData.rtn = " + rcvData.rtn);
		BBLog.d("Register", "rcvData.userID = " + rcvData.userID);
		BBLog.d("Register", "nick = " + nick);
	}

	/**
	 * 아이디 생성 및 푸시키 등록
	 * @param sck
	 * @param keyValue
	 * @param strID
	 * @param strUDID
	 * @param strNumber
	 * @param strModel
	 * @param pushKeyValue
	 */
	public static void act_MakeIDAndPushkey(BBSocket sck, String keyValue, String strID, 
			String strUDID, String strNumber, String strModel, String pushKeyValue) {
		// Same fields as act_MakeID plus a key type and the push key, sent under its own action
		// code.
		BBLog.d("SCK", "snd CLIENT_MAKE_ID_PUSHKEY");
		sck.com_client_header.act_id = Define.CLIENT_MAKE_ID_PUSHKEY;
		PCK_MakeIDAndPushkey_Client stMakeIDAndPushkey = new PCK_MakeIDAndPushkey_Client();
		Tools.setStringtoByteArr(stMakeIDAndPushkey.key, keyValue);

		Tools.setStringtoByteArr(stMakeIDAndPushkey.udid, strUDID);
		Tools.setStringtoByteArr(stMakeIDAndPushkey.number, strNumber);
		Tools.setStringtoByteArr(stMakeIDAndPushkey.model, strModel);
		
		// All three requests that carry a push key set keyType to 1.
		stMakeIDAndPushkey.keyType = 1;	// Push Type
		Tools.setStringtoByteArr(stMakeIDAndPushkey.push_key, pushKeyValue);

		sck.setHeaderClientId(strID);
		sck.send(sck.com_client_header, stMakeIDAndPushkey);
	}

	/**
	 * Also handles the Facebook variant's reply, decoding it with this same reply class, so both
	 * replies are read with one layout.
	 */
	private static void rcv_MakeIDAndPushkey(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_MAKE_ID_PUSHKEY");
		PCK_MakeIDAndPushkey_Server rcvData = new PCK_MakeIDAndPushkey_Server();
		rcvData = (PCK_MakeIDAndPushkey_Server) Tools.packetToClass(rcvData, bp);

		String nick = "";
		int cnt = rcvData.userID.length;
		for (int i = 0; i < rcvData.userID.length; i++) {
			if (rcvData.userID[i] == 0) {
				cnt = i;
				break;
			}
		}
		nick = new String(rcvData.userID, 0, cnt);

		boolean ret;
		if (rcvData.rtn == (byte) 0x00) {
			/* 중복 없음 */
			ret = true;
		} else {
			/* 중복 */
			ret = false;
		}
		Main.serverRegister(nick, ret);
		BBLog.d("Register", "rcvData.rtn = " + rcvData.rtn);
		BBLog.d("Register", "rcvData.userID = " + rcvData.userID);
		BBLog.d("Register", "nick = " + nick);
	}

	/**
	 * 페이스북용
	 * @param sck
	 * @param keyValue
	 * @param strID
	 * @param strUDID
	 * @param strNumber
	 * @param strModel
	 * @param pushKeyValue
	 * @param strName
	 */
	public static void act_MakeIDAndPushkeyFacebook(BBSocket sck, String keyValue, String strID, 
			String strUDID, String strNumber, String strModel, String pushKeyValue, String strName) {
		// Adds a name field to the push-key request body; apart from the action code, every other
		// field is filled exactly as in act_MakeIDAndPushkey.
		BBLog.d("SCK", "snd CLIENT_MAKE_ID_PUSHKEY_FACEBOOK");
		sck.com_client_header.act_id = Define.CLIENT_MAKE_ID_PUSHKEY_FACEBOOK;
		PCK_MakeIDAndPushkeyFacebook_Client stMakeIDAndPushkeyFacebook = new PCK_MakeIDAndPushkeyFacebook_Client();
		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.key, keyValue);

		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.udid, strUDID);
		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.number, strNumber);
		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.model, strModel);
		
		stMakeIDAndPushkeyFacebook.keyType = 1;	// Push Type
		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.push_key, pushKeyValue);
		Tools.setStringtoByteArr(stMakeIDAndPushkeyFacebook.name, strName);

		sck.setHeaderClientId(strID);
		sck.send(sck.com_client_header, stMakeIDAndPushkeyFacebook);
	}

	/**
	 * 베리 가져오기
	 * @param sck
	 * @param keyValue
	 * @param strID
	 * @param fMode
	 */	
	public static void act_GetBerry(BBSocket sck, String keyValue, String strID, Boolean fMode) {
		BBLog.d("SCK", "snd CLIENT_GETBERRY");
		sck.com_client_header.act_id = Define.CLIENT_GETBERRY;
		sck.setHeaderClientId(strID);
		PCK_GetBerry_Client stGetBerry = new PCK_GetBerry_Client();
		Tools.setStringtoByteArr(stGetBerry.key, keyValue);
		// fMode is a boxed Boolean, so a null argument throws NullPointerException here when
		// unboxed; true sends actmode 1 and false sends 0.
		if(fMode)
			stGetBerry.actmode = (byte) 0x01;
		else
			stGetBerry.actmode = (byte) 0x00;
		
		sck.send(sck.com_client_header, stGetBerry);
	}
	
	private static void rcv_GetBerry(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_GETBERRY");
		PCK_GetBerry_Server rcvData = new PCK_GetBerry_Server();
		rcvData = (PCK_GetBerry_Server) Tools.packetToClass(rcvData, bp);


		// Both actmode branches act alike: rtn 0 passes the berry value to Main.serverMail and any
		// other rtn passes 0, so Main sees a failure the same as a balance of 0.
		if (rcvData.actmode == (byte)0x00)
		{
			if ( rcvData.rtn == (byte)0x00) {
				/* 받아오기 성공 */
				Main.serverMail( rcvData.berry );
			} else {
				/* 받아오기 실패 */
    			Main.serverMail( 0 );
			}
		}
		else 
		{
			if ( rcvData.rtn == (byte)0x00 ) {
				Main.serverMail( rcvData.berry );
			} else {
				Main.serverMail( 0 );
			}
		}
		
	}

	/**
	 * 충전 로그 서버 작업
	 * @param sck
	 * @param strID
	 * @param index
	 */
	public static void act_ChargeLog(BBSocket sck, String strID, int index) {
		BBLog.d("SCK", "snd CLIENT_CHARGELOG");
		sck.com_client_header.act_id = Define.CLIENT_CHARGELOG;
		sck.setHeaderClientId(strID);
		PCK_ChargeLog_Client stChargeLog = new PCK_ChargeLog_Client();
		// The int index is narrowed to short, so values outside -32768 to 32767 wrap; 40000, for
		// example, goes out as -25536.
		stChargeLog.idx = (short)index;
		sck.send(sck.com_client_header, stChargeLog);
	}
	
	private static void rcv_ChargeLog(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_CHARGELOG");
		PCK_ChargeLog_Server rcvData = new PCK_ChargeLog_Server();
		rcvData = (PCK_ChargeLog_Server) Tools.packetToClass(rcvData, bp);
		/* 서버 결과 받을 일 없음 */
	}

	
	/**
	 * 랭킹서버 작업
	 * @param sck(소켓)
	 * @param strID (아이디)
	 * @param strScore (score)
	 * @param start (시작)
	 * @param limit (개수)
	 */
	public static void act_Ranking(BBSocket sck, String strID, String strScore, int start, int limit, int limitUpDown, boolean isFacebook) {
		// isFacebook changes only the action code and log text; the body is built the same way in
		// both cases.
		if(isFacebook)
		{
			BBLog.d("SCK", "snd CLIENT_RANKING_FACEBOOK");
			sck.com_client_header.act_id = Define.CLIENT_RANKING_FACEBOOK;
		}
		else
		{
			BBLog.d("SCK", "snd CLIENT_RANKING");
			sck.com_client_header.act_id = Define.CLIENT_RANKING;
		}
		
		sck.setHeaderClientId(strID);
		PCK_Ranking_Client stRank = new PCK_Ranking_Client();
		// The score travels as text in a byte field, while the three rank values travel as plain
		// ints.
		Tools.setStringtoByteArr(stRank.score, strScore);
		stRank.startRank = start;
		stRank.limitRank = limit;
		stRank.limitUpDownRank = limitUpDown;
		sck.send(sck.com_client_header, stRank);
	}
	
	private static void rcv_Ranking(Object classHeaderObject, ByteBuffer bp) {
		
		BBLog.d("SCK", "rcv SERVER_RANKING");
		// Passes the raw backing array as rcv_CheckMailAndEvent does; the log says SERVER_RANKING
		// for the Facebook code as well.
		Main.serverRanking(bp.array());
	}

	/**
	 * 푸시키 등록
	 * @param sck
	 * @param strID
	 * @param keyValue
	 * @param pushKeyValue
	 */
	public static void act_PushKeyRegist(BBSocket sck, String strID, String keyValue, String pushKeyValue) {
		// Parameter order differs from the make-ID methods: the id comes before the key here. The
		// id goes in the header, the key and push key in the body.
		BBLog.d("SCK", "snd CLIENT_PUSH_KEY_REGIST");
		sck.com_client_header.act_id = Define.CLIENT_PUSH_KEY_REGIST;
		sck.setHeaderClientId(strID);
		PCK_PushKeyRegist_Client stPushKeyRegist = new PCK_PushKeyRegist_Client();			
		Tools.setStringtoByteArr(stPushKeyRegist.key, keyValue);	
		stPushKeyRegist.keyType = 1;	// Push Type
		
		Tools.setStringtoByteArr(stPushKeyRegist.push_key, pushKeyValue);		
		sck.send(sck.com_client_header, stPushKeyRegist);
	}
	
	private static void rcv_PushKeyRegist(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_PUSH_KEY_REGIST");
		PCK_PushKeyRegist_Server rcvData = new PCK_PushKeyRegist_Server();
		rcvData = (PCK_PushKeyRegist_Server) Tools.packetToClass(rcvData, bp);
		boolean ret = false;
		
		// Only rtn 0 counts as success for Main.serverPushKeyRegist; the false set on declaration
		// is replaced in both branches.
		if (rcvData.rtn == (byte) 0x00) {
			/* 성공 */
			ret = true;
		} else {
			/* 실패 */
			ret = false;
		}
		
		Main.serverPushKeyRegist(ret);
	}
	
	/**
	 * 공짜충전
	 * @param sck
	 * @param appID
	 * @param marketID
	 */
	public static void act_FreeCharge(BBSocket sck, String appID, String marketID) {
		// The body holds only the app and market identifiers, with no key, and the header's id is
		// not set here.
		BBLog.d("SCK", "snd CLIENT_FREE_CHARGE");
		sck.com_client_header.act_id = Define.CLIENT_FREE_CHARGE;
		PCK_FreeCharge_Client stFreeCharge = new PCK_FreeCharge_Client();
		Tools.setStringtoByteArr(stFreeCharge.appID, appID);
		Tools.setStringtoByteArr(stFreeCharge.marketID, marketID);
		sck.send(sck.com_client_header, stFreeCharge);
	}
	
	private static void rcv_FreeCharge(Object classHeaderObject, ByteBuffer bp) {
		BBLog.d("SCK", "rcv SERVER_FREE_CHARGE");
		PCK_FreeCharge_Server rcvData = new PCK_FreeCharge_Server();
		rcvData = (PCK_FreeCharge_Server) Tools.packetToClass(rcvData, bp);
		
		// Builds one line per list entry in the form app,reward followed by a newline; a null app
		// leaves the name empty, so entries (a, 5) and (null, 3) give a,5 and ,3 on two lines, and
		// an empty list gives an empty string.
		String szResult = "";
		
		String app;
		int reward;		
		for (int i = 0; i < rcvData.list.size(); i++) {
			app = rcvData.list.get(i).szData;
			reward = rcvData.list.get(i).reward;
			
			if(app != null)
				szResult += app;
			szResult += ",";
			szResult += reward;
			szResult += "\n";
		}
	
		Main.serverFreeCharge(szResult);
	}
}
