/*
 * WebSocket server on the device's Wi-Fi address that a web page connects to; each received text
 * message goes to WebMessageRouter through a CallbackTask. getInstance creates and starts one
 * shared server, and resolveAddress fills in the address, port and page URL as static state. Only
 * the newest client is kept, and opening a connection dismisses the static dialog, which must be
 * assigned first. If the port is taken, onError moves to the next port and starts a new server.
 */
package app.server;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.utils.DelayUtils;

import java.net.InetSocketAddress;

import app.dialog.ServerCodeDialog;
import config.ServerConfig;
import logger.AppLogger;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * 本地服务
 */
public class LocalWebServer extends WebSocketServer {

    /**
     * 连接页面地址
     */
    public static String webUrl = "";

    /**
     * 端口
     */
    public static int serverPort = 8888;

    /**
     * 本地地址
     */
    public static String localAddress = "";

    /**
     * 服务单例
     */
    public static LocalWebServer instance = null;

    /**
     * 引入弹窗 (static: a server restarted on the next port still closes it)
     */
    public static ServerCodeDialog dialog;

    /**
     * 客户端连接
     */
    public WebSocket clientSocket = null;


    /**
     * 创建本地服务
     */
    public LocalWebServer(InetSocketAddress address) {
        // The decoder thread count equals the number of available processors.
        super(address, Runtime.getRuntime().availableProcessors(), null);
    }

    /**
     * 获取服务单例
     */
    public static LocalWebServer getInstance() {
        // If construction throws, instance stays null and a later call retries; if only start
        // throws, the unstarted server is kept.
        if (instance == null) {
            synchronized (LocalWebServer.class) {
                if (instance == null) {
                    synchronized (LocalWebServer.class) {
                        try {
                            instance = new LocalWebServer(resolveAddress());
                            instance.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 地址解析器
     */
    public static InetSocketAddress resolveAddress() {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager the address is the empty string; otherwise the DHCP address is
        // formatted as a dotted string.
        localAddress = wifiManager == null ? "" : Formatter.formatIpAddress(wifiManager.getDhcpInfo().ipAddress);
        InetSocketAddress address = new InetSocketAddress(localAddress, serverPort);
        // The URL embeds the current port, so after a bump from 8888 to 8889 it carries port=8889.
        webUrl = ServerConfig.host + "/view/code?ip=" + localAddress + "&port=" + serverPort + "&appId=10000&channel=iku.v2";
        return address;
    }

    @Override
    public void onOpen(WebSocket webSocket, ClientHandshake handshake) {
        AppLogger.log("TTT", webSocket + " Open");
        // Any earlier client is closed, with close errors ignored, before the new one replaces it.
        if (clientSocket != null) {
            try {
                clientSocket.close();
            } catch (Exception e) {
            }
            clientSocket = null;
        }
        clientSocket = webSocket;
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        AppLogger.log("TTT", "ServerStart() " + localAddress + ":" + serverPort);
    }

    @Override
    public void onError(WebSocket webSocket, Exception e) {
        e.printStackTrace();
        // Only a bind conflict triggers a retry: the port grows by one each time, and clearing
        // instance lets getInstance build and start a new server.
        if ("Address already in use".equals(e.getMessage())) {
            serverPort++;
            instance = null;
            getInstance();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String message) {
        AppLogger.log("TTT", message);
        // Routing is posted through DelayUtils with zero delay rather than called directly here.
        DelayUtils.postDelayed(new CallbackTask(message, 0), 0L);
    }

    @Override
    public void onClose(WebSocket webSocket, int code, String reason, boolean remote) {
        // This only logs, so clientSocket still refers to the closed client until the next
        // connection replaces it.
        AppLogger.log("TTT", webSocket + " close");
    }
}
