package bb.server;

import bb.app.network.typedef.Define;
import bb.app.network.typedef.Header_Client;
import bb.app.network.typedef.Header_Server;
import bb.app.network.typedef.PCK_ChargeLog_Client;
import bb.app.network.typedef.PCK_ChargeLog_Server;
import bb.app.network.typedef.PCK_CheckExistID_Client;
import bb.app.network.typedef.PCK_CheckExistID_Server;
import bb.app.network.typedef.PCK_CheckMailAndEvent_Client;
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
import bb.com.network.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server: a plain server on loopback that speaks BBSocket's protocol
 * through the project's own Tools (framing, byte shuffling, packet layouts), one request a
 * connection. It keeps accounts (key -> nickname, push key), waiting berries and best scores in
 * memory only. Berries and the free-charge offers come only from the calls of whoever starts it.
 */
public class GameServer extends Thread {

	private final ServerSocket serverSocket;
	private final Map<String, String> nicknames = new HashMap<String, String>();
	private final Map<String, String> pushKeys = new HashMap<String, String>();
	private final Map<String, Integer> berries = new HashMap<String, Integer>();
	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private final Map<String, Integer> offers = new LinkedHashMap<String, Integer>();
	/** Each charge log received, as "client id:index". */
	public final List<String> chargeLogs = Collections.synchronizedList(new ArrayList<String>());

	public GameServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public synchronized void addBerries(String key, int count) {
		Integer waiting = berries.get(key);
		berries.put(key, (waiting == null ? 0 : waiting) + count);
	}

