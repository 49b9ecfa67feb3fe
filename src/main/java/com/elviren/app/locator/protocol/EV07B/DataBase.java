package com.elviren.app.locator.protocol.EV07B;

import com.elviren.app.locator.MyUtils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataBase {
	
	public static final int Magic_default = 0xAB; /*帧头*/

	/**
	 * 请求命令帧, 即 Body 帧
	 */
	public static class Body {
		/**
		 * 指令
		 */
		public byte cmd;
		
		/**
		 * Element数组
		 */
		public Element[] content;
		
		@Override
		public String toString() {
			return String.format(Locale.getDefault(),"cmd:%02X\ncontent:%s",cmd,Arrays.toString(content));
		}
	}
	
	/**
	 * Body.content 中的元素, 即 TaskElement 元素
	 */
	public static class Element {
		/**
		 * 指令参数长度
		 */
		public byte key_len;
		
		/**
		 * 指令参数索引值
		 */
		public byte key;
		
		/**
		 * 指令参数具体值
		 */
		public byte[] value;
		
		@Override
		public String toString() {
			return String.format(Locale.getDefault(),"key_len:%02X\nkey:%02X\nvalue:%s",
					key_len,key,ByteUtils.bytesToHexString(value));
		}
	}
	
	/**
	 * 消息的消息体属性
	 */
	public static class Flag{
		public Flag() {
		}
		
		public Flag(byte crypto,byte err,byte ack,byte version) {
			this.crypto = crypto;
			this.err = err;
			this.ack = ack;
			this.version = version;
		}
		/**
		 * 协议的版本标识
		 * 当前应为 0
		 */
		public byte version = 0;
		
		/**
		 * 是否是应答包 1:应答包 0:请求包
		 */
		public byte ack = 1;
		
		/**
		 * 命令是否成功执行 1:错误 0:正常
		 */
		public byte err = 0;
		
		/**
		 * 内容是否加密 1:加密 0:不加密
		 */
		public byte crypto = 0;
		
		
		@Override
		public String toString() {
			return String.format(Locale.getDefault(),"version:%02X\nack:%02X\nerr:%02X\ncrypto:%02X",version,ack,err,crypto);
		}
	}
	
	/**
	 * 1个发送或接收的消息
	 */
	public static class Message {
		
		/**
		 * 消息头 o x A B 帧头标识
		 */
		public byte header;
		
		/**
		 * 消息头 1 x x x 消息体属性
		 */
		public Flag properties;
		
		/**
		 * 消息头 2 x x 消息体长度
		 */
		public short length;
		
		/**
		 * 消息头 2 x x 校验码
		 */
		public short checkSum;
		
		/**
		 * 消息头 2 x x 流水号
		 */
		public short sid;
		
		/**
		 * 消息体
		 */
		public Body body;
	}

	/**
	 * 流水号从256开始, 每发一帧加1
	 */
	private static int sid = 256;
	
	/**
	 * 获取帧
	 */
	public static byte[] getFrameData(Body body){
		byte[] content = convert(body);
		return getFrameData(content);
	}
	
	public static byte[] getFrameData(byte[] content){
		int len = content.length;
		// The frame is an 8-byte header followed by content: magic, flag byte, then length, CRC-16
		// of content and sid, each as two bytes with the low byte first.
		byte[] result = new byte[len + 8];
		
		int crc = ByteUtils.crc16_bit(content);
		
		result[0] = (byte) Magic_default;
		// Always the default Flag, so the flag byte is 0x10: reply packet, no error, not
		// encrypted, version 0.
		result[1] = convert(new Flag());
		result[2] = (byte) (len & 0xFF);
		result[3] = (byte) (len >>> 8 & 0xFF);
		result[4] = (byte) (crc & 0xFF);
		result[5] = (byte) (crc >>> 8 & 0xFF);
		// Only the low 16 bits of sid are sent. sid 256 is written as 00 01, and after 65535 the
		// wire value wraps to 0 while the int keeps counting.
		result[6] = (byte) (sid & 0xFF);
		result[7] = (byte) (sid >>> 8 & 0xFF);
		
		System.arraycopy(content, 0, result, 8, len);
		// Every frame built uses up a sequence number, including frames built only to produce a
		// Message.
		sid++;
		
		return result;
	}
	
	public static Message getMessage(Body body){
		byte[] content = convert(body);
		return getMessage(content);
	}
	
	public static Message getMessage(byte[] result){
		// Builds a full frame first, so the Message carries the real CRC and a new sid; this also
		// advances sid.
		byte[] data = getFrameData(result);
		return convert_to_message(data);
	}
	
	public static byte[] convert(Message message){
		int len = ByteUtils.get(message.length);
		byte[] result = new byte[len + 8];
		
		result[0] = message.header;
		result[1] = convert(message.properties);
		result[2] = (byte) (message.length & 0xFF);
		result[3] = (byte) (message.length >>> 8 & 0xFF);
		result[4] = (byte) (message.checkSum & 0xFF);
		result[5] = (byte) (message.checkSum >>> 8 & 0xFF);
		result[6] = (byte) (message.sid & 0xFF);
		result[7] = (byte) (message.sid >>> 8 & 0xFF);
		
		byte[] body = convert(message.body);
		// The encoded body must match the length field exactly, otherwise AssertionError. checkSum
		// and sid are written as stored, not recomputed.
		if (len == body.length) {
			System.arraycopy(body, 0, result, 8, len);
		}else {
			throw new AssertionError("Data Size Error!");
		}
		
		return result;
	}
	
	public static Message convert_to_message(byte[] content){
		int len = content.length;
		// Fewer than 8 bytes cannot hold the header and throw AssertionError.
		if (len >= 8) {
			Message message = new Message();
			
			// Set to the constant rather than read from byte 0.
			message.header = (byte) Magic_default;
			message.properties = convert_to_flag((byte) (content[1] & 0xFF));
			// Two-byte fields are little-endian and kept in signed shorts, so values from 0x8000
			// up read back negative. Example: bytes 34 12 give 0x1234.
			message.length = (short) (content[2] & 0xFF | (content[3] & 0xFF) << 8);
			message.checkSum = (short) (content[4] & 0xFF | (content[5] & 0xFF) << 8);
			message.sid = (short) (content[6] & 0xFF | (content[7] & 0xFF) << 8);
			// A frame of exactly 8 bytes leaves body null.
			if (len > 8){
				byte[] bodyData = new byte[content.length - 8];
				System.arraycopy(content,8,bodyData,0,content.length - 8);
				message.body = DataBase.convert_to_body(bodyData);
			}
			return message;
		}else {
			//数据长度不够
			throw new AssertionError("Data Size Error!");
		}
		
	}
	
	public static byte[] convert(Body body) {
		int index = 0;
		int size = 12;
		byte[] result = new byte[size];

		// content must be non-null. cmd goes first, then each element's encoding back to back.
		Element[] content = body.content;
		result[index] = body.cmd;
		index++;

		for (Element element : content) {
			byte[] bytes = convert(element);
			index += bytes.length;
			//循环扩容, 以应对内容长度超过原来两倍的情况
			while(index >= size * 0.75) {
				size *= 2;
				byte[] temp = new byte[size];
				System.arraycopy(result,0,temp,0,result.length);
				result = temp;
			}
			System.arraycopy(bytes,0,result,index - bytes.length,bytes.length);
		}
		// Trimmed to the bytes written; an empty content array yields only the cmd byte.
		return Arrays.copyOf(result, index);
	}

	public static Body convert_to_body(byte[] content){
		Body body = null;
		int length = content.length;

		// An empty body throws; a body holding only the cmd byte gives an empty content array.
		if (length >= 1){
			body = new Body();
			body.cmd = content[0];
			ArrayList<Element> elements = new ArrayList<>();
			int index = 1;
			while(index < length){
				// An element takes its length byte plus len bytes of key and value, so the next
				// one starts at index + len + 1. For example, 03 09 AA BB gives key 0x09 and value
				// AA BB.
				int len = (content[index] & 0xFF);
				// A zero length byte means the element runs to the end of the body. With cmd at 0
				// and this byte at 1, len = length - 2 covers bytes 1 to length-1. Only the first
				// element can do this; anywhere later the bounds check below throws.
				if (len == 0){
					len = length - 2;
				}
				if (len < 0 || len + 1 > length - index) {
					throw new AssertionError("Data Size Error!");
				}
				byte[] temp = new byte[len + 1];
				System.arraycopy(content,index,temp,0,temp.length);
				Element element = convert_to_element(temp);
				elements.add(element);
				index = index + len + 1;
			}
			body.content = elements.toArray(new Element[elements.size()]);
		}else {
			throw new AssertionError("Data Size Error!");
		}
		return body;
	}

	public static byte[] convert(Element element) {
		// key_len counts the key plus the value, so the encoding is key_len + 1 bytes. key_len is
		// read unsigned (1 to 255), as the parser reads it, and value must hold at least
		// key_len - 1 bytes. A key_len of 4 encodes as 04, key, v0, v1, v2. With a null value
		// those bytes stay zero.
		byte[] result = new byte[(element.key_len & 0xFF) + 1];

		result[0] = element.key_len;
		result[1] = element.key;
		if (element.value != null) {
			System.arraycopy(element.value, 0, result, 2, (element.key_len & 0xFF) - 1);
		}

		return result;
	}

	public static Element convert_to_element(byte[] content){
		Element element = new Element();
		int length = content.length;
		if (length >= 2){
			// key_len is copied as read, not recomputed; an element parsed from a zero length byte
			// keeps key_len 0.
			element.key_len = content[0];
			element.key = content[1];
			element.value = new byte[length - 2];
			System.arraycopy(content,2,element.value,0,length -2);
		}else {
			throw new AssertionError("Data Size Error!");
		}
		return element;
	}

	/**
	 * Packs version into bits 0-3, ack into bit 4, err into bit 5 and crypto into bits 6-7. Fields
	 * are added, not masked, so each must fit its width. The default Flag gives 0x10; ack 1 with
	 * err 1 gives 0x30.
	 */
	public static byte convert(Flag flag) {
		byte result = 0;
		result += (flag.version);
		result += (flag.ack << 4);
		result += (flag.err << 5);
		result += (flag.crypto << 6);
		return result;
	}

	public static Flag convert_to_flag(byte b){
		Flag flag = new Flag();

		// Inverse of convert(Flag): crypto takes two bits, err and ack one each, version the low
		// nibble.
		flag.crypto = (byte)((b & 0xC0) >>> 6);
		flag.err = (byte)((b & 0x20) >>> 5);
		flag.ack = (byte)((b & 0x10) >>> 4);
		flag.version = (byte)(b & 0x0F);
		return flag;
	}

	/**
	 * Round trip: encodes a full settings map into a frame, then decodes each element with the
	 * parser looked up by its key and prints the results.
	 */
	public static void main(String[] args) {
		List<String> list = new ArrayList<>();
		list.add("-1,1");
		list.add("1,-1");
		Map<String,Object> map = new HashMap<String,Object>(){
			{
				put("EV07B_CMD_CONFIG_KEY09_INIT_MILE","10"); //Integer mile
				put("EV07B_CMD_CONFIG_KEY0A_INTERVAL","180"); //Integer interval Unit：Sec
				put("EV07B_CMD_CONFIG_KEY0A_MODE","1");	//Integer mode
				put("EV07B_CMD_CONFIG_KEY0B_ENABLE","1");	// 是否启用
				put("EV07B_CMD_CONFIG_KEY0B_INDEX","1"); // Integer index
				put("EV07B_CMD_CONFIG_KEY0B_HOUR","1"); // Integer hour
				put("EV07B_CMD_CONFIG_KEY0B_MIN","1"); // Integer min
				put("EV07B_CMD_CONFIG_KEY0B_WORKDAY","1"); // Integer workday
				put("EV07B_CMD_CONFIG_KEY0B_TIME","1"); // Intege time
				put("EV07B_CMD_CONFIG_KEY0B_RING","1"); // Integer ring
				put("EV07B_CMD_CONFIG_KEY0C_FLAG","1"); // 设置工作模式
				put("EV07B_CMD_CONFIG_KEY0C_SH","1"); // Integer sh
				put("EV07B_CMD_CONFIG_KEY0C_SM","1"); // Integer sm
				put("EV07B_CMD_CONFIG_KEY0C_EH","1"); // Integer eh
				put("EV07B_CMD_CONFIG_KEY0C_EM","1"); // Integer em
				put("EV07B_CMD_CONFIG_KEY0D_VALUE","1"); // 语言设置
				put("EV07B_CMD_CONFIG_KEY0D_ENABLE","1"); // 语言设置
				put("EV07B_CMD_CONFIG_KEY0E_TIME_ZONE","1"); // Integer time zone
				put("EV07B_CMD_CONFIG_KEY0F_AGPS","1"); // boolean isAGPSEnable
				put("EV07B_CMD_CONFIG_KEY0F_AUTO_UPDATE","1"); // boolean isAutoUpdateEnable
				put("EV07B_CMD_CONFIG_KEY0F_WIFI","1"); // boolean isWifiEnable
				put("EV07B_CMD_CONFIG_KEY0F_GSM","1"); // boolean isGSMEnable
				put("EV07B_CMD_CONFIG_KEY0F_MOTO","1"); // boolean isMotoEnable
				put("EV07B_CMD_CONFIG_KEY0F_BEEP","1"); // boolean isBeepEnable
				put("EV07B_CMD_CONFIG_KEY0F_LEDS","1"); // boolean isLedsEnable
				put("EV07B_CMD_CONFIG_KEY10_RING_VOLUME","1");  // Integer levl
				put("EV07B_CMD_CONFIG_KEY11_MIC_VOLUME","1"); // Integer levl
				put("EV07B_CMD_CONFIG_KEY12_SPEAKER_VOLUME","1"); // Integer levl
				put("EV07B_CMD_CONFIG_KEY13_DEVICE_NAME","1"); // String name
				put("EV07B_CMD_CONFIG_KEY20_ENABLE","1"); // NavType.isEnable
				put("EV07B_CMD_CONFIG_KEY20_MODE","1"); // NavType.mode
				put("EV07B_CMD_CONFIG_KEY20_TASK","1"); // NavType.task
				put("EV07B_CMD_CONFIG_KEY20_TIME","1"); // NavType.time
				put("EV07B_CMD_CONFIG_KEY20_FEEDBACK","1"); // NavType.feedback
				put("EV07B_CMD_CONFIG_KEY21_ENABLE","1"); // NavType.isEnable
				put("EV07B_CMD_CONFIG_KEY21_MODE","1"); // NavType.mode
				put("EV07B_CMD_CONFIG_KEY21_TASK","1"); // NavType.task
				put("EV07B_CMD_CONFIG_KEY21_TIME","1"); // NavType.time
				put("EV07B_CMD_CONFIG_KEY21_FEEDBACK","1"); // NavType.feedback
				put("EV07B_CMD_CONFIG_KEY22_ENABLE","1"); // NavType.isEnable
				put("EV07B_CMD_CONFIG_KEY22_MODE","1"); // NavType.mode
				put("EV07B_CMD_CONFIG_KEY22_TASK","1"); // NavType.task
				put("EV07B_CMD_CONFIG_KEY22_TIME","1"); // NavType.time
				put("EV07B_CMD_CONFIG_KEY22_FEEDBACK","1"); // NavType.feedback
				put("EV07B_CMD_CONFIG_KEY30_VALUE","1"); // 家庭号码设置
				put("EV07B_CMD_CONFIG_KEY30_NOCARD","1"); // boolean isNoCardAlarmEnable
				put("EV07B_CMD_CONFIG_KEY30_PHONE","1"); // boolean isPhoneNoEnable
				put("EV07B_CMD_CONFIG_KEY30_SMS","1"); // boolean isSMSEnable
				put("EV07B_CMD_CONFIG_KEY30_ENABLE","1"); // boolean isEnable
				put("EV07B_CMD_CONFIG_KEY30_NUMBER","1"); // boolean number
				put("EV07B_CMD_CONFIG_KEY31_TEXT","1"); // String content
				put("EV07B_CMD_CONFIG_KEY32_HOLD_TIME","1"); // Integer hold
				put("EV07B_CMD_CONFIG_KEY32_RINGS_TIME","1"); // Integer rings
				put("EV07B_CMD_CONFIG_KEY32_CYCLE","1"); // Integer cycle
				put("EV07B_CMD_CONFIG_KEY33_AFTER_RINGS","1"); // String content
				put("EV07B_CMD_CONFIG_KEY33_AUTO_ANSWER","1"); // String content
				put("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_CALL","1"); // String content
				put("EV07B_CMD_CONFIG_KEY33_HANG_UP","1"); // String content
				put("EV07B_CMD_CONFIG_KEY33_LISTEN_IN","1"); // String content
				put("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_SMS","1"); // String content
				put("EV07B_CMD_CONFIG_KEY40_APN","1"); // 设置APN
				put("EV07B_CMD_CONFIG_KEY41_USER_NAME","1"); // 设置用户名
				put("EV07B_CMD_CONFIG_KEY42_PASSWORD","1"); // 设置密码
				put("EV07B_CMD_CONFIG_KEY43_UDP","1"); // boolean isUDPMODE
				put("EV07B_CMD_CONFIG_KEY43_ENABLE","1"); // boolean isEnable
				put("EV07B_CMD_CONFIG_KEY43_PORT","1"); // Integer port
				put("EV07B_CMD_CONFIG_KEY43_IP","1"); // String ip
				put("EV07B_CMD_CONFIG_KEY44_HEART_BEAT","1"); // 设置GPRS心跳包间隔时间
				put("EV07B_CMD_CONFIG_KEY44_HEART_BEAT_ENABLE","1"); // 设置GPRS心跳包间隔时间
				put("EV07B_CMD_CONFIG_KEY44_UPLOAD","1"); // 设置GPRS同传时间间隔
				put("EV07B_CMD_CONFIG_KEY44_UPLOAD_LAZY","1"); // 设置GPRS同传时间间隔
				put("EV07B_CMD_CONFIG_KEY45_INTERVAL","1"); // Integer interval
				put("EV07B_CMD_CONFIG_KEY45_TIME","1"); // Integer time
				put("EV07B_CMD_CONFIG_KEY50_THRESHOLD","1"); // 	设置电量阈值
				put("EV07B_CMD_CONFIG_KEY50_LOW","1"); // 	设置电量阈值
				put("EV07B_CMD_CONFIG_KEY50_ON","1"); // 	设置电量阈值
				put("EV07B_CMD_CONFIG_KEY50_OFF","1"); // 	设置电量阈值
				put("EV07B_CMD_CONFIG_KEY51_INDEX","1"); // 	电子围栏的序号
				put("EV07B_CMD_CONFIG_KEY51_POINTS","1"); // 	电子围栏的点数
				put("EV07B_CMD_CONFIG_KEY51_ENABLE","1"); // 	是否启用电子围栏
				put("EV07B_CMD_CONFIG_KEY51_DIRECTION","1"); // 	电子围栏的方向
				put("EV07B_CMD_CONFIG_KEY51_TYPE","1"); // 	形状
				put("EV07B_CMD_CONFIG_KEY51_RADIUS","1"); // 	半径（圆）
				put("EV07B_CMD_CONFIG_KEY51_LATLNGS",list); // 	顶点坐标List<String>
				put("EV07B_CMD_CONFIG_KEY52_SET_TIME","1"); // Integer Unit:min
				put("EV07B_CMD_CONFIG_KEY52_ACTIVE_TIME","1"); // Integer Unit:min
				put("EV07B_CMD_CONFIG_KEY52_ENABLE","1"); // boolean enable
				put("EV07B_CMD_CONFIG_KEY53_NO_MOTION_TIME","1"); // Integer Unit:Min
				put("EV07B_CMD_CONFIG_KEY53_ENABLE","1"); // Integer mode
				put("EV07B_CMD_CONFIG_KEY54_SPEED","20"); // Integer speed
				put("EV07B_CMD_CONFIG_KEY54_ENABLE","1"); // boolean isEnable
				put("EV07B_CMD_CONFIG_KEY55_TIME_THRESHOLD","1"); // Integer Unit:Sec,0-300
				put("EV07B_CMD_CONFIG_KEY55_ANGLE_THRESHOLD","1"); // Integer Unit:Degree,0-180
				put("EV07B_CMD_CONFIG_KEY55_ENABLE","1"); // boolean enable
				put("EV07B_CMD_CONFIG_KEY56_LEVEL","1"); // Integer level
				put("EV07B_CMD_CONFIG_KEY56_DIAL","1"); // Integer dial
				put("EV07B_CMD_CONFIG_KEY56_ENABLE","1"); // boolean enable
			}
		};

		byte[] bytes = DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting,0x10_0000_0000L,map);
		System.out.println("bytes:" + ByteUtils.printHexString(bytes));

		Element[] elements = convert_to_message(bytes).body.content;
		HashMap hashMap = new HashMap();
		for (Element element : elements) {
			int key = ByteUtils.get(element.key);
			byte[] value = element.value;
			Object o = DataParseHelper.getParser(key).parseData(value);
			hashMap.put(key,o);
		}
		System.out.println("hashMap:" + hashMap);
	}
}
