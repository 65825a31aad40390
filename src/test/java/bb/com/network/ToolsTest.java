/*
 * Checks bb.com.network.Tools at the byte level. A server reply frame is built from a header and a
 * body with classToPacket, shuffled and unshuffled with a key from secure_MakeKey, then read back
 * with packetToClass. A second case reads a layout whose field order comes from sortArr and which
 * holds a counted sub loop.
 */
package bb.com.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bb.app.network.typedef.Header_Server;
import bb.app.network.typedef.LOOPCLASS_PARENT;
import bb.app.network.typedef.PCK_GetBerry_Server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void aReplyFrameRoundTripsThroughTheShufflingAndTheLayouts() throws Exception {
		Header_Server header = new Header_Server();
		header.act_id = 18;
		PCK_GetBerry_Server body = new PCK_GetBerry_Server();
		body.berry = 1234;
		body.actmode = 1;
		ByteBuffer data = Tools.classToPacket(body);
		// dataSize is taken from the body's written position before the header is encoded, since
		// the header carries that count and reading it back checks it.
		header.dataSize = data.position();
		ByteBuffer head = Tools.classToPacket(header);
		assertEquals(BBSocket.SERVER_HEADER_SIZE, head.position());

		byte[] frame = new byte[head.position() + data.position()];
		System.arraycopy(head.array(), 0, frame, 0, head.position());
		System.arraycopy(data.array(), 0, frame, head.position(), data.position());
		byte[] plain = frame.clone();
		byte[] key = new byte[5];
		Tools.secure_MakeKey(key);
		// Converting with true and then false under the same key must give back the frame byte for
		// byte. The assertFalse only shows that the first pass changed something.
		Tools.secure_ConvData(key, frame, frame.length, true);
		assertFalse(Arrays.equals(plain, frame));
		Tools.secure_ConvData(key, frame, frame.length, false);
		assertArrayEquals(plain, frame);

		Header_Server readHeader = (Header_Server) Tools.packetToClass(new Header_Server(), ByteBuffer.wrap(frame));
		assertEquals(18, readHeader.act_id);
		assertEquals(data.position(), readHeader.dataSize);
		// The body is read from the same frame, starting at the offset given as the third
		// argument, just past the header.
		PCK_GetBerry_Server readBody = (PCK_GetBerry_Server) Tools.packetToClass(new PCK_GetBerry_Server(), ByteBuffer.wrap(frame), BBSocket.SERVER_HEADER_SIZE);
		assertEquals(1234, readBody.berry);
		assertEquals(1, readBody.actmode);
	}

	/** A layout with a sub loop: its count, its entries, then a field after them. */
	public static class SubLoopPacket {
		/**
		 * sortArr gives the wire order. iSizeSub1 is read as the number of entries; each entry is
		 * read into LOOPDATA_SUB1 and a clone of it is kept in list, and then after is read.
		 */
		public String[] sortArr = {"iSizeSub1", "list", "after"};
		public short iSizeSub1;
		public ArrayList<Entry> list = new ArrayList<Entry>();
		public Entry LOOPDATA_SUB1 = new Entry();
		public int after;

		public static class Entry extends LOOPCLASS_PARENT {
			public String[] sortArr = {"value"};
			public int value;
		}
	}

	@Test
	public void subLoopEntriesAreReadAndTheFieldsAfterThem() throws Exception {
		// 14 bytes: a two-byte count, then three four-byte ints, which are two entries and the
		// trailing field.
		ByteBuffer bp = ByteBuffer.allocate(14);
		bp.put(Tools.getLittleEndian(2), 0, 2);
		bp.put(Tools.getLittleEndian(5));
		bp.put(Tools.getLittleEndian(6));
		bp.put(Tools.getLittleEndian(7));
		SubLoopPacket read = (SubLoopPacket) Tools.packetToClass(new SubLoopPacket(), bp);
		assertEquals(2, read.list.size());
		assertEquals(5, read.list.get(0).value);
		assertEquals(6, read.list.get(1).value);
		assertEquals(7, read.after);
	}
}
