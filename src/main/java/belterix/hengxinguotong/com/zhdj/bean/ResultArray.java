/*
 * The list counterpart of Result, without secretKey. getValue returns the stored list itself,
 * which stays null if the reply never filled it.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * The server's reply envelope for lists: {status, msg, value:[...]}.
 */
public class ResultArray<T> {
    private int status;
    private String msg;
    private List<T> value;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getValue() {
        return value;
    }
}
