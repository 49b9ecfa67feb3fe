package com.elviren.app.locator.protocol.EV07B;

/**
 * Codes of the EV07B frame protocol (see DataBase): the services in a body's cmd byte, the keys of
 * their elements and the return codes.
 */
public class Constant {

    /**
     * Scale of the latitudes and longitudes on the wire: degrees times E7 as a signed 32-bit value.
     */
    public static final double E7 = 10000000d;

    /**
     * The body's cmd byte of a frame.
     */
    public enum BTService {
        /** Data messages: phone commands and device requests, key of BTDataCommand or 35. */
        Data(0x01),
        /** System control commands, key of BTSystemControl. */
        SystemControl(0x02),
        /** Configuration values sent by the device, keys of BTConfiguration. */
        Config(0x03),
        /** Firmware update steps, key of BTFirmwareUpdate. */
        FirmwareUpdate(0x04),
        /** The device's answer to a request: one element whose key is a BTReturnCode. */
        NegativeRes(0x7F);

        private final int value;

        BTService(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Key of the single element of a NegativeRes body.
     */
    public enum BTReturnCode {
        Success(0x00),
        /** Never sent by a device: the phone's own code for a request left unanswered. */
        TimeOut(0x07);

        private final int value;

        BTReturnCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Configuration requests: the cmd byte of the frame. A read lists the wanted keys as elements
     * without value and is answered by a Config frame; a save carries full elements.
     */
    public enum BTOperation {
        ReadSetting(0x10),
        SaveSetting(0x11);

        private final int value;

        BTOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Keys of the Data service sent by the phone.
     */
    public enum BTDataCommand {
        SingleLocate(0x10),
        ContinueLocate(0x11);

        private final int value;

        BTDataCommand(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Keys of the SystemControl service.
     */
    public enum BTSystemControl {
        FindMe(0x01),
        DeviceReboot(0x02),
        PowerOff(0x03),
        ResetAllRecord(0x04);

        private final int value;

        BTSystemControl(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Keys of the FirmwareUpdate service, also the states a Query reply reports.
     */
    public enum BTFirmwareUpdate {
        Query(0x01),
        Init(0x02),
        Write(0x03),
        Validate(0x04),
        /** Any other code. */
        Unknown(0xFF);

        private final int value;

        BTFirmwareUpdate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The step with this code, Unknown for any other.
         */
        public static BTFirmwareUpdate getInstance(int value) {
            for (BTFirmwareUpdate step : values()) {
                if (step.value == value) return step;
            }
            return Unknown;
        }
    }

    /**
     * One configuration of the device, its value the element key that holds it (the
     * EV07B_CMD_CONFIG_KEYxx names of DataBase). A read asks for a set of them as a bit mask, bit
     * {@code ordinal()}.
     */
    public enum BTConfiguration {
        InitMileage(0x09),
        Mode(0x0A),
        AlarmClock(0x0B),
        NoDisturb(0x0C),
        Language(0x0D),
        TimeZone(0x0E),
        EnableControl(0x0F),
        RingVolume(0x10),
        MicVolume(0x11),
        SpeakerVolume(0x12),
        DeviceName(0x13),
        SosButtonSetting(0x20),
        Call1ButtonSetting(0x21),
        Call2ButtonSetting(0x22),
        AuthorizeContacts(0x30),
        SmsText(0x31),
        SosOption(0x32),
        PhoneSwitches(0x33),
        Apn(0x40),
        ApnUserName(0x41),
        ApnPassword(0x42),
        Server(0x43),
        Time(0x44),
        ContinueLocate(0x45),
        AlertPower(0x50),
        AlertGEO(0x51),
        AlertMotion(0x52),
        AlertNoMotion(0x53),
        AlertOverSpeed(0x54),
        AlertTilt(0x55),
        AlertFallDown(0x56);

        private final int value;

        BTConfiguration(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
