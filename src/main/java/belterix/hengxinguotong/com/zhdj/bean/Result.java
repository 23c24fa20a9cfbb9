/*
 * A read-only holder for one parsed reply. It has no setters or constructor, so any field the
 * reply leaves out keeps its default of 0 or null.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * The server's reply envelope: {status, msg, value}; login also carries secretKey beside value.
 */
public class Result<T> {
    private int status;
    private String msg;
    private T value;
    private String secretKey;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getValue() {
        return value;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
