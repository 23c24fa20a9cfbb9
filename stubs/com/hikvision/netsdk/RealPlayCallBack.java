/*
 * Stand-in for the Hikvision NetSDK's RealPlayCallBack, written for this project: the stream callback a preview
 * (HCNetSDK.NET_DVR_RealPlay_V30) is opened with. The stand-in device sends no stream data.
 */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
