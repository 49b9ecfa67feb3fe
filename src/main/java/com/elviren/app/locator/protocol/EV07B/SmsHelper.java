/*
 * Builds text commands for a tracker and hands them to the phone's messaging app, addressed to the
 * tracker's SIM number. Each setter-style method only returns one command string and changes no
 * state. Callers gather these strings and pass them to pack, which joins the non-empty ones with
 * CRLF. When the locally stored device record has a nonzero enable flag and a password, pack also
 * puts that password in front. sendSms then starts an ACTION_SENDTO activity with the finished
 * text, using the context and tracker item given at construction.
 */
package com.elviren.app.locator.protocol.EV07B;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elviren.app.locator.manager.DBHelper;
import com.elviren.app.locator.manager.Entity;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SmsHelper {

    /**
     * Goes between commands inside one message; simplePack appends it after every command and then
     * cuts the last one off.
     */
    private static final String separator = "\r\n";

    private Context mContext;
    /**
     * Supplies the SIM number for the address and the user and tracker ids for the device lookup.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean item;

    private String phoneNum;

    /**
     * The item must be non-null, because its SIM card number is read here; phoneNum is then fixed
     * for this helper's lifetime.
     */
    public SmsHelper(Context c, TrackListApiModel.PageTrackerListBean.PageDataBean item) {
        this.mContext = c;
        this.item = item;
        phoneNum = item.getTrackerSIMCard();
    }

    public void sendSms(String sms_content) {
        // The smsto: URI sets the recipient and the sms_body extra pre-fills the text, so the user
        // sees the command in the messaging app before it goes out.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
        intent.putExtra("sms_body", sms_content);
        mContext.startActivity(intent);
    }

    /**
     * Opens a new DBHelper on each call and queries it by user id and tracker id. The result may
     * be null, and getSMS treats null as "no password".
     */
    public Entity.Device getDevice() {
        if (item == null) {
            return null;
        }

        DBHelper dbHelper = new DBHelper(mContext);
        return dbHelper.query(item.getUserId(), item.getTrackerId());
    }

    /**
     * For example, pack(["loc", "status"]) for a device with enable 1 and password "123456" yields
     * "123456loc\r\nstatus".
     */
    public String pack(ArrayList<String> smses) {
        return getSMS(simplePack(smses));
    }

    /**
     * Null and empty entries are skipped. For example, ["A1", "", "v?"] gives "A1\r\nv?". An empty
     * list, or one holding only invalid entries, gives "".
     */
    public String simplePack(ArrayList<String> smses) {
        if (smses.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String item : smses) {
            if (isValid(item))
            {
                sb.append(item);
                sb.append(separator);
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - separator.length());
    }

    /**
     * Copies the varargs into an ArrayList so they go through the same joining and password step
     * as the list overload.
     */
    public String pack(String... smses) {
        ArrayList<String> cmds = new ArrayList<>();
        cmds.addAll(Arrays.asList(smses));
        return pack(cmds);
    }

    /**
     * The password is prepended with no separator and applies only when all three hold: a stored
     * device exists, its enable is nonzero, and its password is non-null.
     */
    private String getSMS(String content) {

        Entity.Device device = getDevice();
        String pwd = null;
        Boolean needPwd = false;
        if (device != null) {
            pwd = device.password;
            needPwd = device.enable != 0 ? true : false;
        }
        if (needPwd && pwd != null) {
            return pwd + content;
        }
        return content;
    }

    /**
     * Only null and "" are rejected; a string of spaces counts as valid.
     */
    private boolean isValid(String source) {
        if (source != null && !source.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, (1, 2, 1, "555") gives "A1,2,1,555". A null or empty tel drops the last field,
     * giving "A1,2,1".
     */
    public String setAuthorizedNumber(int opCode, int index, int operate, String tel) {
        String cmd = "A" + opCode + "," + index + "," + operate;

        if (isValid(tel)) {
            cmd = cmd + "," + tel;
        }
        return cmd;
    }

    public String delAuthorizedNumber(int deviceNum) {
        return "removeA" + deviceNum;
    }

    /**
     * For example, (2, "10") gives "mode2,10", and (2, "") gives just "mode2".
     */
    public String setMode(int deviceNum, String time) {
        String cmd = "mode" + deviceNum;
        if (isValid(time)) {
            cmd = cmd + "," + time;
        }

        return cmd;
    }

    //铃声编号
    public String setRingtone(int ringtone) {
        return "rt" + ringtone;
    }

    //音量
    public String setMic(int volume) {
        return "micvolume" + volume;
    }

    //音量
    public String setSpeaker(int volume) {
        return "speakervolume" + volume;
    }

    //APN，用户名，密码
    public String setApn(String apn, String username, String pwd) {
        // The command stays "" unless apn is valid, and simplePack later drops such an empty
        // command. Username and password are appended independently, so ("net", null, "x") gives
        // "S1,net,x".
        String cmd = "";

        if (isValid(apn)) {
            cmd = "S1," + apn;
            if (isValid(username)) {
                cmd = cmd + "," + username;
            }
            if (isValid(pwd)) {
                cmd = cmd + "," + pwd;
            }
        }
        return cmd;
    }

    //序号，IP/域名，端口号
    public String setIp(int index, String ip, String port) {
        // Index 0 gives "IP0" with no address. A nonzero index needs both ip and port to be valid,
        // otherwise it also yields the bare "IP<index>".
        String cmd = "IP" + index;
        if (index != 0) {
            if (isValid(ip) && isValid(port)) {
                cmd = cmd + "," + ip + "," + port;
            }
        }
        return cmd;
    }

    //心跳包间隔
    public String setHeartBeat(String minute) {
        // The minute string is appended as given, with no check.
        return "GPRSHB" + minute;
    }

    //低电量报警
    public String setLowPowerAlarm(int index, int value) {
        // Index 0 gives "low0"; otherwise the value follows, as in "low1,20".
        String cmd = "low" + index;
        if (index != 0) {
            cmd = cmd + "," + value;
        }
        return cmd;
    }

    public String setPowerOn(int index) {
        return "poweron" + index;
    }

    public String setPowerOff(int index) {
        return "poweroff" + index;
    }

    //查询请求
    public String request(RequestCmd cmd) {
        // Maps each query kind to its keyword. The default branch, and so the "" result, is
        // reached by no current constant.
        String requestCmd = "";
        switch (cmd) {
            case Location:
                requestCmd = "loc";
                break;
            case Address:
                requestCmd = "add";
                break;
            case Status:
                requestCmd = "status";
                break;
            case GPRS:
                requestCmd = "GPRS?";
                break;
            case PhoneNum:
                requestCmd = "A?";
                break;
            case Version:
                requestCmd = "v?";
                break;
            case Findme:
                requestCmd = "findme";
                break;
            case Reboot:
                requestCmd = "reboot";
                break;
            case Flush:
                requestCmd = "flush";
                break;
            case Reset:
                requestCmd = "reset!";
                break;
            default:
                break;
        }
        return requestCmd;
    }

    public enum RequestCmd {
        Location,
        Address,
        Status,
        GPRS, //查询GPRS参数设置
        PhoneNum,
        Version,
        Findme,
        Reboot,
        Flush,
        Reset
    }

    //功能项，1/0
    public String functionControl(FunctionType functionItem, int enable) {
        // The keyword is followed directly by the enable value, as in (Wifi, 1) giving "wifi1".
        // The value is not limited to 0 or 1.
        String cmd = "";
        switch (functionItem) {
            case Led:
                cmd = "led";
                break;
            case Vibrate:
                cmd = "vibrate";
                break;
            case Beep:
                cmd = "beep";
                break;
            case ListenIn:
                cmd = "l";
                break;
            case SosSpeaker:
                cmd = "sosspeaker";
                break;
            case XSpeaker:
                cmd = "xspeaker";
                break;
            case Agps:
                cmd = "AGPS";
                break;
            case GPRS:
                cmd = "S";
                break;
            case HangUp:
                cmd = "hangup";
                break;
            case AuthorizedSms:
                cmd = "sms";
                break;
            case AuthorizedCall:
                cmd = "callin";
                break;
            case Wifi:
                cmd = "wifi";
                break;
            case Lbs:
                cmd = "lbs";
                break;
            case BLE:
                cmd = "BLE";
                break;
            case BK:
                cmd = "BK";
                break;
            default:
                break;
        }

        return cmd + enable;
    }

    //自动接听
    public String setAutoAnswer(int deviceNum, int time) {
        // A nonzero deviceNum gives "answer0,<time>S", for example (1, 5) giving "answer0,5S".
        // Zero gives "answer1", and time is then ignored.
        String cmd = "";
        if (deviceNum != 0) {
            cmd = "answer" + 0 + "," + time + "S";
        } else {
            cmd = "answer" + 1;
        }
        return cmd;
    }

    public enum FunctionType {
        /**
         * 警示灯开启/关闭
         *
         */
        Led,
        /**
         * 振动提示开启/关闭
         *
         */
        Vibrate,
        /**
         * 外放提示开启/关闭
         *
         */
        Beep,
        /**
         * 倾听开启/关闭
         *
         */
        ListenIn,
        /**
         * sos模式扬声器配置
         *
         */
        SosSpeaker,
        /**
         * X模式内部扬声器
         *
         */
        XSpeaker,
        /**
         * AGPS服务开启/关闭
         *
         */
        Agps,
        /**
         * 主动上传GPRS数据开启/关闭
         *
         */
        GPRS,
        /**
         * 来电挂断开启/关闭
         *
         */
        HangUp,
        /**
         * 授权设备短信权限开启/关闭
         *
         */
        AuthorizedSms,
        /**
         * 授权设备打电话权限开启/关闭
         *
         */
        AuthorizedCall,
        /**
         * wifi开启/关闭
         *
         */
        Wifi,
        /**
         * lbs基站服务开启/关闭
         *
         */
        Lbs,
        /**
         * BLE服务开启/关闭
         *
         */
        BLE,
        /**
         * 设备后台上传信息服务开启/关闭 BK1上传 BK0不上传
         *
         */
        BK
    }


    public String modifyPwd(String oldPwd, String newPwd) {
        // Old password, the letter P, then the new one, for example "123456P654321".
        return oldPwd + "P" + newPwd;
    }

    public String setPrefix(int index, String phonenum) {
        // Index 0 gives "Prefix0" with no number.
        String cmd = "Prefix" + index;
        if (index != 0) {
            cmd = cmd + "," + phonenum;
        }
        return cmd;
    }

    public String setGeo(int index, int geoFenceID, int inOut, int minute) {
        // The choice depends on geoFenceID, not index. Fence 0 gives "geo1,0"; fence 3 with inOut
        // 1 and 10 minutes gives "geo1,3,1,10M".
        String cmd = "geo" + index;
        if (geoFenceID != 0) {
            cmd = cmd + "," + geoFenceID + "," + inOut + "," + minute + "M";
        } else {
            cmd = cmd + "," + geoFenceID;
        }
        return cmd;
    }

    public String fallDown(int index, int second, int radius) {
        // Radius is written before seconds, the reverse of the parameter order: (1, 30, 5) gives
        // "fl1,5,30".
        String cmd = "fl" + index;
        if (index != 0) {
            cmd = cmd + "," + radius + "," + second;
        }
        return cmd;
    }

    //index == 0   enable false
    public String setTiltAlarm(int index, int second, int time, int angle) {
        // For example, (1, 10, 5, 45) gives "tilt1,10,5s,45"; only the second value carries the s
        // suffix.
        String cmd = "tilt" + index;
        if (index != 0) {
            cmd = cmd + "," + second + "," + time + "s" + "," + angle;
        }
        return cmd;
    }

    //index == 0   enable false
    public String setOverSpeed(int index, int speed) {
        String cmd = "speed" + index;
        if (index != 0) {
            cmd = cmd + "," + speed;
        }
        return cmd;
    }

    //index == 0   enable false
    public String setMotionAlarm(int index, int second, int time, int num) {
        // For example, (1, 10, 5, 3) gives "MO1,10s,5s,3".
        String cmd = "MO" + index;
        if (index != 0) {
            cmd = cmd + "," + second + "s" + "," + time + "s" + "," + num;
        }
        return cmd;
    }

    //index == 0   enable false
    public String setNoMotionAlarm(int index, int second, int time) {
        // For example, (1, 60, 30) gives "NMO1,60s,30".
        String cmd = "NMO" + index;
        if (index != 0) {
            cmd = cmd + "," + second + "s" + "," + time;
        }
        return cmd;
    }

    public String setClock(int index, int enable, String startTime, int repeat, String description) {
        // With enable 0 only "CLK<index>,0" is sent. When enabled, description must be non-null
        // because isEmpty is called on it. For example, (1, 1, "08:00", 0, "") gives
        // "CLK1,1,08:00,0".
        String cmd = "CLK" + index + "," + enable;
        if (enable != 0) {
            cmd = cmd + "," + startTime + "," + repeat;
            if (!description.isEmpty()) {
                cmd = cmd + "," + description;
            }
        }
        return cmd;
    }

    public String setNoDisturb(int index, String from, String to) {
        // Index 0 gives "ND0"; otherwise both times follow unchecked.
        String cmd = "ND" + index;
        if (index != 0) {
            cmd = cmd + "," + from + "," + to;
        }
        return cmd;
    }

    //间隔时间，持续时间
    public String setContinueLoc(int second, int time) {
        // For example, (60, 600) gives "CL60s,600s".
        return "CL" + second + "s" + "," + time + "s";
    }

    //时差的最小时间步长为15’ (+/-)XX:YY
    public String setTimeZone(int time) {
        // time counts quarter-hours. The hours come from integer division, which truncates toward
        // zero, and the minutes from the absolute remainder. For example, 22 gives h=5, m=30, so
        // "tz+05:30"; -14 gives h=-3, m=30, so "tz-03:30"; 32 gives "tz+08". The %+03d format
        // always writes a sign and two digits.
        String cmd = "";
        int h = time / 4;
        int m = Math.abs(time % 4) * 15;
        if (m != 0) {
            //+XX:XX
            cmd = String.format(Locale.CHINA, "tz%+03d:%02d", h, m);
        } else {
            cmd = String.format(Locale.CHINA, "tz%+03d", h);
        }

        return cmd;
    }

    public String setCallBack(String num) {
        return "callback" + num;
    }

    //模式，持续时间
    public String setSosMode(int mode, int time) {
        // For example, (1, 30) gives "SOS1,30".
        return "SOS" + mode + "," + time;
    }

    //侧键，参数
    public String setSideButton(int sideButton, int parameter) {
        // Button 0 gives "X0" alone; otherwise the parameter follows.
        String cmd = "X" + sideButton;
        if (sideButton != 0) {
            cmd = cmd + "," + parameter;
        }
        return cmd;
    }

    //继续呼叫间隔时间，最大间隔时间
    public String setSosCall(int second, int time) {
        // For example, (60, 300) gives "SOSCALL60S,300S".
        return "SOSCALL" + second + "S" + "," + time + "S";
    }

    public String setSosLoop(int enable) {
        // The value is appended as given, as in "loop1".
        return "loop" + enable;
    }


}
