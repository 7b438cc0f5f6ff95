/*
 * Drives a Bluetooth label printer by opening an RFCOMM socket to a device given by MAC address
 * and writing text commands to it. connect stores the socket's output stream, which each print
 * method reaches through sendCommand, so connect must succeed first. A job calls initPrinter for
 * label size, adds text, barcode or QR items at x,y positions, then executePrint with a copy
 * count. Each command ends in CRLF.
 */
package com.fenvatro.RNSound;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPrinterManager {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;

    public boolean connect(String macAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(macAddress);
        try {
            // Closes any socket left from an earlier connection before a new one is opened.
            disconnect();
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            mOutputStream = mSocket.getOutputStream();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the half-opened socket is closed and false is returned instead of
            // throwing.
            disconnect();
            return false;
        }
    }

    public void initPrinter(String widthMm, String lengthMm) throws IOException {
        // Sizes are inserted verbatim as strings, e.g. "40" and "30" give SIZE 40 mm, 30 mm.
        String cmd =
            "SIZE " + widthMm + " mm, " + lengthMm + " mm\r\n" +
            "GAP 1 mm, 0 mm\r\n" +
            "DENSITY 8\r\n" +
            "SPEED 4\r\n" +
            "CLS\r\n";
        sendCommand(cmd);
    }

    public void printText(String text, int x, int y, int fontWidth, int fontHeight, String fontType, int rotation) throws IOException {
        // Embedded double quotes are doubled so the text stays inside its quoted field, e.g. say
        // "hi" is sent as say ""hi"".
        String cmd = String.format(
            "TEXT %d,%d,\"" + fontType + "\"," + rotation + "," + fontWidth + "," + fontHeight + ",\"%s\"\r\n", 
            x, y, text.replace("\"", "\"\"")
        );
        sendCommand(cmd);
    }

    public void printBarcode(String content, int x, int y) throws IOException {
        // Barcode type 128 and height 50 are fixed here; only position and content vary.
        String cmd = String.format(
            "BARCODE %d,%d,\"128\",%d,1,0,2,2,\"%s\"\r\n", 
            x, y, 50, content.replace("\"", "\"\"")
        );
        sendCommand(cmd);
    }

    public void executePrint(int quantity) throws IOException {
        String cmd = String.format("PRINT %d,1\r\n", quantity);
        sendCommand(cmd);
    }

    public void disconnect() {
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand(String cmd) throws IOException {
        // GB18030 lets Chinese text reach the printer as multibyte characters.
        byte[] bytes = cmd.getBytes("GB18030");
        mOutputStream.write(bytes);
        mOutputStream.flush();
    }

    public void printQRCode(String data, int x, int y, int correctionLevel, int moduleSize) throws IOException {
        // correctionLevel: L(0),M(1),Q(2),H(3)
        if (correctionLevel < 0 || correctionLevel > 3) {
            throw new IllegalArgumentException("ECC level must be 0(L)~3(H)");
        }
        
        // moduleSize: 1~10
        if (moduleSize < 1 || moduleSize > 10) {
            throw new IllegalArgumentException("Cell size must be 1~10");
        }

        // The validated level indexes into LMQH, e.g. 2 selects Q.
        String cmd = String.format(
            "QRCODE %d,%d,%c,%d,A,0,\"%s\"\r\n",
            x, y,
            "LMQH".charAt(correctionLevel), // ECC等级
            moduleSize,      // 模块尺寸
            data.replace("\"", "\"\"") // 转义引号
        );
        sendCommand(cmd);
    }
}
