/*
 * Mutable, serializable set of device readings: integrity flags (rooted, hooked, emulator,
 * tampered, debuggable, developer mode, ADB), environment flags (charging, headphones, airplane
 * mode, VPN, locked), identity strings and battery level. The class has setters and no getters, so
 * values are written one field at a time. Gson, used by FingerprintPayload, reads these private
 * fields through reflection and uses the field names as JSON keys.
 */
package device.fingerprint;

import java.io.Serializable;

public class DeviceFlags implements Serializable {
    /**
     * Booleans that are never set serialize as false, so false cannot tell "checked and absent"
     * apart from "never checked".
     */
    private boolean rooted, hooked, emulator, tampered, debuggable, charging;
    private boolean headphones, airplaneMode, developerMode, adbEnabled;
    private boolean vpn, locked;
    /**
     * Strings stay null until set, and default Gson leaves null fields out, so unset strings are
     * absent from the JSON.
     */
    private String manufacturer, brand;
    private String serial, osName, model;
    /**
     * Defaults to 0.0 when never set, and the class fixes no scale for this value.
     */
    private float batteryLevel;

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVpn(boolean vpn) {
        this.vpn = vpn;
    }

    public void setHooked(boolean hooked) {
        this.hooked = hooked;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public void setTampered(boolean tampered) {
        this.tampered = tampered;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setHeadphones(boolean headphones) {
        this.headphones = headphones;
    }

    public void setAirplaneMode(boolean airplaneMode) {
        this.airplaneMode = airplaneMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public void setAdbEnabled(boolean adbEnabled) {
        this.adbEnabled = adbEnabled;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
