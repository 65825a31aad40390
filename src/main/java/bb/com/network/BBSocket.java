package bb.com.network;

import android.content.Context;

import bb.app.network.typedef.Header_Client;
import bb.app.network.typedef.Header_Server;
import bb.app.network.typedef.Socket_Error;
import bb.com.utils.BBLog;

import com.draleren.game.Define;

import static bb.app.network.typedef.Define.BB_PACKET_VER;
import static bb.app.network.typedef.Define.CLIENT_SOCKET_ERROR;
import static bb.app.network.typedef.Define.CLIENT_SOCKET_ERROR_CONN;
import static bb.app.network.typedef.Define.CLIENT_SOCKET_ERROR_RCV;
import static bb.app.network.typedef.Define.CLIENT_SOCKET_ERROR_SND;
import static bb.app.network.typedef.Define.NETWORK_TAG;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * 소켓
 *
 */
  public class BBSocket {

    /***********************************************************
     * socket 정보
     ***********************************************************/
    public String sckName = "";
	/**
	 * True while the receive thread's run() is active; its finally sets it back to false.
	 */
	public Boolean isConn = false;
	public String ipAddr = "";
	public int nPort = 0;
	public String error = "";

	private Callback callback = null;
	private Socket socket = null;
	/**
	 * A Thread can start only once, so connection_act replaces this one when start fails.
	 */
	private receive_thread receive_thread = new receive_thread();
	public Header_Client com_client_header = new Header_Client(); /** 전용 헤더 */
	public static final int MAX_CLIENT_BUFFER_SIZE = 1024;
	public static final int CLIENT_HEADER_SIZE = 70;
	/**
	 * The receive stream buffer is twice this (40000 bytes). Larger packet sizes are rejected.
	 */
	public static final int MAX_SERVER_BUFFER_SIZE = 20000;
    /**
     * Packed Header_Server size and the smallest packet size accepted.
     */
    public static final int SERVER_HEADER_SIZE = 20;
    /**
     * In seconds. Multiplied by 1000 for both the connect timeout and the read timeout.
     */
    public static final int connection_timeout = 20;
	public static final int Interrupt_timeout = 20;

	/** 보안 관련 정보 */
	final int SEC_MAX_KEY = 5; // Secure Key Max Value
	/**
	 * Every packet starts with a 4-byte size and a 5-byte key, a 9-byte prefix.
	 */
	final int SEC_MAX_SIZE = 4;

	/**
	 * 수신 콜백 이벤트 인터페이스
	 */
	public interface Callback {
		/**
		 * 데이터가 수신되면 호출 된다.
		 * @param com_server_header 서버->Client 서버해더 header
		 * @param _packet 수신 데이터
		 */
		void receive(Object com_server_header, ByteBuffer _packet);
	}

	/**
	 * 소켓 생성자
	 * @param context 컨텍스트
	 * @param callback 콜백함수 (수신 콜백 이벤트 동작을 진행할 함수)
	 */
	public BBSocket(Context context,final Callback callback, final String name, final String ipAddr, final int nPort) {
		this.callback = callback;
		this.sckName = name;
		this.ipAddr = ipAddr;
		this.nPort = nPort;
	}

	/**
     * 에러메시지 전문 구성
     */
    public void makeErrMsg(final int eType, final String szErrMsg) {
		Header_Server errH = new Header_Server();
		Socket_Error errO = new Socket_Error();

		// Callers store e.getMessage(), which can be null.
		if (error == null) {
			error = "";
		}
		errH.act_id = CLIENT_SOCKET_ERROR;
		errO.nErrType = eType;
		errO.szErrMsg = error;
		// Runs on the caller's thread, which is the receive thread for read errors.
		callback.receive(errH, Tools.classToPacket(errO));
	}


    /*****************************************************************
     **** 공통 [Method]********************************
     ******************************************************************/

	/**
     * 고객 ID 넣기
     * @param strID
     */
    public void setHeaderClientId(final String strID) {
        // Null or empty zeroes all 16 bytes so an earlier id is not sent again.
        if (strID == null || strID.equals("")) {
			for (int i = 0; i < com_client_header.client_id.length; i++) {
				com_client_header.client_id[i] = 0;
			}
		} else {
			Tools.setStringtoByteArr(com_client_header.client_id, strID);
		}
	}

	/*****************************************************************
	 **** 커넥션을 진행한다.********************************
	 ******************************************************************/
	public Boolean connection_act(final String ip, final int port) {
		SocketAddress address = null;

		BBLog.d(NETWORK_TAG, "act connection...[" + ip + "," + port + "]");

		// Only a missing socket triggers connect and thread start. The header fields below are
		// refilled on every call.
		if (socket == null) {
			socket = new Socket();

			try {
				// Set before connect so receive-thread reads time out after 20 s. That timeout
				// lets the loop check for an interrupt.
				socket.setSoTimeout(connection_timeout * 1000);
			} catch (SocketException e) { 
				error = e.getMessage();
				makeErrMsg(CLIENT_SOCKET_ERROR_CONN, error);
				return false;
			}

			try {
				address = new InetSocketAddress(ip, port);
				socket.connect(address, connection_timeout * 1000);
			} catch (IOException e) {
				error = e.getMessage();
				makeErrMsg(CLIENT_SOCKET_ERROR_CONN, error);
				return false;
			}

			try {
				receive_thread.start();
			}catch(Exception e){
				// Thread.start throws on a thread that has already been started, so a fresh one is
				// made.
				receive_thread = new receive_thread();// 이미 시작된 쓰레드면 새로 생성해서 시작
				receive_thread.start();
				BBLog.d(NETWORK_TAG, e.toString());
			}
			receive_thread.setName(sckName);
		}
		Tools.setStringtoByteArr(com_client_header.pid, Define.szAppCode);
		com_client_header.ver = BB_PACKET_VER;
		Tools.setStringtoByteArr(com_client_header.app_type, Define.szApp_Type);
		Tools.setStringtoByteArr(com_client_header.app_type_sub, Define.szApp_Type_Sub);
		Tools.setStringtoByteArr(com_client_header.comm_type, Define.szComm_Type);

		return true;
	}
	
	/**
     * 전송 진행
     * @param classHeaderObject 클라이언트에서 사용되는 사용자 정의 해더
     * @param classObject 클라이언트에서 서버로 전송하려는 명령 구조체 
     */
    public void send(final Object classHeaderObject, final Object classObject) {
        // Synchronized so two callers cannot both find no socket and connect twice.
        synchronized (this) {/*****************************************************************
         **** 연결 상태 확인
         ******************************************************************/
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
			// A closed or unconnected socket is dropped so connection_act creates a new one.
			if (socket != null) {
				closeSocket();
			}

			// 연결
			if (connection_act(ipAddr, nPort)) {
				/*****************************************************************
				 **** 데이터 전송
				 ******************************************************************/
				send_data(classHeaderObject, classObject);
			}
		} else {
			// Still waiting for the previous reply: nothing is sent, and the failure is reported.
			error = "previous request still waiting for its reply";
			makeErrMsg(CLIENT_SOCKET_ERROR_SND, error);
		}

		}
	}

	
	/*****************************************************************
	 **** 전송 데이터 전송.********************************
	 ******************************************************************/
	public void send_data(final Object classHeaderObject, final Object classObject) {
		ByteBuffer bp_CHeader = ByteBuffer.allocate(MAX_CLIENT_BUFFER_SIZE);
		ByteBuffer bp_Data = ByteBuffer.allocate(MAX_CLIENT_BUFFER_SIZE);
		// Header and body are packed separately and must fit 2048 bytes together.
		ByteBuffer bp_Stream = ByteBuffer.allocate(MAX_CLIENT_BUFFER_SIZE * 2);
		int totDataSize = 0;
		/** 보안 관련 변수 */
		byte[] sec_key = new byte[SEC_MAX_KEY];
		ByteBuffer sec_head = ByteBuffer.allocate(SEC_MAX_SIZE + SEC_MAX_KEY);
		BBLog.d(NETWORK_TAG, "send try data = " + Integer.toString(Header_Client.class.cast(classHeaderObject).act_id));
		try {
			//멤버변수 전송용 바이트 버퍼에 바이트 버퍼로 변형

			//해더만 데이터가 아예 없을경우도 전송할 필요가 있기 때문에 null 로 구분
			if(classObject != null) { //데이터가 있으면, data_header를 header에 추가할 준비를 하고 있으니까
				bp_Data = Tools.classToPacket(classObject);
				// Must be set before the header is packed on the next line, because dataSize is
				// part of the header bytes.
				Header_Client.class.cast(classHeaderObject).dataSize = bp_Data.position(); //보내려는 데이터의 바이트 길이를 data_header에 설정하고
			} else { //데이터가 없으면, 그냥 해더를 전송하려는 상황이니까 dataSize 값을 0으로 해서 서버로 전달
				Header_Client.class.cast(classHeaderObject).dataSize = 0;
			}
			bp_CHeader = Tools.classToPacket(classHeaderObject);
			if(classHeaderObject != null) { //해더가 있으면, 해더를 최종 전송 스트림에 추가한다.
				bp_Stream.put(bp_CHeader.array(), 0, bp_CHeader.position());
			}
			if(classObject != null) { //데이터가 있으면, 그냥 데이터를 전송 스트림에 추가한다.
				bp_Stream.put(bp_Data.array(), 0, bp_Data.position());
			}

			//*************해더 + 데이터 끝난 부분에서 할 것
			// 1. 전체 보낼 데이터 사이즈를 구해서, 첫 4개에 추가한다.
			// 2. 알고리즘을 거쳐서 데이터를 볶아버린다.

			//1. 전체 보낼 데이터 사이즈를 구해서, 첫 4개에 추가한다.
			totDataSize = bp_CHeader.position() + bp_Data.position();
			// 2. 알고리즘을 거쳐서 데이터를 볶아버린다.
			Tools.secure_MakeKey(sec_key);
			// Scrambles exactly totDataSize bytes in place with a fresh key each send. For
			// example, a 70-byte header and a 30-byte body give 100. The key is written as-is in
			// the prefix.
			Tools.secure_ConvData(sec_key, bp_Stream.array(), totDataSize, true);
			// Outgoing prefix is the size as 4 little-endian bytes, then the 5-byte key.
			sec_head.put(Tools.getLittleEndian(totDataSize)); //전체 보낼 데이터 사이즈를 추가한다.
			sec_head.put(sec_key, 0, SEC_MAX_KEY);
  		    /*****************************************************************
		     **** 데이터 전송
	 	     ******************************************************************/
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			try {
				// Prefix first, then the stream, matching the receiver's 9-byte prefix read.
				dos.write(sec_head.array(), 0, sec_head.position());
				dos.write(bp_Stream.array(), 0, bp_Stream.position());
				dos.flush();
				BBLog.d(NETWORK_TAG, "send comp data = "+  Integer.toString(Header_Client.class.cast(classHeaderObject).act_id) );
			} catch(Exception e) {
				error = e.getMessage();
				makeErrMsg(CLIENT_SOCKET_ERROR_SND, error);
			} finally {
				// Runs whether or not the write succeeded.
				bp_CHeader.clear();
				bp_Data.clear();
				bp_Stream.clear();
				sec_head.clear();
			}
		} catch(Exception e) {
			error = e.getMessage();
			makeErrMsg(CLIENT_SOCKET_ERROR_SND, error);
		}
	}

    /**
     * 소켓 닫기
     */
    public void closeSocket() {
		BBLog.d(NETWORK_TAG, "CLOSE SOCKET  = " + receive_thread.getName());
		if (socket != null) {
			try {
				// The reference is cleared only if close succeeds.
				socket.close();
				socket = null;
			} catch (IOException e) {
			}
		}
	}

    /**
     * 수신 쓰레드 종료 (소켓 닫기)
     */
    public void disconnection() {
		BBLog.d(NETWORK_TAG, "disconnection");
		// interrupt() is overridden to close the socket first, which makes a blocked read return.
		receive_thread.interrupt();
	}

    /*****************************************************************
     **** 수신 루프 쓰레드 ************************
     ******************************************************************/
    private class receive_thread extends Thread {
		/**
		 * These counters persist across reads and are reset only after a full packet.
		 */
		private int rcv_size = 0; // 수신 받은 전체 사이즈
		private int rcv_header_size = 0; // 수신 받은 해더 사이즈
		private int rcv_pos = 0; // 해더 사이즈 변수
		private int rcv_data_target_size = 0; // 해더의 데이터 전체 사이즈 선언
		private int rcv_data_size = 0; // 데이터 사이즈 변수

		/** 서버에서 전송된 해더*/
		public Header_Server com_server_header = new Header_Server();

		public receive_thread()
		{
		}

		@Override
		public void interrupt() {
			// Socket reads ignore the interrupt flag, so closing the socket is what ends a blocked
			// read.
			try {
				if(socket != null) {
					socket.close();
					socket = null;
				}
			} catch(IOException e) {
			} finally {
				super.interrupt();
			}
		}

		@Override
		public void run() {

			try {/*****************************************************************
				 **** 수신 루프 관련 전역 변수 선언.********************************
				 ******************************************************************/
				isConn = true;

            	BBLog.d(NETWORK_TAG, "수신쓰레드(" + receive_thread.getId() + " [ " + this.getName() + "]) 시작");

				DataInputStream dis = null;
				try {
					// Returning here still runs the outer finally, which clears isConn.
					if(socket==null)return;
					dis = new DataInputStream(socket.getInputStream());
				} catch(IOException e1) {
					e1.printStackTrace();
				}/*****************************************************************
				 **** 수신 루프 ********************************
				 ******************************************************************/
				while(true) {
                    // Waits in 10 ms steps until a socket is set.
                    if(socket==null){
                        try {
                            sleep(10);
                            BBLog.d(NETWORK_TAG," socket == null  sleep ");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
					/** 수신 데이터 저장용 임시 포인터 */
					byte[] sec_key = new byte[SEC_MAX_KEY];
					ByteBuffer bp_Header = ByteBuffer.allocate(MAX_SERVER_BUFFER_SIZE);
					ByteBuffer bp_Data = ByteBuffer.allocate(MAX_SERVER_BUFFER_SIZE);
					ByteBuffer bp_Stream = ByteBuffer.allocate(MAX_SERVER_BUFFER_SIZE * 2);
					byte[] tmpBufInt = new byte[4];
					try {

						while(socket != null && socket.isConnected()) {
							try {
								// A read may return fewer bytes, so reading resumes at
								// rcv_header_size until all 9 prefix bytes are in.
								if(rcv_header_size < (SEC_MAX_KEY + SEC_MAX_SIZE)) {
									/*****************************************************************
						             ****  헤더 읽기
							         ******************************************************************/
									rcv_pos = (SEC_MAX_KEY + SEC_MAX_SIZE) - rcv_header_size;
									rcv_size = dis.read(bp_Stream.array(), rcv_header_size, rcv_pos);
									if(rcv_size > 0) {
										rcv_header_size = rcv_header_size + rcv_size;
									}
								} else if(rcv_header_size == (SEC_MAX_KEY + SEC_MAX_SIZE) && rcv_data_target_size == 0) {
									/** 데이터 사이즈 가져오기 */
									bp_Stream.get(tmpBufInt, 0, SEC_MAX_SIZE);
									// dis.read fills the backing array without moving the buffer
									// position. These relative gets therefore read bytes 0-3, then
									// 4-8.
									rcv_data_target_size = Tools.getBigEndian(tmpBufInt);
									// Accepts sizes from 20 to 40000: at least a full server
									// header, at most the buffer.
									if(rcv_data_target_size < SERVER_HEADER_SIZE || rcv_data_target_size > bp_Stream.capacity()) {
										throw new IOException("invalid packet size : " + rcv_data_target_size);
									}
									bp_Stream.get(sec_key, 0, SEC_MAX_KEY);//5자리 보안키 가져와야 함.
									// Resets the position so the packet is read from index 0, over
									// the prefix.
									bp_Stream.clear();
								} else {

									/** 데이터 읽어오기. */
									rcv_pos = rcv_data_target_size - rcv_data_size;
									// Reads until rcv_data_target_size bytes have arrived.
									rcv_size = dis.read(bp_Stream.array(), rcv_data_size, rcv_pos);
									if(rcv_size > 0) {
										rcv_data_size = rcv_data_size + rcv_size;
									}/*****************************************************************
									 **** 완성된 데이터 처리 ********************************
									 ******************************************************************/

									if(rcv_data_size == rcv_data_target_size) {
										/** bpStream 안에 읽은 해더 + 데이터가 있을 테니 한 번에 복호화 */
										Tools.secure_ConvData(sec_key, bp_Stream.array(), rcv_data_target_size, false);
	                                    // The whole packet is unscrambled at once before its
	                                    // header is copied out.
	                                    bp_Header.put(bp_Stream.array(), 0, SERVER_HEADER_SIZE);
										com_server_header = (Header_Server) Tools.packetToClass(com_server_header,bp_Header);

										/**해더에서 데이터 크기를 확인하여.. */
										if(com_server_header.dataSize < 0
												|| com_server_header.dataSize > rcv_data_target_size - SERVER_HEADER_SIZE
												|| com_server_header.dataSize > bp_Data.capacity()) {
											throw new IOException("invalid data size : " + com_server_header.dataSize);
										}
										if(com_server_header.dataSize != 0) { //읽어올 데이터가 있음을 가정함
											// 읽어야 할 데이터 사이즈 : com_server_header.dataSize
											bp_Data.put(bp_Stream.array(), SERVER_HEADER_SIZE,com_server_header.dataSize);
										}
										BBLog.d(NETWORK_TAG, "수신Data = " + Integer.toString(bp_Data.position()));

										// bp_Data is passed with its position at the end of the
										// body, not flipped.
										callback.receive(com_server_header, bp_Data);

										rcv_header_size = 0;
										rcv_size = 0;
										rcv_pos = 0;
										rcv_data_target_size = 0;
										rcv_data_size = 0;

										bp_Header.clear();
										bp_Data.clear();
										bp_Stream.clear();
										// One reply per connection. The thread closes the socket
										// and interrupts itself, so the next send finds it closed
										// and reconnects.
										disconnection();
									}
								}
								// read returns -1 at end of stream.
								if(rcv_size < 0) {
									throw new IOException("connection closed before the reply");
								}
								if(rcv_size == 0 && Thread.currentThread().isInterrupted()) {
									break;
								}
							} catch(SocketTimeoutException e) {
								// A timeout ends the loop only when interrupted; otherwise it
								// keeps waiting.
								if(Thread.currentThread().isInterrupted()) {
									break;
								}
								BBLog.d(NETWORK_TAG, " [ " + this.getName() + "] SocketTimeoutException 인터럽트 발생 ");
							} catch(Exception e) {
								// Any other failure is reported once with CLIENT_SOCKET_ERROR_RCV
								// and ends the loop.
								error = e.getMessage();
								BBLog.d(NETWORK_TAG, " socket  error e = " + e.getMessage());
								e.printStackTrace();
								makeErrMsg(CLIENT_SOCKET_ERROR_RCV, error);
								break;
							}
						}
						if(Thread.currentThread().isInterrupted()) {
							BBLog.d(NETWORK_TAG, "Thread Interrupted");
						}
					} finally {
						bp_Header.clear();
						bp_Data.clear();
						// When interrupted, interrupt() has already closed the socket.
						if(Thread.currentThread().isInterrupted() == false) {
							closeSocket();
							BBLog.d(NETWORK_TAG, " socket  isInterrupted = false END ");
						} else {
							BBLog.d(NETWORK_TAG, " socket  isInterrupted = true END ");
						}
					}
					// The thread ends after one connection. connection_act creates a new thread
					// for the next one.
					return;
				}
			} finally{
                BBLog.d(NETWORK_TAG, "수신쓰레드(" + receive_thread.getId() + " [ " + this.getName() + "] ) 종료");
				isConn = false;
			}
		}
	}

}
