/*
 * Fires a JSON POST at a URL without waiting for the answer. The serialized object is written, and
 * then the response code is read under a one-millisecond read timeout, so the read normally gives
 * up almost at once. Every exception is swallowed and the connection is disconnected in finally,
 * so callers get no signal of success or failure.
 */
package ylz.bigData.utils;

import com.alibaba.fastjson.JSON;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpAsyncUtils {


    /**
     * 提交数据到 远程方法   只有url和提供的json数据 而无需接收返回值(只负责发送)
     * @param url
     * @param json
     */
    public static void sendPostNoResponse(final String url,final Object json){
        HttpURLConnection connection = null;
        try {
            URL endpoint=new URL(url);
            connection = (HttpURLConnection) endpoint.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset","UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setReadTimeout(1); //设置超时时间为1毫秒 ，确保不等待返回值 直接关闭
            connection.connect();
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            // fastjson serializes whatever is passed, so a String argument goes out as a quoted
            // JSON string, not as raw JSON.
            out.append(JSON.toJSONString(json));
            out.flush();
            out.close();
            // Requesting the response is what completes the exchange; under the 1 ms timeout this
            // usually ends in SocketTimeoutException, handled below.
            connection.getResponseCode();
        } catch (Exception e) {
            // 捕获读取超时异常,并主动关闭流
            if(e instanceof SocketTimeoutException && "Read timed out".equals(e.getMessage())){
                if(null!=connection && connection.getDoOutput()){
                    //关闭消息流
                    connection.disconnect();
                }

            }

        }finally {
            //关闭链接
            if(null!=connection){
                connection.disconnect();
            }
        }

    }
}
