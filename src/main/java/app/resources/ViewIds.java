package app.resources;

public abstract class ViewIds {
    public static int viewId01 = R.id.TextView_Number_of_threads;
    public static int viewId02 = R.id.TextView_Thread_index;
    public static int viewId03 = R.id.TextView_Event_index;
    public static int viewId04 = R.id.TextView_CPU_usage;
    public static int viewId05 = R.id.TextView_CPU_status;
    public static int viewId06 = R.id.Button_Cancel;
    public static int viewId07 = R.id.SignUpCountryCode;
    public static int viewId08 = R.id.TextView_Wifi_indication;
    public static int viewId09 = R.id.TextView_Wifi_status;
    public static int viewId10 = R.id.TextView_Signal_strength;
    public static int viewId11 = R.id.TextView_Pressure;
    public static int viewId12 = R.id.TextView_Gyroscope_X;
    public static int viewId13 = R.id.TextView_Gyroscope_Y;
    public static int viewId14 = R.id.TextView_Gyroscope_Z;
    public static int viewId15 = R.id.TextView_Accelerometer_X;
    public static int viewId16 = R.id.TextView_Accelerometer_Y;
    public static int viewId17 = R.id.TextView_Accelerometer_Z;
    public static int viewId18 = R.id.TextView_Battery_temperature;
    public static int viewId19 = R.id.content;
    public static int viewId20 = R.id.TextView_Switch_usage;
    public static int viewId21 = R.id.TextView_Global_RSSI;
    public static int viewId22 = R.id.MarketFragment_Button_Retry;
    public static int viewId23 = R.id.TextView_Average_signal_strength;
}
