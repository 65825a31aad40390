package bb.com.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bb.app.network.typedef.Header_Server;
import bb.app.network.typedef.PCK_GetBerry_Server;

import java.nio.ByteBuffer;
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
		header.dataSize = data.position();
		ByteBuffer head = Tools.classToPacket(header);
		assertEquals(BBSocket.SERVER_HEADER_SIZE, head.position());

		byte[] frame = new byte[head.position() + data.position()];
		System.arraycopy(head.array(), 0, frame, 0, head.position());
		System.arraycopy(data.array(), 0, frame, head.position(), data.position());
		byte[] plain = frame.clone();
		byte[] key = new byte[5];
		Tools.secure_MakeKey(key);
		Tools.secure_ConvData(key, frame, frame.length, true);
		assertFalse(Arrays.equals(plain, frame));
		Tools.secure_ConvData(key, frame, frame.length, false);
		assertArrayEquals(plain, frame);

		Header_Server readHeader = (Header_Server) Tools.packetToClass(new Header_Server(), ByteBuffer.wrap(frame));
		assertEquals(18, readHeader.act_id);
		assertEquals(data.position(), readHeader.dataSize);
		PCK_GetBerry_Server readBody = (PCK_GetBerry_Server) Tools.packetToClass(new PCK_GetBerry_Server(), ByteBuffer.wrap(frame), BBSocket.SERVER_HEADER_SIZE);
		assertEquals(1234, readBody.berry);
		assertEquals(1, readBody.actmode);
	}
}