	public synchronized void offerApp(String appId, int reward) {
		offers.put(appId, reward);
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				socket.setSoTimeout(10000);
				serve(socket);
			} catch (Exception e) {
				// a failed connection ends only itself
			}
		}
	}

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] size = new byte[4];
		byte[] key = new byte[5];
		in.readFully(size);
		in.readFully(key);
		byte[] data = new byte[Tools.getBigEndian(size)];
		in.readFully(data);
		Tools.secure_ConvData(key, data, data.length, false);

		ByteBuffer request = ByteBuffer.wrap(data);
		Header_Client header = (Header_Client) Tools.packetToClass(new Header_Client(), request);
		ByteBuffer body = answer(header.act_id, text(header.client_id), request);
		if (body == null) {
			return;
		}

		Header_Server replyHeader = new Header_Server();
		replyHeader.act_id = (short) (header.act_id + 1);
		replyHeader.dataSize = body.position();
		ByteBuffer head = Tools.classToPacket(replyHeader);
		byte[] stream = new byte[head.position() + body.position()];
		System.arraycopy(head.array(), 0, stream, 0, head.position());
		System.arraycopy(body.array(), 0, stream, head.position(), body.position());
		Tools.secure_MakeKey(key);
		Tools.secure_ConvData(key, stream, stream.length, true);

		OutputStream out = socket.getOutputStream();
		out.write(Tools.getLittleEndian(stream.length));
		out.write(key);
		out.write(stream);
		out.flush();
	}

	private synchronized ByteBuffer answer(int actId, String nickname, ByteBuffer request) {
		switch (actId) {
		case Define.CLIENT_CHECKEXISTID: {
			PCK_CheckExistID_Client in = (PCK_CheckExistID_Client) read(new PCK_CheckExistID_Client(), request);
			PCK_CheckExistID_Server out = new PCK_CheckExistID_Server();
			String account = nicknames.get(text(in.key));
			out.rtn = (byte) (account != null ? 0 : 1);
			Tools.setStringtoByteArr(out.userID, account != null ? account : "");
			return Tools.classToPacket(out);
		}
		case Define.CLIENT_MAKEID: {
			PCK_MakeID_Client in = (PCK_MakeID_Client) read(new PCK_MakeID_Client(), request);
			PCK_MakeID_Server out = new PCK_MakeID_Server();
			out.rtn = makeID(text(in.key), nickname, null);
			Tools.setStringtoByteArr(out.userID, out.rtn == 0 ? nickname : "");
			return Tools.classToPacket(out);
		}
		case Define.CLIENT_MAKE_ID_PUSHKEY:
		case Define.CLIENT_MAKE_ID_PUSHKEY_FACEBOOK: {
			String key;
			String pushKey;
			if (actId == Define.CLIENT_MAKE_ID_PUSHKEY) {
				PCK_MakeIDAndPushkey_Client in = (PCK_MakeIDAndPushkey_Client) read(new PCK_MakeIDAndPushkey_Client(), request);
				key = text(in.key);
				pushKey = text(in.push_key);
			} else {
				PCK_MakeIDAndPushkeyFacebook_Client in = (PCK_MakeIDAndPushkeyFacebook_Client) read(new PCK_MakeIDAndPushkeyFacebook_Client(), request);
				key = text(in.key);
				pushKey = text(in.push_key);
			}
			PCK_MakeIDAndPushkey_Server out = new PCK_MakeIDAndPushkey_Server();
			out.rtn = makeID(key, nickname, pushKey);
			Tools.setStringtoByteArr(out.userID, out.rtn == 0 ? nickname : "");
			return Tools.classToPacket(out);
		}
		case Define.CLIENT_PUSH_KEY_REGIST: {
			PCK_PushKeyRegist_Client in = (PCK_PushKeyRegist_Client) read(new PCK_PushKeyRegist_Client(), request);
			PCK_PushKeyRegist_Server out = new PCK_PushKeyRegist_Server();
			boolean known = nicknames.containsKey(text(in.key));
			if (known) {
				pushKeys.put(text(in.key), text(in.push_key));
			}
			out.rtn = (byte) (known ? 0 : 1);
			return Tools.classToPacket(out);
		}
		case Define.CLIENT_GETBERRY: {
			PCK_GetBerry_Client in = (PCK_GetBerry_Client) read(new PCK_GetBerry_Client(), request);
			PCK_GetBerry_Server out = new PCK_GetBerry_Server();
			Integer waiting = in.actmode == 1 ? berries.remove(text(in.key)) : berries.get(text(in.key));
			out.berry = waiting == null ? 0 : waiting;
			out.rtn = (byte) (out.berry > 0 ? 0 : 1);
			out.actmode = in.actmode;
			return Tools.classToPacket(out);
		}
		case Define.CLIENT_RANKING:
		case Define.CLIENT_RANKING_FACEBOOK: {
			// Layout of its own: count (short), then rank (int), nickname (string), score (int) each.
			PCK_Ranking_Client in = (PCK_Ranking_Client) read(new PCK_Ranking_Client(), request);
			int score = Integer.parseInt(text(in.score));
			Integer best = scores.get(nickname);
			if (best == null || score > best) {
				scores.put(nickname, score);
			}
			List<Map.Entry<String, Integer>> ranking = new ArrayList<Map.Entry<String, Integer>>(scores.entrySet());
			Collections.sort(ranking, (a, b) -> b.getValue() - a.getValue());
			int from = Math.max(in.startRank, 1) - 1;
			int to = Math.min(ranking.size(), from + Math.max(in.limitRank, 0));
			ByteBuffer out = ByteBuffer.allocate(1024);
			out.put(Tools.getLittleEndian(Math.max(to - from, 0)), 0, 2);
			for (int i = from; i < to; i++) {
				out.put(Tools.getLittleEndian(i + 1));
				putString(out, ranking.get(i).getKey());
				out.put(Tools.getLittleEndian(ranking.get(i).getValue()));
			}
			return out;
		}
		case Define.CLIENT_CHECK_MAIL_AND_EVENT: {
			// Layout of its own: the berries waiting for the nickname's account (int), the language type (int).
			PCK_CheckMailAndEvent_Client in = (PCK_CheckMailAndEvent_Client) read(new PCK_CheckMailAndEvent_Client(), request);
			int waiting = 0;
			for (Map.Entry<String, String> account : nicknames.entrySet()) {
				if (account.getValue().equals(nickname) && berries.containsKey(account.getKey())) {
					waiting = berries.get(account.getKey());
				}
			}
			ByteBuffer out = ByteBuffer.allocate(8);
			out.put(Tools.getLittleEndian(waiting));
			out.put(Tools.getLittleEndian(in.language_type));
			return out;
		}
		case Define.CLIENT_FREE_CHARGE: {
			ByteBuffer out = ByteBuffer.allocate(1024);
			out.put(Tools.getLittleEndian(offers.size()), 0, 2);
			for (Map.Entry<String, Integer> offer : offers.entrySet()) {
				PCK_FreeCharge_Server.LoopClass entry = new PCK_FreeCharge_Server().new LoopClass();
				entry.szData = offer.getKey();
				entry.reward = offer.getValue();
				ByteBuffer packed = Tools.classToPacket(entry);
				out.put(packed.array(), 0, packed.position());
			}
			out.put((byte) 0);
			out.put(new byte[255]);
			return out;
		}
		case Define.CLIENT_CHARGELOG: {
			PCK_ChargeLog_Client in = (PCK_ChargeLog_Client) read(new PCK_ChargeLog_Client(), request);
			chargeLogs.add(nickname + ":" + in.idx);
			PCK_ChargeLog_Server out = new PCK_ChargeLog_Server();
			out.idx = in.idx;
			out.rtn = 0;
			return Tools.classToPacket(out);
		}
		}
		return null;
	}

	/** rtn 0 and the account stored when the nickname is free or already this key's, else rtn 1. */
	private byte makeID(String key, String nickname, String pushKey) {
		for (Map.Entry<String, String> account : nicknames.entrySet()) {
			if (account.getValue().equals(nickname) && !account.getKey().equals(key)) {
				return 1;
			}
		}
		nicknames.put(key, nickname);
		if (pushKey != null) {
			pushKeys.put(key, pushKey);
		}
		return 0;
	}

	private static Object read(Object body, ByteBuffer request) {
		return Tools.packetToClass(body, request, request.position());
	}

	private static String text(byte[] field) {
		int end = 0;
		while (end < field.length && field[end] != 0) {
			end++;
		}
		return new String(field, 0, end);
	}

	private static void putString(ByteBuffer out, String value) {
		byte[] bytes = value.getBytes();
		out.put(Tools.getLittleEndian(bytes.length), 0, 2);
		out.put(bytes);
	}
}
