/*
 * Callback pair delivering either a result string or an error message.
 */
package belterix.hengxinguotong.com.zhdj.net;

/**
 *
 *使用接口方便使用
 *
 */
public interface  CallBack {
    void Success(String result);
    void Failure(String errorMessage);
}
