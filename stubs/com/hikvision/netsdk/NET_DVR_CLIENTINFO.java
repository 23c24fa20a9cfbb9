/*
 * Stand-in for the Hikvision NetSDK's NET_DVR_CLIENTINFO, written for this project: what a preview is opened with
 * (HCNetSDK.NET_DVR_RealPlay_V30): the channel and the link mode (stream type and transport).
 */
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
}
