/*
 * Builds the fixed 24-byte header placed before a packet body: three 4-byte integers, an 8-byte
 * time block, then two flag bytes. buildHeaderFromTime turns epoch milliseconds into that time
 * block in UTC and passes it to buildHeader.
 */
package app.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

public class PacketHeaders {

	public static byte[] buildHeaderFromTime(int avChannel, int packetId, int packetBodySize, long packetMillis,
			byte type, byte endFlag) {
		// GMT+0 makes the same millis give the same fields on any device; Calendar.MONTH is
		// zero-based, hence the +1.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
		calendar.setTimeInMillis(packetMillis);
		byte[] timeDay = AVIOCTRLDEFs.STimeDay.parseContent(
				calendar.get(Calendar.YEAR),
				(calendar.get(Calendar.MONTH) + 1),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_WEEK),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		// endFlag lands in byte 21, the slot that buildHeader fills from codec.
		return buildHeader(
				avChannel,
				packetId,
				packetBodySize,
				timeDay,
				type,
				endFlag);
	}

	public static byte[] buildHeader(int avChannel, int packetId, int packetBodySize, byte[] timeDay, byte type,
			byte codec) {
		// Layout: bytes 0-3 channel, 4-7 packet id, 8-11 body size, 12-19 time, 20 type, 21 codec;
		// bytes 22-23 stay zero. timeDay must hold at least 8 bytes.
		byte[] destBuf = new byte[24];

		System.arraycopy(Packet.intToByteArray_Little(avChannel), 0, destBuf, 0, 4);
		System.arraycopy(Packet.intToByteArray_Little(packetId), 0, destBuf, 4, 4);
		System.arraycopy(Packet.intToByteArray_Little(packetBodySize), 0, destBuf, 8, 4);
		System.arraycopy(timeDay, 0, destBuf, 12, 8);

		destBuf[20] = type;
		destBuf[21] = codec;

		return destBuf;
	}
}
