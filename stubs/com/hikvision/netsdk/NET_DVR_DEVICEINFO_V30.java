/*
 * Stand-in for the Hikvision NetSDK's NET_DVR_DEVICEINFO_V30, written for this project: only the fields the app
 * reads. HCNetSDK.NET_DVR_Login_V30 fills them.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    /** Analog channels and the first of them. */
    public byte byChanNum;
    public byte byStartChan;
    /** IP channels (low byte of the count, high byte in byHighDChanNum) and the first of them. */
    public short byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
