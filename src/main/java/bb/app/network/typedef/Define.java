package bb.app.network.typedef;

/**
 * define 형식
 * 
 */
public class Define {
    /**
     * Log tag BBSocket uses for every network log line.
     */
    public static final String NETWORK_TAG         = "SCK";
    /** packet version */
    public static final int    BB_PACKET_VER            = 1;

    /**
     * Network type values: none, mobile data or Wi-Fi.
     */
    public static final int    NET_NOT                      = -1;
    public static final int    NET_3G                       = 0;
    public static final int    NET_WIFI                     = 1;

    /**
     * BBSocket.makeErrMsg puts this in Header_Server.act_id, so the receive callback can tell a
     * local socket failure from a server reply. It must not equal any server act id.
     */
    public static final int    CLIENT_SOCKET_ERROR          = -1;
    /**
     * Codes 1 to 3 go in Socket_Error.nErrType, not in act_id, so they may share values with the
     * act ids below.
     */
    public static final int    CLIENT_SOCKET_ERROR_CONN     = 1;
    public static final int    CLIENT_SOCKET_ERROR_SND      = 2;
    public static final int    CLIENT_SOCKET_ERROR_RCV      = 3;
    public static final int    CLIENT_SOCKET_ERROR_RETRY    = 4;


    public static final int    CLIENT_SOCKET_CLOSE          = 5;
    /**
     * Act ids come in pairs: a client request n is answered with server id n + 1.
     */
    public static final int    CLIENT_CHARGELOG             = 3;  /** 영수증 로그 저장 */
    public static final int    SERVER_CHARGELOG             = 4;  /** 충전로그 응답  */

    public static final int    CLIENT_GETBERRY              = 17; /** 딸기얻기 이벤트 요청 */
    public static final int    SERVER_GETBERRY              = 18; /** 딸기얻기 이벤트 응답 */

    public static final int    CLIENT_MAKEID                = 19; /** ID 생성 요청 */
    public static final int    SERVER_MAKEID                = 20; /** ID 생성 응답 */

    public static final int    CLIENT_CHECKEXISTID          = 21; /** ID 존재 요청 */
    public static final int    SERVER_CHECKEXISTID          = 22; /** ID 존재 응답 */

    public static final int    CLIENT_PUSH_KEY_REGIST       = 23; /** 푸시키 등록 요청 */
    public static final int    SERVER_PUSH_KEY_REGIST       = 24; /** 푸시키 등록 응답 */

    public static final int    CLIENT_FREE_CHARGE           = 25; /** 무료구매 요청 */
    public static final int    SERVER_FREE_CHARGE           = 26; /** 무료구매 응답 */

    public static final int    CLIENT_MAKE_ID_PUSHKEY       = 27; /** ID 생성과 PUSH_KEY 등록 요청 */
    public static final int    SERVER_MAKE_ID_PUSHKEY       = 28; /** ID   생성과 PUSH_KEY 등록 응답 */
    
    public static final int    CLIENT_RANKING               = 29; /** 랭킹 요청 */
    public static final int    SERVER_RANKING               = 30; /** 랭킹 응답 */
    
    public static final int    CLIENT_MAKE_ID_PUSHKEY_FACEBOOK = 31; /** ID 생성과 PUSH_KEY 등록 요청[facebook 만을 위한] */
    public static final int    SERVER_MAKE_ID_PUSHKEY_FACEBOOK = 32; /** ID   생성과 PUSH_KEY 등록 응답[facebook 만을 위한] */
    
    public static final int    CLIENT_RANKING_FACEBOOK         = 33; /** 랭킹 요청[facebook 만을 위한] */
    public static final int    SERVER_RANKING_FACEBOOK         = 34; /** 랭킹 응답[facebook 만을 위한] */

    public static final int    CLIENT_CHECK_MAIL_AND_EVENT     = 35; /** 우편알리미 및 이벤트정보 요청 */
    public static final int    SERVER_CHECK_MAIL_AND_EVENT     = 36; /** 우편알리미 및 이벤트정보 응답 */

    ///////////////// Release [Start]
    public static final String CONN_MGR_ADDR          = "203.0.113.10";
    /**
     * Shared by the release and develop addresses below.
     */
    public static final int    CONN_MGR_PORT          = 2114;
    ///////////////// Release [End]

    public static final String CONN_MGR_ADDR_DEVELOP  = "203.0.113.20";
    public static final String CONN_MGR_ADDR_RELEASE  = "203.0.113.10";

}
