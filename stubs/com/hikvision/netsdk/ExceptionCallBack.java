/*
 * Stand-in for the Hikvision NetSDK's ExceptionCallBack, written for this project: only the members the app
 * implements.
 */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
