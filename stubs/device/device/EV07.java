// Stand-in for an EV07 tracker: answers the text commands of protocol/EV07/EV07Protocol, carried as
// hex of their ASCII through the platform stand-in's api/deviceSetting.json.
package device;

import com.elviren.app.locator.MyUtils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One EV07 per IMEI: three phone numbers, the flag mask (bit 0 fall detection) and the
 * transmission interval in seconds.
 */
public class EV07 {
    private static final Map<String, EV07> TRACKERS = new HashMap<>();

    public final String imei;
    public volatile String numA, numB, numC;
    public volatile int flag;
    public volatile int interval;

    private EV07(String imei) {
        this.imei = imei;
        reset();
    }

    public static synchronized EV07 forImei(String imei) {
        EV07 tracker = TRACKERS.get(imei);
        if (tracker == null) TRACKERS.put(imei, tracker = new EV07(imei));
        return tracker;
    }

    /** Back to the defaults. */
    public synchronized void reset() {
        numA = "+4915100000011";
        numB = "+4915100000012";
        numC = "";
        flag = 1;
        interval = 60;
    }

    /** The hex answer to a hex command. */
    public synchronized String answer(String hex) {
        String command = new String(ByteUtils.hexStringToBytes(hex), StandardCharsets.US_ASCII);
        String reply = "OK";
        if (command.equals("STATUS?")) {
            reply = "NUMA=" + numA + ";NUMB=" + numB + ";NUMC=" + numC + ";FLAG=" + flag + ";INTERVAL=" + interval;
        } else if (command.startsWith("NUMA=")) {
            numA = command.substring(5);
        } else if (command.startsWith("NUMB=")) {
            numB = command.substring(5);
        } else if (command.startsWith("NUMC=")) {
            numC = command.substring(5);
        } else if (command.equals("FALL=1") || command.equals("FALL=0")) {
            flag = command.endsWith("1") ? flag | 1 : flag & ~1;
        } else if (command.matches("INTERVAL=\\d+")) {
            interval = Integer.parseInt(command.substring(9));
        } else {
            reply = "ERROR";
        }
        return ByteUtils.bytesToHexString(reply.getBytes(StandardCharsets.US_ASCII));
    }
}
